/*
 * Streams one video from the URL given in the intent, in a VideoView with standard playback
 * controls. A non-cancelable dialog covers the wait until the player is prepared or reports an
 * error. The playback position is saved with the instance state and reapplied after the screen is
 * recreated.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;

public class BibleRelatedVidePlayActivity extends BaseActivity {

	ProgressDialog pd;
	VideoView myVideo;
	MediaController vidControl;
	/**
	 * Milliseconds to seek to once the player is prepared; it stays 0 unless
	 * onRestoreInstanceState supplies a saved value.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bible_movie_related_video_play);

		initUI();
	}

	private void initUI() {

		Intent mIntent = getIntent();

		String video_url = mIntent.getExtras().getString("url");

		pd = new ProgressDialog(this);
        pd.setCancelable(false);
		pd.setMessage("Video streaming");
		pd.show();

		Uri vidUri = Uri.parse(video_url);
		myVideo = (VideoView) findViewById(R.id.myVideo);

		myVideo.setVideoURI(vidUri);

		myVideo.requestFocus();
		myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				pd.dismiss();
				myVideo.seekTo(position);
				if (position == 0) {
					myVideo.start();
				} else {
					myVideo.start();
				}
			}
		});
		myVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false leaves the error unhandled here, so the VideoView's own error
				// handling still runs.
				if (pd.isShowing())
					pd.dismiss();
				return false;
			}
		});

		// The controller is anchored to the video view so its play, pause and seek bar appear over
		// it.
		vidControl = new MediaController(this);
		vidControl.setAnchorView(myVideo);
		myVideo.setMediaController(vidControl);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Store the current playback position and pause video playback.
		savedInstanceState.putInt("Position", myVideo.getCurrentPosition());
		myVideo.pause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Restore current playback position.
		position = savedInstanceState.getInt("Position");
		// Also seeks directly, in case the player was already prepared before the restore arrived.
		myVideo.seekTo(position);
	}
}
