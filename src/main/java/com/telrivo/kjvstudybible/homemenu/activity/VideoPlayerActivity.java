/*
 * Plays one video, whose id comes from the "damID" intent extra, in a YouTubePlayerSupportFragment
 * from the YouTube Android Player API. The fragment is initialized with ApiUtility's API key. Once
 * it is ready it loads and starts the video and reports full-screen changes into isFullScreenMode.
 * onBackPressed reads that flag, so Back first leaves full screen and forces portrait before it
 * can close the screen.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.api_commans.ApiUtility;

public class VideoPlayerActivity extends BaseActivity {

    YouTubePlayerSupportFragment youTubePlayerFragment;
    YouTubePlayer youTubePlayer;
    /**
     * Set by the player's full-screen listener and cleared again by onBackPressed.
     */
    boolean isFullScreenMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        initUI();
    }

    private void initUI() {
        String videoID = getIntent().getExtras().getString("damID");

        // Initializing video player with developer key; a recreated screen gets its fragment back
        // from the fragment manager, so only a first start adds one
        youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.layoutPlayer);
        if (youTubePlayerFragment == null) {
            youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(
                    R.id.layoutPlayer, youTubePlayerFragment).commit();
        }
        youTubePlayerFragment.initialize(ApiUtility.YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                                boolean wasRestored) {
                // A restored player keeps its own state, so the video is loaded and the listeners
                // are attached only for a fresh one.
                if (!wasRestored) {
                    youTubePlayer = player;
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

                    // Loading video
                    youTubePlayer.loadVideo(videoID);
                    youTubePlayer.setShowFullscreenButton(true);
                    youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

                        @Override
                        public void onFullscreen(boolean isFullscreen) {
                            isFullScreenMode = isFullscreen;

                        }
                    });
                    youTubePlayer.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult errorReason) {
                // The failure reason is shown as a toast and no retry is made.
                String errorMessage = errorReason.toString();
                new Utility().showToast(getApplicationContext(), errorMessage);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The player leaves full screen and the orientation is pinned to portrait; the flag is
        // cleared here as well, not only through the listener.
        if (isFullScreenMode) {
            isFullScreenMode = false;
            youTubePlayer.setFullscreen(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
