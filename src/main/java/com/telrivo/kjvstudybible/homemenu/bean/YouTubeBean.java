/*
 * Serializable holder of a video id, image, title and publish time, with a fixed serialVersionUID.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

import java.io.Serializable;

public class YouTubeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String videoId;
	public String image;
	public String title;
	public String publishedAt;
}
