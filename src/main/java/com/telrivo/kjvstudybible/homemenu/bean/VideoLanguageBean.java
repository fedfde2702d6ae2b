/*
 * Plain holder of language naming and ISO code fields, plus resolution, delivery and media arrays;
 * it has no methods.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class VideoLanguageBean {
	public String language_name;
	public String language_code;
	public String english_name;
	public String language_iso;
	public String language_iso_1;
	public String language_iso_2B;
	public String language_iso_2T;
	public String language_iso_name;
	public String language_family_code;
	public String language_family_english;
	public String language_family_iso;
	public String language_family_iso_1;
	public String language_family_iso_2B;
	public String language_family_iso_2T;
	public String language_family_name;
	/**
	 * These arrays start as null and nothing here allocates them, so callers must check before
	 * indexing.
	 */
	public String[] resolution;
	public String[] delivery;
	public String[] media;
}
