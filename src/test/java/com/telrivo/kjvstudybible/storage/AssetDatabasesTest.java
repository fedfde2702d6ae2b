package com.telrivo.kjvstudybible.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.ac.DevotionDataBaseHelper;
import com.telrivo.kjvstudybible.ac.KJVVerseHelper;
import com.telrivo.kjvstudybible.homemenu.bean.ChapterBean;
import com.telrivo.kjvstudybible.homemenu.bean.CommentsBean;
import com.telrivo.kjvstudybible.homemenu.bean.DailyPrayerBean;
import com.telrivo.kjvstudybible.homemenu.dbhelper.MatthewCommDatabaseHelper;
import com.telrivo.kjvstudybible.model.ArchiveBean;
import com.telrivo.kjvstudybible.model.BookInfoBean;
import com.telrivo.kjvstudybible.model.TrackingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import yuku.alkitab.util.Ari;

/** Each helper opens its asset as the app does and returns the rows its queries select. */
@RunWith(RobolectricTestRunner.class)
public class AssetDatabasesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void assertVerse(int bookId, int chapter, int verse) {
        assertNotNull(bookId + " " + chapter + ":" + verse, S.activeVersion.loadVerseText(Ari.encode(bookId, chapter, verse)));
    }

    @Test
    public void dailyVerseIdsRunOneToCountAndPointAtVerses() {
        DBHelper db = new DBHelper(context);
        db.openDataBase();
        int count = db.getDailyBibleCount();
        assertTrue(count >= 2);
        for (int id = 1; id <= count; id++) {
            Cursor c = db.getDailyBibleVersesFromId(id);
            assertTrue(c.moveToFirst());
            assertVerse(c.getInt(c.getColumnIndex("book_id")), c.getInt(c.getColumnIndex("chapter_id")), c.getInt(c.getColumnIndex("verse_id")));
            c.close();
        }
        db.close();
    }

    @Test
    public void archiveRowsPointAtVerses() {
        EveningVerseDatabase db = new EveningVerseDatabase(context);
        db.openDataBase();
        ArrayList<ArchiveBean> list = db.getArchiveData();
        assertTrue(list.size() >= 2);
        for (ArchiveBean b : list) {
            assertVerse(Integer.parseInt(b.book_id), Integer.parseInt(b.chapter_id), Integer.parseInt(b.verse_id));
        }
        db.close();
    }

    @Test
    public void prayersAndConfessions() {
        DailyVersePrayerWisdomDatabase db = new DailyVersePrayerWisdomDatabase(context);
        db.openDataBase();
        ArrayList<DailyPrayerBean> prayers = db.getAllDailyPrayerList();
        assertTrue(prayers.size() >= 2);
        assertEquals(4, db.get7DailyPrayerList(3).size());
        db.isDailyPrayerFav(prayers.get(1).id, 1);
        assertEquals(1, db.getDailyPrayerFavList().size());
        ArrayList<DailyPrayerBean> confessions = db.getAllDailyOfflineConfessionList();
        assertTrue(confessions.size() >= 2);
        assertEquals("Philippians ", confessions.get(1).book_name);
        db.close();
    }

    @Test
    public void matthewHenryChapterIdsFollowChapterList() {
        MatthewCommDatabaseHelper db = new MatthewCommDatabaseHelper(context);
        db.openDataBase();
        ArrayList<ChapterBean> books = db.getBooknameList();
        assertEquals(66, books.size());
        assertEquals("John", books.get(42).title);
        // ChapterListActivity: (bookPosition - 1) + 67 + getBookSum(bookPosition) + (position + 1) + 1, John 3
        int chapterId = (42 - 1) + 67 + db.getBookSum(42) + (2 + 1) + 1;
        ArrayList<CommentsBean> notes = db.getVerseList(chapterId);
        assertEquals(2, notes.size());
        assertTrue(notes.get(1).text.contains("activity-run:verse?book=John&chapter=3&verse=16"));
        assertEquals("2", db.getAllMatthewVerseData().get(1)._id);
        db.close();
    }

    @Test
    public void bookNamesAndCodesAgreeWithTheBibleText() {
        KJVVerseHelper helper = new KJVVerseHelper(context);
        helper.openDataBase();
        BookInfoDB info = new BookInfoDB(context);
        info.openDataBase();
        ArrayList<BookInfoBean> infoBooks = info.getAllBookInfo();
        assertEquals(66, infoBooks.size());
        for (int b = 0; b < 66; b++) {
            String name = helper.getBookFullNameForAudio(b);
            assertEquals(S.activeVersion.getBook(b).shortName, name);
            assertEquals(b, helper.getIDFromBookName(name));
            assertEquals(String.valueOf(b), infoBooks.get(b).book_id);
            assertEquals(name, infoBooks.get(b).book_full_name);
            assertEquals(String.valueOf(S.activeVersion.getBook(b).chapter_count), infoBooks.get(b).book_chapter_size);
        }
        info.close();
        assertEquals("GEN", helper.getBookIdForAudio(0));
        assertEquals("JHN", helper.getBookIdForAudio(42));
        assertEquals("REV", helper.getBookIdForAudio(65));
        helper.close();
    }

    @Test
    public void topicalVersesEvenThroughAClosedHelper() {
        KJVVerseHelper helper = new KJVVerseHelper(context);
        helper.openDataBase();
        ArrayList<String> topics = helper.getTopicalCategory();
        assertTrue(topics.size() >= 2);
        helper.close();
        // TopicalBibleVersesActivity queries through the helper after closing it
        Cursor c = helper.getBookDetailsFromCategory(topics.get(0));
        assertTrue(c.getCount() >= 2);
        while (c.moveToNext()) {
            assertEquals(c.getInt(c.getColumnIndex("book_id")), helper.getIDFromBookName(c.getString(c.getColumnIndex("book_name"))));
            assertVerse(c.getInt(c.getColumnIndex("book_id")), c.getInt(c.getColumnIndex("chapter_id")), c.getInt(c.getColumnIndex("verse_id")));
        }
        c.close();
        helper.close();
    }

    @Test
    public void devotionsAndTrackingRoundTrip() {
        DevotionDataBaseHelper db = new DevotionDataBaseHelper(context);
        db.openDataBase();
        int count = db.getDailyBibleCount();
        assertTrue(count >= 2);
        for (int id = 1; id <= count; id++) {
            Cursor c = db.getDailyBibleVersesFromId(id);
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(c.getColumnIndex("devotion_title")).length() > 0);
            assertTrue(c.getString(c.getColumnIndex("describe")).length() > 0);
            assertVerse(c.getInt(c.getColumnIndex("book_id")), c.getInt(c.getColumnIndex("chapter_id")), c.getInt(c.getColumnIndex("verse_id")));
            c.close();
        }

        db.addTrackingRecord(record("Dec-11-2026", "Read", "Psalms"));
        db.addTrackingRecord(record("Dec-12-2026", "Listened to", "Genesis"));
        db.addTrackingRecord(record("Dec-12-2026", "Read", "John"));
        db.close();
        db.openDataBase();
        assertEquals(Arrays.asList("Dec-12-2026", "Dec-11-2026"), db.getDateViewUSerData());
        ArrayList<TrackingBean> listened = db.getUserTrakingList("Dec-12-2026", "Listened to");
        assertEquals(1, listened.size());
        assertEquals("Genesis", listened.get(0).topic_name);
        assertEquals("00:01:05", listened.get(0).reading_time);
        db.deleteDataFromDatabase("Dec-12-2026");
        assertEquals(Arrays.asList("Dec-11-2026"), db.getDateViewUSerData());
        assertTrue(db.getUserTrakingList("Dec-12-2026", "Read").isEmpty());
        db.close();
    }

    private static TrackingBean record(String date, String action, String topic) {
        TrackingBean t = new TrackingBean();
        t.reading_date = date;
        t.reading_time = "00:01:05";
        t.topic_name = topic;
        t.tracking_action = action;
        return t;
    }
}
