/*
 * Plain holder of one playlist video's ids, title, description, URL, type, duration, thumbnail and
 * category fields, all Strings.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class VideoPlayListBean {
	public String id;
	public String video_id;
	public String video_title;
	public String video_description;
	public String video_url;
	public String video_type;
	public String video_duration;
	public String video_thumbnail;
	public String category_name;
	public String category_image;
	public String cid;
	public String cat_id;
}
