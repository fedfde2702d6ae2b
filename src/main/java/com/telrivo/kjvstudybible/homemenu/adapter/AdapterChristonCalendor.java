/*
 * Shows Christian calendar entries from two parallel string arrays, one row per date with its
 * holiday name beside it. The row count comes from the date array, so the holiday array must hold
 * at least as many entries, matched index for index.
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

public class AdapterChristonCalendor extends BaseAdapter {

	Context mContext;
	/**
	 * Parallel arrays: calendarDate[i] and calendarHoliday[i] describe the same row.
	 */
	String calendarDate[], calendarHoliday[];

	public AdapterChristonCalendor(Context context, String arrDate[], String arrHoliday[]) {
		this.mContext = context;
		this.calendarDate = arrDate;
		this.calendarHoliday = arrHoliday;

	}

	public int getCount() {
		// Counts dates only, so with 10 dates and 9 holidays, binding position 9 throws
		// ArrayIndexOutOfBoundsException.
		return calendarDate.length;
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
		// Both TextViews are found once when the row is inflated and kept in the holder for reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_christion_cal_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txtHolidayName = (TextView) convertView.findViewById(R.id.txtHolidayName);
			viewHolder.txtHolidayDate = (TextView) convertView.findViewById(R.id.txtHolidayDate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Text and font are set on every bind because a recycled row still shows the previous
		// entry.
		viewHolder.txtHolidayName.setText(calendarHoliday[position]);
		viewHolder.txtHolidayDate.setText(calendarDate[position]);

		new Utility().applyFont(mContext, viewHolder.txtHolidayName, mContext.getResources().getString(R.string.FONT_NORMAL));
		new Utility().applyFont(mContext, viewHolder.txtHolidayDate, mContext.getResources().getString(R.string.FONT_NORMAL));

		return convertView;

	}

	private class ViewHolder {
		TextView txtHolidayName, txtHolidayDate;

	}
}
