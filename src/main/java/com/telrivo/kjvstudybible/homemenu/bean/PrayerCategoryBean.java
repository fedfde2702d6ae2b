/*
 * Plain holder of four String fields for one prayer category entry.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class PrayerCategoryBean {
	public String cid;
	public String category_name;
	public String category_image;
	public String path;
}
