/*
 * Robolectric test of the topical verses screen: the category list opens first, tapping a category
 * hides that list and shows the category's verses, and tapping a verse starts the reader at that
 * verse with highlighting asked for.
 */
package com.telrivo.kjvstudybible.ac;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class TopicalBibleVersesActivityTest {

    @Test
    public void listsCategoriesThenVersesAndOpensReader() {
        TopicalBibleVersesActivity a = Robolectric.buildActivity(TopicalBibleVersesActivity.class,
                TopicalBibleVersesActivity.createIntent()).setup().get();
        idle();
        ListView categories = a.findViewById(R.id.categories);
        // Four categories are expected, with "Love" at position 0, the row the click below picks.
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals("Love", categories.getAdapter().getItem(0));

        shadowOf(categories).performItemClick(0);
        idle();
        // The verses are in a separate ListView; the switch is made by visibility, so both lists
        // stay in the layout.
        ListView verses = a.findViewById(R.id.categoriesList);
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(View.VISIBLE, verses.getVisibility());
        assertEquals(3, verses.getAdapter().getCount());
        // Row 0 is built through the adapter instead of read from a laid-out child, so the check
        // does not depend on the list having been measured.
        TextView first = verses.getAdapter().getView(0, null, verses).findViewById(R.id.txtTitle);
        assertTrue(first.getText().toString().startsWith("\"For God so loved the world"));
        assertTrue(first.getText().toString().endsWith(" John 3:16\""));

        first.performClick();
        Intent reader = shadowOf(a).getNextStartedActivity();
        assertEquals(IsiActivity.class.getName(), reader.getComponent().getClassName());
        // Ari.encode(42, 3, 16) is the packed reference the reader receives; the quoted text above
        // ends in John 3:16, so book index 42 is John.
        assertEquals(Ari.encode(42, 3, 16), reader.getIntExtra("ari", 0));
        assertTrue(reader.getBooleanExtra("highlightVerse", false));
    }
}
