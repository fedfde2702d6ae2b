/*
 * Shows the videos of a category as online rows: a YouTube thumbnail built from the video id, the
 * title, and the duration as the detail line. The colours follow VideoListActivity.isNightMode.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.homemenu.activity.VideoListActivity;
import com.telrivo.kjvstudybible.homemenu.bean.VideoPlayListBean;

import java.util.ArrayList;

/**
 * The videos of one category: YouTube thumbnail, title and duration.
 */
public class AdapterVideoPlayList extends OnlineRowAdapter {
	ArrayList<VideoPlayListBean> list;

	public AdapterVideoPlayList(Context context, ArrayList<VideoPlayListBean> list) {
		super(context);
		this.list = list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	String imageUrl(int position) {
		// The picture comes from YouTube's image host by video_id, not from the bean's
		// video_thumbnail. An id "abc" gives ".../vi/abc/hqdefault.jpg".
		return "https://img.youtube.com/vi/" + list.get(position).video_id + "/hqdefault.jpg";
	}

	String title(int position) {
		return list.get(position).video_title;
	}

	String detail(int position) {
		// The duration is shown as the server sent it; an empty value hides the detail line.
		return list.get(position).video_duration;
	}

	boolean isNightMode() {
		return VideoListActivity.isNightMode;
	}
}
