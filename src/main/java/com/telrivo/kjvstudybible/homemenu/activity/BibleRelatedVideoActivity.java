/*
 * Shows one video picked on the previous screen, with its thumbnail and a list of its related
 * videos, and plays a related video when it is tapped. initUI takes the row position from the
 * intent and picks that item out of BibleMovieVideoListAcitivity.listVideoPathData. It wraps the
 * item in a one-element list for the adapter. A tap builds a full stream URL from the related
 * video's path and opens BibleRelatedVidePlayActivity. onResume recolours the bars from the saved
 * theme, and onClick toggles a dimming overlay.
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
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterRelatedVideoList;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.bean.VideoPathBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import yuku.afw.V;

public class BibleRelatedVideoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Static, so every instance of this screen class shares the state while the process lives.
     */
    public static boolean isNightMode;
    ListView listRelatedVideo;
    TextView txtTitle;
    RelativeLayout layoutTransparent;
    ImageView imgBibleDayNight, imgSelectedvideo;
    AdapterRelatedVideoList adapterRelatedVideoList;
    /**
     * Holds exactly one element, the selected video, once initUI gets past the null check.
     */
    ArrayList<VideoPathBean> listRelatedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bible_movie_related_video);

        initUI();
    }

    private void initUI() {

        Intent mIntent = getIntent();
        // Index into the previous screen's static list; it must be within that list's range.
        int position = mIntent.getExtras().getInt("position");
        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        int upArrow = R.drawable.abc_ic_ab_back_material;
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener((view) -> {
            navigateUp();
        });

        listRelatedVideo = (ListView) findViewById(R.id.listRelatedVideo);
        imgSelectedvideo = (ImageView) findViewById(R.id.imgSelectedvideo);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        imgBibleDayNight = (ImageView) findViewById(R.id.imgBibleDayNight);

        txtTitle.setText(getResources().getString(R.string.bible_movies));
        imgBibleDayNight.setOnClickListener(this);

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        // Depends on the static list from the previous screen; if the process was recreated it is
        // null, and the screen closes back to that list, which loads it again.
        if (BibleMovieVideoListAcitivity.listVideoPathData == null) {
            finish();
            return;
        }
        listRelatedData = new ArrayList<>();
        // For example, position 2 makes this list hold listVideoPathData.get(2) as its only entry.
        listRelatedData.add(BibleMovieVideoListAcitivity.listVideoPathData.get(position));

        // The thumbnail URL is the VIDEO_URL prefix from ApiUtility followed by the item's
        // thumbnail_image value. Picasso loads it asynchronously and sets it on the header image.
        String video_url = ApiUtility.VIDEO_URL + listRelatedData.get(0).thumbnail_image;
        Picasso.with(BibleRelatedVideoActivity.this).load(video_url).into(imgSelectedvideo);

        adapterRelatedVideoList = new AdapterRelatedVideoList(BibleRelatedVideoActivity.this, listRelatedData);
        listRelatedVideo.setAdapter(adapterRelatedVideoList);

        listRelatedVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Row i is the i-th related video of the single selected item, so get(0) always
                // picks that item. The stream URL is a fixed host followed by that entry's path.
                String url = "https://video.dbt.io/" + listRelatedData.get(0).listRelatedVideo.get(i).path;

                startActivity(new Intent(BibleRelatedVideoActivity.this, BibleRelatedVidePlayActivity.class)
                        .putExtra("url", url));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Takes the theme colour from the ThemeColour preference on every resume; the status bar
        // is recoloured only when an action bar exists.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            String theme_colour = pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color));
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(theme_colour)));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBibleDayNight) {
            if (isNightMode) {
                imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                layoutTransparent.setVisibility(View.GONE);
                isNightMode = false;
            } else {
                imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                layoutTransparent.setVisibility(View.VISIBLE);
                isNightMode = true;
            }

            // Redraws the related rows after the overlay toggle.
            adapterRelatedVideoList.notifyDataSetChanged();
        }
    }
}
