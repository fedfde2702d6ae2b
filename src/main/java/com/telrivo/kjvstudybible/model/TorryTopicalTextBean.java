package com.telrivo.kjvstudybible.model;

/**
 * One topic of Torrey's Topical Textbook: the topic and its text.
 */
public class TorryTopicalTextBean {
    public String en_word;
    /**
     * The topic's text, paired with the topic held in en_word.
     */
    public String bn_word;
}
