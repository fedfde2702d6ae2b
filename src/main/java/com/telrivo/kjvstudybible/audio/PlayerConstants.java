package com.telrivo.kjvstudybible.audio;

import android.os.Handler;

/**
 * Shared player state between the reader, SongService, Controls and NotificationBroadcast.
 */
public class PlayerConstants {
    // true while the chapter audio is paused or has ended
    public static boolean SONG_PAUSED = false;
    // replay the same chapter at its end instead of moving on
    public static boolean SONG_REPEAT = false;
    // seek offset in seconds that SONG_CHANGE_HANDLER applies (negative rewinds)
    public static int SONG_NUMBER = 0;
    // handlers created by SongService (seek, play/pause) and by the reader (progress)
    public static Handler SONG_CHANGE_HANDLER;
    /**
     * Takes the play or pause text as the message obj. While null, Controls drops the command.
     */
    public static Handler PLAY_PAUSE_HANDLER;
    public static Handler PROGRESSBAR_HANDLER;
}
