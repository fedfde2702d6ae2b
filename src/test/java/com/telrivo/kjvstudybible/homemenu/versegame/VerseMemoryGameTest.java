/*
 * Tests the verse memory game: blanking words, scoring, reminder alarms, the permission prompt and
 * the database's favourites and scores. onlyVerse rewrites the game's quiz.db so that it holds a
 * single verse, which makes the game's random pick known in advance. Each game test starts
 * MainActivity through StudyScreens and idles after each action before reading dialogs, alarms or
 * toasts.
 */
package com.telrivo.kjvstudybible.homemenu.versegame;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static com.telrivo.kjvstudybible.StudyScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.versegame.database.BibleDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerseMemoryGameTest {

    /** Leaves only the given verse in quiz.db, so the game's random pick is that verse. */
    private static void onlyVerse(String book, int chapter, int verse) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Deleting the file first means each call begins from what openDataBase builds, not from
        // the previous call's single-row table.
        ctx.deleteDatabase("quiz.db");
        SQLiteDatabase db = new BibleDatabase(ctx).openDataBase();
        // John 11:35 is inserted so that it exists when it is the verse to keep.
        db.execSQL("INSERT INTO tb_verses (book_name, book_order, chapter_id, verse_id, verse_text, id) VALUES ('John', 43, 11, 35, 'Jesus wept.', 11)");
        // Every row except the chosen book, chapter and verse is removed; chapter and verse are
        // bound as strings.
        db.delete("tb_verses", "NOT (book_name = ? AND chapter_id = ? AND verse_id = ?)",
                new String[]{book, "" + chapter, "" + verse});
        db.close();
    }

    @Test
    public void blanksWordsOfShortAndLongVersesAndScoresAFilledAnswer() {
        // Each row holds book, chapter, verse, the expected heading, and the verse as
        // space-separated words without punctuation.
        Object[][] verses = {
                {"Psalms", 23, 1, "Psalms 23:1", "The LORD is my shepherd I shall not want"},
                {"John", 11, 35, "John 11:35", "Jesus wept"},
                {"John", 3, 16, "John 3:16", "For God so loved the world that he gave his only begotten Son that whosoever believeth in him should not perish but have everlasting life"}};
        for (Object[] v : verses) {
            onlyVerse((String) v[0], (Integer) v[1], (Integer) v[2]);
            MainActivity game = start(MainActivity.class, new Intent());
            assertEquals(v[3], ((TextView) game.findViewById(R.id.txtVerseBookTitle)).getText().toString());
            String[] words = ((String) v[4]).split(" ");
            ViewGroup layout = game.findViewById(R.id.laybel_layout);
            // The layout holds one EditText per word, in verse order.
            assertEquals(words.length, layout.getChildCount());
            int blanks = 0;
            for (int i = 0; i < words.length; i++) {
                EditText word = (EditText) layout.getChildAt(i);
                // An enabled field is a blank to fill, and a disabled one shows its word.
                if (word.isEnabled()) {
                    blanks++;
                    assertEquals("", word.getText().toString());
                    // Answers are typed in lower case and still score EXCELLENT, so the comparison
                    // ignores case.
                    word.setText(words[i].toLowerCase());
                } else {
                    assertEquals(words[i], word.getText().toString());
                }
            }
            // Blanks must lie between min(3, n-1) and min(10, n-1): for Jesus wept (n=2) exactly
            // 1, for Psalm 23:1 (n=9) 3 to 8, for John 3:16 (n=25) 3 to 10.
            assertTrue("blanks " + blanks, blanks >= Math.min(3, words.length - 1) && blanks <= Math.min(10, words.length - 1));

            game.findViewById(R.id.txtFillBlankSubmit).performClick();
            idle();
            Dialog score = ShadowDialog.getLatestDialog();
            assertEquals(game.getString(R.string.congratulations), ((TextView) score.findViewById(R.id.txtReslt)).getText().toString());
            assertEquals(game.getString(R.string.score) + " : EXCELLENT", ((TextView) score.findViewById(R.id.txtScore)).getText().toString());
        }
    }

    @Test
    public void fewerOrNoRemindersCancelTheEarlierAlarms() {
        MainActivity game = start(MainActivity.class, new Intent());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        // Choices are tried in falling order, so each one checks that the alarms beyond the new
        // count are cancelled.
        for (int choice : new int[]{3, 1, 0}) {
            shadowOf(game).clickMenuItem(R.id.action_verse_settings);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
            idle();
            assertEquals(choice, alarms.getScheduledAlarms().size());
        }
    }

    @Test
    public void deniedPermissionShowsTheDenyMessage() {
        MainActivity game = start(MainActivity.class, new Intent());
        // The permission explainer appears on start as a fragment with this tag; its Okay button
        // triggers the system request.
        DialogFragment dialog = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("fragment_permission_dialog");
        dialog.requireView().findViewById(R.id.txtOkay).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // A denial is simulated by passing the recorded request code and permissions back with a
        // denied result.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(game.getString(R.string.permission_deny_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteReadsBackAndARepeatedScoreKeepsOneRow() {
        onlyVerse("Psalms", 23, 1);
        BibleDatabase db = new BibleDatabase(RuntimeEnvironment.getApplication());
        db.setDailyVerseFev(3, 1);
        // A favourite set for id 3 reads back as 1.
        assertEquals(1, db.CheckDailyVerseFev(3));
        db.updateScore("19", "23", "1", "GOOD");
        db.updateScore("19", "23", "1", "EXCELLENT");
        // Scoring the same book, chapter and verse twice keeps one row, and that row holds the
        // latest score.
        assertEquals(1, db.getQuizScore().size());
        assertEquals("EXCELLENT", db.getQuizScore().get(0).getScore());
    }
}
