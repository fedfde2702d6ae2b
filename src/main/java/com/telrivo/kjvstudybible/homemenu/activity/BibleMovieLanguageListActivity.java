/*
 * Lets the user pick a language that has Bible movies, then opens the video list for that
 * language. initUI reads the title from the launching intent, sets up the toolbar and banner ad,
 * and requests the language list only when a connection is present. The first response fills a
 * plain list of language names. A tap sends a second request for that language's video volumes and
 * passes the first volume's id to BibleMovieVideoListAcitivity. onResume recolours the bars from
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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequestJsonArray;
import com.telrivo.kjvstudybible.homemenu.bean.VideoLanguageBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import yuku.afw.V;

public class BibleMovieLanguageListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Static, so every instance of this screen shares one value for as long as the process lives;
     * onClick flips it together with the overlay.
     */
    public static boolean isNightMode;

    ListView listLanguages;
    TextView txtTitle;
    RelativeLayout layoutTransparent;
    ImageView imgBibleDayNight;
    /**
     * Kept as a field rather than a local so the response and error callbacks can dismiss the same
     * dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_bible_movie);

        initUI();
    }

    private void initUI() {

        Intent mIntent = getIntent();
        // Title text that the caller supplies under the catname extra.
        String category_name = mIntent.getExtras().getString("catname");
        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        int upArrow = R.drawable.abc_ic_ab_back_material;
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener((view) -> {
            navigateUp();
        });

        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        listLanguages = (ListView) findViewById(R.id.listLanguages);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        imgBibleDayNight = (ImageView) findViewById(R.id.imgBibleDayNight);

        txtTitle.setText(category_name);
        imgBibleDayNight.setOnClickListener(this);
        if (new Utility().isConnectingToInternet(getApplicationContext())) {
            getVideoListFromBible();
        } else {
            // When offline, only a toast appears; the list stays empty and nothing retries the
            // request.
            new Utility().showToast(BibleMovieLanguageListActivity.this, getResources().getString(R.string.network_error_msg));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so a theme colour changed on another screen shows when the user
        // returns. Color.parseColor throws if the stored string is not a colour it can parse, and
        // the status bar is recoloured only when an action bar exists.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            String theme_colour = pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color));
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(theme_colour)));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    /**
     * Shows a non-cancelable dialog while the languages that have Bible movies load; a tap on a
     * language looks up its video volume and opens that volume's video list.
     */
    private void getVideoListFromBible() {

        progressDialog = new ProgressDialog(BibleMovieLanguageListActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = "https://dbt.io/library/volumelanguage?key=YOUR_DBT_API_KEY&media=video&v=2";
        // A failed request only dismisses the dialog, which leaves an empty list and no message.
        requestQueue().add(new CustomRequestJsonArray(Request.Method.GET, url, null, response -> {
            progressDialog.dismiss();
            final ArrayList<VideoLanguageBean> languages = new ApiUtility().getBibleMovieLanguages(response.toString());
            // Names are copied in list order, so a tapped row index is also the index of its bean;
            // for example, the third row (i = 2) opens languages.get(2).
            String[] names = new String[languages.size()];
            for (int i = 0; i < names.length; i++)
                names[i] = languages.get(i).language_name;
            listLanguages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            listLanguages.setOnItemClickListener((adapterView, view, i, l) -> openVideoList(languages.get(i)));
        }, error -> progressDialog.dismiss()));
    }

    /**
     * Requests the video volumes for one language code and opens the video list for the first
     * volume only. An empty array or a failed request shows the video error toast instead. No
     * progress dialog covers this request. The damId and language_name extras are the keys that
     * BibleMovieVideoListAcitivity reads.
     */
    private void openVideoList(VideoLanguageBean language) {
        String url = "https://dbt.io/library/volume?key=YOUR_DBT_API_KEY&media=video&language_code=" + language.language_code + "&v=2";
        requestQueue().add(new CustomRequestJsonArray(Request.Method.GET, url, null, response -> {
            if (response.length() > 0)
                startActivity(new Intent(this, BibleMovieVideoListAcitivity.class)
                        .putExtra("damId", response.optJSONObject(0).optString("dam_id"))
                        .putExtra("language_name", language.language_name));
            else
                new Utility().showToast(this, getResources().getString(R.string.video_error));
        }, error -> new Utility().showToast(this, getResources().getString(R.string.video_error))));
    }

    @Override
    public void onClick(View v) {
        // Each tap swaps the icon, switches the overlay's visibility and inverts isNightMode, so
        // the icon always shows the mode that the next tap switches to.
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
        }
    }
}
