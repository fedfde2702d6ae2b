/*
 * Drives the media screens end to end under Robolectric, with StubServer answering their network
 * requests. One path starts at the media menu and goes through video categories, a video list and
 * the YouTube player. Another follows the playlist. The rest start their screens straight from
 * intents: video detail, the Bible movie language, segment, clip and playback chain, and the
 * Others list. Screens load asynchronously, so most checks wait through idleUntil before reading
 * adapters or toasts. Two screens read static lists filled by an earlier screen, and the tests
 * clear those lists to check that the later screen closes itself.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import static com.telrivo.kjvstudybible.StudyScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ytplayer.YoutubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Media menu → videos and playlist; the older video, Bible movie and Others screens by their own intents. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Every test hits the stub, so it is started and made reachable before each one.
     */
    @Before
    public void setUp() {
        StubServer.start();
        StubServer.setReachable(true);
    }

    /**
     * Returns the list only after its asynchronous load has finished, so callers never read a
     * half-filled adapter.
     */
    private static ListView loadedList(Activity activity, int id, int rows) {
        ListView list = activity.findViewById(id);
        // Needs both an attached adapter and exactly rows items; a load that returns a different
        // count fails the test here rather than at a later index.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows));
        return list;
    }

    private static String rowTitle(ListView list, int row) {
        // Inflates the row through the adapter with no recycled view, so it works even when the
        // ListView has not laid out any children.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txtRowTitle)).getText().toString();
    }

    /**
     * Starts the Sermons video list directly with a catid and catname, skipping the menu; the
     * detail test uses it to fill VideoListActivity.listVideoPlayData before VideoDetailActivity
     * reads it.
     */
    private static VideoListActivity openSermons() {
        return Robolectric.buildActivity(VideoListActivity.class, new Intent()
                .putExtra("catid", "3").putExtra("catname", "Sermons")).setup().get();
    }

    @Test
    public void videoCategoriesOpenTheirVideosWithTheFirstCuedAndATapCueingAnother() {
        MedialActivity media = Robolectric.setupActivity(MedialActivity.class);
        media.findViewById(R.id.layoutVideos).performClick();
        VideosCategoryActivity categories = next(media, VideosCategoryActivity.class);
        // Opening the categories screen shows an info dialog, which is dismissed through its
        // cancel view before the list is checked.
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.txtCancel).performClick();
        ListView list = loadedList(categories, R.id.listVideos, 3);
        assertEquals("Sermons", rowTitle(list, 0));

        list.performItemClick(null, 0, 0);
        VideoListActivity videos = next(categories, VideoListActivity.class);
        ListView rows = loadedList(videos, R.id.listVideoPlay, 2);
        assertEquals("The Prodigal Son", rowTitle(rows, 1));
        YoutubePlayerView player = videos.findViewById(R.id.youtubePlayerView);
        // The first video is not played from a tap: the player loads an HTML page whose data
        // embeds the videoId of row 0.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("videoId:'sermonVid01'"));

        rows.performItemClick(null, 1, 1);
        // A later tap does not reload the page; it runs a cueVideo JavaScript URL in the same
        // player with row 1's id.
        assertEquals("javascript:cueVideo('sermonVid02')", shadowOf(player).getLastLoadedUrl());

        // a category without videos shows the error toast
        list.performItemClick(null, 2, 2);
        // The empty category still opens VideoListActivity; the error toast only appears after its
        // load returns no videos, so the check waits.
        next(categories, VideoListActivity.class);
        assertTrue(idleUntil(() -> media.getString(R.string.video_error).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void playlistListsTheVideosAndATapPlaysOne() {
        MedialActivity media = Robolectric.setupActivity(MedialActivity.class);
        media.findViewById(R.id.layoutPlaylistOption).performClick();
        PlayListActivity playlist = next(media, PlayListActivity.class);
        ListView list = loadedList(playlist, R.id.listPlayList, 2);
        assertEquals("Reading of Psalm 23", rowTitle(list, 1));

        list.performItemClick(null, 1, 1);
        // peek leaves the intent queued, so next() on the following line can still pick it up and
        // start the player.
        assertEquals("psalm23Rd01", shadowOf(playlist).peekNextStartedActivity().getStringExtra("damID"));
        VideoPlayerActivity player = next(playlist, VideoPlayerActivity.class);
        // youTubePlayer is set asynchronously after the player initialises, so the check waits for
        // it.
        assertTrue(idleUntil(() -> player.youTubePlayer != null));
    }

    @Test
    public void videoDetailShowsTheChosenVideoAndItsThumbnailOpensThePlayer() {
        // Loading the list first fills the static list that the detail screen indexes with its
        // position extra.
        loadedList(openSermons(), R.id.listVideoPlay, 2);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        assertEquals("The Prodigal Son", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        detail.findViewById(R.id.imgSelectedVideo).performClick();
        assertEquals("sermonVid02", shadowOf(detail).getNextStartedActivity().getStringExtra("damID"));

        // recreated after the process died: no list, so the screen closes
        VideoListActivity.listVideoPlayData = null;
        // With the static list cleared, a detail screen at position 1 has nothing to show and
        // finishes during setup.
        assertTrue(Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("position", 1)).setup().get().isFinishing());
    }

    @Test
    public void bibleMovieLanguageLeadsToItsSegmentsTheirRelatedClipsAndPlaysOne() {
        BibleMovieLanguageListActivity languages = Robolectric.buildActivity(BibleMovieLanguageListActivity.class,
                new Intent().putExtra("catname", "Bible movies")).setup().get();
        loadedList(languages, R.id.listLanguages, 2).performItemClick(null, 0, 0);
        // The language tap only starts the next screen after its work completes, so the check
        // waits for the intent without consuming it.
        assertTrue(idleUntil(() -> shadowOf(languages).peekNextStartedActivity() != null));
        BibleMovieVideoListAcitivity movies = next(languages, BibleMovieVideoListAcitivity.class);
        assertEquals("English", ((TextView) movies.findViewById(R.id.txtTitle)).getText().toString());
        ListView list = loadedList(movies, R.id.listLanguages, 2);
        assertEquals("Jesus Calls the Fishermen", rowTitle(list, 1));

        list.performItemClick(null, 0, 0);
        BibleRelatedVideoActivity related = next(movies, BibleRelatedVideoActivity.class);
        ListView clips = loadedList(related, R.id.listRelatedVideo, 2);
        clips.performItemClick(null, 1, 1);
        BibleRelatedVidePlayActivity play = next(related, BibleRelatedVidePlayActivity.class);
        VideoView video = play.findViewById(R.id.myVideo);
        // Clip row 1 plays a direct MP4 URL in a VideoView instead of the YouTube player.
        assertEquals("https://video.dbt.io/mp4/mark_1_b.mp4", shadowOf(video).getVideoURIString());

        // a volume without videos shows the error toast
        Robolectric.buildActivity(BibleMovieVideoListAcitivity.class, new Intent()
                .putExtra("damId", "ENGKJVP2DV").putExtra("language_name", "English")).setup();
        // Any context resolves the same string resource, so the languages screen supplies the
        // expected text for the toast from the separately built screen.
        assertTrue(idleUntil(() -> languages.getString(R.string.video_error).equals(ShadowToast.getTextOfLatestToast())));

        // recreated after the process died: no list, so the clips screen closes
        BibleMovieVideoListAcitivity.listVideoPathData = null;
        // The clips screen reads BibleMovieVideoListAcitivity.listVideoPathData at its position,
        // so with the list cleared it finishes during setup.
        assertTrue(Robolectric.buildActivity(BibleRelatedVideoActivity.class, new Intent().putExtra("position", 0)).setup().get().isFinishing());
    }

    @Test
    public void otherRowsOpenTheCalendarTheAlarmClockAndThePdfList() {
        OtherActivity other = Robolectric.setupActivity(OtherActivity.class);
        ListView rows = loadedList(other, R.id.listOthers, 3);

        rows.performItemClick(null, 0, 0);
        ChristianCalendarActivity calendar = next(other, ChristianCalendarActivity.class);
        // The calendar holds 15 rows, and the last one, index 14, is Christmas Day.
        ListView days = loadedList(calendar, R.id.listChristonCalendor, 15);
        View christmas = days.getAdapter().getView(14, null, days);
        assertEquals("Christmas Day", ((TextView) christmas.findViewById(R.id.txtHolidayName)).getText().toString());

        rows.performItemClick(null, 1, 1);
        // Row 1 opens no app screen; it fires the system set-alarm intent, and
        // getNextStartedActivity removes it from the queue before the PDF tap.
        assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(other).getNextStartedActivity().getAction());

        rows.performItemClick(null, 2, 2);
        PDFListActivity pdfs = next(other, PDFListActivity.class);
        ListView books = loadedList(pdfs, R.id.listPdf, 2);
        books.performItemClick(null, 0, 0);
        Intent view = shadowOf(pdfs).getNextStartedActivity();
        // Tapping a PDF hands the file to another app through an intent whose MIME type is
        // application/pdf.
        assertEquals("application/pdf", view.getType());
    }
}
