/*
 * Checks the reading plan list and the day screen it leads to. A plan stored in S.getDb() before
 * the screen opens is marked "Downloaded"; tapping a plan that is not stored stores it and starts
 * DailyReadingPlanActivity. That activity, built from the started intent, shows the book and
 * chapter that shared preferences keep under today's date keys.
 */
package com.telrivo.kjvstudybible.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.widget.SeekBar;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanActivityTest {
    @Test
    public void listsPlansMarksStoredOneDownloadedAndOpensTheChapterKeptForToday() {
        Context context = RuntimeEnvironment.getApplication();
        // Stored before the screen is built, so its row is drawn as downloaded.
        S.getDb().insertReadingPlan("new_testament_90");
        ReadingPlanActivity a = Robolectric.buildActivity(ReadingPlanActivity.class, new Intent(context, ReadingPlanActivity.class)).setup().get();
        ListView list = a.findViewById(R.id.listReadingPlan);
        // Four plans are listed. Row 0 is not stored yet, so it offers "Download now".
        assertEquals(4, list.getCount());
        assertEquals("Bible in a Year", rowText(list, 0, R.id.txtPlanName));
        assertEquals("Download now", rowText(list, 0, R.id.txtDownload));
        assertEquals("New Testament in 90 Days", rowText(list, 1, R.id.txtPlanName));
        assertEquals("Downloaded", rowText(list, 1, R.id.txtDownload));
        assertEquals("90\nDays", rowText(list, 1, R.id.txtPlanDays));

        shadowOf(list).performItemClick(0);
        assertTrue(S.getDb().listReadingPlanNames().contains("bible_in_a_year"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DailyReadingPlanActivity.class.getName(), next.getComponent().getClassName());

        // The day screen looks up keys suffixed with today's date in MM/dd/yyyy form. commit
        // writes synchronously, so the activity built next sees the values.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        context.getSharedPreferences("MyPrefs", 0).edit().putBoolean("chapter" + today, true)
                .putInt("book_id" + today, 18).putInt("chapter_id" + today, 23).commit();
        DailyReadingPlanActivity day = Robolectric.buildActivity(DailyReadingPlanActivity.class, next).setup().get();
        assertEquals("Psalms 23", ((TextView) day.findViewById(R.id.title)).getText().toString());
        ListView chapter = day.findViewById(R.id.chapter);
        // One item per verse of the chapter, each numbered as "n. text".
        assertEquals(6, chapter.getCount());
        assertEquals("1. The LORD is my shepherd; I shall not want.", chapter.getItemAtPosition(0));

        day.findViewById(R.id.imgCngTextSize).performClick();
        // The slider counts from 15, so a size of 16 shows as progress 1.
        assertEquals(16 - 15, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sliderTextSize)).getProgress());
    }

    /**
     * Inflates a fresh row from the adapter with no recycled view, so the ListView never has to
     * lay itself out.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
