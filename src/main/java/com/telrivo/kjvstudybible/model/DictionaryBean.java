package com.telrivo.kjvstudybible.model;

/**
 * One dictionary entry: the headword and its definition.
 */
public class DictionaryBean {
    public String en_word;
    /**
     * Read from column bn_word of table words, next to en_word.
     */
    public String bn_word;
}
