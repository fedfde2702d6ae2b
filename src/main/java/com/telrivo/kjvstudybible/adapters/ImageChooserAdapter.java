package com.telrivo.kjvstudybible.adapters;

import android.content.Context;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.adapter.ReadMoreBackgroundAdpter;

/**
 * Row of background thumbnails for the image share screen, one per drawable id.
 */
public class ImageChooserAdapter extends ReadMoreBackgroundAdpter {

    public ImageChooserAdapter(Context context, int[] images) {
        // A ReadMoreBackgroundAdpter whose rows use item_image_chooser.
        super(context, images, R.layout.item_image_chooser);
    }
}
