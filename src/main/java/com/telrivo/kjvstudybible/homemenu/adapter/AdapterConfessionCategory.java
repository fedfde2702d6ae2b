/*
 * Shows the images of one prayer or confession category as a grid. Each cell inflates
 * adapter_confession_category, and Picasso loads into it the address that imageUrl builds.
 * imageUrl reads ApiUtility.isConfessionActivityCall each time a cell is drawn, so the folder
 * follows the flag's value at drawing time, not when the adapter was made.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.bean.PrayerCategoryByIDBean;

import java.util.ArrayList;

/**
 * Grid of the images of one prayer or confession category, loaded from the upload folder of the
 * API the screen shows.
 */
public class AdapterConfessionCategory extends BaseAdapter {
	Context mContext;
	ArrayList<PrayerCategoryByIDBean> listCategoryByID;

	public AdapterConfessionCategory(Context context, ArrayList<PrayerCategoryByIDBean> list) {
		mContext = context;
		listCategoryByID = list;
	}

	/** The full address of an item's image. */
	public static String imageUrl(PrayerCategoryByIDBean item) {
		// With the flag true and images "a.jpg", the path after the base is
		// "confession/upload/a.jpg". With the flag false it is "healingnprayer/upload/a.jpg". The
		// whole address then passes through Utility.getCorrectURL.
		return com.telrivo.kjvstudybible.ac.Utility.getCorrectURL("https://www.sample-host.example/"
				+ (ApiUtility.isConfessionActivityCall ? "confession" : "healingnprayer") + "/upload/" + item.images);
	}

	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return listCategoryByID == null ? 0 : listCategoryByID.size();
	}

	public Object getItem(int position) {
		return listCategoryByID.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused cells skip inflation, but no holder is kept, so the image view is looked up on
		// every call.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_confession_category, parent, false);
		ImageView imgConfession = (ImageView) convertView.findViewById(R.id.imgConfession);
		Picasso.with(mContext).load(imageUrl(listCategoryByID.get(position))).into(imgConfession);
		return convertView;
	}
}
