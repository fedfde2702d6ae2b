/*
 * Robolectric tests of chapter audio: the reader's play button asks the audio API, served by
 * StubServer, for a chapter's stream and starts SongService with the returned path. The tests then
 * drive the player through notification broadcasts, chapter completion, local downloads and
 * listening-time records. Each MediaPlayer created is captured in players by the shadow create
 * listener, so lastPlayer is the most recent track. setUp resets static fields on IsiActivity and
 * PlayerConstants so one test's playback state does not carry into the next. Network-facing steps
 * poll with idleUntil because Volley answers on its own threads.
 */
package com.telrivo.kjvstudybible.audio;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.idleUntil;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.UserTrackByDateActivity;
import com.telrivo.kjvstudybible.ac.UserTrackingDetails;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.dbt4.ApiCall;
import com.telrivo.kjvstudybible.dbt4.VolleyTaskCompleteListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SongServiceTest.ShadowSpeedPlayer.class)
public class SongServiceTest {
    /**
     * Stream URLs the stub API returns for John 3 and John 4; setUp registers each with
     * ShadowMediaPlayer so setting them as a data source and preparing them succeeds.
     */
    static final String JHN_3 = "https://audio.dbt.example/audio/ENGKJVN1DA/JHN_3.mp3";
    static final String JHN_4 = "https://audio.dbt.example/audio/ENGKJVN1DA/JHN_4.mp3";

    /** MediaPlayer's playback speed (native on a device), which SongService sets on every track. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedPlayer extends ShadowMediaPlayer {
        /**
         * Starts as a default PlaybackParams so a get before any set still returns an object;
         * after that, a get returns whatever the service last set.
         */
        PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** The device's media store: rows by display name, each with a file. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Display names in insertion order; a row's id is its index plus one, so the first insert
         * is id 1 and its bytes live in file(1).
         */
        final List<String> names = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        File file(long id) {
            // Each row's content is a plain file in the app cache dir named by id; for example, id
            // 1 gives media_1.
            return new File(getContext().getCacheDir(), "media_" + id);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            names.add(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            // Returns the collection uri with the new 1-based id appended, the same id that query
            // reports for the row.
            return ContentUris.withAppendedId(uri, names.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only rows whose display name equals args[0] exactly are returned, and null args give
            // an empty cursor; the DATA column points at the row's cache file so callers can read
            // the path directly.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA});
            for (int i = 0; i < names.size(); i++) {
                if (args != null && names.get(i).equals(args[0])) c.addRow(new Object[]{i + 1, names.get(i), file(i + 1).getPath()});
            }
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Maps the id in the uri to its cache file and opens it in the requested mode; any
                // failure is rethrown as IllegalStateException so it surfaces in the test.
                return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Shadows of every MediaPlayer created during the test, in creation order, filled by the
     * create listener in setUp.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    Context app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        for (String url : new String[]{JHN_3, JHN_4}) {
            // Each stream gets a 60000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        IsiActivity.activeBook = null;
        PlayerConstants.SONG_PAUSED = false;
        PlayerConstants.SONG_REPEAT = false;
    }

    @After
    public void tearDown() {
        // One test makes the stub server unreachable; restoring reachability here keeps later
        // tests from failing.
        StubServer.setReachable(true);
    }

    static long requests(String path) {
        // Counts logged GET requests whose target starts with path; tests take a count before
        // acting and compare, so earlier requests in the log don't count toward the action.
        return StubServer.requests().stream().filter(r -> r.startsWith("GET " + path)).count();
    }

    /**
     * Kept so a test can drive the reader's lifecycle later, as the listening-time test does with
     * pause.
     */
    ActivityController<IsiActivity> reader;

    IsiActivity openJohn3() {
        // Ari.encode(42, 3, 1) opens the reader at John 3:1, so the play button asks for chapter
        // 3.
        reader = Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(42, 3, 1))).setup();
        idle();
        return reader.get();
    }

    /** Taps the reader's play button and starts the service it asks for. */
    ServiceController<SongService> play(IsiActivity isi) {
        isi.findViewById(R.id.fabPlayAudio).performClick();
        // A one-slot array lets the lambda hand the found intent out of idleUntil.
        Intent[] svc = new Intent[1];
        assertTrue(idleUntil(() -> (svc[0] = nextSongService(isi)) != null));
        // Robolectric only records a service start, so the captured intent is used to build and
        // start SongService by hand; startCommand(0, 1) passes no flags and start id 1.
        ServiceController<SongService> sc = Robolectric.buildService(SongService.class, svc[0]).create().startCommand(0, 1);
        idle();
        return sc;
    }

    /** The next start of SongService (other services the libraries start are skipped). */
    static Intent nextSongService(IsiActivity isi) {
        // getNextStartedService removes each intent it returns, so skipped intents are consumed
        // and a later call sees only newer starts; null ends the scan once the queue is empty.
        for (Intent i; (i = shadowOf(isi).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(SongService.class.getName())) return i;
        }
        return null;
    }

    ShadowMediaPlayer lastPlayer() {
        // Throws IndexOutOfBoundsException if no player has been created yet.
        return players.get(players.size() - 1);
    }

    @Test
    public void playAsksTheApiAndPlaysTheReturnedPath() throws Exception {
        // Baseline for the chapter request, compared after play to show exactly one API call was
        // made.
        long before = requests("4.dbt.io/api/bibles/filesets/ENGKJVN1DA/JHN/3");
        IsiActivity isi = openJohn3();
        play(isi);
        assertEquals(before + 1, requests("4.dbt.io/api/bibles/filesets/ENGKJVN1DA/JHN/3"));
        assertEquals(DataSource.toDataSource(JHN_3), lastPlayer().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
        // The now-playing label shows the book and chapter of the stream.
        assertEquals("John 3", IsiActivity.playingSong.getText().toString());

        TextView playPause = isi.findViewById(R.id.btnPlayPause);
        assertEquals("Pause", playPause.getText().toString());
        playPause.performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, lastPlayer().getState());
        assertEquals("Play", playPause.getText().toString());

        // the notification's buttons: each action handled once
        app.sendBroadcast(new Intent(SongService.NOTIFY_NEXT));
        idle();
        // The next action leaves the current player's raw position at 10000 ms.
        assertEquals(10000, lastPlayer().getCurrentPositionRaw());
        app.sendBroadcast(new Intent(SongService.NOTIFY_PLAY));
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
        app.sendBroadcast(new Intent(SongService.NOTIFY_DELETE));
        idle();
        // Delete closes the media bar and brings the play button back.
        assertEquals(android.view.View.VISIBLE, IsiActivity.fabPlayAudio.getVisibility());
        assertEquals(android.view.View.GONE, IsiActivity.mediaLayout.getVisibility());
    }

    static long volleyThreads() {
        // Counts live Volley network dispatcher threads; a baseline taken before a call shows
        // whether the request queue it made was stopped afterwards.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void apiCallSendsItsParamsAndStopsItsQueue() {
        long threads = volleyThreads();
        String[] answer = new String[1];
        new ApiCall(app, new VolleyTaskCompleteListener() {
            @Override
            public void onTaskCompleted(int service_code, String response) {
                answer[0] = response;
            }

            @Override
            public void onTaskError(VolleyError e) {
                answer[0] = "error";
            }
        }).GetData(Request.Method.POST, "https://4.dbt.io/api/bibles/filesets/ENGKJVN1DA/JHN/3", Collections.singletonMap("q", "1"), 101);
        assertTrue(idleUntil(() -> answer[0] != null));
        List<String> log = StubServer.requests();
        assertTrue(log.get(log.size() - 1).startsWith("POST 4.dbt.io/api/bibles/filesets/ENGKJVN1DA/JHN/3 q=1"));
        // The dispatcher count must fall back to the baseline, meaning the call's own queue was
        // stopped once it answered.
        assertTrue(idleUntil(() -> volleyThreads() <= threads));
    }

    @Test
    public void noStreamOrNoServerShowsAudioNotAvailableAndClosesTheBar() throws Exception {
        // the audio API has no record of Genesis 3: its "data" array comes empty
        IsiActivity isi = Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(0, 3, 1))).setup().get();
        // Runs once with the server answering an empty record and once with it unreachable; both
        // passes must end the same way, and the toast is reset so each pass checks its own
        // message.
        for (boolean reachable : new boolean[]{true, false}) {
            StubServer.setReachable(reachable);
            ShadowToast.reset();
            isi.findViewById(R.id.fabPlayAudio).performClick();
            assertTrue(idleUntil(() -> IsiActivity.mediaLayout.getVisibility() == View.GONE));
            assertEquals(app.getString(R.string.audio_not_available), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, IsiActivity.fabPlayAudio.getVisibility());
            // No SongService start is queued in either case.
            assertNull(nextSongService(isi));
        }
    }

    @Test
    public void downloadedChapterIsPlayedWithoutTheApi() throws Exception {
        // Registers the fake under the "media" authority, the one MediaStore uris use, so the
        // download writes into it.
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        IsiActivity isi = openJohn3();
        play(isi);
        isi.findViewById(R.id.btnDownload).performClick();
        // The download counts as done once the first inserted row has the expected name and
        // file(1) has bytes; polling covers the background copy.
        assertTrue(idleUntil(() -> media.names.contains("John_3_ENGKJVN1DA.mp3") && media.file(1).length() > 0));
        // The stored file must have the same length as the stub server's chapter file.
        assertEquals(new File("stubs/server/data/audio/chapter.mp3").length(), media.file(1).length());

        isi.findViewById(R.id.btnStopAudio).performClick();
        // Request count before replaying; it must not grow, which shows the local file is played
        // without asking the API.
        long before = StubServer.requests().size();
        isi.findViewById(R.id.fabPlayAudio).performClick();
        assertNotNull(nextSongService(isi));
        assertEquals(media.file(1).getPath(), IsiActivity.currentAudioFilePath);
        // Gives any background request time to reach the stub before the count is compared.
        Thread.sleep(200);
        assertEquals(before, StubServer.requests().size());
    }

    @Test
    public void endOfChapterPlaysTheNextAndRecordsHistory() throws Exception {
        IsiActivity isi = openJohn3();
        play(isi);
        // Simulates the end of John 3.
        lastPlayer().invokeCompletionListener();
        assertTrue(idleUntil(() -> players.size() >= 2 && DataSource.toDataSource(JHN_4).equals(lastPlayer().getDataSource())));
        assertEquals(1, requests("4.dbt.io/api/bibles/filesets/ENGKJVN1DA/JHN/4"));
        assertEquals("John 4", IsiActivity.bGoto.getText().toString());
        // The reader moves to John 4 as well; its verse list has 54 rows, the verses of John 4.
        assertEquals(54, IsiActivity.lsSplit0.getAdapter().getCount());

        SharedPreferences history = app.getSharedPreferences("History", Context.MODE_PRIVATE);
        // history_count gives the index n that the newest entry is read from; that entry's label
        // must end with John 4 and its ari must be John 4:1.
        int n = history.getInt("history_count", 0);
        assertTrue(history.getString("history_" + n, "").endsWith(" John 4"));
        assertEquals(Ari.encode(42, 4, 1), history.getInt("history_ari_" + n, 0));
    }

    @Test
    public void stopRecordsListeningTimeListedByDateAndDeletable() throws Exception {
        IsiActivity isi = openJohn3();
        ServiceController<SongService> sc = play(isi);
        // Advances the main looper clock two seconds so the session has listening time before the
        // service is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sc.destroy();
        reader.pause();

        UserTrackByDateActivity dates = Robolectric.buildActivity(UserTrackByDateActivity.class, UserTrackByDateActivity.createIntent()).setup().get();
        ListView list = dates.findViewById(R.id.listUSerDetails);
        String today = new Utility().getCurrentDate();
        // Exactly one date row is expected, for today as the app's own Utility formats it.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(today, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtDateTracking)).getText().toString());

        // Tapping the date card starts the details screen; its intent is then built into that
        // activity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cardDateTrack).performClick();
        Intent details = shadowOf(dates).getNextStartedActivity();
        UserTrackingDetails d = Robolectric.buildActivity(UserTrackingDetails.class, details).setup().get();
        ListView records = d.findViewById(R.id.listUSerDetails);
        assertEquals(1, records.getAdapter().getCount());
        TextView row = records.getAdapter().getView(0, null, records).findViewById(R.id.txtTopicAction);
        assertEquals(app.getString(R.string.TRACKING_LISTEN) + " John", row.getText().toString());
        // txtReading switches the list to reading records, where the same John row carries the
        // reading label.
        d.findViewById(R.id.txtReading).performClick();
        row = records.getAdapter().getView(0, null, records).findViewById(R.id.txtTopicAction);
        assertEquals(app.getString(R.string.TRACKING_READING) + " John", row.getText().toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.imgDeleteAllRecord).performClick();
        // Confirms the delete-all dialog, after which the shared date list is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDelete).performClick();
        assertEquals(0, UserTrackByDateActivity.listUSerDetails.getAdapter().getCount());
    }
}
