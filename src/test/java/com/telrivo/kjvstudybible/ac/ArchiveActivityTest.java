package com.telrivo.kjvstudybible.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.model.ArchiveBean;
import com.telrivo.kjvstudybible.storage.EveningVerseDatabase;

import java.util.HashSet;
import java.util.Set;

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
    public void showsAnArchiveVerseForTodayAndOpensTheSizeSliderAtTheStoredSize() throws InterruptedException {
        ArchiveActivity a = Robolectric.buildActivity(ArchiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchiveActivity.class)).setup().get();
        TextView verse = a.findViewById(R.id.txtEveningVerse);
        for (int i = 0; i < 500 && verse.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EveningVerseDatabase db = new EveningVerseDatabase(a);
        db.openDataBase();
        Set<String> rows = new HashSet<>();
        for (ArchiveBean b : db.getArchiveData()) {
            rows.add("\"" + S.activeVersion.loadVerseText(Ari.encode(Integer.parseInt(b.book_id), Integer.parseInt(b.chapter_id), Integer.parseInt(b.verse_id)))
                    + " " + b.book_name + " " + b.chapter_id + ":" + b.verse_id + "\"");
        }
        assertTrue(verse.getText().toString(), rows.contains(verse.getText().toString()));

        a.onOptionsItemSelected(new RoboMenuItem(R.id.menuFontSize));
        assertEquals(16 - 15, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sliderTextSize)).getProgress());
    }
}
