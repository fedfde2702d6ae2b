package com.telrivo.kjvstudybible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;

import java.util.ArrayList;

/**
 * Rows that each show one label (in the normal font) in the given layout, plus its first letter where the layout
 * has txtfirstCharacter. The list is held, not copied, so a screen that refills it in place only calls
 * notifyDataSetChanged.
 */
public abstract class LabelListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private final ArrayList<T> list;
    private final int layoutId;
    private final int labelId;

    protected LabelListAdapter(Context context, ArrayList<T> list, int layoutId, int labelId) {
        mContext = context;
        this.list = list;
        this.layoutId = layoutId;
        this.labelId = labelId;
    }

    /**
     * Label for one row. It must not be null, since getView calls length() on it.
     */
    protected abstract String getLabel(T item);

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        TextView txtName = convertView.findViewById(labelId);
        // Null when the layout has no txtfirstCharacter; such rows show only the label.
        TextView txtFirst = convertView.findViewById(R.id.txtfirstCharacter);
        String word = getLabel(list.get(position));
        txtName.setText(word);
        if (txtFirst != null) {
            // "abba" shows "A"; an empty label shows an empty letter instead of failing on
            // substring.
            txtFirst.setText(word.length() > 0 ? word.substring(0, 1).toUpperCase() : "");
        }
        // Set on every bind, new and recycled views alike.
        new Utility().applyFont(mContext, txtName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }
}
