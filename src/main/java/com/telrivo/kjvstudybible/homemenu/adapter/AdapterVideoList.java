/*
 * Shows each VideoPathBean segment as an online row: thumbnail, title and a passage line. The
 * colours follow BibleMovieVideoListAcitivity.isNightMode.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.homemenu.activity.BibleMovieVideoListAcitivity;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.bean.VideoPathBean;

import java.util.ArrayList;

/**
 * Bible movie segments: thumbnail, title and the passage they show.
 */
public class AdapterVideoList extends OnlineRowAdapter {
	ArrayList<VideoPathBean> list;

	public AdapterVideoList(Context context, ArrayList<VideoPathBean> list) {
		super(context);
		this.list = list;
	}

	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	String imageUrl(int position) {
		// The thumbnail is ApiUtility.VIDEO_URL followed by thumbnail_image, with no getCorrectURL
		// step.
		return ApiUtility.VIDEO_URL + list.get(position).thumbnail_image;
	}

	String title(int position) {
		return list.get(position).title;
	}

	String detail(int position) {
		VideoPathBean bean = list.get(position);
		// book_id "B", chapter_start "1", verse_start "1" and verse_end "5" give "B 1:1-5".
		// chapter_end is not shown.
		return bean.book_id + " " + bean.chapter_start + ":" + bean.verse_start + "-" + bean.verse_end;
	}

	boolean isNightMode() {
		return BibleMovieVideoListAcitivity.isNightMode;
	}
}
