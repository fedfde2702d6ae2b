/*
 * Robolectric tests that open two asset databases and check what their query methods return. The
 * prayer test reads all daily prayers, marks the second one as a favourite and expects it to be
 * the only favourite, then reads the confessions. The commentary test rebuilds the chapter id for
 * John 3 from the book list and getBookSum, then checks the notes stored under that id. Each test
 * closes its helper at the end.
 */
package com.telrivo.kjvstudybible.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.telrivo.kjvstudybible.homemenu.bean.ChapterBean;
import com.telrivo.kjvstudybible.homemenu.bean.CommentsBean;
import com.telrivo.kjvstudybible.homemenu.bean.DailyPrayerBean;
import com.telrivo.kjvstudybible.homemenu.dbhelper.MatthewCommDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Each helper opens its asset as the app does and returns the rows its queries select. */
@RunWith(RobolectricTestRunner.class)
public class AssetDatabasesTest {
    /**
     * Robolectric's application for the app under test, so the helpers reach the app's own assets.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prayersAndConfessions() {
        DailyVersePrayerWisdomDatabase db = new DailyVersePrayerWisdomDatabase(context);
        db.openDataBase();
        ArrayList<DailyPrayerBean> prayers = db.getAllDailyPrayerList();
        // At least two rows are needed so that prayers.get(1) below exists.
        assertTrue(prayers.size() >= 2);
        assertEquals(4, db.get7DailyPrayerList(3).size());
        db.setDailyPrayerFav(prayers.get(1).id, 1);
        // Exactly one favourite holds only if no prayer in the asset was marked before this test
        // ran.
        assertEquals(1, db.getDailyPrayerFavList().size());
        ArrayList<DailyPrayerBean> confessions = db.getAllDailyOfflineConfessionList();
        assertTrue(confessions.size() >= 2);
        // The expected book name keeps its trailing space, so the comparison requires the stored
        // value to end with one too.
        assertEquals("Philippians ", confessions.get(1).book_name);
        db.close();
    }

    @Test
    public void matthewHenryChapterIdsFollowChapterList() {
        MatthewCommDatabaseHelper db = new MatthewCommDatabaseHelper(context);
        db.openDataBase();
        ArrayList<ChapterBean> books = db.getBooknameList();
        assertEquals(66, books.size());
        // In a 0-based list of 66 books, index 42 is the 43rd book.
        assertEquals("John", books.get(42).title);
        // ChapterListActivity: (bookPosition - 1) + 67 + getBookSum(bookPosition) + (position + 1) + 1, John 3
        int chapterId = (42 - 1) + 67 + db.getBookSum(42) + (2 + 1) + 1;
        // With bookPosition 42 and position 2 (chapter 3), the sum is 41 + 67 + 3 + 1 = 112 plus
        // getBookSum(42).
        ArrayList<CommentsBean> notes = db.getVerseList(chapterId);
        assertEquals(2, notes.size());
        // The second note carries an activity-run link that points to John 3:16.
        assertTrue(notes.get(1).text.contains("activity-run:verse?book=John&chapter=3&verse=16"));
        assertEquals("2", db.getAllMatthewVerseData().get(1)._id);
        db.close();
    }
}
