/*
 * Plain holder of int ids, a book name, describe text and an int isFav; no behavior.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class DailyPrayerBean {

	public int id;
	public int book_id;
	public String book_name;
	public int chapter_id;
	public int verse_id;
	public String describe;
	public int isFav;
}
