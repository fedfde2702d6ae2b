/*
 * Plain holder of eight public String fields for one news entry and its category; no methods.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class ItemNewsList {

	public String NewsHeading;
	public String NewsDate;
	public String NewsImage;
	public String NewsDescription;
	public String CatId;
	public String CId;
	public String CategoryName;
	public String CategoryImage;

}
