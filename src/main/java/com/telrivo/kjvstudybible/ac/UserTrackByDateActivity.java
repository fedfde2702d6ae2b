/*
 * Lists the strings returned by DevotionDataBaseHelper.getDateViewUSerData in the shared
 * activity_user_tracking layout, one adapter row each. onCreate wires the toolbar and loads the
 * list once through setupView, then requests a banner ad; nothing reloads the list while the
 * activity lives. onResume recolors the action bar and status bar from the saved theme colour.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.AdapterTrackUserByDate;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import yuku.afw.V;

public class UserTrackByDateActivity extends BaseActivity {

    /**
     * Static, so these are shared by every instance and stay set after the activity ends; each
     * creation overwrites the list view, and the adapter only when data exists.
     */
    public static ListView listUSerDetails;
    public static AdapterTrackUserByDate adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tracking);
        setupView();
        AdMobAdsUtils.loadBannerAdd(UserTrackByDateActivity.this, getResources().getString(R.string.admob_banner_ads_id), ((FrameLayout) findViewById(R.id.layoutAdView)));
    }

    private void setupView() {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        // Must be assigned before getUserDetailList runs, since that method sets the adapter on
        // this view.
        listUSerDetails = (ListView) V.get(this, R.id.listUSerDetails);

        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuUserDetails));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> {
            navigateUp();
        });
        getUserDetailList();
    }

    private void getUserDetailList() {
        DevotionDataBaseHelper devotionDataBaseHelper = new DevotionDataBaseHelper(UserTrackByDateActivity.this);
        devotionDataBaseHelper.openDataBase();
        // The helper is closed right after the query, so the adapter works from the returned list
        // alone.
        ArrayList<String> list = devotionDataBaseHelper.getDateViewUSerData();
        devotionDataBaseHelper.close();
        // With a null or empty result no adapter is set, and the static adapter keeps whatever an
        // earlier instance stored.
        if (list != null && list.size() > 0) {
            adapter = new AdapterTrackUserByDate(UserTrackByDateActivity.this, list);
            listUSerDetails.setAdapter(adapter);
        }
    }

    public static Intent createIntent() {
        return new Intent(App.context, UserTrackByDateActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same theme handling as the other screens: the ThemeColour preference, or the default
        // colour resource, must parse as a colour.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(
                    prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
