/*
 * Checks the daily devotion screen against DevotionDataBaseHelper's table and checks the saved
 * bold setting. devotionOfDay builds the expected title, quoted verse and devotion text for a day
 * offset. assertShows compares these in that order with the three text views, so the two helpers
 * must keep the same order.
 */
package com.telrivo.kjvstudybible.ac;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class DailyDevotionActivityTest {
    @Test
    public void showsTodaysDevotionAndStepsADayBackAndForth() {
        // The devotion day index counts days since 19 Jan 2017; previous and next move it by one.
        long today = ChronoUnit.DAYS.between(LocalDate.of(2017, 1, 19), LocalDate.now());
        DailyDevotionActivity a = Robolectric.buildActivity(DailyDevotionActivity.class, DailyDevotionActivity.createIntent()).setup().get();
        assertShows(a, devotionOfDay(a, today));

        a.findViewById(R.id.imgPrevious).performClick();
        assertShows(a, devotionOfDay(a, today - 1));
        a.findViewById(R.id.imgNext).performClick();
        assertShows(a, devotionOfDay(a, today));
    }

    @Test
    public void savedBoldSettingShowsWhenTheScreenOpens() {
        // Saved before the activity is built, so the screen reads it during setup.
        new Utility().setDevotionFontBold(RuntimeEnvironment.getApplication(), true);
        DailyDevotionActivity a = Robolectric.buildActivity(DailyDevotionActivity.class, DailyDevotionActivity.createIntent()).setup().get();
        // Copying into a SpannedString gives span queries on whatever CharSequence the view holds.
        // Plain text has no spans and fails the count below.
        Spanned devotion = new SpannedString(((TextView) a.findViewById(R.id.verseDevotion)).getText());
        StyleSpan[] bold = devotion.getSpans(0, devotion.length(), StyleSpan.class);
        // Exactly one bold span is expected, and it must reach the end of the devotion text.
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(devotion.length(), devotion.getSpanEnd(bold[0]));
    }

    private static void assertShows(DailyDevotionActivity a, String[] expected) {
        assertEquals(expected[0], ((TextView) a.findViewById(R.id.dailyDevotionTitle)).getText().toString());
        assertEquals(expected[1], ((TextView) a.findViewById(R.id.verse)).getText().toString());
        assertEquals(expected[2], ((TextView) a.findViewById(R.id.verseDevotion)).getText().toString());
    }

    /** Title, quoted verse with reference, and devotion of the row for a day offset (ids 1..N). */
    private static String[] devotionOfDay(Context context, long day) {
        DevotionDataBaseHelper db = new DevotionDataBaseHelper(context);
        db.openDataBase();
        // Wraps over ids 1..N: with 100 rows, day 250 gives 249 % 100 + 1 = row 50.
        Cursor c = db.getDailyBibleVersesFromId((day - 1) % db.getDailyBibleCount() + 1);
        c.moveToFirst();
        int chapter = c.getInt(c.getColumnIndex("chapter_id")), verse = c.getInt(c.getColumnIndex("verse_id"));
        // Columns in assertShows order: devotion_title, the quoted verse with its reference, and
        // describe.
        String[] row = {c.getString(c.getColumnIndex("devotion_title")),
                "\"" + S.activeVersion.loadVerseText(Ari.encode(c.getInt(c.getColumnIndex("book_id")), chapter, verse))
                        + " " + c.getString(c.getColumnIndex("book_name")) + " " + chapter + ":" + verse + "\"",
                c.getString(c.getColumnIndex("describe"))};
        c.close();
        return row;
    }
}
