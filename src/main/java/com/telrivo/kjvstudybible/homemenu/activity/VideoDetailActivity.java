/*
 * Shows one entry of the video list held in VideoListActivity.listVideoPlayData: its title and
 * thumbnail on top and the whole list below. Tapping a row swaps the thumbnail and
 * selectedPosition. Tapping the thumbnail opens VideoPlayerActivity for the selected entry, and
 * the day/night button toggles a dimming overlay. Night mode lives in the static flag
 * VideoListActivity.isNightMode, which onCreate resets to off and onClick flips.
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
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterVideoPlayList;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.squareup.picasso.Picasso;

import yuku.afw.V;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {

    ListView listVideoPlayDetail;
    ImageView imgSelectedVideo;
    ImageView imgBibleDayNight;
    RelativeLayout layoutTransparent;
    /**
     * Index of the entry whose thumbnail is shown. Only loadMainImage sets it, and it is read when
     * the thumbnail is tapped.
     */
    int selectedPosition;
    TextView txtTitle;
    AdapterVideoPlayList adapterVideoPlayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Every visit starts in day mode, whatever state the flag was left in.
        VideoListActivity.isNightMode = false;
        intiUI();
    }

    private void intiUI() {
        // Index into the shared list; getInt gives 0 when the key is missing.
        int position = getIntent().getExtras().getInt("position");

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        listVideoPlayDetail = findViewById(R.id.listVideoPlayDetail);
        imgSelectedVideo = findViewById(R.id.imgSelectedVideo);
        txtTitle = findViewById(R.id.txtTitle);
        layoutTransparent = findViewById(R.id.layoutTransparent);
        imgBibleDayNight = findViewById(R.id.imgBibleDayNight);

        // The list is null when the process was recreated without it; there is nothing to show
        // then, so the screen closes before loadMainImage and the adapter below use it.
        if (VideoListActivity.listVideoPlayData != null) {
            txtTitle.setText(VideoListActivity.listVideoPlayData.get(position).video_title);
        } else {
            finish();
            return;
        }
        imgBibleDayNight.setOnClickListener(this);
        imgSelectedVideo.setOnClickListener(this);

        loadMainImage(position);

        adapterVideoPlayList = new AdapterVideoPlayList(VideoDetailActivity.this, VideoListActivity.listVideoPlayData);
        listVideoPlayDetail.setAdapter(adapterVideoPlayList);

        listVideoPlayDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the thumbnail and the selection change here; the title stays the one set at
                // start.
                loadMainImage(i);
            }
        });
    }

    /**
     * Builds the thumbnail address. One fixed id marks entries whose picture is an uploaded
     * category image, which goes through Utility.getCorrectURL. Every other id is used to build a
     * YouTube high-quality thumbnail address. Picasso then loads the picture into the image view
     * asynchronously.
     */
    private void loadMainImage(int position) {
        selectedPosition = position;
        String imageURL;
        if (VideoListActivity.listVideoPlayData.get(position).video_id.equals("000q1w2")) {
            imageURL = Utility.getCorrectURL("https://www.media-host.example/kjvstudybible/upload/" + VideoListActivity.listVideoPlayData.get(position).category_image);
        } else {
            imageURL = "https://img.youtube.com/vi/" + VideoListActivity.listVideoPlayData.get(position).video_id + "/hqdefault.jpg";
        }
        Picasso.with(this).load(imageURL).into(imgSelectedVideo);
    }

    /**
     * Reapplies the saved theme colour to the toolbar and status bar each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBibleDayNight:
                // The icon shows the mode a tap would switch to: the night icon while in day mode,
                // and the day icon while in night mode.
                if (VideoListActivity.isNightMode) {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                    layoutTransparent.setVisibility(View.GONE);
                    VideoListActivity.isNightMode = false;

                } else {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                    layoutTransparent.setVisibility(View.VISIBLE);
                    VideoListActivity.isNightMode = true;

                }
                // Refreshes the list rows after the flag changes, so they can redraw for the new
                // mode.
                adapterVideoPlayList.notifyDataSetChanged();
                break;
            case R.id.imgSelectedVideo:
                Intent intent = new Intent(VideoDetailActivity.this, VideoPlayerActivity.class)
                        .putExtra("damID", VideoListActivity.listVideoPlayData.get(selectedPosition).video_id);
                startActivity(intent);
                break;
        }
    }
}
