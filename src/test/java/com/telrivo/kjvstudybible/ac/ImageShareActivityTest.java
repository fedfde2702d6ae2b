package com.telrivo.kjvstudybible.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.widget.VersesView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class ImageShareActivityTest {

    @Test
    public void showsChosenVerseAndSharesImageUri() throws Exception {
        // as the archive and daily verse screens send it: Genesis (0), chapter 1, verse 1
        ImageShareActivity a = Robolectric.buildActivity(ImageShareActivity.class,
                ImageShareActivity.createIntent(0, 1, 1, true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView verse = a.findViewById(R.id.txtVerse);
        TextView title = a.findViewById(R.id.txtBookTitle);
        assertEquals("\"In the beginning God created the heaven and the earth.\"", verse.getText().toString());
        assertTrue(title.getText().toString().endsWith(" 1:1"));

        // adding verse 3 gives "1:1,3" and both texts
        RecyclerView list = a.findViewById(R.id.gridVerseView);
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(title.getText().toString().endsWith(" 1:1,3"));
        assertTrue(verse.getText().toString().contains("Let there be light"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(title.getText().toString(), title.getText().toString().endsWith(" 1:1-3"));

        // the media store hands out ids from 1; catch what is written there
        Uri expected = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(expected, written);
        a.findViewById(R.id.shareButton).performClick();
        Intent chooser = null;
        for (int i = 0; i < 300 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(a).getNextStartedActivity();
            if (chooser == null) Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] jpeg = written.toByteArray();
        assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
    }

    @Test
    public void sharesTheVersesSelectedInTheReader() {
        IsiActivity reader = Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(0, 1, 1))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VersesView verses = reader.findViewById(R.id.lsSplit0);
        verses.performItemClick(null, 1, 1);
        verses.performItemClick(null, 3, 3);
        reader.findViewById(R.id.bShareImage).performClick();

        ImageShareActivity a = Robolectric.buildActivity(ImageShareActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        String text = ((TextView) a.findViewById(R.id.txtVerse)).getText().toString();
        assertTrue(text.contains("And the earth was without form") && text.contains("And God saw the light"));
        assertTrue(((TextView) a.findViewById(R.id.txtBookTitle)).getText().toString().endsWith(" 1:2,4"));
    }
}
