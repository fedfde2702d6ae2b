/*
 * Shows the YouTubeBean items of a playlist in the shared online row.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.homemenu.bean.YouTubeBean;

import java.util.ArrayList;

/**
 * The videos of the YouTube playlist: thumbnail, title and publishing date.
 */
public class AdapterPlayList extends OnlineRowAdapter {
	ArrayList<YouTubeBean> list;

	public AdapterPlayList(Context context, ArrayList<YouTubeBean> list) {
		super(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	String imageUrl(int position) {
		String image = list.get(position).image;
		// A missing or empty thumbnail address becomes null, which hides the picture instead of
		// loading an empty path.
		return image == null || image.isEmpty() ? null : image;
	}

	String title(int position) {
		return list.get(position).title;
	}

	String detail(int position) {
		String date = list.get(position).publishedAt;
		// A publishedAt of ten characters or more keeps only its first ten. A shorter value passes
		// unchanged, and null hides the detail line.
		return date != null && date.length() >= 10 ? date.substring(0, 10) : date;
	}
}
