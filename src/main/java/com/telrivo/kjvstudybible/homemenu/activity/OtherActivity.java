/*
 * Lists extra tools from a string array resource and starts a different action for each row. Row 0
 * opens ChristianCalendarActivity, row 1 asks the system to open an app that sets alarms, and row
 * 2 opens PDFListActivity; other rows do nothing. onResume recolours the bars from the saved theme
 * colour.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterOtherMenu;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class OtherActivity extends BaseActivity{
    String[] otherMenuArray;
    ListView listOthers;
    AdapterOtherMenu adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherlist);
        initUI();
    }

    private void initUI(){



        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), findViewById(R.id.layoutAdView));

        // The click switch relies on the order of entries in this array, so reordering it changes
        // which screen each row opens.
        otherMenuArray=getResources().getStringArray(R.array.other_menu_array);
        listOthers=(ListView)findViewById(R.id.listOthers);
        adapter=new AdapterOtherMenu(this,otherMenuArray);
        listOthers.setAdapter(adapter);

        listOthers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i){
                    case 0:
                        startActivity(new Intent(OtherActivity.this, ChristianCalendarActivity.class));
                        break;
                    case 1:
                        // Uses the platform's set-alarm action, so the alarm is made by whatever
                        // clock app handles it and not by this app's own reminders.
                        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(new Intent(OtherActivity.this, PDFListActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Re-applies the saved theme colour each time the screen returns to the front; the status bar
     * changes only when an action bar exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color))));
        }
    }
}
