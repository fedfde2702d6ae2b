/*
 * Plain holder of an int id and int isFav with wisdom and chapter_name text.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class WisdomBean {
	public int id;
	public String wisdom;
	public String chapter_name;
	public int isFav;
}
