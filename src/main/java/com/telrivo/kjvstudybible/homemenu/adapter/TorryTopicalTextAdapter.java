package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.model.TorryTopicalTextBean;

import java.util.ArrayList;

/**
 * Rows of Torrey's topics; the list is the App's filtered list, refilled in place by the search.
 */
public class TorryTopicalTextAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<TorryTopicalTextBean> listTorryTopical;

    public TorryTopicalTextAdapter(Context context, ArrayList<TorryTopicalTextBean> listTorryTopical) {
        mContext = context;
        this.listTorryTopical = listTorryTopical;
    }

    @Override
    public int getCount() {
        return listTorryTopical == null ? 0 : listTorryTopical.size();
    }

    @Override
    public Object getItem(int position) {
        return listTorryTopical.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_bible_dictionary, parent, false);
        }
        TextView txtName = convertView.findViewById(R.id.txtDictionaryName);
        TextView txtFirst = convertView.findViewById(R.id.txtfirstCharacter);
        String word = listTorryTopical.get(position).en_word;
        txtName.setText(word);
        txtFirst.setText(word.length() > 0 ? word.substring(0, 1).toUpperCase() : "");
        new Utility().applyFont(mContext, txtName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }
}
