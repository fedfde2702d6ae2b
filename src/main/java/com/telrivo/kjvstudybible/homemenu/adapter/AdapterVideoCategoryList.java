/*
 * Shows video categories as online rows. The picture is the category_image file in a fixed upload
 * folder, the title is category_name, and there is no detail line. The colours follow
 * VideosCategoryActivity.isNightMode.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.activity.VideosCategoryActivity;
import com.telrivo.kjvstudybible.homemenu.bean.VideoCategoryBean;

import java.util.ArrayList;

/**
 * Video categories with their pictures from the upload folder.
 */
public class AdapterVideoCategoryList extends OnlineRowAdapter {
	ArrayList<VideoCategoryBean> list;

	public AdapterVideoCategoryList(Context context, ArrayList<VideoCategoryBean> list) {
		super(context);
		this.list = list;
	}

	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	String imageUrl(int position) {
		// The address is the fixed folder followed by the file name, passed through
		// Utility.getCorrectURL.
		return Utility.getCorrectURL("https://www.media-host.example/kjvstudybible/upload/" + list.get(position).category_image);
	}

	String title(int position) {
		return list.get(position).category_name;
	}

	boolean isNightMode() {
		return VideosCategoryActivity.isNightMode;
	}
}
