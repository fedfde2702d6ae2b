/*
 * Lists the resource sections named by a string array and opens the matching list screen
 * (dictionary, commentaries, concordance or encyclopedia) when a row is tapped. A day/night icon
 * flips the static isNightMode flag, shows or hides a see-through overlay layout, and tells the
 * list adapter to redraw. onCreate resets the flag before initUI builds the toolbar, banner ad,
 * adapter and listeners. onResume reapplies the stored theme colour to the action bar and status
 * bar.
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
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterResourceMenuList;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;
import java.util.Arrays;

import yuku.afw.V;

public class ResourceMenuActivity extends BaseActivity implements View.OnClickListener {

    AdapterResourceMenuList adapter;

    /**
     * Static, so any class reading it sees the last toggle; onCreate sets it back to day mode, as
     * a new screen is drawn.
     */
    public static boolean isNightMode;
    ImageView imgDayNight;
    RelativeLayout layoutTransparent;
    ListView listResourceMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_resources);
        // Reset before initUI builds the views, so each new visit starts in day mode whatever an
        // earlier instance left in the static field.
        isNightMode = false;
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menu_resources));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> ResourceMenuActivity.this.navigateUp());
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        String[] arrResourceMenuList = getResources().getStringArray(R.array.resources_array_name);
        // Arrays.asList gives a fixed-size list backed by the array, so the items are copied into
        // an ordinary resizable list.
        ArrayList<String> resourceMenuList = new ArrayList<>(Arrays.asList(arrResourceMenuList));
        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        imgDayNight = (ImageView) findViewById(R.id.imgDayNight);
        listResourceMenu = (ListView) findViewById(R.id.listResourceMenu);

        adapter = new AdapterResourceMenuList(ResourceMenuActivity.this, resourceMenuList);
        listResourceMenu.setAdapter(adapter);
        imgDayNight.setOnClickListener(this);

        listResourceMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cases map row positions 0 to 3 to screens in the order of
                // resources_array_name as it was passed to the adapter, so reordering that array
                // changes which screen each row opens. Any other position opens nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(ResourceMenuActivity.this, DictionaryListActivity.class));

                        break;
                    case 1:
                        startActivity(new Intent(ResourceMenuActivity.this, CommentariesListActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(ResourceMenuActivity.this, ConcordanceListActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(ResourceMenuActivity.this, EncyclopediaListActivity.class));

                        break;

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ThemeColour preference is used, or default_theme_color when none is saved. The value
        // is parsed once for the toolbar and again for the status bar.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));

            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the day/night icon registers this listener, so imgDayNight is the one id handled
        // here.
        switch (v.getId()) {
            case R.id.imgDayNight:
                // The icon always shows the mode a tap would switch to. Example: starting in day
                // mode, a tap shows the daymode icon, makes the overlay visible and sets the flag
                // to true. A second tap reverses all three.
                if (isNightMode) {
                    imgDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                    layoutTransparent.setVisibility(View.GONE);
                    isNightMode = false;
                } else {
                    imgDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                    layoutTransparent.setVisibility(View.VISIBLE);
                    isNightMode = true;
                }

                // Asks the list to rebuild its visible rows after every toggle.
                adapter.notifyDataSetChanged();

                break;

        }
    }
}
