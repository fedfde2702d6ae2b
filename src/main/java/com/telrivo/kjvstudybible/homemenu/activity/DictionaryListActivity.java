/*
 * Shows a list of dictionary names from a string array resource, with a toolbar back arrow, a
 * banner ad and a day/night toggle. Tapping row 0 or row 1 opens DictionaryActivity with the
 * boolean extra is_easton_dictionary set to false or true; other rows do nothing. The toggle flips
 * the static isNightMode, shows or hides a translucent overlay and asks the adapter to redraw.
 * Each resume repaints the action bar and status bar from the colour string stored under
 * ThemeColour in the MyPref preferences.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.DictionaryActivity;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterBibleDictionary;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class DictionaryListActivity extends BaseActivity implements View.OnClickListener{

    ListView listBibleDictionary;
    RelativeLayout layoutTransparent;
    ImageView imgBibleDayNight;
    /**
     * Static and shared. This screen and EncyclopediaListActivity set it to false on creation, and
     * the adapter reads its current value when rows are redrawn.
     */
    public static boolean isNightMode;
    String[] bibleDictionaryArray;
    AdapterBibleDictionary adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bible_dictionary_list);
        // Reset on each creation because the flag is static and outlives any one screen, so it
        // could still be true from an earlier visit; the overlay and icon start from their layout
        // state.
        isNightMode = false;
        initUI();
    }

    private void initUI() {
        Toolbar toolbar =  V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> {
            DictionaryListActivity.this.navigateUp();
        });
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        bibleDictionaryArray = getResources().getStringArray(R.array.bible_dictionary_array);
        listBibleDictionary = (ListView) findViewById(R.id.listBibleDictionary);
        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        imgBibleDayNight = (ImageView) findViewById(R.id.imgBibleDayNight);

        // The same adapter class is used by EncyclopediaListActivity with a different array, which
        // is why the night flag lives in a shared static rather than a field of this instance.
        adapter = new AdapterBibleDictionary(this,bibleDictionaryArray);
        listBibleDictionary.setAdapter(adapter);
        imgBibleDayNight.setOnClickListener(this);

        listBibleDictionary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 and 1 start anything, and both open the same activity; the
                // extra alone tells DictionaryActivity which dictionary to load. Any further rows
                // fall through with no case.
                switch (position){
                    case 0:
                        startActivity(new Intent(DictionaryListActivity.this, DictionaryActivity.class).putExtra("is_easton_dictionary",false));
                        break;
                    case 1:
                        startActivity(new Intent(DictionaryListActivity.this, DictionaryActivity.class).putExtra("is_easton_dictionary",true));
                        break;
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not just once, so a theme colour changed on another screen shows
        // when the user returns. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse, so both the stored value and the default resource must be colour strings
        // such as #3F51B5.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar bar = getSupportActionBar();
        // When there is no support action bar the status bar is left unchanged as well, since both
        // calls sit inside this check.
        if (bar != null){
            bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour",getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour",getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBibleDayNight:
                // The icon always shows the mode a tap would switch to: while night mode is on the
                // daymode drawable is shown, and a tap puts back the nightmode drawable, hides the
                // overlay and clears the flag.
                if(isNightMode){
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                    layoutTransparent.setVisibility(View.GONE);
                    isNightMode = false;
                } else {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                    layoutTransparent.setVisibility(View.VISIBLE);
                    isNightMode = true;
                }
                // Needed after flipping the flag so rows already on screen are rebuilt with the
                // new value; without it only rows created later would reflect the change.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
