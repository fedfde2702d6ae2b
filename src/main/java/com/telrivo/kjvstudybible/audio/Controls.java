/*
 * Turns player commands into messages on the handlers kept in PlayerConstants. Play and pause
 * travel as a string object on PLAY_PAUSE_HANDLER, while next and previous store a seek offset in
 * PlayerConstants.SONG_NUMBER and then send an empty message on SONG_CHANGE_HANDLER. Each command
 * is dropped quietly while its handler is null.
 */
package com.telrivo.kjvstudybible.audio;

import android.content.Context;

import com.telrivo.kjvstudybible.R;

/**
 * Sends player commands to the handlers of the running SongService.
 */
public class Controls {
    private static final int SEEK_SECONDS = 10;

    public static void playControl(Context context) {
        sendMessage(context.getResources().getString(R.string.play));
    }

    public static void pauseControl(Context context) {
        sendMessage(context.getResources().getString(R.string.pause));
    }

    public static void nextControl(Context context) {
        seek(SEEK_SECONDS);
    }

    public static void previousControl(Context context) {
        seek(-SEEK_SECONDS);
    }

    private static void seek(int seconds) {
        if (PlayerConstants.SONG_CHANGE_HANDLER == null) return;
        // The offset travels in the shared field, not in the message, so it has to be set before
        // the message is sent; next stores 10 and previous stores -10.
        PlayerConstants.SONG_NUMBER = seconds;
        PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
    }

    private static void sendMessage(String message) {
        if (PlayerConstants.PLAY_PAUSE_HANDLER == null) return;
        PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, message));
    }
}
