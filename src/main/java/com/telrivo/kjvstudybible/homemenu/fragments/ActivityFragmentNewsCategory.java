package com.telrivo.kjvstudybible.homemenu.fragments;

import android.widget.ListAdapter;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterCategory;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.JsonConfig;

/**
 * Word devotion tab "Categories": the categories of the devotion feed as cards. The adapter is
 * static so that WordsDevotionActivity can redraw it when day/night changes.
 */
public class ActivityFragmentNewsCategory extends OnlineListFragment {
    /**
     * Null until the first answer arrives, so readers must check it.
     */
    public static AdapterCategory adapter;

    @Override
    String feedUrl() {
        return JsonConfig.CATEGORY_URL;
    }

    @Override
    ListAdapter makeAdapter(String json) {
        // Replaced on every answer, so the static field refers to the adapter of the view that
        // loaded last.
        adapter = new AdapterCategory(getActivity(), R.layout.adapter_news_category,
                new ApiUtility().getNewsCategoryData(json));
        return adapter;
    }
}
