/*
 * Binds ItemCategory entries to rows built from a layout chosen by the caller, showing each
 * category's name and an image fetched with Picasso. Card background, text colour and image border
 * switch between dark and light styles by the static day/night flag in WordsDevotionActivity, so a
 * notifyDataSetChanged after a toggle redraws them.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.activity.WordsDevotionActivity;
import com.telrivo.kjvstudybible.homemenu.customview.RoundedImageView;
import com.telrivo.kjvstudybible.model.ItemCategory;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterCategory extends ArrayAdapter<ItemCategory> {

	private List<ItemCategory> item;
	private Activity activity;
	/**
	 * Layout resource inflated for each new row; it must contain category_title, category_image
	 * and layoutMain.
	 */
	private int row;
	/**
	 * Set to the entry being bound on each getView call, so it holds only the last bound item.
	 */
	ItemCategory object;

	public AdapterCategory(Activity act, int row, List<ItemCategory> items) {
		super(act, row, items);
		activity = act;
		this.row = row;
		this.item = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(row, null);
			holder = new ViewHolder();
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions past the list leave the row unbound: with 3 items, position 3 gives 4 > 3 and
		// returns early, and a null list returns early too.
		if (item == null || ((position + 1) > item.size())) {
			return convertView;
		}

		object = item.get(position);

		// The three views are looked up again on every bind rather than only when the row is
		// inflated.
		holder.title = (TextView) convertView.findViewById(R.id.category_title);
		holder.image = (RoundedImageView) convertView.findViewById(R.id.category_image);
		holder.layoutMain = (LinearLayout) convertView.findViewById(R.id.layoutMain);
		// Both branches set all three styles, since a recycled row keeps whatever the previous
		// bind left.
		if (WordsDevotionActivity.isWordDayNight) {
			holder.layoutMain.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.card_background_black));
			holder.title.setTextColor(activity.getResources().getColor(R.color.white));
			holder.image.setBorderColor(activity.getResources().getColor(R.color.white));
		}
		else {
			holder.layoutMain.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.card_background));
			holder.title.setTextColor(activity.getResources().getColor(R.color.black_80));
			holder.image.setBorderColor(activity.getResources().getColor(R.color.black_80));
		}
		holder.title.setText(object.CategoryName);
		// The image address is the stored file name appended to a fixed path and passed through
		// Utility.getCorrectURL before Picasso loads it into the rounded view.
		Picasso.with(activity).load((Utility.getCorrectURL("https://devotions.example/dailydevotion/upload/category/" + object.CategoryImageUrl))).into(holder.image);

		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public RoundedImageView image;
		LinearLayout layoutMain;
	}

}
