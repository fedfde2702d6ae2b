package com.telrivo.kjvstudybible.homemenu.versegame;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static com.telrivo.kjvstudybible.StudyScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.versegame.database.BibleDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VerseMemoryGameTest {

    /** Leaves only the given verse in quiz.db, so the game's random pick is that verse. */
    private static void onlyVerse(String book, int chapter, int verse) {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.deleteDatabase("quiz.db");
        SQLiteDatabase db = new BibleDatabase(ctx).openDataBase();
        db.delete("tb_verses", "NOT (book_name = ? AND chapter_id = ? AND verse_id = ?)",
                new String[]{book, "" + chapter, "" + verse});
        db.close();
    }

    @Test
    public void blanksWordsOfShortAndLongVersesAndScoresAFilledAnswer() {
        Object[][] verses = {
                {"Psalms", 23, 1, "Psalms 23:1", "The LORD is my shepherd I shall not want"},
                {"John", 3, 16, "John 3:16", "For God so loved the world that he gave his only begotten Son that whosoever believeth in him should not perish but have everlasting life"}};
        for (Object[] v : verses) {
            onlyVerse((String) v[0], (Integer) v[1], (Integer) v[2]);
            MainActivity game = start(MainActivity.class, new Intent());
            assertEquals(v[3], ((TextView) game.findViewById(R.id.txtVerseBookTitle)).getText().toString());
            String[] words = ((String) v[4]).split(" ");
            ViewGroup layout = game.findViewById(R.id.laybel_layout);
            assertEquals(words.length, layout.getChildCount());
            int blanks = 0;
            for (int i = 0; i < words.length; i++) {
                EditText word = (EditText) layout.getChildAt(i);
                if (word.isEnabled()) {
                    blanks++;
                    assertEquals("", word.getText().toString());
                    word.setText(words[i].toLowerCase());
                } else {
                    assertEquals(words[i], word.getText().toString());
                }
            }
            assertTrue("blanks " + blanks, blanks >= 3 && blanks <= Math.min(10, words.length - 1));

            game.findViewById(R.id.txtFillBlankSubmit).performClick();
            idle();
            Dialog score = ShadowDialog.getLatestDialog();
            assertEquals(game.getString(R.string.congratulations), ((TextView) score.findViewById(R.id.txtReslt)).getText().toString());
            assertEquals(game.getString(R.string.score) + " : EXCELLENT", ((TextView) score.findViewById(R.id.txtScore)).getText().toString());
        }
    }
}
