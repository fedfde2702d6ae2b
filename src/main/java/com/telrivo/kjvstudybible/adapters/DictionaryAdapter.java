package com.telrivo.kjvstudybible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.model.DictionaryBean;

import java.util.ArrayList;

/**
 * Rows of Easton's dictionary words; the list is the filtered list the screen refills in place.
 */
public class DictionaryAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<DictionaryBean> listDictionary;

    public DictionaryAdapter(Context context, ArrayList<DictionaryBean> listDictionary) {
        mContext = context;
        this.listDictionary = listDictionary;
    }

    @Override
    public int getCount() {
        return listDictionary == null ? 0 : listDictionary.size();
    }

    @Override
    public Object getItem(int position) {
        return listDictionary.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DictionaryBean getDictionaryBean(int position) {
        return listDictionary.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_bible_dictionary, parent, false);
        }
        TextView txtName = convertView.findViewById(R.id.txtDictionaryName);
        TextView txtFirst = convertView.findViewById(R.id.txtfirstCharacter);
        String word = listDictionary.get(position).en_word;
        txtName.setText(word);
        txtFirst.setText(word.length() > 0 ? word.substring(0, 1).toUpperCase() : "");
        new Utility().applyFont(mContext, txtName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }
}
