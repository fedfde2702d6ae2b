/*
 * Shows one ListView row per ChapterBean, displaying its title field. A holder stored in the
 * view's tag keeps the TextView found on first inflate, so recycled rows skip the lookup.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.bean.ChapterBean;

import java.util.ArrayList;

public class AdapterBookNameList extends BaseAdapter {

	/**
	 * Kept by reference; its size and titles are read fresh at each getCount and getView call.
	 */
	ArrayList<ChapterBean> booknameList;
	Context mContext;

	public AdapterBookNameList(Context context, ArrayList<ChapterBean> booknameList) {
		this.booknameList = booknameList;
		mContext=context;
	}

	public int getCount() {
		return booknameList.size();
	}

	/**
	 * Returns the position, so callers of getItem get an Integer, not the ChapterBean.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_book_name_list, null);
			viewHolder = new ViewHolder();
			viewHolder.txtBookName = (TextView) convertView.findViewById(R.id.txtBookName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Title and font are set on every bind because the row may have been recycled from another
		// position.
		viewHolder.txtBookName.setText(booknameList.get(position).title);
		new Utility().applyFont(mContext, viewHolder.txtBookName, mContext.getResources().getString(R.string.FONT_NORMAL));

		return convertView;

	}

	private class ViewHolder {
		TextView txtBookName;
	}
}
