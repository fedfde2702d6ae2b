/*
 * Robolectric test of the daily prayer screen: today's prayer is picked from the database by a day
 * count, a prayer can be kept as a favourite, and read more opens a full-text screen with a
 * text-size seek bar.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.bean.DailyPrayerBean;
import com.telrivo.kjvstudybible.storage.DailyVersePrayerWisdomDatabase;
import com.telrivo.kjvstudybible.util.CommonUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DailyePrayerActivityTest {
    @Test
    public void showsTodaysPrayerKeepsAFavouriteAndReadsMore() {
        Context context = RuntimeEnvironment.getApplication();
        DailyePrayerActivity a = Robolectric.buildActivity(DailyePrayerActivity.class, new Intent(context, DailyePrayerActivity.class)
                .putExtra("devotion_type", context.getString(R.string.daily_prayer))).setup().get();
        // Opens the same database the screen reads, so the expected prayer is computed
        // independently of the screen.
        DailyVersePrayerWisdomDatabase db = new DailyVersePrayerWisdomDatabase(a);
        db.openDataBase();
        ArrayList<DailyPrayerBean> rows = db.getAllDailyPrayerList();
        // Today's row is the day difference from CommonUtils taken modulo the row count, so the
        // prayers cycle; for example, a difference of 10 with 7 rows picks row 3.
        DailyPrayerBean r = rows.get(Integer.parseInt(new CommonUtils().getDaysDiff(a)) % rows.size());
        TextView prayer = a.findViewById(R.id.txtDailyPrayer);
        // The text is the description, a space, then the book name followed directly by
        // chapter:verse.
        assertEquals(r.describe + " " + r.book_name + r.chapter_id + ":" + r.verse_id, prayer.getText().toString());

        ListView list = a.findViewById(R.id.listviewPrayers);
        View row = list.getAdapter().getView(0, null, list);
        // Favouriting the first row, then tapping the first imgFav found in the activity, leaves
        // the list with a single row whose prayer text matches the favourited row.
        row.findViewById(R.id.imgFav).performClick();
        a.findViewById(R.id.imgFav).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(((TextView) row.findViewById(R.id.txtPrayer)).getText().toString(),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtPrayer)).getText().toString());

        a.findViewById(R.id.imgRadMore).performClick();
        Intent readMore = shadowOf(a).getNextStartedActivity();
        // The read-more intent is built into DailyReadMoreActivty through a controller, so the
        // screen's lifecycle can be driven below.
        ActivityController<DailyReadMoreActivty> controller = Robolectric.buildActivity(DailyReadMoreActivty.class, readMore).setup();
        DailyReadMoreActivty more = controller.get();
        TextView text = more.findViewById(R.id.txtReadmore);
        assertEquals(prayer.getText().toString(), text.getText().toString());
        // The title holds the reference alone, without the description.
        assertEquals(r.book_name + r.chapter_id + ":" + r.verse_id, ((TextView) more.findViewById(R.id.txtTitle)).getText().toString());

        // the size follows the seek bar after leaving the screen and coming back
        SeekBar seekBar = more.findViewById(R.id.seekBar);
        seekBar.setProgress(12);
        controller.pause().resume();
        seekBar.setProgress(4);
        assertEquals(12f, text.getTextSize(), 0f);
    }
}
