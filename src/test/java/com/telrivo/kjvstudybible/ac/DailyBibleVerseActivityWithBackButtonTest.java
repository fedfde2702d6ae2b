/*
 * Checks the daily verse screen against its own table: the verse for today's day index, stepping
 * one day back and forward, the position label, the colour reset to black, and a text size that
 * carries over to the next time the screen opens. verseOfDay reads the row through DBHelper and
 * formats it as the screen does.
 */
package com.telrivo.kjvstudybible.ac;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.storage.DBHelper;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class DailyBibleVerseActivityWithBackButtonTest {
    @Test
    public void showsTodaysVerseStepsADayBackAndForthAndResetsTextToBlack() {
        // The screen's day index is the number of days since 3 Oct 2016. It is the verse offset
        // and also the total in the "position / total" label: after 1000 days the label reads
        // "1000 / 1000".
        long today = ChronoUnit.DAYS.between(LocalDate.of(2016, 10, 3), LocalDate.now());
        DailyBibleVerseActivityWithBackButton a = Robolectric.buildActivity(DailyBibleVerseActivityWithBackButton.class,
                DailyBibleVerseActivityWithBackButton.createIntent()).setup().get();
        TextView verse = a.findViewById(R.id.verse);
        TextView position = a.findViewById(R.id.txtVersePosition);
        assertEquals(verseOfDay(a, today), verse.getText().toString());
        assertEquals(today + " / " + today, position.getText().toString());

        // Previous moves the position down one day while the total stays today's count, for
        // example "999 / 1000".
        a.findViewById(R.id.imgPrevious).performClick();
        assertEquals(verseOfDay(a, today - 1), verse.getText().toString());
        assertEquals((today - 1) + " / " + today, position.getText().toString());
        a.findViewById(R.id.imgNext).performClick();
        assertEquals(verseOfDay(a, today), verse.getText().toString());

        a.findViewById(R.id.imgChangeColor).performClick();
        // The reset choice in the colour dialog sets the verse text back to black.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtChangeReset).performClick();
        assertEquals(Color.BLACK, verse.getCurrentTextColor());

        // a size set on the slider is the size the screen opens with next time
        a.findViewById(R.id.imgChangeColor).performClick();
        // The background choice opens another dialog, and the size slider is looked up in that
        // latest dialog. Setting progress 4 stores the size right away, so a freshly built screen
        // reads it.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtChangeBackground).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sliderTextSize)).setProgress(4);
        DailyBibleVerseActivityWithBackButton again = Robolectric.buildActivity(DailyBibleVerseActivityWithBackButton.class,
                DailyBibleVerseActivityWithBackButton.createIntent()).setup().get();
        // The expected size is a base of 22 plus the slider progress.
        assertEquals(22 + 4, ((TextView) again.findViewById(R.id.verse)).getTextSize(), 0.01);
    }

    /** The row for a day offset, wrapped over the table's ids 1..N, as the screen words it. */
    private static String verseOfDay(Context context, long day) {
        DBHelper db = new DBHelper(context);
        db.openDataBase();
        // Maps a day offset onto ids 1..N: with 365 rows, day 366 gives 365 % 365 + 1 = 1 and day
        // 365 gives 365. The day must be at least 1, because Java's remainder of -1 is -1, which
        // would give id 0.
        Cursor c = db.getDailyBibleVersesFromId((day - 1) % db.getDailyBibleCount() + 1);
        c.moveToFirst();
        int chapter = c.getInt(c.getColumnIndex("chapter_id")), verse = c.getInt(c.getColumnIndex("verse_id"));
        // Same layout as on screen: the quoted verse text, a space, the book name, then
        // chapter:verse.
        String text = "\"" + S.activeVersion.loadVerseText(Ari.encode(c.getInt(c.getColumnIndex("book_id")), chapter, verse))
                + " " + c.getString(c.getColumnIndex("book_name")) + " " + chapter + ":" + verse + "\"";
        c.close();
        return text;
    }
}
