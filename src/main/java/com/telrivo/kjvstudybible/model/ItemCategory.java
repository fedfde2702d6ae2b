package com.telrivo.kjvstudybible.model;

/**
 * One category of the online devotion feed: its name and image file name.
 */
public class ItemCategory {
    public String CategoryName;
    /**
     * A file name rather than an address; JsonConfig.IMAGE_PATH is the folder prefix.
     */
    public String CategoryImageUrl;
}
