/*
 * Serializable holder of a category id, name and images, all Strings.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

import java.io.Serializable;

public class PrayerCategoryByIDBean implements Serializable {
	public String cid;
	public String cat_name;
	public String images;

}
