/*
 * Shared row logic for the online lists. Subclasses give the count, the title and a picture
 * address, and may override the detail text and the night flag. getView inflates
 * adapter_online_row once per view and keeps its three views in a ViewHolder tag. On every call it
 * resets the colour, texts, visibility and picture, so a reused row keeps nothing of its earlier
 * item.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;

/**
 * Common row of the online lists: an optional picture loaded from a URL, a title and a detail
 * line, in white on the night overlay and black by day.
 */
abstract class OnlineRowAdapter extends BaseAdapter {
	final Context mContext;

	OnlineRowAdapter(Context context) {
		mContext = context;
	}

	/** null: the row has no picture. */
	abstract String imageUrl(int position);

	abstract String title(int position);

	/**
	 * By default there is no detail line; an empty string hides it.
	 */
	String detail(int position) {
		return "";
	}

	boolean isNightMode() {
		// By default rows use day colours; subclasses return their screen's static flag instead.
		return false;
	}

	public Object getItem(int position) {
		// This returns the position, not a bean, so callers look up the item in their own list by
		// position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A view is inflated and its holder attached only on first use; after that the tag
		// supplies the cached views.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_online_row, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imgRow = (ImageView) convertView.findViewById(R.id.imgRow);
			viewHolder.txtRowTitle = (TextView) convertView.findViewById(R.id.txtRowTitle);
			viewHolder.txtRowDetail = (TextView) convertView.findViewById(R.id.txtRowDetail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The colour is chosen on each call, so a flag change shows on the next redraw, even in
		// reused rows.
		int color = mContext.getResources().getColor(isNightMode() ? R.color.white : R.color.black);
		viewHolder.txtRowTitle.setTextColor(color);
		viewHolder.txtRowDetail.setTextColor(color);
		viewHolder.txtRowTitle.setText(title(position));
		String detail = detail(position);
		viewHolder.txtRowDetail.setText(detail);
		// Visibility is set both ways because a reused row may carry the previous item's state.
		// The detail line is hidden for null or empty text.
		viewHolder.txtRowDetail.setVisibility(detail == null || detail.isEmpty() ? View.GONE : View.VISIBLE);

		String url = imageUrl(position);
		if (url == null) {
			viewHolder.imgRow.setVisibility(View.GONE);
		} else {
			// The picture is made visible again, since a reused row may have hidden it for an item
			// without a picture.
			viewHolder.imgRow.setVisibility(View.VISIBLE);
			Picasso.with(mContext).load(url).into(viewHolder.imgRow);
		}
		// Only the title gets FONT_NORMAL; the detail line keeps the font from the layout.
		new Utility().applyFont(mContext, viewHolder.txtRowTitle, mContext.getResources().getString(R.string.FONT_NORMAL));
		return convertView;
	}

	private static class ViewHolder {
		ImageView imgRow;
		TextView txtRowTitle, txtRowDetail;
	}
}
