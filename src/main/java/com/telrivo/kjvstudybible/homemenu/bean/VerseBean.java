/*
 * Plain holder of an int id and int isFav with chapter name and verse text.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class VerseBean {
	public int id;
	public String chapter_name;
	public String verse;
	public int isFav;
}
