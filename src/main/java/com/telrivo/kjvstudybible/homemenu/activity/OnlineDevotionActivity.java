/*
 * Fetches the devotion feed when the device is online and shows only its first entry: heading,
 * date, description and picture. The request goes through the BaseActivity queue, so it is stopped
 * along with the screen. Being offline at start or a failed request shows a toast instead, and an
 * empty feed shows a "no devotion" title. onResume repaints the bars in the saved theme colour.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.squareup.picasso.Picasso;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequest;
import com.telrivo.kjvstudybible.homemenu.api_commans.JsonConfig;
import com.telrivo.kjvstudybible.homemenu.bean.ItemNewsList;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import yuku.afw.V;

/**
 * Today's online devotion: the newest entry of the devotion feed, with its picture and text.
 */
public class OnlineDevotionActivity extends BaseActivity {
    TextView txtDevotionTitle, txtDevotionDate, txtDevotionDescription;
    ImageView imgDevotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_devotion);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.online_devotion));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());
        // The banner is placed in this layout's layoutAdView frame.
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        txtDevotionTitle = V.get(this, R.id.txtDevotionTitle);
        txtDevotionDate = V.get(this, R.id.txtDevotionDate);
        txtDevotionDescription = V.get(this, R.id.txtDevotionDescription);
        imgDevotion = V.get(this, R.id.imgDevotion);

        // The check runs only once, at creation; if the device comes online later, nothing is
        // fetched until the screen is created again.
        if (Utility.isConnectingToInternet(this))
            getDevotion();
        else
            new Utility().showToast(getApplicationContext(), getResources().getString(R.string.network_error_msg));
    }

    private void getDevotion() {
        // A POST with no parameters; CustomRequest passes the response to the first lambda and any
        // failure to the second, and Volley delivers both on the main thread, so views can be set
        // directly.
        requestQueue().add(new CustomRequest(Request.Method.POST, Utility.getCorrectURL(JsonConfig.RECENT_URL), null,
                response -> {
                    // The JSON is turned back into a string so that ApiUtility can parse it into
                    // news items.
                    ArrayList<ItemNewsList> list = new ApiUtility().getNewsListData(response.toString());
                    if (list.isEmpty()) {
                        txtDevotionTitle.setText(getResources().getString(R.string.no_devotion));
                        return;
                    }
                    // Index 0 is taken as today's devotion, and the rest of the list is not shown.
                    ItemNewsList today = list.get(0);
                    txtDevotionTitle.setText(today.NewsHeading);
                    txtDevotionDate.setText(today.NewsDate);
                    txtDevotionDescription.setText(today.NewsDescription);
                    // The image name from the feed is appended to IMAGE_PATH and passed through
                    // Utility.getCorrectURL, the same step that the request address goes through.
                    Picasso.with(this).load(Utility.getCorrectURL(JsonConfig.IMAGE_PATH + today.NewsImage)).into(imgDevotion);
                },
                error -> new Utility().showToast(getApplicationContext(), getResources().getString(R.string.network_error_msg))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same theme repaint as the other home-menu screens: "ThemeColour" falls back to the
        // default colour resource, and a value Color.parseColor cannot read throws.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(pref.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
