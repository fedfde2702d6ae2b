/*
 * Lists commentary entries from a string-array resource and opens a matching screen when one of
 * the first two is tapped. A toolbar icon toggles a night-mode overlay: onClick flips isNightMode,
 * swaps the icon, shows or hides layoutTransparent, and asks the adapter to redraw. Theme colours
 * are applied in onResume from stored preferences.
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
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterCommentaries;
import com.telrivo.kjvstudybible.homemenu.scofieldnotes.ScofieldReferenceNotesActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import yuku.afw.V;

public class CommentariesListActivity extends BaseActivity implements View.OnClickListener {
    AdapterCommentaries adapter;
    String[] commentariesArray;
    ListView listCommentaries;
    /**
     * Per-instance flag that starts false on every creation, so night mode does not carry over
     * when the activity is recreated.
     */
    boolean isNightMode = false;
    ImageView imgBibleDayNight;
    /**
     * Overlay view that is visible in night mode and gone in day mode.
     */
    RelativeLayout layoutTransparent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentaries_list);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        commentariesArray = getResources().getStringArray(R.array.commentaries_array);
        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        listCommentaries = (ListView) findViewById(R.id.listCommentaries);
        imgBibleDayNight = (ImageView) findViewById(R.id.imgBibleDayNight);
        adapter = new AdapterCommentaries(this, commentariesArray);
        listCommentaries.setAdapter(adapter);
        imgBibleDayNight.setOnClickListener(this);

        listCommentaries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows 0 and 1 lead anywhere; taps on any other row fall through the switch
                // and do nothing. Both ids are sent as strings, not ints.
                switch (position) {
                    case 0:
                        startActivity(new Intent(CommentariesListActivity.this, VerseDetailActivity.class).putExtra("verse_id", "2"));
                        break;

                    case 1:
                        startActivity(new Intent(CommentariesListActivity.this, ScofieldReferenceNotesActivity.class).putExtra("chapterId", "13476"));
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same theme step as the other list screens: ThemeColour from MyPref, falling back to the
        // default_theme_color resource.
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
                // The icon shows the mode the next tap switches into: leaving night mode sets the
                // nightmode drawable, entering it sets daymode.
                if (isNightMode) {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                    layoutTransparent.setVisibility(View.GONE);
                    isNightMode = false;
                } else {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                    layoutTransparent.setVisibility(View.VISIBLE);
                    isNightMode = true;
                }

                // Redraws the visible rows after the toggle so each row is rebuilt with the
                // current state.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
