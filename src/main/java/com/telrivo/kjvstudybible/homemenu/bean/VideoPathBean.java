/*
 * Plain holder of a video's path, chapter and verse range and order as Strings, plus its related
 * videos.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

import java.util.ArrayList;

public class VideoPathBean {
	public String path;
	public String chapter_start;
	public String chapter_end;
	public String verse_start;
	public String verse_end;
	public String thumbnail_image;
	public String book_id;
	public String segment_order;
	public String title;
	/**
	 * Null until assigned; nothing here creates the list.
	 */
	public ArrayList<RelatedVideoPath> listRelatedVideo;
}
