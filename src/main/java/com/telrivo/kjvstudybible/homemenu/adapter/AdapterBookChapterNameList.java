/*
 * Feeds a ListView with one text row per string in the list it is given, reusing row views through
 * a ViewHolder kept in each view's tag and applying the normal font on every bind.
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

import java.util.ArrayList;

public class AdapterBookChapterNameList extends BaseAdapter {

	/**
	 * The caller's list, kept by reference rather than copied, so getCount and getView read its
	 * current contents.
	 */
	ArrayList<String> bookChapterList;
	Context mContext;

	public AdapterBookChapterNameList(Context context, ArrayList<String> bookChapterList) {
		this.bookChapterList = bookChapterList;
		this.mContext=context;
	}

	public int getCount() {
		return bookChapterList.size();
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
		// Inflates the row and caches its TextView only when no view is offered for reuse; a
		// recycled row takes its holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_book_chapter_list, null);
			viewHolder = new ViewHolder();
			viewHolder.txtBookName = (TextView) convertView.findViewById(R.id.txtBookName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Text and font are set on every bind because the row may have shown another position
		// before.
		viewHolder.txtBookName.setText(bookChapterList.get(position));
		new Utility().applyFont(mContext, viewHolder.txtBookName, mContext.getResources().getString(R.string.FONT_NORMAL));

		return convertView;

	}

	private class ViewHolder {
		TextView txtBookName;
	}
}
