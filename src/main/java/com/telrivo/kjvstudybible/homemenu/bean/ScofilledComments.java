/*
 * Plain holder of five String fields; like_count is a String, not a number.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class ScofilledComments {

	public String id;
	public String chapter_id;
	public String verse;
	public String description;
	public String like_count;

}
