/*
 * Holds one quiz score row as plain strings: its date, its score, and the book order, chapter and
 * verse it belongs to, with one getter and setter per field and no checks.
 */
package com.telrivo.kjvstudybible.homemenu.versegame.bean;

public class ScoreBean {
	/**
	 * Values stay as the text read from the cursor, so callers parse any numbers.
	 */
	String score_date , score , book_order , chapter_id , verse_id;

	public String getBook_order() {
		return book_order;
	}

	public String getChapter_id() {
		return chapter_id;
	}

	public String getScore() {
		return score;
	}

	public String getScore_date() {
		return score_date;
	}

	public String getVerse_id() {
		return verse_id;
	}

	public void setBook_order(String book_order) {
		this.book_order = book_order;
	}

	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setScore_date(String score_date) {
		this.score_date = score_date;
	}

	public void setVerse_id(String verse_id) {
		this.verse_id = verse_id;
	}
	
	
}
