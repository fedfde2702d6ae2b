package com.telrivo.kjvstudybible.model;

import java.util.ArrayList;

/**
 * What's-new info of the app, read from the asset appinfo.txt.
 */
public class AppUpdateInfo {
    public String appname;
    public String versionCode;
    public String versionName;
    /**
     * Each entry is one line of what's-new text.
     */
    public ArrayList<String> updateAppText;
}
