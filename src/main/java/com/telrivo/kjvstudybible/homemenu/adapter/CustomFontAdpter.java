/*
 * Shows font file names in simple_list_item_1 rows. The ArrayAdapter builds each row, then its
 * text view gets the typeface read from the asset the item names.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Lists the font files under assets/fonts, each name drawn in its own font.
 */
public class CustomFontAdpter extends ArrayAdapter<String> {

    public CustomFontAdpter(Context context, String[] fonts) {
        super(context, android.R.layout.simple_list_item_1, fonts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The typeface is created from assets on every call, reused rows included. An item "a.ttf"
        // loads "fonts/a.ttf".
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getItem(position)));
        return view;
    }
}
