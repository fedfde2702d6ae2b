package com.telrivo.kjvstudybible.model;

/**
 * One book of the Bible as the book-name game knows it.
 */
public class BookInfoBean {
    public String book_id;
    public String book_full_name;
    public String book_short_name;
    /**
     * Chapter counts are text; parse them before comparing them as numbers.
     */
    public String book_chapter_complete;
    public String book_chapter_size;
}
