/*
 * Checks the verse image screen. It opens on Genesis 1:1 and grows the selection as grid cells are
 * tapped, with the reference in the title changing from a list ("1:1,3") to a range ("1:1-3").
 * Share writes a JPEG through the content resolver and hands its media URI to a chooser wrapping
 * an ACTION_SEND.
 */
package com.telrivo.kjvstudybible.ac;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.idleUntil;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivo.kjvstudybible.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ImageShareActivityTest {

    @Test
    public void showsChosenVerseAndSharesImageUri() throws Exception {
        // as the archive and daily verse screens send it: Genesis (0), chapter 1, verse 1
        ImageShareActivity a = Robolectric.buildActivity(ImageShareActivity.class,
                ImageShareActivity.createIntent(0, 1, 1, true)).setup().get();
        idle();
        TextView verse = a.findViewById(R.id.txtVerse);
        TextView title = a.findViewById(R.id.txtBookTitle);
        // The shown verse is wrapped in double quotes.
        assertEquals("\"In the beginning God created the heaven and the earth.\"", verse.getText().toString());
        assertTrue(title.getText().toString().endsWith(" 1:1"));

        // adding verse 3 gives "1:1,3" and both texts
        RecyclerView list = a.findViewById(R.id.gridVerseView);
        // Scrolling first makes the grid bind position 2, because findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        list.scrollToPosition(2);
        idle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(title.getText().toString().endsWith(" 1:1,3"));
        assertTrue(verse.getText().toString().contains("Let there be light"));
        // Adding verse 2 fills the gap, so the selection 1, 2, 3 is shown as the range "1-3".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(title.getText().toString(), title.getText().toString().endsWith(" 1:1-3"));

        // the media store hands out ids from 1; catch what is written there
        Uri expected = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Writes made through the resolver to this URI land in the byte stream, where they can be
        // inspected.
        shadowOf(a.getContentResolver()).registerOutputStream(expected, written);
        a.findViewById(R.id.shareButton).performClick();
        // Sharing completes after the click returns, so the test waits for a started activity.
        // peek leaves it queued for the next line.
        assertTrue(idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] jpeg = written.toByteArray();
        // A JPEG begins with the start-of-image marker 0xFF 0xD8.
        assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
    }
}
