package com.telrivo.kjvstudybible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrivo.kjvstudybible.R;

/**
 * Row of background thumbnails for the image share screen, one per drawable id.
 */
public class ImageChooserAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int[] images;

    public ImageChooserAdapter(Context context, int[] images) {
        this.inflater = LayoutInflater.from(context);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_chooser, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imgBackground)).setImageResource(images[position]);
        return convertView;
    }
}
