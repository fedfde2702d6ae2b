/*
 * Shows each topical category string in the platform's single-text list row, reading straight from
 * the given list, which is held rather than copied.
 */
package com.telrivo.kjvstudybible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List of topical verse category names.
 */
public class TopicBibleAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<String> categories;

    public TopicBibleAdapter(Context context, ArrayList<String> categories) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 holds one TextView, android.R.id.text1, which the next line
            // fills; a recycled row is reused as it is, so only its text is replaced.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(categories.get(position));
        return convertView;
    }
}
