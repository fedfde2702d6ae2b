/*
 * Shows each comment entry's verse text as one row of a list view. Rows are reused through a
 * holder kept in the view tag. The normal font is applied on every bind.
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
import com.telrivo.kjvstudybible.homemenu.bean.ScofilledComments;

import java.util.ArrayList;

/**
 * @description : verse list adapter
 */

public class AdapterScofieldVerseList extends BaseAdapter {

    Context mContext;
    ArrayList<ScofilledComments> verseList;

    public AdapterScofieldVerseList(Context mContext, ArrayList<ScofilledComments> verseList) {
        this.verseList = verseList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return verseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the comment entry, so callers index
        // verseList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A new row is inflated without a parent only when the list has none to recycle. Its
        // holder is stored as the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_book_name_list, null);
            holder = new ViewHolder();
            holder.txtBookName = (TextView) convertView.findViewById(R.id.txtBookName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The verse is set as plain text, so any markup in it is shown as written.
        holder.txtBookName.setText(verseList.get(position).verse);
        new Utility().applyFont(mContext, holder.txtBookName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }

    private class ViewHolder {
        TextView txtBookName;
    }
}
