package com.telrivo.kjvstudybible.homemenu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequest;

/**
 * A word devotion tab: the list read from one address of the devotion feed
 * (ActivityFragmentNewsRecent, ActivityFragmentNewsCategory).
 */
abstract class OnlineListFragment extends Fragment {

    ListView listOnline;
    TextView txtOnlineEmpty;
    /** The queue of this view's request; it is stopped in onDestroyView. */
    RequestQueue requestQueue;

    /** The feed address this tab shows. */
    abstract String feedUrl();

    /** Makes and keeps the tab's adapter for the feed's answer. */
    abstract ListAdapter makeAdapter(String json);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_list, container, false);
        listOnline = view.findViewById(R.id.listOnline);
        txtOnlineEmpty = view.findViewById(R.id.txtOnlineEmpty);
        // While the adapter is unset or empty, the list is hidden and this text shows instead.
        listOnline.setEmptyView(txtOnlineEmpty);
        // Each view gets a new queue, and onDestroyView stops it, so a recreated view never shares
        // a stopped queue.
        requestQueue = Volley.newRequestQueue(getActivity());

        if (Utility.isConnectingToInternet(getActivity()))
            load();
        else
            txtOnlineEmpty.setText(R.string.network_error_msg);
        return view;
    }

    private void load() {
        requestQueue.add(new CustomRequest(Request.Method.POST, Utility.getCorrectURL(feedUrl()), null,
                response -> {
                    // The answer can arrive after the fragment has left its activity;
                    // getActivity() would then be null for the adapter.
                    if (getActivity() == null)
                        return;
                    listOnline.setAdapter(makeAdapter(response.toString()));
                    // The empty text changes only after a successful answer, so "no devotion"
                    // never shows for a load that failed or is still running.
                    txtOnlineEmpty.setText(R.string.no_devotion);
                },
                error -> txtOnlineEmpty.setText(R.string.network_error_msg)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this view's queue so it does no further work once the view is gone.
        requestQueue.stop();
    }
}
