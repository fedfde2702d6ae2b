/*
 * Shows history strings as rows, each with a check box whose state is kept in a parallel list of
 * flags rather than in the view. getView copies the flag at a row's index into the recycled check
 * box, and each tick is written back to that same index, so the flag list is the only record of
 * which rows are selected. Both lists are held as given, not copied, and must stay the same
 * length.
 */
package com.telrivo.kjvstudybible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;

import java.util.ArrayList;

/**
 * History rows with a check box each; a tick is written back into the given list of flags, which
 * HistoryActivity reads when deleting.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> items;
    private final ArrayList<Boolean> checked;

    public HistoryAdapter(Context context, ArrayList<String> items, ArrayList<Boolean> checked) {
        this.context = context;
        this.items = items;
        this.checked = checked;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        }
        TextView txtHistory = convertView.findViewById(R.id.txtHistory);
        final CheckBox chkHistory = convertView.findViewById(R.id.chkHistory);
        txtHistory.setText(items.get(position));
        // The old listener is removed first because a recycled row still carries the lambda for
        // its previous position, and setChecked would otherwise write this row's flag into that
        // other index.
        chkHistory.setOnCheckedChangeListener(null);
        chkHistory.setChecked(checked.get(position));
        chkHistory.setOnCheckedChangeListener((buttonView, isChecked) -> checked.set(position, isChecked));
        return convertView;
    }
}
