/*
 * Loads the videos of one video volume, lists them, and opens a detail screen for a tapped video.
 * initUI takes the volume id and language name from the intent, sets up the toolbar, banner ad and
 * title, then requests the video paths only when online. getResponse parses the reply into the
 * static listVideoPathData. BibleRelatedVideoActivity later reads that list by the tapped
 * position, so it must still be in place while that screen runs. onResume recolours the bars from
 * the saved theme, and onClick toggles a dimming overlay.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.ProgressDialog;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterVideoList;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequestJsonArray;
import com.telrivo.kjvstudybible.homemenu.bean.VideoPathBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import yuku.afw.V;

public class BibleMovieVideoListAcitivity extends BaseActivity implements View.OnClickListener {


    /**
     * Static and separate from the language screen's flag; all instances of this class share it
     * while the process lives.
     */
    public static boolean isNightMode;

    ListView listVideos;
    TextView txtTitle;
    RelativeLayout layoutTransparent;
    ImageView imgBibleDayNight;
    AdapterVideoList adapterVideoList;
    /**
     * Replaced on every load. The next screen indexes it with the position extra, so row i here
     * must be element i of this list.
     */
    public static ArrayList<VideoPathBean> listVideoPathData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_bible_movie);

        initUI();
    }

    private void initUI() {

        Intent mIntent = getIntent();

        // Volume id chosen on the language screen; it is placed into the request URL unchanged.
        String dam_id = mIntent.getExtras().getString("damId");
        String language_name = mIntent.getExtras().getString("language_name");
        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        int upArrow = R.drawable.abc_ic_ab_back_material;
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener((view) -> {
            navigateUp();
        });

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        // This screen reuses the language screen's layout, so the video list is the view with the
        // listLanguages id.
        listVideos = (ListView) findViewById(R.id.listLanguages);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        imgBibleDayNight = (ImageView) findViewById(R.id.imgBibleDayNight);

        txtTitle.setText(language_name);
        imgBibleDayNight.setOnClickListener(this);
        if (new Utility().isConnectingToInternet(getApplicationContext())) {
            getVideoListFromBible(dam_id);
        } else {
            new Utility().showToast(BibleMovieVideoListAcitivity.this, getResources().getString(R.string.network_error_msg));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the ThemeColour preference on each resume and falls back to the default theme
        // colour resource. The status bar changes only when an action bar is present.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            String theme_colour = pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color));
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(theme_colour)));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    private void getVideoListFromBible(String dam_id) {

        // Local and final so the anonymous listeners can capture it; the success path and the
        // error path both dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(BibleMovieVideoListAcitivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String get_video_url = "https://dbt.io/video/videopath?key=YOUR_DBT_API_KEY&dam_id=" + dam_id + "&encoding=mp4&v=2";
        CustomRequestJsonArray request = new CustomRequestJsonArray(Request.Method.GET, get_video_url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {

                        if (response.toString() != null) {

                            // Parsing and binding happen before the dismiss, so the dialog stays
                            // up until the adapter is set or the toast is shown.
                            getResponse(response.toString());
                            progressDialog.dismiss();

                        } else {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog; the list stays empty and no message
                // appears.
                progressDialog.dismiss();

            }
        });

        requestQueue().add(request);
    }

    private void getResponse(String json) {
        listVideoPathData = new ApiUtility().getBibleMoviePath(json);

        // Only the first item's thumbnail decides whether the list is shown; an empty result
        // shows the error toast.
        if (!listVideoPathData.isEmpty() && listVideoPathData.get(0).thumbnail_image.length() > 0) {
            adapterVideoList = new AdapterVideoList(BibleMovieVideoListAcitivity.this, listVideoPathData);
            listVideos.setAdapter(adapterVideoList);
        } else {
            new Utility().showToast(BibleMovieVideoListAcitivity.this, getResources().getString(R.string.video_error));
        }

        // Set even when the toast path was taken. Only the row position travels in the intent, and
        // BibleRelatedVideoActivity looks the item up in listVideoPathData.
        listVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                startActivity(new Intent(BibleMovieVideoListAcitivity.this, BibleRelatedVideoActivity.class)
                        .putExtra("position", i));
            }
        });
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

            // The adapter exists only after a load whose first item had a thumbnail, which is why
            // the null check is needed; notifying it redraws the rows after the toggle.
            if (adapterVideoList != null) {
                adapterVideoList.notifyDataSetChanged();
            }
        }
    }
}
