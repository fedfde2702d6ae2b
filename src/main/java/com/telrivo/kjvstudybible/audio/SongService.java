/*
 * Plays Bible chapter audio in an Android service through a MediaPlayer, moves on to the next
 * chapter when one ends, and shows a notification with playback buttons. onStartCommand plays
 * IsiActivity.currentAudioFilePath and installs two static handlers in PlayerConstants that other
 * code uses to seek and to play or pause. playSong rebuilds the player, asks for audio focus and
 * prepares it asynchronously; onPrepared starts playback and a 100 ms progress tick. The service
 * shares state with IsiActivity through that class's static fields (active audio book and chapter,
 * views, flags), which it reads and writes directly. onDestroy releases the player, unregisters
 * the receivers and stores one listening-time tracking record.
 */
package com.telrivo.kjvstudybible.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.DevotionDataBaseHelper;
import com.telrivo.kjvstudybible.ac.KJVVerseHelper;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.dbt4.ApiCall;
import com.telrivo.kjvstudybible.dbt4.Constant;
import com.telrivo.kjvstudybible.dbt4.VolleyTaskCompleteListener;
import com.telrivo.kjvstudybible.model.TrackingBean;
import com.telrivo.kjvstudybible.storage.Prefkey;
import com.telrivo.kjvstudybible.util.History;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import yuku.afw.App;
import yuku.afw.storage.Preferences;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * Focus changes are handled by focusChangeListener, because every focus request in this class
 * passes that listener rather than the service itself. Completion callbacks arrive here because
 * onPrepared attaches the service to each new player.
 */
public class SongService extends Service implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener {
    /**
     * Replaced by a fresh instance on every playSong call and set to null in onDestroy. The
     * progress runnable and the play/pause handler check for null before touching it.
     */
    private MediaPlayer mp;

    public static final String START_FOREGROUND = "startForeground";
    private ComponentName remoteComponentName;
    private RemoteControlClient remoteControlClient;
    /**
     * Set once in onCreate. It gates RegisterRemoteClient and every setPlaybackState call.
     */
    private static boolean currentVersionSupportLockScreenControls = false;

    String LOG_CLASS = "SongService";
    /*
     * Notification Actions
     */

    String strTopic = "";
    /**
     * These action strings serve twice: as the actions of the PendingIntents behind the
     * notification buttons, and as the IntentFilters the NotificationBroadcast receiver is
     * registered with in setListeners.
     */
    public static final String NOTIFY_PREVIOUS = "com.bible.kingjamesbiblelite.audio.previous";
    public static final String NOTIFY_DELETE = "com.bible.kingjamesbiblelite.audio.delete";
    public static final String NOTIFY_PAUSE = "com.bible.kingjamesbiblelite.audio.pause";
    public static final String NOTIFY_PLAY = "com.bible.kingjamesbiblelite.audio.play";
    public static final String NOTIFY_NEXT = "com.bible.kingjamesbiblelite.audio.next";
    private static Timer timer;
    private static boolean currentVersionSupportBigNotification = false;
    AudioManager audioManager;
    Bitmap mDummyAlbumArt;

    /**
     * newNotification posts under this same id, so the playback notification replaces the
     * placeholder that onCreate shows when the service goes foreground.
     */
    int NOTIFICATION_ID = 1111;
    /**
     * Holds the last speed applied to the player. The progress runnable compares it with
     * Utility.getAudioSpeechType on every tick and reapplies the speed when the two differ.
     */
    private float speedOption = 0;
    /**
     * Set true in onPrepared and cleared in onCompletion before the chapter is advanced. The book
     * and chapter therefore move forward once per prepared track, not once per completion
     * callback.
     */
    boolean isAudioChnaged = true;
    /**
     * Latched to the first positive duration the runnable sees and not reset here. While it stays
     * 0, no progress messages are sent.
     */
    private int mediaDuration;

    /**
     * Field initializers run before onCreate, so startForeground is still true here. On API 26+
     * this branch therefore always creates the channel and goes foreground with a placeholder
     * notification.
     */
    @Override
    public void onCreate() {
        mp = new MediaPlayer();
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        currentVersionSupportBigNotification = UtilFunctions.currentVersionSupportBigNotification();
        currentVersionSupportLockScreenControls = UtilFunctions.currentVersionSupportLockScreenControls();
        timer = new Timer();
        if (startForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getResources().getString(R.string.app_name);
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setOngoing(false).setAutoCancel(true)
                    .setContentText("")
                    .build();
            // If startForeground throws, the exception is swallowed and the service keeps running
            // as an ordinary started service.
            try {
                startForeground(NOTIFICATION_ID, notification);
            } catch (Exception ignored) {

            }
        }
        // Registered once per service instance and unregistered in onDestroy. When the system
        // reports that audio is becoming noisy, playback is paused through Controls.pauseControl.
        registerBecomingNoisyReceiver();
        super.onCreate();
    }

    private void registerBecomingNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, intentFilter);
    }

    /**
     * tStart marks when the current track began. timeString and currentDate are filled by
     * timerRunnable and read by saveAudioTracking in onDestroy.
     */
    long tStart;
    String timeString, currentDate;
    /**
     * Every playSong call resets tStart, but only the first call creates the handler and posts the
     * one-second tick, so a single tick chain exists. Example: tracks start at 0 s and at 300 s
     * and the service is destroyed at 420 s; the recorded time is then about 00:02:00, because it
     * counts from the last track start.
     */
    private void initTimer() {
        tStart = System.currentTimeMillis();
        if (totalSpentTimerHandler == null) {
            totalSpentTimerHandler = new Handler();
            totalSpentTimerHandler.postDelayed(timerRunnable, 1000);
        }
    }
    /**
     * new Handler() binds to the looper of the thread that constructs the service. The progress
     * runnable and the playback callback both run on it.
     */
    private Handler handler = new Handler();

    @Override
    public void onCompletion(MediaPlayer player) {
        // Stops the progress ticks first, so none run against a player that playSong is about to
        // release. The repeat branch posts them again.
        handler.removeCallbacks(runnable);
        if (PlayerConstants.SONG_REPEAT) {
            // Calling start() on a player in the completed state restarts it from the beginning,
            // so repeat needs no seek.
            player.start();
            handler.postDelayed(runnable, 100);
        } else {
            PlayerConstants.SONG_PAUSED = true;
            IsiActivity.changeUI();
            newNotification();

            if (isAudioChnaged) {
                isAudioChnaged = false;
                Book book = IsiActivity.activeBook_audio;
                int book_id = book.bookId;

                int j;
                // At the last chapter, the loop scans later book ids for the first one that
                // getBook returns, skipping ids that give null. Example: a 50-chapter book at
                // chapter 50 moves to chapter 1 of the next present book; at chapter 12 it moves
                // to 13. If no later book exists, the position is left unchanged.
                if (IsiActivity.chapter_1_audio >= book.chapter_count) {
                    int maxBookIdPlusOne = S.activeVersion.getMaxBookIdPlusOne();
                    for (j = book_id + 1; j < maxBookIdPlusOne; j++) {
                        Book book_next = S.activeVersion.getBook(j);
                        if (book_next != null) {
                            IsiActivity.activeBook_audio = book_next;
                            IsiActivity.chapter_1_audio = 1;
                            break;
                        }
                    }

                } else {
                    IsiActivity.chapter_1_audio++;
                }

            }

            // The name is built from the already advanced book and chapter, so the lookup targets
            // the next chapter.
            String fileName = createFileNameForAudio();
            String filePath = checkIfAudioFileExists(this, fileName);

            if (filePath != null) {
                playSong(filePath);
                // Moves the reading position to the audio position. display also appends a history
                // entry for that chapter.
                IsiActivity.activeBook = IsiActivity.activeBook_audio;
                IsiActivity.chapter_1 = IsiActivity.chapter_1_audio;
                display(IsiActivity.chapter_1_audio, 1, true);
                IsiActivity.playingSong.setText(IsiActivity.activeBook_audio.shortName + " " + IsiActivity.chapter_1_audio);
                // The download button background shows whether the chapter now playing has a local
                // copy.
                IsiActivity.btnDownload.setBackground(getResources().getDrawable(R.drawable.ic_download_offwhite_new));
            } else {
                IsiActivity.btnDownload.setBackground(getResources().getDrawable(R.drawable.ic_download_white_new));
                Utility utility = new Utility();
                if (utility.isConnectingToInternet(getApplicationContext())) {
                    // The request is asynchronous, so the reading view below is updated before any
                    // path arrives. A null path leaves nothing playing.
                    requestAudioPath(this, path -> {
                        if (path != null) playSong(path);
                    });
                    IsiActivity.activeBook = IsiActivity.activeBook_audio;
                    IsiActivity.chapter_1 = IsiActivity.chapter_1_audio;
                    display(IsiActivity.chapter_1_audio, 1, true);
                    IsiActivity.playingSong.setText(IsiActivity.activeBook_audio.shortName + " " + IsiActivity.chapter_1_audio);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    // Without a connection the next chapter cannot be fetched, so the service is
                    // stopped and the media views are hidden.
                    closeServiceAndMedialayout();
                }
            }
        }
    }

    /**
     * stopService leads to onDestroy, which releases the player and saves tracking. SONG_PAUSED is
     * reset, and the play button is shown again so playback can restart from the activity.
     */
    private void closeServiceAndMedialayout() {
        stopService(new Intent(SongService.this, SongService.class));
        IsiActivity.mediaLayout.setVisibility(View.GONE);
        IsiActivity.linearLayoutPlayingSong.setVisibility(View.GONE);
        PlayerConstants.SONG_PAUSED = false;
        IsiActivity.fabPlayAudio.setVisibility(View.VISIBLE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (currentVersionSupportLockScreenControls) {
                RegisterRemoteClient();
            }
            if(intent != null) {
                // A missing extra yields false.
                startForeground = intent.getBooleanExtra(START_FOREGROUND, false);
            }
            String fileName = IsiActivity.currentAudioFilePath;
            playSong(fileName);
            // Seeks relative to the current position by PlayerConstants.SONG_NUMBER seconds.
            // Example: at 60000 ms with SONG_NUMBER set to -10, the player seeks to 50000 ms.
            PlayerConstants.SONG_CHANGE_HANDLER = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    //change position
                    try{
                        mp.seekTo(mp.getCurrentPosition() + (PlayerConstants.SONG_NUMBER * 1000));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            // msg.obj must be a String. It is compared, ignoring case, with the localized play and
            // pause labels; any other value only refreshes the notification and the button.
            PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    String state = (String) msg.obj;
                    if (mp == null) return false;

                    if (state.equalsIgnoreCase(getResources().getString(R.string.play))) {
                        PlayerConstants.SONG_PAUSED = false;
                        if ((currentVersionSupportLockScreenControls) && (remoteControlClient != null)) {
                            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                        }
                        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        mp.start();
                    } else if (state.equalsIgnoreCase(getResources().getString(R.string.pause))) {
                        PlayerConstants.SONG_PAUSED = true;
                        if ((currentVersionSupportLockScreenControls) && (remoteControlClient != null)) {
                            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                        }
                        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_LOSS);
                        mp.pause();
                    }
                    newNotification();
                    try {
                        IsiActivity.changeButton();
                    } catch (Exception ignored) {
                    }
                    Log.d("TAG", "TAG Pressed: " + state);
                    return false;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return START_STICKY;
    }

    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    private void newNotification() {

        String songName;

        if (IsiActivity.playingSong != null && IsiActivity.playingSong.getText() != null) {
            songName = IsiActivity.playingSong.getText().toString();
        } else {
            songName = "KJV Study Bible";
        }

        RemoteViews simpleContentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification);
        RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.big_notification);

        Notification notification = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("KJV Study Bible").setChannelId(CHANNEL_ID)
                .build();

        // Both views get PendingIntents with the same actions and request code 0, so with
        // FLAG_UPDATE_CURRENT they share one PendingIntent per action.
        setListeners(simpleContentView);
        setListeners(expandedView);

        notification.contentView = simpleContentView;

        // The expanded layout is attached only where UtilFunctions reports big notification
        // support. Every later bigContentView access repeats this check, because the field stays
        // null otherwise.
        if (currentVersionSupportBigNotification) {
            notification.bigContentView = expandedView;
        }

        NotificationManager notificationmanager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel with an existing id does not add a second channel, so this can run on
        // every rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getResources().getString(R.string.app_name);
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationmanager.createNotificationChannel(chan);
        }

        notification.contentView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.ic_launcher);
        if (currentVersionSupportBigNotification) {
            notification.bigContentView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.ic_launcher);
        }

        // Only one of Play and Pause is visible at a time. Paused shows Play; playing shows Pause.
        if (PlayerConstants.SONG_PAUSED) {
            notification.contentView.setViewVisibility(R.id.btnPause, View.GONE);
            notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);

            if (currentVersionSupportBigNotification) {
                notification.bigContentView.setViewVisibility(R.id.btnPause, View.GONE);
                notification.bigContentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            }
        } else {
            notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.btnPlay, View.GONE);

            if (currentVersionSupportBigNotification) {
                notification.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                notification.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
            }
        }

        notification.contentView.setTextViewText(R.id.textSongName, "KJV Study Bible");
        notification.contentView.setTextViewText(R.id.textAlbumName, songName);

        if (currentVersionSupportBigNotification) {
            notification.bigContentView.setTextViewText(R.id.textSongName, "KJV Study Bible");
            notification.bigContentView.setTextViewText(R.id.textAlbumName, songName);
        }

        // An ongoing notification cannot be swiped away while playback is controlled from it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        notificationmanager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Wires the five notification buttons of one RemoteViews to broadcasts. It also re-registers
     * the NotificationBroadcast receiver that handles those broadcasts.
     */
    public void setListeners(RemoteViews view) {
        Intent previous = new Intent(NOTIFY_PREVIOUS);
        Intent delete = new Intent(NOTIFY_DELETE);
        Intent pause = new Intent(NOTIFY_PAUSE);
        Intent next = new Intent(NOTIFY_NEXT);
        Intent play = new Intent(NOTIFY_PLAY);

        // Each call replaces the receiver for all five actions: the previous one is unregistered
        // first, so each action is handled once; the last one is unregistered in onDestroy.
        if (mMyBroadcastReceiver != null) unregisterReceiver(mMyBroadcastReceiver);
        mMyBroadcastReceiver = new NotificationBroadcast();
        IntentFilter intentFilter1 = new IntentFilter(NOTIFY_PREVIOUS);
        IntentFilter intentFilter2 = new IntentFilter(NOTIFY_DELETE);
        IntentFilter intentFilter3 = new IntentFilter(NOTIFY_PAUSE);
        IntentFilter intentFilter4 = new IntentFilter(NOTIFY_NEXT);
        IntentFilter intentFilter5 = new IntentFilter(NOTIFY_PLAY);
        // From API 33 the export flag is passed explicitly when registering; earlier releases use
        // the overload without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMyBroadcastReceiver, intentFilter1, Context.RECEIVER_EXPORTED);
            registerReceiver(mMyBroadcastReceiver, intentFilter2, Context.RECEIVER_EXPORTED);
            registerReceiver(mMyBroadcastReceiver, intentFilter3, Context.RECEIVER_EXPORTED);
            registerReceiver(mMyBroadcastReceiver, intentFilter4, Context.RECEIVER_EXPORTED);
            registerReceiver(mMyBroadcastReceiver, intentFilter5, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mMyBroadcastReceiver, intentFilter1);
            registerReceiver(mMyBroadcastReceiver, intentFilter2);
            registerReceiver(mMyBroadcastReceiver, intentFilter3);
            registerReceiver(mMyBroadcastReceiver, intentFilter4);
            registerReceiver(mMyBroadcastReceiver, intentFilter5);
        }

        // All five PendingIntents use request code 0 but differ by action, so they stay distinct.
        // FLAG_IMMUTABLE gives each one the explicit mutability that newer Android releases
        // require.
        view.setOnClickPendingIntent(R.id.btnPrevious,
                PendingIntent.getBroadcast(getApplicationContext(), 0, previous, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        view.setOnClickPendingIntent(R.id.btnDelete,
                PendingIntent.getBroadcast(getApplicationContext(), 0, delete, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        view.setOnClickPendingIntent(R.id.btnPause,
                PendingIntent.getBroadcast(getApplicationContext(), 0, pause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        view.setOnClickPendingIntent(R.id.btnNext,
                PendingIntent.getBroadcast(getApplicationContext(), 0, next, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        view.setOnClickPendingIntent(R.id.btnPlay,
                PendingIntent.getBroadcast(getApplicationContext(), 0, play, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * Repeats every 100 ms while mp is non-null. It sends [position ms, duration ms, percent] to
     * PROGRESSBAR_HANDLER and applies speed changes. Once onDestroy sets mp to null, the next run
     * does not repost, so the loop ends.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (mp != null) {
                try {
                    if (mp.getDuration() > 0 && mediaDuration == 0) {
                        mediaDuration = mp.getDuration();
                    }

                    if (mediaDuration > 0) {
                        // Integer percent. Example: 30000 of 120000 ms gives 100*30000/120000 =
                        // 25. The product fits in an int while the position stays below about
                        // 21,474,836 ms, roughly 5.9 hours.
                        int progress = 100 * mp.getCurrentPosition() / mp.getDuration();
                        Integer[] stats = new Integer[]{
                                mp.getCurrentPosition(),
                                mp.getDuration(),
                                progress
                        };

                        PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(0, stats));
                    }
                    // apply a changed playback speed
                    if (speedOption != new Utility().getAudioSpeechType(SongService.this)) {
                        speedOption = new Utility().getAudioSpeechType(SongService.this);

                        if (mp.isPlaying())
                            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speedOption));
                        else {
                            // Setting a non-zero speed on a paused player also starts it, so
                            // pause() follows to keep a paused track paused.
                            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speedOption));
                            mp.pause();
                        }
                    }
                } catch (Exception e) {
                    // IllegalStateException could happen here
                }

                // Reposted even after an exception, so a player caught between states does not
                // stop progress updates for good.
                handler.postDelayed(this, 100);
            }
        }
    };
    /**
     * Starts true and is overwritten by the START_FOREGROUND extra in onStartCommand. onCreate
     * reads it before that overwrite.
     */
    private boolean startForeground = true;
    private BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Controls.pauseControl(getApplicationContext());

        }
    };
    Handler totalSpentTimerHandler;
    /**
     * Each second, recomputes the time since tStart as HH:MM:SS and refreshes today's date.
     * Example: 3725000 ms gives 3725 s, 62 min and 1 h, formatted as 01:02:05.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {

            long millis = System.currentTimeMillis() - tStart;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            int hours = minutes / 60;
            seconds = seconds % 60;
            minutes = minutes % 60;

            timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            currentDate = new Utility().getCurrentDate();

            totalSpentTimerHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = this.getContentResolver();
            Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Downloads.DISPLAY_NAME + " = ? ";
            // tempFileName is fixed when the service instance is constructed. The query matches
            // that exact display name in the Downloads collection.
            String[] selectionArgs = new String[]{tempFileName};
            // find the temporary audio file by name
            Cursor cursor = resolver.query(collection, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // if file found, get id
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID));
                // append id to the content URI
                Uri contentUri = ContentUris.withAppendedId(collection, id);
                App.context.getContentResolver().delete(contentUri, null, null);
            }
        }

        if (totalSpentTimerHandler != null)
            totalSpentTimerHandler.removeCallbacks(timerRunnable);
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;

        }
        // Both values exist only after the first one-second tick, so a session that ends within a
        // second of the first playSong saves no record.
        if (currentDate != null && timeString != null) {
            saveAudioTracking(getResources().getString(R.string.TRACKING_LISTEN));
        }

        if (becomingNoisyReceiver != null)
            unregisterReceiver(becomingNoisyReceiver);


        // Non-null only after newNotification has run. Each setListeners call unregisters the
        // previous receiver, so only the last one remains to release here.
        if (mMyBroadcastReceiver != null)
            unregisterReceiver(mMyBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Writes one tracking row holding the date, the elapsed HH:MM:SS, the action and the audio
     * book's short name. The name is left empty when it is missing or when reading it throws.
     */
    private void saveAudioTracking(String trackedAction) {
        DevotionDataBaseHelper devotionDataBaseHelper = new DevotionDataBaseHelper(this);
        devotionDataBaseHelper.openDataBase();
        TrackingBean trackingBean = new TrackingBean();
        trackingBean.reading_date = currentDate;
        trackingBean.reading_time = timeString;

        String strTopic = "";
        try {
            strTopic = IsiActivity.activeBook_audio.shortName;
        } catch (Exception e) {
        }

        if (strTopic != null || !TextUtils.isEmpty(strTopic)) {
            try {
                if (IsiActivity.activeBook_audio.shortName != null && IsiActivity.activeBook_audio.shortName.length() > 0) {
                    trackingBean.topic_name = IsiActivity.activeBook_audio.shortName;
                } else {
                    trackingBean.topic_name = "";
                }
            } catch (Exception e) {
                trackingBean.topic_name = "";
            }
        } else {
            trackingBean.topic_name = "";
        }

        trackingBean.tracking_action = trackedAction;
        devotionDataBaseHelper.addTrackingRecord(trackingBean);
        devotionDataBaseHelper.close();
    }

    /**
     * Lowers the volume to 10% on a duckable loss. On a full or transient loss it pauses through
     * Controls and records that the pause came from focus. On a later gain, playback resumes at
     * full volume only if that record is set.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {

            // Stored so the playback callback registered in addAudioFocus can check the most
            // recent focus state.
            audioFocus = focusChange;

            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                    if (mp != null && mp.isPlaying()) {
                        mp.setVolume(0.1f, 0.1f);
                    }

                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mp != null && mp.isPlaying()) {
                        // The flag is stored through Utility, so the AUDIOFOCUS_GAIN case can tell
                        // a focus pause apart from one the user made.
                        Utility.setMediaPlayerPlayWhileAppIsLeaving(SongService.this, true);
                        Controls.pauseControl(getApplicationContext());
                    }

                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                    if (mp != null && mp.isPlaying()) {
                        Utility.setMediaPlayerPlayWhileAppIsLeaving(SongService.this, true);
                        Controls.pauseControl(getApplicationContext());
                    }
                    break;

                case AudioManager.AUDIOFOCUS_GAIN:
                    if (Utility.isMediaPlayerPlayWhileAppIsLeaving(SongService.this)) {
                        Utility.setMediaPlayerPlayWhileAppIsLeaving(SongService.this, false);
                        if (mp != null && !mp.isPlaying()) {
                            Controls.playControl(getApplicationContext());
                            mp.setVolume(1.0f, 1.0f);
                        }
                    }
                    break;
            }

        }


    };
    /**
     * Last focus change received; 0 until the first one.
     */
    private int audioFocus = 0;
    NotificationBroadcast mMyBroadcastReceiver;


    /**
     * Resets the listening timer, tears down any previous player and builds a new one. The new
     * player holds a partial wake lock, so the CPU keeps running with the screen off. It then asks
     * for focus, and starting goes through addAudioFocus. Any exception is printed, leaving
     * playback stopped.
     */
    private void playSong(String filePath) {
        initTimer();
        try {

            if (mp != null) {
                mp.reset();
                mp.stop();
                mp.release();
            }
            mp = new MediaPlayer();
            mp.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            mp.reset();

            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The playing-song row stays hidden until onPrepared shows it again.
            IsiActivity.linearLayoutPlayingSong.setVisibility(View.INVISIBLE);

            addAudioFocus(filePath);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addAudioFocus(String filePass) {

        // The player gets its data source and is prepared only when focus is granted. If not, it
        // stays idle with no source.
        int result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startMediaPlayer(filePass);
        }

        // On API 26+, a playback callback is registered on the service handler at every call. It
        // runs whenever the set of active playback configurations changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.registerAudioPlaybackCallback(new AudioManager.AudioPlaybackCallback() {
                @Override
                public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
                    super.onPlaybackConfigChanged(configs);
                    if (configs.size() > 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            boolean audioGranted = false;
                            for (int i = 0; i < configs.size(); i++) {
                                if (configs.get(i).getAudioAttributes().getUsage() == AudioAttributes.USAGE_MEDIA &&
                                        (configs.get(i).getAudioAttributes().getContentType() == AudioAttributes.CONTENT_TYPE_MUSIC
                                                || configs.get(i).getAudioAttributes().getContentType() == AudioAttributes.CONTENT_TYPE_UNKNOWN)) {
                                    audioGranted = true;
                                }
                            }

                            if (audioGranted == false && audioFocus != AudioManager.AUDIOFOCUS_LOSS
                                    && audioFocus != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            }
                        } else {
                            // Below API 29, when more than one playback is active, a focus request
                            // is issued through focusChangeListener.
                            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_LOSS);
                        }
                    } else if (configs.size() == 0 && audioFocus != AudioManager.AUDIOFOCUS_LOSS
                            && audioFocus != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    }
                }
            }, handler);
        }
    }

    /**
     * filePath is either a local file path or a remote path returned by requestAudioPath;
     * setDataSource accepts both. Preparing is asynchronous, and onPrepared does the real start:
     * it clears paused state, attaches the completion callback, applies the speed, starts, re-arms
     * chapter advancing, and starts the notification and progress ticks.
     */
    private void startMediaPlayer(String filePath) {
        try {
            mp.setDataSource(filePath);
            mp.prepareAsync(); // prepare async to not block main thread
            // The listener is attached after prepareAsync. The prepared event is delivered through
            // the player's looper, so on that looper's thread it is handled only after this line
            // has run.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    PlayerConstants.SONG_PAUSED = false;
                    IsiActivity.changeUI();
                    IsiActivity.linearLayoutPlayingSong.setVisibility(View.VISIBLE);
                    mp.setOnCompletionListener(SongService.this);
                    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speedOption));
                    mp.start();
                    isAudioChnaged = true;
                    newNotification();
                    handler.postDelayed(runnable, 100);
                }
            });
            // Returning true marks the error as handled, so the player does not go on to call
            // onCompletion and no chapter advance follows an error.
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    return true;
                }
            });
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Sets up lock-screen media controls with the older RemoteControlClient API. The client is
     * created and registered once per service instance; the transport flags (play, pause,
     * play/pause, next, previous, stop) are set again on every start. Failures are ignored.
     */
    private void RegisterRemoteClient() {
        remoteComponentName = new ComponentName(getApplicationContext(), new NotificationBroadcast().ComponentName());
        try {
            if (remoteControlClient == null) {
                audioManager.registerMediaButtonEventReceiver(remoteComponentName);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(remoteComponentName);
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
                remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                audioManager.registerRemoteControlClient(remoteControlClient);
            }
            remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_STOP);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds "shortName_chapter_code.mp3", choosing the fileset code by the same book id split (38
     * and below, or above) as requestAudioPath. Example: short name X, chapter 3, book id 10 gives
     * X_3_ENGKJVO1DA.mp3.
     */
    public static String createFileNameForAudio() {
        String fileName;
        if (IsiActivity.activeBook_audio.bookId <= 38) {
            fileName = IsiActivity.activeBook_audio.shortName + "_" + IsiActivity.chapter_1_audio + "_" + "ENGKJVO1DA" + ".mp3";
        } else {
            fileName = IsiActivity.activeBook_audio.shortName + "_" + IsiActivity.chapter_1_audio + "_" + "ENGKJVN1DA" + ".mp3";
        }

        return fileName;
    }

    /**
     * Receives the result of requestAudioPath exactly once: either the path, or null.
     */
    public interface AudioPathListener {
        void onAudioPath(String path);
    }

    /**
     * Asks the audio API for IsiActivity.activeBook_audio / chapter_1_audio and hands listener the
     * path of the last entry in "data", or null when the answer has none or the request fails.
     */
    public static void requestAudioPath(Context context, AudioPathListener listener) {
        // The URL is the base URL, then "bibles/filesets/", the fileset code, the book code from
        // KJVVerseHelper, the chapter number and a trailing "?". The book code is read from the
        // database on the calling thread before the request is sent.
        String fileLink, bookCode;
        if ((IsiActivity.activeBook_audio.bookId) <= 38) {
            fileLink = "ENGKJVO1DA";
        } else {
            fileLink = "ENGKJVN1DA";
        }
        KJVVerseHelper kjvHelper = new KJVVerseHelper(context);
        kjvHelper.openDataBase();
        bookCode = kjvHelper.getBookIdForAudio(IsiActivity.activeBook_audio.bookId);
        kjvHelper.close();
        String chapterNo = String.valueOf(IsiActivity.chapter_1_audio);
        String API_URL = (Constant.DBT_4_BASE_URL + "bibles/filesets/" + fileLink + "/" + bookCode + "/" + chapterNo + "?");
        Constant.printLog("==== API_URL Service : " + API_URL);

        ApiCall mApiCall = new ApiCall(context, new VolleyTaskCompleteListener() {
            @Override
            public void onTaskCompleted(int responseCode, String response) {
                String path = "";
                try {
                    JSONArray ja_data = new JSONObject(response).getJSONArray("data");
                    // Only the path of the last entry in "data" is kept. An empty
                    // array leaves path empty.
                    for (int i = 0; i < ja_data.length(); i++) {
                        path = ja_data.getJSONObject(i).getString("path");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    path = "";
                }

                // An empty path, whether from a missing "data" array or a parse error, is reported
                // to the listener as null.
                if (path.length() > 0) {
                    Constant.printLog("==== API_URL Service  : " + path);
                    listener.onAudioPath(path);
                } else {
                    listener.onAudioPath(null);
                }
            }

            @Override
            public void onTaskError(VolleyError error) {
                listener.onAudioPath(null);
            }
        });

        mApiCall.GetData(Request.Method.GET, API_URL, null, 101);
    }

    /**
     * Used both for the placeholder notification in onCreate and for every rebuilt notification.
     */
    String CHANNEL_ID = "my_channel_01";
    private String tempFileName = "temp_audio_" + System.currentTimeMillis();

    /**
     * On API 29+, queries MediaStore for an exact display name and returns the DATA column of the
     * first match, or null. Names starting with temp_audio are looked up in Downloads; others are
     * looked up across all files on the primary volume.
     */
    public static String checkIfAudioFileExists(Context context, String audioFileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri audioCollection;
            if (audioFileName.startsWith("temp_audio")) {
                audioCollection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            } else {
                audioCollection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            }
            String select = MediaStore.MediaColumns.DISPLAY_NAME + " = ?";
            String[] selectionArgs = new String[]{audioFileName};
            Cursor cursor = context.getContentResolver().query(audioCollection, null, select, selectionArgs, null);
            String filePath;
            if (cursor != null && cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                cursor.close();
                return filePath;
            }
            return null;
        } else {

            // Before API 29 the lookup scans the app's audio folder on external storage. A missing
            // folder is created and the result is null.
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + Utility.DOWNLOAD_MAIN_FOLDER_NAME + File.separator + "Audio Files";
            File folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            } else {
                File[] listOfFiles = folder.listFiles();
                if (listOfFiles != null && listOfFiles.length > 0) {
                    Log.d("Files", "Size: " + listOfFiles.length);
                    for (int i = 0; i < listOfFiles.length; i++) {
                        if (listOfFiles[i].getName().equalsIgnoreCase(audioFileName)) {
                            Log.d("Files", "FileName:" + listOfFiles[i].getName());
                            // Names are compared ignoring case. The returned path is built from
                            // createFileNameForAudio() rather than audioFileName; for the call in
                            // onCompletion the two are the same name, up to letter case.
                            return dirPath + File.separator + createFileNameForAudio();
                        }
                    }
                    return null;
                }
            }


        }
        return null;
    }

    /** Appends IsiActivity.activeBook's chapter_1, dated today, to the history HistoryActivity lists. */
    public static void addHistory(Context context, int chapter_1) {
        Log.d("TAG", "history: " + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()) + " " + IsiActivity.activeBook.shortName + " " + chapter_1);
        SharedPreferences sharedPreferences = context.getSharedPreferences("History", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // history_count holds the number of the last entry. Example: at 4, this call writes
        // history_5 and history_ari_5 and stores 5.
        int next_count = sharedPreferences.getInt("history_count", 0) + 1;  // an integer count
        editor.putInt("history_count", next_count).apply();
        // Chapter 0 is stored as chapter 1, in both the text and the encoded reference.
        if (chapter_1 == 0) {
            editor.putString("history_" + next_count, new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()) + " " + IsiActivity.activeBook.shortName + " " + 1).apply();
            editor.putInt("history_ari_" + next_count, Ari.encode(IsiActivity.activeBook.bookId, 1, 1)).apply();
        } else {
            editor.putString("history_" + next_count, new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()) + " " + IsiActivity.activeBook.shortName + " " + chapter_1).apply();
            editor.putInt("history_ari_" + next_count, Ari.encode(IsiActivity.activeBook.bookId, chapter_1, 1)).apply();
        }
        Log.d("TAG", "history_" + next_count + " =" + new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()) + " " + IsiActivity.activeBook.shortName + " " + chapter_1);
    }

    /**
     * Shows a chapter in the activity's verse view and returns the encoded chapter and verse, or 0
     * when loading fails. The history entry is written before clamping, so it records the chapter
     * exactly as passed in.
     */
    int display(int chapter_1, int verse_1, boolean setActiveBook) {
        addHistory(this, chapter_1);

        int chapterBefore = IsiActivity.chapter_1;

        // Clamps the chapter to 1..chapter_count. Example: 0 becomes 1, and 60 in a 50-chapter
        // book becomes 50.
        chapter_1 = chapter_1 < 1 ? 1 : chapter_1;
        chapter_1 = chapter_1 > IsiActivity.activeBook.chapter_count ? IsiActivity.activeBook.chapter_count : chapter_1;


        verse_1 = verse_1 < 1 ? 1 : verse_1;
        // Clamps the verse to 1..the verse count of the clamped chapter; verse_counts is indexed
        // from 0, hence chapter_1 - 1.
        verse_1 = verse_1 > IsiActivity.activeBook.verse_counts[chapter_1 - 1] ? IsiActivity.activeBook.verse_counts[chapter_1 - 1] : verse_1;

        boolean result = IsiActivity.loadChapterToVersesView(IsiActivity.lsSplit0, S.activeVersion, IsiActivity.activeBook, chapter_1, chapterBefore, setActiveBook);
        // On failure the current chapter, the scroll position and the label are left unchanged.
        if (!result) return 0;

        IsiActivity.chapter_1 = chapter_1;

        IsiActivity.lsSplit0.scrollToVerse(verse_1);
        String reference = IsiActivity.activeBook.reference(chapter_1);
        if (!Preferences.getBoolean(Prefkey.history_button_understood, false) && History.getInstance().getSize() != 0) {
            IsiActivity.bGoto.setText(reference);
        } else {
            IsiActivity.bGoto.setText(reference);
        }

        // The encoding uses book 0, so only the chapter and verse are carried in the result.
        return Ari.encode(0, chapter_1, verse_1);
    }

}
