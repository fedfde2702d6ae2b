package com.telrivo.kjvstudybible.homemenu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterNewsList;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequest;
import com.telrivo.kjvstudybible.homemenu.api_commans.JsonConfig;

/**
 * Word devotion tab "Recent": the newest devotions of the feed. The adapter is static so that
 * WordsDevotionActivity can redraw it when day/night changes.
 */
public class ActivityFragmentNewsRecent extends Fragment {
    public static AdapterNewsList adapter;

    ListView listOnline;
    TextView txtOnlineEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_list, container, false);
        listOnline = view.findViewById(R.id.listOnline);
        txtOnlineEmpty = view.findViewById(R.id.txtOnlineEmpty);
        listOnline.setEmptyView(txtOnlineEmpty);

        if (Utility.isConnectingToInternet(getActivity()))
            getRecent();
        else
            txtOnlineEmpty.setText(R.string.network_error_msg);
        return view;
    }

    private void getRecent() {
        Volley.newRequestQueue(getActivity()).add(new CustomRequest(Request.Method.POST, Utility.getCorrectURL(JsonConfig.RECENT_URL), null,
                response -> {
                    if (getActivity() == null)
                        return;
                    adapter = new AdapterNewsList(getActivity(), new ApiUtility().getNewsListData(response.toString()));
                    listOnline.setAdapter(adapter);
                    txtOnlineEmpty.setText(R.string.no_devotion);
                },
                error -> txtOnlineEmpty.setText(R.string.network_error_msg)));
    }
}
