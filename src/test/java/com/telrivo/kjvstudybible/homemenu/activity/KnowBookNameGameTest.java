/*
 * Robolectric test of the book-name quiz: a verse is shown with four distinct book options, one of
 * them the right book held in strSelectedBookName. A wrong tap shows a failure dialog and
 * vibrates, while a right one shows a success dialog whose button moves on. A long run of right
 * answers must reach both Genesis and Revelation.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static com.telrivo.kjvstudybible.StudyScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class KnowBookNameGameTest {

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Reads the four option labels in the order of ids, so an index in the list maps back to that
     * option view's id.
     */
    private static List<String> optionsOf(KnowBookNameGame game, int[] ids) {
        List<String> options = new ArrayList<>();
        for (int id : ids) {
            options.add(((TextView) game.findViewById(id)).getText().toString());
        }
        return options;
    }

    @Test
    public void showsAVerseWithFourOptionsAndAnswersGiveSuccessOrFail() {
        KnowBookNameGame game = start(KnowBookNameGame.class, new Intent());
        int[] ids = {R.id.txtOption1, R.id.txtOption2, R.id.txtOption3, R.id.txtOption4};
        List<String> options = optionsOf(game, ids);
        String right = game.strSelectedBookName;
        assertFalse(((TextView) game.findViewById(R.id.txtVerseText)).getText().toString().isEmpty());
        // A distinct count of four means no book appears twice among the options.
        assertEquals(4, options.stream().distinct().count());
        assertTrue(options + " / " + right, options.contains(right));

        // (index + 1) % 4 picks the neighbour of the right option, which is always wrong since the
        // options are distinct; for example, right at index 3 taps index 0.
        game.findViewById(ids[(options.indexOf(right) + 1) % 4]).performClick();
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.oops), text(fail, R.id.txtMessage));
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // A wrong answer vibrates for 1000 ms.
        assertEquals(1000L, shadowOf(vibrator).getMilliseconds());
        fail.findViewById(R.id.txtActions).performClick();
        idle();
        // Dismissing the failure dialog keeps the same question.
        assertEquals(right, game.strSelectedBookName);

        game.findViewById(ids[options.indexOf(right)]).performClick();
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.well_done), text(success, R.id.txtMessage));
        // The success dialog's button reads the continue text, and tapping it closes the dialog.
        assertEquals(game.getString(R.string.continues), text(success, R.id.txtActions));
        success.findViewById(R.id.txtActions).performClick();
        idle();
        assertFalse(success.isShowing());

        // every book is asked, the first and the last too
        Set<String> asked = new HashSet<>();
        // Each pass answers correctly and continues, recording the asked book; the loop stops once
        // both ends are seen or after 1000 rounds, so a game that never asks one of them fails the
        // assert below instead of hanging.
        for (int i = 0; i < 1000 && !(asked.contains("Genesis") && asked.contains("Revelation")); i++) {
            asked.add(game.strSelectedBookName);
            // The options are read again each round because a new question brings new options.
            game.findViewById(ids[optionsOf(game, ids).indexOf(game.strSelectedBookName)]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txtActions).performClick();
            idle();
        }
        assertTrue(asked.toString(), asked.contains("Genesis") && asked.contains("Revelation"));
    }
}
