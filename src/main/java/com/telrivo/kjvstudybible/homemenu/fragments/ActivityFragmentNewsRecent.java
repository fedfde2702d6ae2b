package com.telrivo.kjvstudybible.homemenu.fragments;

import android.widget.ListAdapter;

import com.telrivo.kjvstudybible.homemenu.adapter.AdapterNewsList;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.JsonConfig;

/**
 * Word devotion tab "Recent": the newest devotions of the feed. The adapter is static so that
 * WordsDevotionActivity can redraw it when day/night changes.
 */
public class ActivityFragmentNewsRecent extends OnlineListFragment {
    /**
     * Null until the first answer arrives; each load replaces it, so it follows the tab view that
     * loaded last.
     */
    public static AdapterNewsList adapter;

    @Override
    String feedUrl() {
        return JsonConfig.RECENT_URL;
    }

    @Override
    ListAdapter makeAdapter(String json) {
        adapter = new AdapterNewsList(getActivity(), new ApiUtility().getNewsListData(json));
        return adapter;
    }
}
