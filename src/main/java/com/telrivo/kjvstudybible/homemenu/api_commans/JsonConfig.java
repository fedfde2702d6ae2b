package com.telrivo.kjvstudybible.homemenu.api_commans;

/**
 * Addresses of the online devotion feed, and the title of the category last opened.
 */
public class JsonConfig {
    public static final String SERVER_URL = "https://devotions.example/dailydevotion/";
    public static final String RECENT_URL = SERVER_URL + "api.php?recent";
    public static final String CATEGORY_URL = SERVER_URL + "api.php?cat_list";
    public static final String IMAGE_PATH = SERVER_URL + "upload/";

    /**
     * Mutable and shared across the app; it stays null until some code assigns it.
     */
    public static String CATEGORY_TITLE;
}
