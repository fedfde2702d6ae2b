/*
 * Shows tracking entries for one date passed in the launch intent, with two tabs that switch
 * between the listen and reading types named by string resources. setupView reads the date,
 * reveals the tab bar of the shared activity_user_tracking layout, loads the listen entries first
 * and registers this activity as click handler for both tabs. onClick recolors the tabs and
 * reloads the list for the chosen type through getUserDetailList, which opens and closes its own
 * database helper each time. onResume applies the saved theme colour to the bars.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.AdapterUserDetails;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.model.TrackingBean;

import java.util.ArrayList;

import yuku.afw.V;

public class UserTrackingDetails extends BaseActivity implements View.OnClickListener {

    ListView listUSerDetails;
    /**
     * Set once from the intent and reused for every reload, so switching tabs never changes the
     * date.
     */
    String date_selected;
    LinearLayout layoutActionChoose;

    TextView txtListing, txtReading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tracking);
        setupView();
        AdMobAdsUtils.loadBannerAdd(UserTrackingDetails.this, getResources().getString(R.string.admob_banner_ads_id), ((FrameLayout) findViewById(R.id.layoutAdView)));
    }

    private void setupView() {
        // Precondition: the launching intent must carry extras, with the date under date_selected;
        // getExtras returns null without any extras, which would throw here.
        date_selected = getIntent().getExtras().getString("date_selected");
        Toolbar toolbar = V.get(this, R.id.toolbar);
        listUSerDetails = (ListView) V.get(this, R.id.listUSerDetails);
        txtListing = (TextView) V.get(this, R.id.txtListing);
        txtReading = (TextView) V.get(this, R.id.txtReading);
        layoutActionChoose = (LinearLayout) V.get(this, R.id.layoutActionChoose);
        // The layout is shared with the date list screen; only this screen makes the tab bar
        // visible.
        layoutActionChoose.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuUserDetails));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> {
            navigateUp();
        });
        // The listen type is loaded first, before either tab is clicked.
        getUserDetailList(date_selected, getResources().getString(R.string.TRACKING_LISTEN));
        txtListing.setOnClickListener(this);
        txtReading.setOnClickListener(this);
    }
    private void getUserDetailList(String date_selected, String type) {
        DevotionDataBaseHelper devotionDataBaseHelper = new DevotionDataBaseHelper(UserTrackingDetails.this);
        devotionDataBaseHelper.openDataBase();
        ArrayList<TrackingBean> list = devotionDataBaseHelper.getUserTrakingList(date_selected, type);
        devotionDataBaseHelper.close();
        // Both branches install a new adapter, so the rows of the previously shown type are
        // replaced by whatever this query returned, even when it is empty.
        if (list != null && list.size() > 0) {
            listUSerDetails.setAdapter(new AdapterUserDetails(UserTrackingDetails.this, list));
        } else {
            listUSerDetails.setAdapter(new AdapterUserDetails(UserTrackingDetails.this, list));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two tab ids are registered with this listener in setupView, so any other id
        // falls through with no effect.
        switch (v.getId()) {
            case R.id.txtListing:
                // The chosen tab gets the accent background with white text and the other the
                // reverse, marking which type is listed.
                txtListing.setBackgroundColor(getResources().getColor(R.color.accent));
                txtListing.setTextColor(getResources().getColor(R.color.white));
                txtReading.setBackgroundColor(getResources().getColor(R.color.white));
                txtReading.setTextColor(getResources().getColor(R.color.accent));
                getUserDetailList(date_selected, getResources().getString(R.string.TRACKING_LISTEN));
                break;
            case R.id.txtReading:
                getUserDetailList(date_selected, getResources().getString(R.string.TRACKING_READING));
                txtListing.setBackgroundColor(getResources().getColor(R.color.white));
                txtListing.setTextColor(getResources().getColor(R.color.accent));
                txtReading.setBackgroundColor(getResources().getColor(R.color.accent));
                txtReading.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so a theme colour changed elsewhere shows on return; an unparsable
        // stored colour makes Color.parseColor throw.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(
                    prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }
}
