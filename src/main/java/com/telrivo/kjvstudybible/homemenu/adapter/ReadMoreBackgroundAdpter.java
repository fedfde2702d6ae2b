package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrivo.kjvstudybible.R;

/**
 * Row of background thumbnails for the read-more screen; position i stands for background i.
 */
public class ReadMoreBackgroundAdpter extends BaseAdapter {
    Context mContext;
    int[] thumbs;

    public ReadMoreBackgroundAdpter(Context mContext, int[] thumbs) {
        this.mContext = mContext;
        this.thumbs = thumbs;
    }

    @Override
    public int getCount() {
        return thumbs.length;
    }

    @Override
    public Object getItem(int position) {
        return thumbs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_readmore_background, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imgBackground)).setImageResource(thumbs[position]);
        return convertView;
    }
}
