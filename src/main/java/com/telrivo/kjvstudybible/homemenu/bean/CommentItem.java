/*
 * Plain holder of six public String fields for one comment entry; no methods.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class CommentItem {

	public String id;
	public String uid;
	public String username;
	public String avatar;
	public String message;
	public String date;
}
