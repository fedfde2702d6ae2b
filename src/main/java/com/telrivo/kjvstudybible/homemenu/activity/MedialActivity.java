/*
 * Shows a media menu of four rows: layoutVideos opens VideosCategoryActivity, layoutPlaylistOption
 * opens PlayListActivity, and layoutAudio and layoutMP3Bible only show the under_process toast.
 * initUI sets up the toolbar, loads a banner ad and binds the rows to onClick. onResume applies
 * the saved theme colour each time the screen returns.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class MedialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four menu rows; each gets this activity as its click listener and is told apart by id in
     * onClick.
     */
    LinearLayout layoutPlaylistOption, layoutVideos, layoutAudio, layoutMP3Bible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        initUI();

    }

    private void initUI() {
        final Toolbar toolbar = V.get(this, R.id.toolbar);
        // Installed as the action bar before setTitle, so the menu_media title is shown on this
        // toolbar.
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menu_media));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        // The banner goes into layoutAdView, using the ad unit id from the admob_banner_ads_id
        // string resource.
        FrameLayout layoutAdView = findViewById(R.id.layoutAdView);
        String strBannerId = getResources().getString(R.string.admob_banner_ads_id);
        AdMobAdsUtils.loadBannerAdd(this, strBannerId, layoutAdView);

        layoutVideos = findViewById(R.id.layoutVideos);
        layoutAudio = findViewById(R.id.layoutAudio);
        layoutPlaylistOption = findViewById(R.id.layoutPlaylistOption);
        layoutMP3Bible = findViewById(R.id.layoutMP3Bible);

        layoutVideos.setOnClickListener(this);
        layoutAudio.setOnClickListener(this);
        layoutPlaylistOption.setOnClickListener(this);
        layoutMP3Bible.setOnClickListener(this);


        // Applies the font named by the FONT_NORMAL string resource to each row in turn.
        new Utility().applyFont(this, layoutVideos, getResources().getString(R.string.FONT_NORMAL));
        new Utility().applyFont(this, layoutAudio, getResources().getString(R.string.FONT_NORMAL));
        new Utility().applyFont(this, layoutPlaylistOption, getResources().getString(R.string.FONT_NORMAL));
        new Utility().applyFont(this, layoutMP3Bible, getResources().getString(R.string.FONT_NORMAL));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a theme colour changed on another screen shows when the user
        // comes back; with no saved ThemeColour the default_theme_color resource is used.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutVideos:
                Intent intent = new Intent(this, VideosCategoryActivity.class);
                startActivity(intent);
                break;

            // The audio and MP3 Bible rows open no screen; they only show the under_process
            // message as a toast.
            case R.id.layoutAudio:
                new Utility().showToast(this, getResources().getString(R.string.under_process));
                break;

            case R.id.layoutPlaylistOption:
                Intent intentPlayList = new Intent(this, PlayListActivity.class);
                startActivity(intentPlayList);
                break;

            case R.id.layoutMP3Bible:
                new Utility().showToast(this, getResources().getString(R.string.under_process));
                break;

        }
    }
}
