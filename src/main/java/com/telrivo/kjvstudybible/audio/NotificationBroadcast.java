/*
 * Maps incoming broadcasts to player commands. Media-button key events and the notification's
 * action strings both end in Controls calls, so they reach the service's handlers the same way.
 * The delete action instead stops SongService, cancels its notification, resets the paused flag
 * and hides the reader's player views while showing its play button again. An intent whose action
 * matches none of these branches does nothing.
 */
package com.telrivo.kjvstudybible.audio;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.telrivo.kjvstudybible.IsiActivity;

/**
 * Handles the buttons of SongService's notification and the media button (lock screen, headset).
 */
public class NotificationBroadcast extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 1111;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // One key press delivers both a down and an up event; acting only on ACTION_DOWN keeps
            // a single press from toggling twice. An intent without a key event is ignored.
            if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) return;
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // The headset hook and the play/pause key toggle on the shared SONG_PAUSED
                    // flag: when it is set they send play, otherwise pause.
                    if (PlayerConstants.SONG_PAUSED) Controls.playControl(context);
                    else Controls.pauseControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    Controls.playControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    Controls.pauseControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Controls.nextControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Controls.previousControl(context);
                    break;
            }
        } else if (SongService.NOTIFY_PLAY.equals(action)) {
            Controls.playControl(context);
        } else if (SongService.NOTIFY_PAUSE.equals(action)) {
            Controls.pauseControl(context);
        } else if (SongService.NOTIFY_NEXT.equals(action)) {
            Controls.nextControl(context);
        } else if (SongService.NOTIFY_PREVIOUS.equals(action)) {
            Controls.previousControl(context);
        } else if (SongService.NOTIFY_DELETE.equals(action)) {
            // stop the audio and hide the reader's player
            context.stopService(new Intent(context, SongService.class));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            // The flag is cleared because the audio is now stopped rather than paused; the static
            // views below are each null-checked before use.
            PlayerConstants.SONG_PAUSED = false;
            if (IsiActivity.mediaLayout != null) IsiActivity.mediaLayout.setVisibility(View.GONE);
            if (IsiActivity.linearLayoutPlayingSong != null) IsiActivity.linearLayoutPlayingSong.setVisibility(View.GONE);
            if (IsiActivity.fabPlayAudio != null) IsiActivity.fabPlayAudio.setVisibility(View.VISIBLE);
        }
    }

    /** The class name that SongService registers as the media button receiver. */
    public String ComponentName() {
        return this.getClass().getName();
    }
}
