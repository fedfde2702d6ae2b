/*
 * One row of the chapters table, with every column kept as a String.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class ChapterBean {
	public String _id;
	public String title;
	public String short_title;
	public String num;
	public String mode;
}
