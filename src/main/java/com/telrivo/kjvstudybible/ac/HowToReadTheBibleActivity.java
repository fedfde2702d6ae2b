/*
 * Shows a fixed guide screen with a back-navigating toolbar and a banner ad, and on every resume
 * recolours the action bar and status bar from the theme colour saved in "MyPref". createIntent
 * builds the launch intent from the application context.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class HowToReadTheBibleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_read_the_bible);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuHowToReadTheBible));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow calls navigateUp instead of finishing directly.
        toolbar.setNavigationOnClickListener(view -> navigateUp());
        AdMobAdsUtils.loadBannerAdd(HowToReadTheBibleActivity.this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById((R.id.layoutAdView)));
    }

    public static Intent createIntent() {
        return new Intent(App.context, HowToReadTheBibleActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences;
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        // The colour is re-read on each resume, so a theme change made on another screen shows on
        // return. Color.parseColor throws IllegalArgumentException if the saved string is not a
        // valid colour.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
