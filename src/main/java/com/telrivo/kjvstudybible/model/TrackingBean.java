package com.telrivo.kjvstudybible.model;

/**
 * One user-tracking record: what was done (read, listened to), on which topic, on which date and
 * for how long.
 */
public class TrackingBean {
    public String reading_date;
    /**
     * The duration is kept as text; parse it before adding durations up.
     */
    public String reading_time;
    public String topic_name;
    public String tracking_action;
}
