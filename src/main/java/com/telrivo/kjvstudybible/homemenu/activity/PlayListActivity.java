/*
 * Requests up to 50 items of one YouTube playlist from the YouTube Data API playlistItems
 * endpoint, parses them with ApiUtility into YouTubeBean rows and shows them through
 * AdapterPlayList. Tapping a row starts VideoPlayerActivity with that video's id in the "damID"
 * extra. Being offline at start or a failed request shows a toast, and the list stays empty.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterPlayList;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequest;
import com.telrivo.kjvstudybible.homemenu.bean.YouTubeBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import yuku.afw.V;

/**
 * The videos of the app's YouTube playlist (YouTube Data API playlistItems); a tap plays one in
 * VideoPlayerActivity.
 */
public class PlayListActivity extends BaseActivity {
    /**
     * The playlist id sent in the request, used exactly as it stands.
     */
    public static final String PLAYLIST_ID = "PLkjvStudyBible";

    ListView listPlayList;
    ArrayList<YouTubeBean> listYouTube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.playlist));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        listPlayList = V.get(this, R.id.listPlayList);
        // The listener is set before any data arrives; it reads listYouTube at the tapped index,
        // and rows exist only after the response has built an adapter from that same list.
        listPlayList.setOnItemClickListener((adapterView, view, i, l) ->
                startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("damID", listYouTube.get(i).videoId)));

        if (Utility.isConnectingToInternet(this))
            getPlayList();
        else
            new Utility().showToast(getApplicationContext(), getResources().getString(R.string.network_error_msg));
    }

    private void getPlayList() {
        // part=snippet asks for each item's details, including its video id, and maxResults=50 is
        // the API's largest page; no further page is requested, so a longer playlist shows only
        // its first 50 items.
        String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId="
                + PLAYLIST_ID + "&key=" + ApiUtility.YOUTUBE_API_KEY;
        requestQueue().add(new CustomRequest(Request.Method.GET, url, null,
                response -> {
                    // The list and its adapter are replaced as a whole each time a response
                    // arrives.
                    listYouTube = new ApiUtility().getYouTubePlayList(response.toString());
                    listPlayList.setAdapter(new AdapterPlayList(this, listYouTube));
                },
                error -> new Utility().showToast(getApplicationContext(), getResources().getString(R.string.video_error))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Theme repaint: "ThemeColour" falls back to the default colour resource, and the same
        // string is parsed for the action bar and the status bar.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
