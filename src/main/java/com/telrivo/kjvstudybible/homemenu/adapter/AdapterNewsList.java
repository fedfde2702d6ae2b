/*
 * Puts devotion feed items into the shared OnlineRowAdapter row: the feed picture, the heading as
 * title and the date as the detail line. The night colours follow
 * WordsDevotionActivity.isWordDayNight, which is read each time a row is drawn.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.activity.WordsDevotionActivity;
import com.telrivo.kjvstudybible.homemenu.api_commans.JsonConfig;
import com.telrivo.kjvstudybible.homemenu.bean.ItemNewsList;

import java.util.ArrayList;

/**
 * Recent devotions of the feed: picture, heading and date, coloured by the word devotion
 * day/night choice.
 */
public class AdapterNewsList extends OnlineRowAdapter {
	ArrayList<ItemNewsList> list;

	public AdapterNewsList(Context context, ArrayList<ItemNewsList> list) {
		super(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	String imageUrl(int position) {
		// The item's NewsImage file name is appended to JsonConfig.IMAGE_PATH and passed through
		// Utility.getCorrectURL.
		return Utility.getCorrectURL(JsonConfig.IMAGE_PATH + list.get(position).NewsImage);
	}

	String title(int position) {
		return list.get(position).NewsHeading;
	}

	String detail(int position) {
		// An empty date hides the detail line in OnlineRowAdapter.getView.
		return list.get(position).NewsDate;
	}

	boolean isNightMode() {
		return WordsDevotionActivity.isWordDayNight;
	}
}
