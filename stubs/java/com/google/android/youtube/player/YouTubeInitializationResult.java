// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, a video renderer that cannot run here):
// why a player could not be initialised.
package com.google.android.youtube.player;

/**
 * No constants here, unlike the YouTube API's enum.
 */
public enum YouTubeInitializationResult {
}
