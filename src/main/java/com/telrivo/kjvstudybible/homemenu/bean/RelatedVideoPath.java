/*
 * Plain pair of path and video_type Strings; VideoPathBean keeps a list of these.
 */
package com.telrivo.kjvstudybible.homemenu.bean;

public class RelatedVideoPath {
	public String path;
	public String video_type;
}
