package com.telrivo.kjvstudybible.model;

/**
 * One KJV dictionary entry: the word and its description (HTML).
 */
public class KJVDictionaryBean {
    public String name;
    /**
     * This is HTML, so render it as markup, not plain text.
     */
    public String description;
}
