/*
 * Fills a list view with one row per chapter entry. Each row view is reused through a holder kept
 * in the view's tag, so its text view is looked up only once. A title containing "Chapter" shows
 * its second space-separated word, and any other title shows "i.".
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
import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsCChapter;

import java.util.ArrayList;

/**
 * @description : chapter list adapter
 */
public class AdapterScofieldChapterList extends BaseAdapter {

    Context mContext;
    ArrayList<ScofieldsCChapter> bookChapterList;

    public AdapterScofieldChapterList(Context mContext, ArrayList<ScofieldsCChapter> bookChapterList) {
        this.bookChapterList = bookChapterList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return bookChapterList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the chapter entry, so callers must index
        // the list themselves.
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_book_chapter_list, null);
            holder = new ViewHolder();
            holder.txtBookName = (TextView) convertView.findViewById(R.id.txtBookName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The check is case-sensitive; for example, "Chapter 12" splits into ["Chapter", "12"] and
        // the row shows "12".
        if (bookChapterList.get(position).title.contains("Chapter")) {
            String array[] = bookChapterList.get(position).title.split(" ");
            holder.txtBookName.setText(array[1]);
        } else {
            holder.txtBookName.setText("i.");
        }
        // The font is reapplied on every bind, so recycled rows also get it.
        new Utility().applyFont(mContext, holder.txtBookName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }

    private class ViewHolder {
        TextView txtBookName;
    }
}
