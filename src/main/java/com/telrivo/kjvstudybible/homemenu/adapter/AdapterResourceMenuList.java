/*
 * Shows plain strings through LabelListAdapter's dictionary row layout, then recolours each row's
 * label after the base class has filled it. ResourceMenuActivity.isNightMode is read each time a
 * row is drawn.
 */
package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.adapters.LabelListAdapter;
import com.telrivo.kjvstudybible.homemenu.activity.ResourceMenuActivity;

import java.util.ArrayList;

/**
 * Rows of the resources menu, drawn light on the dim overlay while ResourceMenuActivity.isNightMode is set.
 */
public class AdapterResourceMenuList extends LabelListAdapter<String> {

    public AdapterResourceMenuList(Context context, ArrayList<String> listResourceMenu) {
        super(context, listResourceMenu, R.layout.adapter_item_bible_dictionary, R.id.txtDictionaryName);
    }

    @Override
    protected String getLabel(String item) {
        // Each string is its own label.
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class fills the text first; only the colour is set here.
        View row = super.getView(position, convertView, parent);
        TextView txtName = row.findViewById(R.id.txtDictionaryName);
        // The colour is set on every call, not only when a row is inflated, so a reused row cannot
        // keep the other mode's colour after the flag changes and the list redraws. The text is
        // white while the flag is set and black otherwise.
        txtName.setTextColor(mContext.getResources().getColor(ResourceMenuActivity.isNightMode ? R.color.white : R.color.black));
        return row;
    }
}
