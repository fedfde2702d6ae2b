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
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterCategory;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequest;
import com.telrivo.kjvstudybible.homemenu.api_commans.JsonConfig;

/**
 * Word devotion tab "Categories": the categories of the devotion feed as cards. The adapter is
 * static so that WordsDevotionActivity can redraw it when day/night changes.
 */
public class ActivityFragmentNewsCategory extends Fragment {
    public static AdapterCategory adapter;

    ListView listOnline;
    TextView txtOnlineEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_list, container, false);
        listOnline = view.findViewById(R.id.listOnline);
        txtOnlineEmpty = view.findViewById(R.id.txtOnlineEmpty);
        listOnline.setEmptyView(txtOnlineEmpty);

        if (Utility.isConnectingToInternet(getActivity()))
            getCategories();
        else
            txtOnlineEmpty.setText(R.string.network_error_msg);
        return view;
    }

    private void getCategories() {
        Volley.newRequestQueue(getActivity()).add(new CustomRequest(Request.Method.POST, Utility.getCorrectURL(JsonConfig.CATEGORY_URL), null,
                response -> {
                    if (getActivity() == null)
                        return;
                    adapter = new AdapterCategory(getActivity(), R.layout.adapter_news_category,
                            new ApiUtility().getNewsCategoryData(response.toString()));
                    listOnline.setAdapter(adapter);
                    txtOnlineEmpty.setText(R.string.no_devotion);
                },
                error -> txtOnlineEmpty.setText(R.string.network_error_msg)));
    }
}
