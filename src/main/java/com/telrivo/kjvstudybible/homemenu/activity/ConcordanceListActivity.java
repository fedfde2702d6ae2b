/*
 * Lists concordance entries from a string-array resource; only the first entry leads anywhere,
 * opening TorreysTopicalTextbookActivity. A toolbar icon toggles a night-mode overlay and redraws
 * the list, and onResume reapplies the stored theme colour to the action bar and status bar.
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
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterConcordance;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class ConcordanceListActivity extends BaseActivity implements View.OnClickListener {
    ListView listConcordance;
    RelativeLayout layoutTransparent;
    String[] concordanceArray;
    /**
     * Static, unlike the matching field in CommentariesListActivity: every instance shares it, it
     * keeps its value for the life of the process, and other classes can read it as
     * ConcordanceListActivity.isNightMode. onCreate never resets it.
     */
    public static boolean isNightMode;
    AdapterConcordance adapter;
    ImageView imgBibleDayNight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concoradance_list);
        initUI();
    }

    private void initUI() {

        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        concordanceArray = getResources().getStringArray(R.array.concordance_array);

        listConcordance = (ListView) findViewById(R.id.listConcordance);
        layoutTransparent =(RelativeLayout)findViewById(R.id.layoutTransparent);
        imgBibleDayNight =(ImageView)findViewById(R.id.imgBibleDayNight);
        adapter = new AdapterConcordance(this, concordanceArray);
        listConcordance.setAdapter(adapter);
        imgBibleDayNight.setOnClickListener(this);


        listConcordance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on any row other than 0 do nothing; each new target needs its own case
                // here.
                switch (position) {
                    case 0:
                        startActivity(new Intent(ConcordanceListActivity.this, TorreysTopicalTextbookActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a theme colour saved on another screen applies here on
        // return; an unparseable stored colour makes Color.parseColor throw.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(android.graphics.Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBibleDayNight:
                // Each tap flips the flag and the overlay together; the icon changes to show the
                // mode the next tap will enter.
                if (isNightMode) {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                    layoutTransparent.setVisibility(View.GONE);
                    isNightMode = false;
                } else {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                    layoutTransparent.setVisibility(View.VISIBLE);
                    isNightMode = true;
                }

                // Redraws the visible rows so they are rebuilt after the mode change.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
