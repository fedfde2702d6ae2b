/*
 * Each resource id in thumbs is one cell. getItem gives the id and getItemId gives the index.
 * Cells are inflated from layoutId, which defaults to item_readmore_background. Each cell's
 * imgBackground is set from thumbs on every call.
 */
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
    /**
     * The layout is fixed per adapter; only the protected constructor can choose a different one.
     */
    private final int layoutId;

    public ReadMoreBackgroundAdpter(Context mContext, int[] thumbs) {
        this(mContext, thumbs, R.layout.item_readmore_background);
    }

    /** Thumbnails in another layout; it must hold the ImageView imgBackground. */
    protected ReadMoreBackgroundAdpter(Context mContext, int[] thumbs, int layoutId) {
        this.mContext = mContext;
        this.thumbs = thumbs;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return thumbs.length;
    }

    @Override
    public Object getItem(int position) {
        // The drawable resource id, boxed as an Integer.
        return thumbs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imgBackground)).setImageResource(thumbs[position]);
        return convertView;
    }
}
