/*
 * A mutable holder of seven public String fields, all null until set. The setters only assign and
 * do no checks. Only book_name, chapter_id, verse_id and verse_text have getters, so the other
 * three are read through their fields.
 */
package com.telrivo.kjvstudybible.homemenu.versegame.bean;

/**
 * One row of quiz.db's tb_verses, kept as text as the cursor reads it.
 */
public class DailyVerseBean {
    /**
     * Ids and order are held as strings, so comparing them as text puts "10" before "9"; parse
     * them before sorting by number.
     */
    public String book_name;
    public String book_id;
    public String book_order;
    public String chapter_id;
    public String chapter_title;
    public String verse_id;
    public String verse_text;

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_order(String book_order) {
        this.book_order = book_order;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getVerse_id() {
        return verse_id;
    }

    public void setVerse_id(String verse_id) {
        this.verse_id = verse_id;
    }

    public String getVerse_text() {
        return verse_text;
    }

    public void setVerse_text(String verse_text) {
        this.verse_text = verse_text;
    }
}
