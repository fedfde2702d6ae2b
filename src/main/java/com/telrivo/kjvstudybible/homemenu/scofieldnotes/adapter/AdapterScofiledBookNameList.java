/*
 * Lists each chapter entry's name in a list view and colours the row by the entry's mode. A mode
 * of exactly "1" gives black text, and every other mode gives red text. Rows are reused through a
 * holder stored in the view tag.
 */
package com.telrivo.kjvstudybible.homemenu.scofieldnotes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsChapter;

import java.util.ArrayList;

/**
 * @description : adapter of scofiled book name
 */
public class AdapterScofiledBookNameList extends BaseAdapter {

    Context mContext;
    ArrayList<ScofieldsChapter> booknameList;

    public AdapterScofiledBookNameList(Context mContext, ArrayList<ScofieldsChapter> booknameList) {
        this.booknameList = booknameList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return booknameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entry; callers look up booknameList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView txtBookName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Only a missing recycled view is inflated, and its text view is cached in a holder set as
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_book_name_list, null);
            holder = new ViewHolder();
            holder.txtBookName = (TextView) convertView.findViewById(R.id.txtBookName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtBookName.setText(booknameList.get(position).chapter_name);
        // matches() tests the whole string as a pattern, so "1" is black while "01" or "1 " fall
        // to red. Both branches set the colour so that a recycled row never keeps the previous
        // row's colour.
        if (booknameList.get(position).mode.matches("1")) {
            holder.txtBookName.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            holder.txtBookName.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        }
        // The font is reapplied on each bind because recycled rows arrive with whatever state they
        // last had.
        new Utility().applyFont(mContext, holder.txtBookName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }

}
