/*
 * Lists the video categories, each of which opens VideoListActivity for that category. On the
 * first visit an information dialog about YouTube is shown, and the list is fetched only when that
 * dialog is dismissed; a flag persisted through Utility makes later visits fetch at once. The
 * fetch is a Volley POST whose JSON ApiUtility parses into category beans for the ListView
 * adapter, and the item click listener is attached to the list from that same parse. A banner ad,
 * a day/night overlay toggle, an info icon that reopens the dialog and toolbar colours from the
 * saved theme complete the screen.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterVideoCategoryList;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequest;
import com.telrivo.kjvstudybible.homemenu.bean.VideoCategoryBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import yuku.afw.V;

public class VideosCategoryActivity extends BaseActivity implements View.OnClickListener {

    ListView listVideos;
    RelativeLayout layoutTransparent;
    ImageView imgBibleDayNight, imgYoutubeInfo;

    /**
     * Separate from VideoListActivity's flag of the same name, so the two screens toggle
     * independently.
     */
    public static boolean isNightMode;
    AdapterVideoCategoryList adapterVideoCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category_list);
        initUI();
    }

    private void initUI() {

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        // The banner is requested before the list views are looked up; AdMobAdsUtils gets the ad
        // unit id from resources and the frame to place the ad in.
        AdMobAdsUtils.loadBannerAdd(this,
                getResources().getString(R.string.admob_banner_ads_id),
                (FrameLayout) findViewById(R.id.layoutAdView));

        listVideos = (ListView) findViewById(R.id.listVideos);
        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        imgBibleDayNight = (ImageView) findViewById(R.id.imgBibleDayNight);
        imgYoutubeInfo = (ImageView) findViewById(R.id.imgYoutubeInfo);

        imgBibleDayNight.setOnClickListener(this);
        imgYoutubeInfo.setOnClickListener(this);

        // The info dialog is shown once; the list is loaded when it is dismissed
        boolean isOpenedDialog = new Utility().isYoutubeIndoDialogOpen(VideosCategoryActivity.this);
        if (!isOpenedDialog) {
            openYoutubeInfoDialog(false);
        } else {
            // Later visits fetch without checking connectivity; a failure ends in the error
            // listener dismissing the dialog and showing the network message.
            getVideoList();
        }

    }

    private void getVideoList() {

        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage(getResources().getString(R.string.wait_msg));
        dialog.show();

        // No query parameters are sent, so this returns the categories rather than one category's
        // videos.
        String url = "https://api.videos.example/api.php";
        CustomRequest request = new CustomRequest(Request.Method.POST, Utility.getCorrectURL(url), null,
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response.toString() != null){
                            getREsponse(response.toString());
                            dialog.dismiss();
                        }else {
                            dialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the progress dialog and shows the network message, which is the only
                // feedback a failed fetch gives.
                error.printStackTrace();
                dialog.dismiss();
                new Utility().showToast(VideosCategoryActivity.this, getResources().getString(R.string.network_error_msg));
            }
        });
        requestQueue().add(request);

    }

    private void getREsponse(String json) {
        // Kept final so the click listener indexes exactly the list the adapter shows; each
        // successful load replaces both the adapter and the listener.
        final ArrayList<VideoCategoryBean> listVideoCategory = new ApiUtility().getVideoCategoryData(json);

        adapterVideoCategoryList = new AdapterVideoCategoryList(this, listVideoCategory);
        listVideos.setAdapter(adapterVideoCategoryList);

        listVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // "catid" and "catname" are the keys VideoListActivity reads during setup; there
                // cid becomes the cat_id query value and category_name the title.
                startActivity(new Intent(VideosCategoryActivity.this, VideoListActivity.class)
                        .putExtra("catid", listVideoCategory.get(i).cid)
                        .putExtra("catname", listVideoCategory.get(i).category_name));


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same theme colour lookup as the playlist screen, rerun on each resume so colour changes
        // made elsewhere appear on return.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour"
                    , getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour"
                    , getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgBibleDayNight:
                // Here the overlay toggles even before anything has loaded; the adapter is
                // refreshed only when one exists.
                if (isNightMode) {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                    layoutTransparent.setVisibility(View.GONE);
                    isNightMode = false;
                } else {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                    layoutTransparent.setVisibility(View.VISIBLE);
                    isNightMode = true;
                }
                if (adapterVideoCategoryList != null) {
                    adapterVideoCategoryList.notifyDataSetChanged();
                }
                break;
            case R.id.imgYoutubeInfo:
                // true marks the dialog as opened from the icon, so dismissing it does not fetch
                // the list again.
                openYoutubeInfoDialog(true);
                break;
        }
    }

    /**
     * Shows the full-screen information dialog with the links in its text made clickable.
     * isFromMenu decides what dismissal does: false (first visit) fetches the list when a
     * connection exists, and true does nothing more.
     */
    private void openYoutubeInfoDialog(final boolean isFromMenu) {
        //save the state of dialog as opened
        new Utility().setYoutubeIndoDialogOpen(this, true);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_youtube_info);
        TextView txtInfo = dialog.findViewById(R.id.txtYuotubeInfo);
        TextView txtOk = dialog.findViewById(R.id.txtCancel);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtInfo.setLinkTextColor(getResources().getColor(R.color.accent));
        // WEB_URLS first and then ALL; ALL also takes in email addresses, phone numbers and map
        // addresses.
        Linkify.addLinks(txtInfo, Linkify.WEB_URLS);
        Linkify.addLinks(txtInfo, Linkify.ALL);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window fills the screen in both directions; with the transparent background set
        // above, only the layout's own views are drawn.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // Attached after show(); it runs on any dismissal, whether from the OK text or from Back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                if (!isFromMenu) {
                    // Only this first-visit path checks connectivity before fetching. Without a
                    // connection a toast is shown and the list stays empty until the screen is
                    // opened again.
                    if (Utility.isConnectingToInternet(VideosCategoryActivity.this)) {
                        getVideoList();
                    } else {
                        new Utility().showToast(getApplicationContext(),
                                getResources().getString(R.string.network_error_msg));
                    }
                }

            }
        });

    }
}
