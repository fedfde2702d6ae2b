/*
 * Lists calendar dates beside their holiday names, both read from two string-array resources and
 * handed to AdapterChristonCalendor. Setup happens once in initUI: a toolbar with a back arrow, a
 * banner ad, then the list. onResume reapplies the stored theme colour to the action bar and
 * status bar.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterChristonCalendor;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class ChristianCalendarActivity extends BaseActivity {

    ListView listChristonCalendor;
    String[] calendarDate;
    String[] calendarHoliday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_christiancalendar);
        initUI();
    }

    private void initUI() {

        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.christion_cal));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        // Both arrays are read from resources on every creation and passed to the adapter
        // together, so edits to one resource should be matched in the other to keep their entries
        // lined up by index.
        calendarDate = getResources().getStringArray(R.array.christon_cal_date_array);
        calendarHoliday= getResources().getStringArray(R.array.christon_cal_holiday_array);

        listChristonCalendor = (ListView) findViewById(R.id.listChristonCalendor);
        listChristonCalendor.setAdapter(new AdapterChristonCalendor(this,calendarDate,calendarHoliday));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a theme colour changed elsewhere shows up here
        // without recreating the activity; nothing is recoloured when there is no action bar.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(android.graphics.Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
