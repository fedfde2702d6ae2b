package com.telrivo.kjvstudybible.model;

/**
 * One reading plan: its name (key of the stored plan), title, description and days.
 */
public class ReadingPlanBean {
    /**
     * The key of the stored plan, so no two plans may share it.
     */
    public String name;
    public String title;
    public String plan_desc;
    public String plan_days;
}
