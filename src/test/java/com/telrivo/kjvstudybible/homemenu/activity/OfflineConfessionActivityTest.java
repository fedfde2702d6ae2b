/*
 * Checks that the offline confession screen shows the day's entry, copies it and switches to night
 * colours. The test rebuilds the expected entry itself: it reads every offline confession row from
 * the database and picks one using the day difference from CommonUtils, wrapped by the row count.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

@RunWith(RobolectricTestRunner.class)
public class OfflineConfessionActivityTest {
    @Test
    public void showsTodaysConfessionCopiesItAndTurnsNight() {
        OfflineConfessionActivity a = Robolectric.buildActivity(OfflineConfessionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfflineConfessionActivity.class)).setup().get();
        // A separate database helper reads the same rows the activity draws from, so the test
        // needs no fixed expected text.
        DailyVersePrayerWisdomDatabase db = new DailyVersePrayerWisdomDatabase(a);
        db.openDataBase();
        ArrayList<DailyPrayerBean> rows = db.getAllDailyOfflineConfessionList();
        // getDaysDiff returns a string; the modulo keeps the index in range, for example a
        // difference of 20 with 7 rows picks row 6.
        DailyPrayerBean r = rows.get(Integer.parseInt(new CommonUtils().getDaysDiff(a)) % rows.size());
        TextView content = a.findViewById(R.id.txtContent);
        // The shown text is the description, a space, then the book name joined to chapter:verse
        // with no space between them.
        assertEquals(r.describe + " " + r.book_name + r.chapter_id + ":" + r.verse_id, content.getText().toString());

        a.findViewById(R.id.txtCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action puts exactly the shown text on the clipboard as the first clip item.
        assertEquals(content.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.imgDayNight).performClick();
        // One tap on the day/night toggle from the starting state switches the content text to
        // white.
        assertEquals(Color.WHITE, content.getCurrentTextColor());
    }
}
