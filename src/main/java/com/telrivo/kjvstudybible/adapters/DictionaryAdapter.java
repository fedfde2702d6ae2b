package com.telrivo.kjvstudybible.adapters;

import android.content.Context;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.model.DictionaryBean;

import java.util.ArrayList;

/**
 * Rows of Easton's dictionary words; the list is the filtered list the screen refills in place.
 */
public class DictionaryAdapter extends LabelListAdapter<DictionaryBean> {

    public DictionaryAdapter(Context context, ArrayList<DictionaryBean> listDictionary) {
        super(context, listDictionary, R.layout.adapter_item_bible_dictionary, R.id.txtDictionaryName);
    }

    @Override
    protected String getLabel(DictionaryBean item) {
        // en_word gives both the row's label and its first letter.
        return item.en_word;
    }

    /**
     * The same item as getItem, for callers that want the bean by position.
     */
    public DictionaryBean getDictionaryBean(int position) {
        return getItem(position);
    }
}
