/*
 * Shows one chapter of the active Bible version as a scrolling list of verses, plus a player bar
 * for that chapter's audio. onCreate picks the chapter in a fixed order: first the daily-verse
 * statics in CommonUtils, then an ari extra, then whatever activeBook and chapter_1 still hold
 * from an earlier screen. The chapter GotoActivity returns goes through the same display path,
 * which clamps the request, loads the texts and relabels the goto button. Player state is shared
 * with SongService through public statics and the PlayerConstants handlers. The time between
 * onResume and onPause is saved as a reading record.
 */
package com.telrivo.kjvstudybible;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.telrivo.kjvstudybible.ac.DevotionDataBaseHelper;
import com.telrivo.kjvstudybible.ac.GotoActivity;
import com.telrivo.kjvstudybible.ac.ImageShareActivity;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.audio.Controls;
import com.telrivo.kjvstudybible.audio.PlayerConstants;
import com.telrivo.kjvstudybible.audio.SongService;
import com.telrivo.kjvstudybible.model.TrackingBean;
import com.telrivo.kjvstudybible.storage.BibleVersion;
import com.telrivo.kjvstudybible.util.CommonUtils;
import com.telrivo.kjvstudybible.widget.VersesView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import yuku.afw.App;
import yuku.afw.V;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * The Bible reader: one chapter as a list of verses, the goto button, verse selection (shared as
 * an image) and the chapter audio player that SongService drives through the statics below.
 */
public class IsiActivity extends BaseActivity {
    /**
     * Key of the int extra that packs book, chapter and verse into one ari value; Ari.toBook,
     * toChapter and toVerse unpack it in onCreate.
     */
    private static final String EXTRA_ari = "ari";
    private static final String EXTRA_highlightVerse = "highlightVerse";
    /**
     * Request code that onActivityResult checks, so only results started by bGoto are treated as a
     * goto.
     */
    private static final int REQCODE_goto = 1;
    /**
     * The speeds btnSpeed steps through. A stored speed that is not in this list makes the next
     * tap start again at 0.75, because the search leaves next at 0.
     */
    private static final float[] AUDIO_SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f};

    // the chapter shown, and what GotoActivity starts from
    public static Book activeBook;
    /**
     * 1-based chapter of activeBook. Because it is static, a later onCreate with no extras and no
     * daily verse reopens this chapter at verse 1.
     */
    public static int chapter_1;
    /**
     * Written just before GotoActivity starts, so that screen opens at the book, chapter and first
     * visible verse being read.
     */
    public static int book_id_intent, chapter_1_intent, verse_1_intent;
    public static VersesView lsSplit0;
    public static TextView bGoto;

    // the chapter audio
    public static Book activeBook_audio;
    /**
     * The chapter being played, copied from chapter_1 only when play is tapped, so browsing other
     * chapters does not change what plays.
     */
    public static int chapter_1_audio;
    /**
     * The local file path or stream URL. It is set before SongService is started, so the service
     * finds it already filled in.
     */
    public static String currentAudioFilePath;
    public static TextView playingSong;
    public static View btnDownload, mediaLayout, linearLayoutPlayingSong, fabPlayAudio;
    static Button btnPlayPause;
    static SeekBar seekAudio;
    static TextView txtAudioTime;

    Button bShareImage, btnSpeed;
    /**
     * elapsedRealtime taken in onResume; onPause subtracts it to get the reading time, which stays
     * correct if the wall clock changes.
     */
    long readingStart;

    /**
     * App.context is used rather than an activity, so any code can build this intent.
     */
    public static Intent createIntent(int ari) {
        Intent res = new Intent(App.context, IsiActivity.class);
        res.putExtra(EXTRA_ari, ari);
        return res;
    }

    /** Opens the reader at ari with that verse highlighted. */
    public static Intent jumpToVerse(int ari) {
        Intent res = createIntent(ari);
        res.putExtra(EXTRA_highlightVerse, true);
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        lsSplit0 = V.get(this, R.id.lsSplit0);
        bGoto = V.get(this, R.id.bGoto);
        bShareImage = V.get(this, R.id.bShareImage);
        fabPlayAudio = V.get(this, R.id.fabPlayAudio);
        mediaLayout = V.get(this, R.id.mediaLayout);
        linearLayoutPlayingSong = V.get(this, R.id.linearLayoutPlayingSong);
        playingSong = V.get(this, R.id.playingSong);
        txtAudioTime = V.get(this, R.id.txtAudioTime);
        seekAudio = V.get(this, R.id.seekAudio);
        btnPlayPause = V.get(this, R.id.btnPlayPause);
        btnDownload = V.get(this, R.id.btnDownload);
        btnSpeed = V.get(this, R.id.btnSpeed);

        // getFirstVisiblePosition is 0-based and list position p holds verse p+1, so the first
        // visible row at position 4 is passed as verse 5.
        bGoto.setOnClickListener(v -> {
            book_id_intent = activeBook.bookId;
            chapter_1_intent = chapter_1;
            verse_1_intent = lsSplit0.getFirstVisiblePosition() + 1;
            startActivityForResult(GotoActivity.createIntent(book_id_intent, chapter_1_intent, verse_1_intent), REQCODE_goto);
        });
        // The share button is visible only while at least one verse is selected, so the get(0) on
        // the next line always has an element.
        lsSplit0.setSelectedVersesListener(view -> bShareImage.setVisibility(view.getSelectedVerses_1().isEmpty() ? View.GONE : View.VISIBLE));
        // getSelectedVerses_1 gives 1-based verse numbers and ImageShareActivity is given the
        // first one minus 1; selecting verses 3 and 7 passes 2. Only the first selected verse is
        // passed.
        bShareImage.setOnClickListener(v -> startActivity(ImageShareActivity.createIntent(activeBook.bookId, chapter_1, lsSplit0.getSelectedVerses_1().get(0) - 1, false)));
        // Runs before the chapter loads, so the progress handler and buttons exist before any
        // playback starts.
        setupAudioBar();

        // highlight_1 of 0 means no verse is highlighted; only the daily verse and jumpToVerse set
        // it.
        int verse_1 = 1;
        int highlight_1 = 0;
        // The flag is cleared at once, so recreating the screen later does not jump back to the
        // daily verse.
        if (CommonUtils.isFromDailyVerse == 1) {
            // the prayer screen hands the verse over through these statics
            CommonUtils.isFromDailyVerse = 0;
            activeBook = S.activeVersion.getBook(CommonUtils.dailyBookId);
            chapter_1 = CommonUtils.dailyChapterId;
            verse_1 = highlight_1 = CommonUtils.dailyVerseId;
        } else if (getIntent().hasExtra(EXTRA_ari)) {
            int ari = getIntent().getIntExtra(EXTRA_ari, 0);
            activeBook = S.activeVersion.getBook(Ari.toBook(ari));
            chapter_1 = Ari.toChapter(ari);
            verse_1 = Ari.toVerse(ari);
            // A plain createIntent opens at the verse without highlighting it; only jumpToVerse
            // adds the flag.
            if (getIntent().getBooleanExtra(EXTRA_highlightVerse, false)) highlight_1 = verse_1;
        }
        // activeBook is also null when getBook finds no book for the requested id; chapter_1 is
        // then reset as well, so a chapter from another book is never kept.
        if (activeBook == null) {
            // first start: Genesis 1
            activeBook = S.activeVersion.getBook(0);
            chapter_1 = 1;
        }
        // display clamps chapter and verse itself. The highlight is set afterwards, once the view
        // holds the verses.
        display(chapter_1, verse_1);
        if (highlight_1 > 0) lsSplit0.setHighlightedVerse(highlight_1);
    }

    /** Shows chapter_1 of activeBook scrolled to verse_1 (both clamped to what the book has) and adds it to the history. */
    void display(int chapter, int verse_1) {
        int chapterBefore = chapter_1;
        // Out-of-range requests are clamped to the nearest valid value: in a 50-chapter book,
        // chapter 60 becomes 50 and 0 becomes 1. The verse is then clamped to that chapter's own
        // count, so verse 30 in a 24-verse chapter becomes 24.
        chapter = Math.max(1, Math.min(chapter, activeBook.chapter_count));
        verse_1 = Math.max(1, Math.min(verse_1, activeBook.verse_counts[chapter - 1]));
        // After clamping, this fails only when the view or book is null. chapter_1, the history
        // and the button label then keep their old values.
        if (!loadChapterToVersesView(lsSplit0, S.activeVersion, activeBook, chapter, chapterBefore, true)) return;
        chapter_1 = chapter;
        // Runs only after a successful load, so history entries are always chapters that were
        // actually shown.
        SongService.addHistory(this, chapter);
        lsSplit0.scrollToVerse(verse_1);
        bGoto.setText(activeBook.reference(chapter));
    }

    /** Loads the verses of the chapter into versesView; false if the book has no such chapter. */
    public static boolean loadChapterToVersesView(VersesView versesView, BibleVersion version, Book book, int chapter_1, int chapterBefore, boolean setActiveBook) {
        // Rejects a bad chapter before the view is touched, so the previous chapter stays on
        // screen.
        if (versesView == null || book == null || chapter_1 < 1 || chapter_1 > book.chapter_count) return false;
        List<String> texts = new ArrayList<>();
        // Builds one entry per verse, so list position p is verse p+1. The goto and share handlers
        // depend on that mapping.
        for (int verse_1 = 1; verse_1 <= book.verse_counts[chapter_1 - 1]; verse_1++) {
            String text = version.loadVerseText(Ari.encode(book.bookId, chapter_1, verse_1));
            // A missing verse becomes an empty string instead of being skipped, so later verses
            // keep their positions.
            texts.add(text == null ? "" : U.removeSpecialCodes(text));
        }
        versesView.setData(texts);
        // activeBook is replaced only after the texts are in the view, so it never names a book
        // whose chapter failed to load.
        if (setActiveBook) activeBook = book;
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from GotoActivity without a result, or without data, leaves the current chapter
        // unchanged.
        if (requestCode == REQCODE_goto && resultCode == RESULT_OK && data != null) {
            GotoActivity.Result result = GotoActivity.obtainResult(data);
            Book book = S.activeVersion.getBook(result.bookId);
            // A book id that the version does not contain is ignored.
            if (book != null) {
                activeBook = book;
                // The chapter and verse GotoActivity returns may be out of range; display clamps
                // them.
                display(result.chapter_1, result.verse_1);
                if (result.verse_1 > 0) lsSplit0.setHighlightedVerse(result.verse_1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the reading timer on each return to the screen, so time spent in other screens
        // is not counted.
        readingStart = SystemClock.elapsedRealtime();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // The theme colour is read again on every resume, so a change made in another screen shows
        // on return. Color.parseColor throws on a string it cannot parse.
        int themeColor = Color.parseColor(sharedPreferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(themeColor));
            getWindow().setStatusBarColor(themeColor);
        }
        // the colours of ColorSettingsActivity, the night set in night mode
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // The suffix selects the night keys, for example "pref_reader_textColor_night". The
        // defaults are light grey on dark grey at night and black on white by day.
        String suffix = night ? "_night" : "";
        SharedPreferences colors = PreferenceManager.getDefaultSharedPreferences(this);
        lsSplit0.setColors(Color.parseColor(colors.getString("pref_reader_textColor" + suffix, night ? "#E0E0E0" : "#000000")),
                Color.parseColor(colors.getString("pref_reader_backgroundColor" + suffix, night ? "#212121" : "#FFFFFF")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the time since the matching onResume.
        saveReadingTracking(SystemClock.elapsedRealtime() - readingStart);
    }

    /** Records the time spent reading as a "Reading" tracking record, as SongService does for listening. */
    void saveReadingTracking(long millis) {
        // Integer division drops partial seconds, so 999 ms becomes 0 and nothing is saved; a null
        // book also skips the record.
        int seconds = (int) (millis / 1000);
        if (seconds < 1 || activeBook == null) return;
        TrackingBean trackingBean = new TrackingBean();
        trackingBean.reading_date = new Utility().getCurrentDate();
        trackingBean.reading_time = formatDuration(seconds);
        // The record names only the book's short name, not the chapter.
        trackingBean.topic_name = activeBook.shortName;
        trackingBean.tracking_action = getResources().getString(R.string.TRACKING_READING);
        // Opens the database, inserts one row and closes it again on every pause.
        DevotionDataBaseHelper devotionDataBaseHelper = new DevotionDataBaseHelper(this);
        devotionDataBaseHelper.openDataBase();
        devotionDataBaseHelper.addTrackingRecord(trackingBean);
        devotionDataBaseHelper.close();
    }

    /**
     * Turns a number of seconds into hours, minutes and seconds: 3725 gives 01:02:05. Hours do not
     * wrap, so 90000 gives 25:00:00.
     */
    static String formatDuration(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    // ---------------------------------------------------------------- audio

    void setupAudioBar() {
        // msg.obj must be an Integer[] of {position ms, duration ms}. The views are null-checked
        // because they are statics and may not be set up yet.
        PlayerConstants.PROGRESSBAR_HANDLER = new Handler(Looper.getMainLooper(), msg -> {
            Integer[] stats = (Integer[]) msg.obj;
            if (seekAudio != null) {
                seekAudio.setMax(stats[1]);
                seekAudio.setProgress(stats[0]);
            }
            if (txtAudioTime != null) {
                // Shows position and length in whole seconds, for example 65000 and 185000 ms as
                // 00:01:05 / 00:03:05.
                txtAudioTime.setText(formatDuration(stats[0] / 1000) + " / " + formatDuration(stats[1] / 1000));
            }
            return true;
        });
        fabPlayAudio.setOnClickListener(v -> playChapterAudio());
        btnPlayPause.setOnClickListener(v -> {
            // One button both plays and pauses, choosing by SONG_PAUSED.
            if (PlayerConstants.SONG_PAUSED) Controls.playControl(this);
            else Controls.pauseControl(this);
        });
        V.get(this, R.id.btnRewind).setOnClickListener(v -> Controls.previousControl(this));
        V.get(this, R.id.btnForward).setOnClickListener(v -> Controls.nextControl(this));
        btnDownload.setOnClickListener(v -> downloadChapterAudio());
        V.get(this, R.id.btnStopAudio).setOnClickListener(v -> closeAudio());
        CheckBox chkRepeat = V.get(this, R.id.chkRepeat);
        chkRepeat.setChecked(PlayerConstants.SONG_REPEAT);
        // The repeat flag is kept only in the PlayerConstants static and is not saved here.
        chkRepeat.setOnCheckedChangeListener((button, checked) -> PlayerConstants.SONG_REPEAT = checked);
        showSpeed();
        btnSpeed.setOnClickListener(v -> {
            // the next speed in the list, after the last one the first again
            float speed = new Utility().getAudioSpeechType(this);
            // Finds the stored speed in the list and takes the one after it: 1.25 gives 1.5, and
            // 1.5 wraps to 0.75.
            int next = 0;
            for (int i = 0; i < AUDIO_SPEEDS.length; i++) {
                if (AUDIO_SPEEDS[i] == speed) next = (i + 1) % AUDIO_SPEEDS.length;
            }
            // The new speed is saved first, so showSpeed reads back the value just chosen.
            new Utility().setAudioSpeechType(this, AUDIO_SPEEDS[next]);
            showSpeed();
        });
        seekAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The progress, in ms, when the drag began; the seek is sent relative to it.
            int startMs;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startMs = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With no change handler registered, the bar moves but the seek is dropped.
                if (PlayerConstants.SONG_CHANGE_HANDLER == null) return;
                // The seek is sent as a signed offset in whole seconds: dragging from 30000 to
                // 45500 ms gives 15, and dragging backwards gives a negative value.
                PlayerConstants.SONG_NUMBER = (seekBar.getProgress() - startMs) / 1000;
                PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
            }
        });
    }

    void showSpeed() {
        // The label is the stored speed followed by x, for example "1.25x".
        btnSpeed.setText(new Utility().getAudioSpeechType(this) + "x");
    }

    /** Shows the player for the current chapter (play or pause, as SongService reports). */
    public static void changeUI() {
        // Each view is null-checked because these static methods can run before any IsiActivity
        // has set the views.
        changeButton();
        if (mediaLayout != null) mediaLayout.setVisibility(View.VISIBLE);
        if (fabPlayAudio != null) fabPlayAudio.setVisibility(View.GONE);
    }

    public static void changeButton() {
        if (btnPlayPause != null) btnPlayPause.setText(PlayerConstants.SONG_PAUSED ? R.string.play : R.string.pause);
    }

    /** Plays the shown chapter: its downloaded file if there is one, else the audio API's stream. */
    void playChapterAudio() {
        // The shown chapter is copied into the audio statics before createFileNameForAudio and the
        // stream request run, since neither takes a chapter argument.
        activeBook_audio = activeBook;
        chapter_1_audio = chapter_1;
        playingSong.setText(activeBook_audio.shortName + " " + chapter_1_audio);
        fabPlayAudio.setVisibility(View.GONE);
        mediaLayout.setVisibility(View.VISIBLE);
        String localPath = SongService.checkIfAudioFileExists(this, SongService.createFileNameForAudio());
        // The download icon shows whether a saved copy of this chapter already exists.
        btnDownload.setBackgroundResource(localPath != null ? R.drawable.ic_download_offwhite_new : R.drawable.ic_download_white_new);
        if (localPath != null) {
            startAudioService(localPath);
        } else if (!requestChapterStream(path -> {
            if (path != null) startAudioService(path);
            else closeAudio();
        })) {
            closeAudio();
        }
    }

    void startAudioService(String path) {
        // The path is stored before the service starts, since the intent itself carries only the
        // START_FOREGROUND flag.
        currentAudioFilePath = path;
        Intent svc = new Intent(this, SongService.class);
        svc.putExtra(SongService.START_FOREGROUND, true);
        ContextCompat.startForegroundService(this, svc);
    }

    void closeAudio() {
        stopService(new Intent(this, SongService.class));
        // Clearing SONG_PAUSED makes the next start show the pause label again.
        PlayerConstants.SONG_PAUSED = false;
        mediaLayout.setVisibility(View.GONE);
        fabPlayAudio.setVisibility(View.VISIBLE);
    }

    /**
     * Hands listener the stream of activeBook_audio / chapter_1_audio that SongService.requestAudioPath
     * finds, or null after showing audio_not_available when the API gives no stream or can't be
     * reached. Returns false (with a toast) when there is no connection.
     */
    boolean requestChapterStream(SongService.AudioPathListener listener) {
        // With no connection the listener is never called, so callers must act on the false
        // return.
        if (!Utility.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return false;
        }
        SongService.requestAudioPath(this, path -> {
            // The listener is still called when the path is null, after the toast, so every caller
            // must handle null.
            if (path == null) Toast.makeText(this, R.string.audio_not_available, Toast.LENGTH_SHORT).show();
            listener.onAudioPath(path);
        });
        return true;
    }

    /** Saves the playing chapter's audio under the name SongService looks for (createFileNameForAudio). */
    void downloadChapterAudio() {
        // This is the same name playChapterAudio checks, so a saved file is played locally next
        // time.
        final String fileName = SongService.createFileNameForAudio();
        if (SongService.checkIfAudioFileExists(this, fileName) != null) {
            Toast.makeText(this, R.string.audio_already_downloaded, Toast.LENGTH_SHORT).show();
            return;
        }
        // The boolean is not checked here; with no connection, requestChapterStream's toast is the
        // only feedback.
        requestChapterStream(path -> {
            if (path == null) return;
            Toast.makeText(this, R.string.audio_downloading, Toast.LENGTH_SHORT).show();
            // The copy runs on its own thread so the network read does not block the UI. The icon
            // and toast are updated back on the UI thread.
            new Thread(() -> {
                boolean saved = saveAudio(path, fileName);
                runOnUiThread(() -> {
                    if (saved) btnDownload.setBackgroundResource(R.drawable.ic_download_offwhite_new);
                    Toast.makeText(this, saved ? R.string.audio_downloaded : R.string.audio_download_failed, Toast.LENGTH_SHORT).show();
                });
            }).start();
        });
    }

    boolean saveAudio(String url, String fileName) {
        try (InputStream in = new URL(url).openStream()) {
            OutputStream out;
            // From Android 10 the file goes through MediaStore into the Download collection under
            // the app's folder. Older versions write directly into a folder on external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + Utility.DOWNLOAD_MAIN_FOLDER_NAME + File.separator + "Audio Files");
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri == null) return false;
                out = resolver.openOutputStream(uri);
                if (out == null) return false;
            } else {
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + Utility.DOWNLOAD_MAIN_FOLDER_NAME + File.separator + "Audio Files");
                // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
                // throws and saveAudio returns false.
                folder.mkdirs();
                out = new FileOutputStream(new File(folder, fileName));
            }
            // The finally block closes the output even when the copy fails; the input is closed by
            // the try-with-resources.
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
