/*
 * One row of the comments table read by MatthewCommDatabaseHelper, with all columns as Strings.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class CommentsBean {

	public String _id;
	public String chapter_id;
	public String rank;
	public String text;
	public String title;
}
