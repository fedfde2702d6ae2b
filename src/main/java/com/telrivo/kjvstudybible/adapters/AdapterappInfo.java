package com.telrivo.kjvstudybible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.model.AppUpdateInfo;

/**
 * Shows each line of an AppUpdateInfo's updateAppText list as one RecyclerView row, using a holder
 * that keeps the row's single TextView.
 */
public class AdapterappInfo extends RecyclerView.Adapter<AdapterappInfo.MyViewHolder> {
    AppUpdateInfo appUpdateInfo;
    Context mContext;

    public AdapterappInfo(Context mContext, AppUpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
        this.mContext = mContext;
    }
    @NonNull
    @Override
    public AdapterappInfo.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView requires.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_app_update, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterappInfo.MyViewHolder holder, int position) {

        // Reads the list at bind time, so the rows follow the list's current contents whenever
        // RecyclerView binds them.
        holder.txtAppUpdateText.setText(appUpdateInfo.updateAppText.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is the number of update text entries; an empty list shows no rows.
        return appUpdateInfo.updateAppText.size() ;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtAppUpdateText ;

        public MyViewHolder(View view) {
            super(view);
            txtAppUpdateText = (TextView) view.findViewById(R.id.txtAppUpdateText);

        }
    }
}
