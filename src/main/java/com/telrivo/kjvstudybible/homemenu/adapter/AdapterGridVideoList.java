/*
 * Supplies a grid with a fixed 50 cells inflated from the video playlist layout. No data is passed
 * in and nothing is bound, so each cell shows the layout's own text and image.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;

public class AdapterGridVideoList extends BaseAdapter {
	Context mContext;

	public AdapterGridVideoList(Context context) {
		mContext = context;
	}

	public int getCount() {
		// A fixed count, independent of any data, so the grid always has 50 cells.
		return 50;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		// The holder caches the TextView and ImageView on first inflate, and reused cells take it
		// from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_grid_videoplaylist, null);
			viewHolder = new ViewHolder();
			viewHolder.txtNames = (TextView) convertView.findViewById(R.id.txtNames);
			viewHolder.imgVideoList = (ImageView) convertView.findViewById(R.id.imgVideoList);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		return convertView;

	}

	private class ViewHolder {
		ImageView imgVideoList;
		TextView txtNames;

	}
}
