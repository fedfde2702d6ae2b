package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.adapters.LabelListAdapter;
import com.telrivo.kjvstudybible.model.TorryTopicalTextBean;

import java.util.ArrayList;

/**
 * Rows of Torrey's topics; the list is the App's filtered list, refilled in place by the search.
 */
public class TorryTopicalTextAdapter extends LabelListAdapter<TorryTopicalTextBean> {

    public TorryTopicalTextAdapter(Context context, ArrayList<TorryTopicalTextBean> listTorryTopical) {
        // The rows follow the list passed in.
        super(context, listTorryTopical, R.layout.adapter_item_bible_dictionary, R.id.txtDictionaryName);
    }

    @Override
    protected String getLabel(TorryTopicalTextBean item) {
        // The row label is the topic's en_word.
        return item.en_word;
    }
}
