package com.telrivo.kjvstudybible.model;

/**
 * One evening verse of the archive: a verse reference by book id, chapter and verse.
 */
public class ArchiveBean {
    public String id;
    /**
     * Ids are kept as text; parse them before numeric use.
     */
    public String book_id;
    public String book_name;
    public String chapter_id;
    public String verse_id;
}
