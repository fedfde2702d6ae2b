// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, a video renderer that cannot run here):
// the player; it keeps the video id it is given and draws nothing.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /**
     * Only DEFAULT here; the API also has MINIMAL and CHROMELESS.
     */
    enum PlayerStyle {DEFAULT}

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void setPlayerStyle(PlayerStyle style);

    void loadVideo(String videoId);

    void setShowFullscreenButton(boolean show);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreen(boolean fullscreen);

    void play();
}
