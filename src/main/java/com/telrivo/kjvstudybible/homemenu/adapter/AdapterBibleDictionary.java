/*
 * Lists dictionary names in a ListView, each row showing the name and its upper-cased first
 * letter. Rows are recycled through a ViewHolder stored in the view's tag, and the text colour
 * follows the static night-mode flag of DictionaryListActivity.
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
import com.telrivo.kjvstudybible.homemenu.activity.DictionaryListActivity;

public class AdapterBibleDictionary extends BaseAdapter {
	String[] bibleDictionaryNameList;
	Context mContext;

	public AdapterBibleDictionary(Context context, String[] bibleDictionaryList) {
		mContext = context;
		bibleDictionaryNameList = bibleDictionaryList;
	}

	public int getCount() {
		return bibleDictionaryNameList.length;
	}

	/**
	 * Returns the position itself, not the name at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated only when none is offered for reuse, and the holder kept in its tag
	 * saves looking up the two TextViews again.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_item_bible_dictionary, null);
			viewHolder = new ViewHolder();
			viewHolder.txtDictionaryName = (TextView) convertView.findViewById(R.id.txtDictionaryName);
			viewHolder.txtfirstCharacter = (TextView) convertView.findViewById(R.id.txtfirstCharacter);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Colour is set on every bind, in both modes, because a recycled row still carries the
		// colour from its last use.
		if (DictionaryListActivity.isNightMode) {
			viewHolder.txtDictionaryName.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		else {
			viewHolder.txtDictionaryName.setTextColor(mContext.getResources().getColor(R.color.black));
		}

		viewHolder.txtDictionaryName.setText(bibleDictionaryNameList[position]);
		// Every name must be non-empty, since substring(0, 1) throws on an empty string; for
		// "grace" the badge shows "G".
		viewHolder.txtfirstCharacter.setText(bibleDictionaryNameList[position].substring(0, 1).toUpperCase());

		new Utility().applyFont(mContext, viewHolder.txtDictionaryName, mContext.getResources().getString(R.string.FONT_NORMAL));
		new Utility().applyFont(mContext, viewHolder.txtfirstCharacter, mContext.getResources().getString(R.string.FONT_NORMAL));
		return convertView;

	}

	private class ViewHolder {
		TextView txtDictionaryName, txtfirstCharacter;

	}
}
