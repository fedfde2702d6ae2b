package com.telrivo.kjvstudybible;

import android.graphics.Color;

/**
 * Text and colour helpers for Bible text.
 */
public class U {
    /**
     * Verse text that carries formatting codes starts with "@@"; the codes are "@" followed by
     * one character ("@@", "@9", "@7", "@6", "@5", ...). This returns the text without them.
     */
    public static String removeSpecialCodes(String text) {
        return removeSpecialCodes(text, false);
    }

    /**
     * @param force remove codes even when the text does not start with the "@@" marker
     */
    public static String removeSpecialCodes(String text, boolean force) {
        if (text == null) return null;
        // Without force, text not starting with "@@" is returned unchanged, even if it holds "@"
        // codes.
        if (!force && !text.startsWith("@@")) return text;

        final StringBuilder sb = new StringBuilder(text.length());
        final int len = text.length();
        for (int i = 0; i < len; i++) {
            final char c = text.charAt(i);
            // A trailing "@" is kept, and so is an "@" followed by any other character. Example:
            // "@@In the @9beginning" gives "In the beginning".
            if (c == '@' && i + 1 < len) {
                final char code = text.charAt(i + 1);
                if (code == '@' || (code >= '0' && code <= '9')) {
                    // Skips the code character as well as the "@".
                    i++;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * A light colour for a book's name on a dark background, one per group of books (0-based ids,
     * Genesis 0 ... Revelation 65).
     */
    public static int getForegroundColorOnDarkBackgroundByBookId(int bookId) {
        // Each bound is inclusive, so 42 is still a gospel and 43 is Acts. Ids below 0 or above 65
        // get white.
        if (bookId < 0) return Color.WHITE;
        if (bookId <= 4) return Color.rgb(0xFF, 0xD5, 0x4F); // law
        if (bookId <= 16) return Color.rgb(0xFF, 0xB7, 0x4D); // history
        if (bookId <= 21) return Color.rgb(0xAE, 0xD5, 0x81); // poetry
        if (bookId <= 26) return Color.rgb(0x81, 0xD4, 0xFA); // major prophets
        if (bookId <= 38) return Color.rgb(0x80, 0xDE, 0xEA); // minor prophets
        if (bookId <= 42) return Color.rgb(0xF4, 0x8F, 0xB1); // gospels
        if (bookId == 43) return Color.rgb(0xCE, 0x93, 0xD8); // acts
        if (bookId <= 56) return Color.rgb(0xB3, 0x9D, 0xDB); // Paul's letters
        if (bookId <= 64) return Color.rgb(0x9F, 0xA8, 0xDA); // other letters
        if (bookId == 65) return Color.rgb(0xEF, 0x9A, 0x9A); // revelation
        return Color.WHITE;
    }
}
