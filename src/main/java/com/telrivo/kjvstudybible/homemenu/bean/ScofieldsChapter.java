/*
 * Plain holder of five String chapter fields: id, two names, mode and num.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class ScofieldsChapter {

	public String id;
	public String chapter_name;
	public String chapter_name_short;
	public String mode;
	public String num;
}
