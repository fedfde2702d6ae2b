/*
 * Shows the encyclopedia list from encyclopedia_array through the dictionary screen's adapter,
 * with a toolbar back arrow and a banner ad. Tapping row 0 shows a toast with the under_process
 * string; other rows do nothing. Before building the list it clears
 * DictionaryListActivity.isNightMode, the flag the shared adapter reads. Each resume repaints the
 * action bar and status bar from the ThemeColour preference in MyPref.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterBibleDictionary;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class EncyclopediaListActivity extends BaseActivity implements View.OnClickListener{

    ListView listEncyclopedia;

    ImageView imgDevotionDayNight;
    String[] encyclopediaArray;
    AdapterBibleDictionary adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encyclopedia_list);
        initUI();
    }

    private void initUI() {
        // Clears the dictionary screen's static flag, not a field of this class, because
        // AdapterBibleDictionary reads that flag; without this, rows here could be drawn with a
        // night value left over from the dictionary screen.
        DictionaryListActivity.isNightMode = false;
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> {
            EncyclopediaListActivity.this.navigateUp();
        });
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        encyclopediaArray = getResources().getStringArray(R.array.encyclopedia_array);
        listEncyclopedia = (ListView) findViewById(R.id.listEncyclopedia);
        imgDevotionDayNight = (ImageView) findViewById(R.id.imgDevotionDayNight);

        // Same adapter class as the dictionary list, fed a different array; any change to how that
        // adapter draws rows affects both screens.
        adapter = new AdapterBibleDictionary(this,encyclopediaArray);
        listEncyclopedia.setAdapter(adapter);
        imgDevotionDayNight.setOnClickListener(this);

        listEncyclopedia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 has a case, and it just shows a toast; taps on every other row
                // are ignored.
                switch (position){
                    case 0:
                        new Utility().showToast(EncyclopediaListActivity.this, getResources().getString(R.string.under_process));
                        break;
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume so a theme colour changed elsewhere appears on return.
        // Color.parseColor throws IllegalArgumentException if the stored string or the default
        // resource is not a valid colour string.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar bar = getSupportActionBar();
        // With no support action bar, neither the bar nor the status bar colour is changed.
        if (bar != null){
            bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour",
                    getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour",
                    getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View v) {
    }
}
