/*
 * Shows a themed list of online devotion choices built from a string array resource. A tap on row
 * 0 opens OnlineDevotionActivity and a tap on row 1 opens WordsDevotionActivity; other rows do
 * nothing. onResume recolours the bars from the saved theme colour.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterBibleDictionary;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

/**
 * Reuses the dictionary list layout and adapter to draw its menu rows.
 */
public class OnlineDevotionMenuActivity extends BaseActivity{
    ListView listEncyclopedia;
    AdapterBibleDictionary adapter;
    String []devotionMenuArray;
    ImageView imgDevotionDayNight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encyclopedia_list);
        initUI();
    }

    private void initUI(){
        // Clears the static night flag declared on DictionaryListActivity each time this screen is
        // built.
        DictionaryListActivity.isNightMode=false;
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), findViewById(R.id.layoutAdView));
        devotionMenuArray=getResources().getStringArray(R.array.online_devotionmenu_array);
        listEncyclopedia=(ListView)findViewById(R.id.listEncyclopedia);
        imgDevotionDayNight=(ImageView)findViewById(R.id.imgDevotionDayNight);
        // The adapter receives the menu strings in resource order, so row positions in the click
        // switch depend on that array's order.
        adapter=new AdapterBibleDictionary(this,devotionMenuArray);
        listEncyclopedia.setAdapter(adapter);
        // INVISIBLE hides the day/night button but keeps its space in the layout.
        imgDevotionDayNight.setVisibility(View.INVISIBLE);

        listEncyclopedia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i){
                    case 0:
                        startActivity(new Intent(OnlineDevotionMenuActivity.this,OnlineDevotionActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(OnlineDevotionMenuActivity.this,WordsDevotionActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Reads the theme colour on every resume so a change made on another screen shows here; the
     * status bar is recoloured only when an action bar exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(
                    pref.getString("ThemeColour", this.getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour",
                    this.getResources().getString(R.string.default_theme_color))));
        }
    }
}
