package com.telrivo.kjvstudybible.ytplayer;

/**
 * Options handed to the YouTube IFrame player by YoutubePlayerView.
 */
public class YTParams {
    /**
     * Defaults to medium. The constant's name() goes into the page as the quality string.
     */
    private PlaybackQuality playbackQuality = PlaybackQuality.medium;

    public void setPlaybackQuality(PlaybackQuality playbackQuality) {
        this.playbackQuality = playbackQuality;
    }

    public PlaybackQuality getPlaybackQuality() {
        return playbackQuality;
    }
}
