/*
 * Lists the dates for which user tracking records exist. Tapping a date opens UserTrackingDetails
 * for that date, and the delete icon asks for confirmation before removing that date's records.
 * After a delete, getUserDetailList reads the dates again and installs a fresh adapter through
 * UserTrackByDateActivity's static adapter and listUSerDetails fields, so those fields must be set
 * when a delete is confirmed. Each database access opens a DevotionDataBaseHelper and closes it
 * again straight away.
 */
package com.telrivo.kjvstudybible.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.DevotionDataBaseHelper;
import com.telrivo.kjvstudybible.ac.UserTrackByDateActivity;
import com.telrivo.kjvstudybible.ac.UserTrackingDetails;

import java.util.ArrayList;

public class AdapterTrackUserByDate extends BaseAdapter {
    Context mContext;
    /**
     * Each entry is a date string; it is shown as the row text, passed as the details extra, and
     * used as the key for deletion.
     */
    ArrayList<String> listData;

    public AdapterTrackUserByDate(Context mContext, ArrayList<String> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the date string.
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
        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tracking_user_date, null);
            holder = new ViewHolder();
            holder.txtDateTracking = (TextView) convertView.findViewById(R.id.txtDateTracking);
            holder.imgDeleteAllRecord = convertView.findViewById(R.id.imgDeleteAllRecord);
            holder.cardDateTrack = convertView.findViewById(R.id.cardDateTrack);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtDateTracking.setText(listData.get(position));

        // Start User Tracking Details Activity
        holder.cardDateTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen receives the date under the "date_selected" extra.
                mContext.startActivity(new Intent(mContext,
                        UserTrackingDetails.class)
                        .putExtra("date_selected", listData.get(position)));
            }
        });

        // Show Delete option dialog
        holder.imgDeleteAllRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
            }
        });
        return convertView;
    }

    private void showDeleteDialog(int position) {
        // The dialog has no title bar and takes its content from a layout; each button's handler
        // dismisses it.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_all_userdetails);

        TextView txtDelete = dialog.findViewById(R.id.txtDelete);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the helper, deletes by this row's date string, and closes the helper
                // before the list is read again.
                DevotionDataBaseHelper helper = new DevotionDataBaseHelper(mContext);
                helper.openDataBase();
                helper.deleteDataFromDatabase(listData.get(position));
                helper.close();

                // Refreshing comes before the dismiss, so the list already reflects the delete
                // when the dialog closes.
                getUserDetailList();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getUserDetailList() {
        DevotionDataBaseHelper helper = new DevotionDataBaseHelper(mContext);
        helper.openDataBase();
        ArrayList<String> dateViewUSerData = helper.getDateViewUSerData();
        helper.close();

        // A new adapter replaces the old one, rather than changing its list, and is set on the
        // activity's static list view.
        UserTrackByDateActivity.adapter = new AdapterTrackUserByDate(mContext, dateViewUSerData);
        UserTrackByDateActivity.listUSerDetails.setAdapter(UserTrackByDateActivity.adapter);
    }

    class ViewHolder {
        TextView txtDateTracking;
        ImageView imgDeleteAllRecord;
        CardView cardDateTrack;
    }
}
