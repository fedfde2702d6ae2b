/*
 * Plain holder of a category id, name and image, all as Strings.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class VideoCategoryBean {

	public String cid;
	public String category_name;
	public String category_image;
}
