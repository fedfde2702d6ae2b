package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.bean.CommentsBean;

import java.util.ArrayList;

/**
 * Grid of the commentary sections of one chapter, each shown by its title.
 */
public class AdapterVerseList extends BaseAdapter {
    Context mContext;
    ArrayList<CommentsBean> listVerse;

    public AdapterVerseList(Context context, ArrayList<CommentsBean> listVerse) {
        mContext = context;
        this.listVerse = listVerse;
    }

    @Override
    public int getCount() {
        return listVerse == null ? 0 : listVerse.size();
    }

    @Override
    public Object getItem(int position) {
        return listVerse.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_book_name_list, parent, false);
        }
        TextView txtBookName = convertView.findViewById(R.id.txtBookName);
        txtBookName.setText(listVerse.get(position).title);
        new Utility().applyFont(mContext, txtBookName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }
}
