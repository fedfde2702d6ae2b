/*
 * Shows the Others menu labels as text-only OnlineRowAdapter rows, with no picture, no detail line
 * and day colours.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

/**
 * The rows of the Others menu.
 */
public class AdapterOtherMenu extends OnlineRowAdapter {
	String[] otherMenu;

	public AdapterOtherMenu(Context context, String[] otherMenu) {
		super(context);
		this.otherMenu = otherMenu;
	}

	public int getCount() {
		return otherMenu.length;
	}

	String imageUrl(int position) {
		// null makes OnlineRowAdapter.getView hide the picture.
		return null;
	}

	String title(int position) {
		return otherMenu[position];
	}
}
