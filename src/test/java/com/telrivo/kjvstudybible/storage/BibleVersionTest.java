package com.telrivo.kjvstudybible.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telrivo.kjvstudybible.S;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class BibleVersionTest {
    @Test
    public void activeVersionGivesKjvTextAndCounts() {
        BibleVersion v = S.activeVersion;
        assertEquals("In the beginning God created the heaven and the earth.", v.loadVerseText(Ari.encode(0, 1, 1)));
        assertEquals("For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.",
                v.loadVerseText(Ari.encode(42, 3, 16)));
        assertEquals("The grace of our Lord Jesus Christ be with you all. Amen.", v.loadVerseText(Ari.encode(65, 22, 21)));
        assertNull(v.loadVerseText(Ari.encode(65, 22, 22)));

        assertEquals(66, v.getMaxBookIdPlusOne());
        assertEquals(66, v.getConsecutiveBooks().length);
        assertNull(v.getBook(66));
        Book psalms = v.getBook(18);
        assertEquals("Psalms", psalms.shortName);
        assertEquals(150, psalms.chapter_count);
        assertEquals(176, psalms.verse_counts[118]);
        assertEquals(31, v.getBook(0).verse_counts[0]);
        assertEquals(22, v.getBook(65).chapter_count);
        assertEquals(21, v.getBook(65).verse_counts[21]);
    }
}
