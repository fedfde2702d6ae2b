/*
 * Shows a devotional menu of six entries, three online and three offline, each opening another
 * screen. initUI sets up the toolbar and banner and registers this activity as the click listener
 * for all six layouts, and onClick picks the target by view id. The online prayer and online
 * confession entries start the same ConfessionActivity and differ only in the static
 * ApiUtility.isConfessionActivityCall flag set just before. onResume applies the stored theme
 * colour to the action bar and status bar.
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
import com.telrivo.kjvstudybible.ac.DailyDevotionActivity;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class DevotionalListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Entry rows; each is bound to onClick, which switches on their ids.
     */
    LinearLayout layoutOnlineDevotion, layoutOnlineDailyPrayer, layoutOnlineDailyConfession,
            layoutOfflineDevotion, layoutOfflineDailyPrayer, layoutOfflineDailyConfession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devotionallist);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menu_devotional));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());
        // The banner loads into layoutAdView using the banner id from resources.
        AdMobAdsUtils.loadBannerAdd(DevotionalListActivity.this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        layoutOnlineDevotion = findViewById(R.id.layoutOnlineDevotion);
        layoutOnlineDailyPrayer = findViewById(R.id.layoutOnlineDailyPrayer);
        layoutOnlineDailyConfession = findViewById(R.id.layoutOnlineDailyConfession);

        layoutOfflineDevotion = findViewById(R.id.layoutOfflineDevotion);
        layoutOfflineDailyPrayer = findViewById(R.id.layoutOfflineDailyPrayer);
        layoutOfflineDailyConfession = findViewById(R.id.layoutOfflineDailyConfession);

        layoutOnlineDevotion.setOnClickListener(this);
        layoutOnlineDailyPrayer.setOnClickListener(this);
        layoutOnlineDailyConfession.setOnClickListener(this);
        layoutOfflineDevotion.setOnClickListener(this);
        layoutOfflineDailyPrayer.setOnClickListener(this);
        layoutOfflineDailyConfession.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutOnlineDevotion:
                startActivity(new Intent(this, OnlineDevotionMenuActivity.class));
                break;
            case R.id.layoutOnlineDailyPrayer:
                // The flag is static and set before each start, so ConfessionActivity sees the
                // mode of the entry tapped last: false for prayer, true for confession.
                ApiUtility.isConfessionActivityCall = false;
                startActivity(new Intent(this, ConfessionActivity.class));
                break;
            case R.id.layoutOnlineDailyConfession:
                ApiUtility.isConfessionActivityCall = true;
                startActivity(new Intent(this, ConfessionActivity.class));
                break;
            case R.id.layoutOfflineDevotion:
                // Offline devotion uses the factory method on DailyDevotionActivity instead of an
                // intent built here.
                startActivity(DailyDevotionActivity.createIntent());
                break;
            case R.id.layoutOfflineDailyPrayer:
                // Opens the offline prayer screen with the daily prayer label attached as the
                // devotion_type extra.
                startActivity(new Intent(this, DailyePrayerActivity.class)
                        .putExtra("devotion_type", getResources().getString(R.string.daily_prayer)));
                break;
            case R.id.layoutOfflineDailyConfession:
                startActivity(new Intent(this, OfflineConfessionActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same theme lookup as the daily prayer screen: ThemeColour from MyPref, or
        // default_theme_color when it is absent, applied on each resume. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedpreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedpreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
