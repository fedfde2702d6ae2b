/*
 * Shows the videos of one category. It reads the category id and name from the launching intent,
 * fetches that category's playlist with a Volley POST, parses it through ApiUtility and binds it
 * to a ListView shown with an embedded YoutubePlayerView. After a successful load the first video
 * goes into the player, and tapping a row cues that row's video in the same player. The parsed
 * list is kept in a static field that both the row click handler and the player setup index into,
 * so rows and list must come from the same load. A day/night toggle shows or hides a translucent
 * overlay and rebinds the rows, and the toolbar colours follow the saved theme colour on every
 * resume.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterVideoPlayList;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;
import com.telrivo.kjvstudybible.homemenu.api_commans.CustomRequest;
import com.telrivo.kjvstudybible.homemenu.bean.VideoPlayListBean;
import com.telrivo.kjvstudybible.ytplayer.PlaybackQuality;
import com.telrivo.kjvstudybible.ytplayer.YTParams;
import com.telrivo.kjvstudybible.ytplayer.YoutubePlayerView;

import java.util.ArrayList;

import org.json.JSONObject;

import yuku.afw.V;

public class VideoListActivity extends BaseActivity implements View.OnClickListener {


    TextView txtTitle;
    RelativeLayout layoutTransparent;
    ImageView imgBibleDayNight;

    ListView listVideoPlay;
    AdapterVideoPlayList adapterVideoPlayList;

    /**
     * Static, so the flag outlives this screen and is readable through the class from other code;
     * it starts false and flips on each permitted toggle tap.
     */
    public static boolean isNightMode;
    YoutubePlayerView youtubePlayerView;

    /**
     * Holds the playlist of the latest successful load and stays null until then, which onClick
     * uses to tell whether anything has loaded. Row positions index straight into it.
     */
    public static ArrayList<VideoPlayListBean> listVideoPlayData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay_list);
        intiUI();
    }

    private void intiUI() {
        // Keys must match the extras set by the category screen ("catid", "catname"); getExtras()
        // returns null for an intent without extras, so this screen expects to be started with
        // both.
        String cat_id = getIntent().getExtras().getString("catid");
        String cat_name = getIntent().getExtras().getString("catname");
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        listVideoPlay = (ListView) findViewById(R.id.listVideoPlay);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        layoutTransparent = (RelativeLayout) findViewById(R.id.layoutTransparent);
        imgBibleDayNight = (ImageView) findViewById(R.id.imgBibleDayNight);
        youtubePlayerView = (YoutubePlayerView) findViewById(R.id.youtubePlayerView);

        youtubePlayerView.setAutoPlayerHeight(this);
        txtTitle.setText(cat_name);

        imgBibleDayNight.setOnClickListener(this);

        // Without a connection no request is made and only a toast is shown; the row listener
        // below is still attached, but no rows exist to tap.
        if (Utility.isConnectingToInternet(this)){
            getVideoPlayList(cat_id);
        }else {
            new Utility().showToast(getApplicationContext(),
                    getResources().getString(R.string.network_error_msg));
        }

        // Registered before any response arrives; it only reads the list when a row is tapped, and
        // rows exist only once getREsponse has set an adapter.
        changeVideoListener();

    }

    private void changeVideoListener() {

        listVideoPlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (Utility.isConnectingToInternet(VideoListActivity.this)){
                    // Position i indexes the static list, the same instance the adapter was built
                    // from, so the tapped row and the cued video match. It goes through onCueVideo
                    // on the existing view, not through playerInitialize.
                    youtubePlayerView.onCueVideo(listVideoPlayData.get(i).video_id);
                }else {
                    new Utility().showToast(getApplicationContext(),
                            getResources().getString(R.string.network_error_msg));
                }

            }
        });
    }

    private void getVideoPlayList(String cat_id) {
        // The dialog is dismissed in both the success and the error callback, so every finished
        // request, good or failed, takes it down.
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage(getResources().getString(R.string.wait_msg));
        dialog.show();

        // The category id is appended as the cat_id query parameter, and the URL passes through
        // Utility.getCorrectURL before the request is built.
        String url = "https://api.videos.example/api.php?cat_id=" + cat_id;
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
                // A failure only logs and closes the progress dialog; no toast is shown here, so
                // the list simply stays empty.
                error.printStackTrace();
                dialog.dismiss();
            }
        });
        requestQueue().add(request);
    }

    private void getREsponse(String json) {

        // The parsed result replaces the static list, so whatever an earlier load left there is
        // overwritten.
        listVideoPlayData = new ApiUtility().getVideoPlayListData(json);

        if (listVideoPlayData != null){

            adapterVideoPlayList = new AdapterVideoPlayList(this, listVideoPlayData);
            listVideoPlay.setAdapter(adapterVideoPlayList);
            // Starts the player on the first entry (a list without videos comes as null).
            playerInitialize(0);

        }else {
            // Reached when parsing yields null; nothing is bound and the player is not started.
            new Utility().showToast(this,
                    getResources().getString(R.string.video_error));
        }

    }

    /**
     * Loads the video at position into the player at medium quality. listVideoPlayData must
     * already be filled and position must lie within it; getREsponse passes 0.
     */
    private void playerInitialize(int position) {

        YTParams params = new YTParams();
        params.setPlaybackQuality(PlaybackQuality.medium);
        // Every player callback is empty except logs, which prints one fixed line whatever log
        // text arrives.
        youtubePlayerView.initialize(listVideoPlayData.get(position).video_id, params, new YoutubePlayerView.YouTubeListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {

            }

            @Override
            public void onPlaybackQualityChange(String arg) {

            }

            @Override
            public void onPlaybackRateChange(String arg) {

            }

            @Override
            public void onError(String arg) {

            }

            @Override
            public void onApiChange(String arg) {

            }

            @Override
            public void onCurrentSecond(double second) {

            }

            @Override
            public void onDuration(double duration) {

            }

            @Override
            public void logs(String log) {
                System.out.println("ERROR LOG");
            }
        });

        youtubePlayerView.pause();
        youtubePlayerView.play();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so a theme colour changed on another
        // screen shows here on return. The same key and default resource feed both the action bar
        // and the status bar, and a stored value that Color.parseColor cannot read makes it throw
        // IllegalArgumentException.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour"
                    , getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour"
                    , getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBibleDayNight) {

            // The toggle works only after a playlist has loaded; before that, or after a failed
            // parse, the video error toast is shown and the flag stays as it was.
            if (listVideoPlayData != null && adapterVideoPlayList != null) {
                // With the flag on, a tap switches to day: the night icon shows and the overlay
                // hides. Otherwise the day icon shows and the overlay appears.
                // notifyDataSetChanged then rebinds the rows so they can redraw for the new mode.
                if (isNightMode) {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                    layoutTransparent.setVisibility(View.GONE);
                    isNightMode = false;
                } else {
                    imgBibleDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                    layoutTransparent.setVisibility(View.VISIBLE);
                    isNightMode = true;
                }
                adapterVideoPlayList.notifyDataSetChanged();
            }else {
                new Utility().showToast(this, getResources().getString(R.string.video_error));
            }

        }
    }
}
