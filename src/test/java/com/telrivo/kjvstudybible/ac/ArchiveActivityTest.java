/*
 * Checks that the archive screen shows one of the archive table's verses, that the chosen row
 * follows the screen's reference date, and that its font size dialog opens at the stored size. The
 * expected texts come from reading the same table through EveningVerseDatabase and formatting each
 * row as the screen does: quoted verse text, book name, chapter:verse.
 */
package com.telrivo.kjvstudybible.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.idleUntil;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.model.ArchiveBean;
import com.telrivo.kjvstudybible.storage.EveningVerseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class ArchiveActivityTest {
    @Test
    public void showsAnArchiveVerseForTodayAndOpensTheSizeSliderAtTheStoredSize() {
        ArchiveActivity a = Robolectric.buildActivity(ArchiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchiveActivity.class)).setup().get();
        TextView verse = a.findViewById(R.id.txtEveningVerse);
        // The verse is filled asynchronously; the assert fails if it never becomes non-empty.
        assertTrue(idleUntil(() -> verse.getText().length() > 0));
        EveningVerseDatabase db = new EveningVerseDatabase(a);
        db.openDataBase();
        List<String> rows = new ArrayList<>();
        for (ArchiveBean b : db.getArchiveData()) {
            rows.add("\"" + S.activeVersion.loadVerseText(Ari.encode(Integer.parseInt(b.book_id), Integer.parseInt(b.chapter_id), Integer.parseInt(b.verse_id)))
                    + " " + b.book_name + " " + b.chapter_id + ":" + b.verse_id + "\"");
        }
        // The message argument puts the shown text into the failure report.
        assertTrue(verse.getText().toString(), rows.contains(verse.getText().toString()));

        // size - 1 days after the reference date, the last entry shows
        a.refernceDate = new SimpleDateFormat("dd MM yyyy").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(rows.size() - 1)));
        // Reruns the load so the new reference date takes effect.
        a.new GetArchiveData().execute();
        assertTrue(idleUntil(() -> rows.get(rows.size() - 1).equals(verse.getText().toString())));

        a.onOptionsItemSelected(new RoboMenuItem(R.id.menuFontSize));
        // The slider counts from 15, so a stored size of 16 shows as progress 1.
        assertEquals(16 - 15, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sliderTextSize)).getProgress());
    }
}
