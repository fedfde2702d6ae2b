/*
 * Plain holder of six String fields, including parent_id and rank; no methods.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class ScofieldsCChapter {
	public String _id;
	public String title;
	public String short_title;
	public String mode;
	public String parent_id;
	public String rank;
}
