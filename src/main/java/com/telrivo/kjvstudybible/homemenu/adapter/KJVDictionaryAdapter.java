package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.model.KJVDictionaryBean;

import java.util.ArrayList;

/**
 * Rows of KJV dictionary names; the list is the filtered list the screen refills in place.
 */
public class KJVDictionaryAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<KJVDictionaryBean> listKJVDictionary;

    public KJVDictionaryAdapter(Context context, ArrayList<KJVDictionaryBean> listKJVDictionary) {
        mContext = context;
        this.listKJVDictionary = listKJVDictionary;
    }

    @Override
    public int getCount() {
        return listKJVDictionary == null ? 0 : listKJVDictionary.size();
    }

    @Override
    public Object getItem(int position) {
        return listKJVDictionary.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public KJVDictionaryBean getKJVDictionaryBean(int position) {
        return listKJVDictionary.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_bible_dictionary, parent, false);
        }
        TextView txtName = convertView.findViewById(R.id.txtDictionaryName);
        TextView txtFirst = convertView.findViewById(R.id.txtfirstCharacter);
        String word = listKJVDictionary.get(position).name;
        txtName.setText(word);
        txtFirst.setText(word.length() > 0 ? word.substring(0, 1).toUpperCase() : "");
        new Utility().applyFont(mContext, txtName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }
}
