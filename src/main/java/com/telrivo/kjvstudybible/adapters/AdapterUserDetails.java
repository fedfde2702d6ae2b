/*
 * Shows one tracking record per row: the action and topic name joined by a space, the reading
 * date, and the reading time after a "Tracking Duration : " label. Recycled rows keep their three
 * TextViews in a ViewHolder stored in the view tag.
 */
package com.telrivo.kjvstudybible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.model.TrackingBean;

import java.util.ArrayList;

public class AdapterUserDetails extends BaseAdapter {
    Context mContext;
    ArrayList<TrackingBean> listUSerDetails;

    public AdapterUserDetails(Context mContext, ArrayList<TrackingBean> listUSerDetails) {
        this.mContext = mContext;
        this.listUSerDetails = listUSerDetails;
    }

    @Override
    public int getCount() {
        // One row per TrackingBean, in list order.
        return listUSerDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the TrackingBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are looked up only when a row is first inflated; rebinding uses the holder from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tracking_userlist, null);
            holder = new ViewHolder();
            holder.txtTopicAction = (TextView) convertView.findViewById(R.id.txtTopicAction);
            holder.txtDate = convertView.findViewById(R.id.txtDate);
            holder.txtTracking = convertView.findViewById(R.id.txtTracking);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // e.g. action "Read" and topic "Faith" give "Read Faith".
        holder.txtTopicAction.setText(listUSerDetails.get(position).tracking_action + " "
                + listUSerDetails.get(position).topic_name);
        holder.txtDate.setText(listUSerDetails.get(position).reading_date);
        holder.txtTracking.setText("Tracking Duration : " + listUSerDetails.get(position).reading_time);
        return convertView;
    }

    class ViewHolder {
        TextView txtTopicAction;
        TextView txtDate;
        TextView txtTracking;
    }
}
