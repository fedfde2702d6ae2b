package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.adapters.LabelListAdapter;
import com.telrivo.kjvstudybible.homemenu.bean.CommentsBean;

import java.util.ArrayList;

/**
 * Grid of the commentary sections of one chapter, each shown by its title.
 */
public class AdapterVerseList extends LabelListAdapter<CommentsBean> {

    public AdapterVerseList(Context context, ArrayList<CommentsBean> listVerse) {
        // Reuses the book-name row layout; the title goes into txtBookName.
        super(context, listVerse, R.layout.adapter_book_name_list, R.id.txtBookName);
    }

    @Override
    protected String getLabel(CommentsBean item) {
        // A null title leaves the cell blank.
        return item.title;
    }
}
