/*
 * Plain holder pairing an int id and int isFav with prayer text.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class PrayerBean {
	public int id;
	public String prayer;
	public int isFav;
}
