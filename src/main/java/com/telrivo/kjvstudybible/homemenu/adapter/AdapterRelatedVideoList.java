/*
 * Only list item 0 is used. The count, titles and details all read its listRelatedVideo, and no
 * row has a picture. The colours follow BibleRelatedVideoActivity.isNightMode.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.homemenu.activity.BibleRelatedVideoActivity;
import com.telrivo.kjvstudybible.homemenu.bean.RelatedVideoPath;
import com.telrivo.kjvstudybible.homemenu.bean.VideoPathBean;

import java.util.ArrayList;

/**
 * The related clips of the selected segment: the rows are item 0's listRelatedVideo, which is
 * what the screen's click index addresses.
 */
public class AdapterRelatedVideoList extends OnlineRowAdapter {
	ArrayList<VideoPathBean> list;

	public AdapterRelatedVideoList(Context context, ArrayList<VideoPathBean> list) {
		super(context);
		this.list = list;
	}

	public int getCount() {
		// The count is zero when the list is null, empty, or when item 0 has no clip list, so the
		// view shows no rows.
		return list == null || list.isEmpty() || list.get(0).listRelatedVideo == null ? 0 : list.get(0).listRelatedVideo.size();
	}

	String imageUrl(int position) {
		return null;
	}

	String title(int position) {
		// Clips are numbered from one. With a segment title "T", position 0 shows "T (1)" and
		// position 2 shows "T (3)".
		return list.get(0).title + " (" + (position + 1) + ")";
	}

	String detail(int position) {
		RelatedVideoPath clip = list.get(0).listRelatedVideo.get(position);
		// The clip's video_type is the detail line; an empty type hides it.
		return clip.video_type;
	}

	boolean isNightMode() {
		return BibleRelatedVideoActivity.isNightMode;
	}
}
