package com.telrivo.kjvstudybible.homemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.activity.ResourceMenuActivity;

import java.util.ArrayList;

/**
 * Rows of the resources menu, drawn light on the dim overlay while ResourceMenuActivity.isNightMode is set.
 */
public class AdapterResourceMenuList extends BaseAdapter {
    Context mContext;
    ArrayList<String> listResourceMenu;

    public AdapterResourceMenuList(Context context, ArrayList<String> listResourceMenu) {
        mContext = context;
        this.listResourceMenu = listResourceMenu;
    }

    @Override
    public int getCount() {
        return listResourceMenu == null ? 0 : listResourceMenu.size();
    }

    @Override
    public Object getItem(int position) {
        return listResourceMenu.get(position);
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
        String word = listResourceMenu.get(position);
        txtName.setText(word);
        txtFirst.setText(word.length() > 0 ? word.substring(0, 1).toUpperCase() : "");
        txtName.setTextColor(mContext.getResources().getColor(ResourceMenuActivity.isNightMode ? R.color.white : R.color.black));
        new Utility().applyFont(mContext, txtName, mContext.getResources().getString(R.string.FONT_NORMAL));
        return convertView;
    }
}
