/*
 * Lists concordance names from a string array in rows inflated from the concordance item layout,
 * which uses the same view ids as the commentaries rows. Recycled rows keep their holder in the
 * view's tag.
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
import com.telrivo.kjvstudybible.ac.Utility;

public class AdapterConcordance extends BaseAdapter {

	/**
	 * The names to show, one row each in array order; the row count is its length.
	 */
	String[] commentriesNameList;
	Context mContext;

	public AdapterConcordance(Context context, String[] commentriesNameList) {
		mContext = context;
		this.commentriesNameList = commentriesNameList;
	}

	public int getCount() {
		return commentriesNameList.length;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_item_concordance, null);
			viewHolder = new ViewHolder();
			viewHolder.txtCommentariesName = (TextView) convertView.findViewById(R.id.txtCommentariesName);
			// The icon is cached in the holder but not set here, so it keeps the image the layout
			// defines.
			viewHolder.imgFreeOrPay = (ImageView) convertView.findViewById(R.id.imgFreeOrPay);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Name and font are set on every bind because a recycled row may have shown another entry.
		viewHolder.txtCommentariesName.setText(commentriesNameList[position]);
		new Utility().applyFont(mContext, viewHolder.txtCommentariesName, mContext.getResources().getString(R.string.FONT_NORMAL));

		return convertView;

	}

	private class ViewHolder {
		TextView txtCommentariesName;
		ImageView imgFreeOrPay;

	}
}
