package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.adapters.LabelListAdapter;
import com.telrivo.kjvstudybible.model.KJVDictionaryBean;

import java.util.ArrayList;

/**
 * Rows of KJV dictionary names; the list is the filtered list the screen refills in place.
 */
public class KJVDictionaryAdapter extends LabelListAdapter<KJVDictionaryBean> {

    public KJVDictionaryAdapter(Context context, ArrayList<KJVDictionaryBean> listKJVDictionary) {
        // The rows follow the list passed in, which the screen refills in place.
        super(context, listKJVDictionary, R.layout.adapter_item_bible_dictionary, R.id.txtDictionaryName);
    }

    @Override
    protected String getLabel(KJVDictionaryBean item) {
        return item.name;
    }

    public KJVDictionaryBean getKJVDictionaryBean(int position) {
        // A typed form of getItem; the position must lie within the current filtered list.
        return getItem(position);
    }
}
