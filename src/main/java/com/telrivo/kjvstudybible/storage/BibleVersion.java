package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import yuku.afw.App;
import yuku.alkitab.model.Book;

/**
 * The Bible text of one version (the KJV), read from a SQLite asset: table books(book_id, name)
 * and table verses(ari, text), keyed by the verse's Ari (book << 16 | chapter << 8 | verse). The asset is copied into the app's
 * databases directory on first use; book records (chapter and verse counts) come from the text.
 */
public class BibleVersion {
    private final String assetName;
    private Book[] books;
    private SQLiteDatabase db;
    private Context dbContext;

    public BibleVersion(String assetName) {
        this.assetName = assetName;
    }

    /**
     * Opens the copy lazily, and opens it again when it was closed or App.context has changed;
     * synchronized so two threads never copy the asset at once.
     */
    private synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen() || dbContext != App.context) {
            dbContext = App.context;
            File file = dbContext.getDatabasePath(assetName);
            // The asset is copied only when the file is absent, so a changed asset is not picked
            // up over an existing copy.
            if (!file.exists()) {
                try {
                    file.getParentFile().mkdirs();
                    InputStream in = dbContext.getAssets().open(assetName);
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[65536];
                    int length;
                    // read returns -1 at end of stream, and the > 0 test stops there.
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    // Deleting the partial file makes the next call copy again instead of opening
                    // a truncated database.
                    file.delete();
                    throw new RuntimeException("Error copying " + assetName, e);
                }
            }
            // NO_LOCALIZED_COLLATORS lets a read-only open succeed without an android_metadata
            // table.
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        return db;
    }

    private synchronized Book[] books() {
        if (books == null) {
            List<Book> list = new ArrayList<>();
            Cursor c = db().rawQuery("SELECT book_id, name FROM books ORDER BY book_id", null);
            while (c.moveToNext()) {
                Book book = new Book();
                book.bookId = c.getInt(0);
                book.shortName = c.getString(1);
                list.add(book);
            }
            c.close();
            // one row per chapter: (book << 8 | chapter, number of verses)
            List<int[]> chapters = new ArrayList<>();
            // Groups verses by book and chapter (ari >> 8) and takes the highest verse number as
            // the chapter's verse count. For example, ari 0x010203 is book 1, chapter 2, verse 3.
            c = db().rawQuery("SELECT ari >> 8, MAX(ari & 255) FROM verses GROUP BY ari >> 8 ORDER BY ari >> 8", null);
            while (c.moveToNext()) {
                chapters.add(new int[]{c.getInt(0), c.getInt(1)});
            }
            c.close();
            for (Book book : list) {
                int count = 0;
                for (int[] ch : chapters) {
                    // The chapter count is the highest chapter number, so a gap in the numbering
                    // still leaves room in verse_counts.
                    if (ch[0] >> 8 == book.bookId) count = Math.max(count, ch[0] & 0xff);
                }
                book.chapter_count = count;
                book.verse_counts = new int[count];
                for (int[] ch : chapters) {
                    // Chapters are 1-based, hence the -1; a chapter number with no verses keeps a
                    // count of 0.
                    if (ch[0] >> 8 == book.bookId) book.verse_counts[(ch[0] & 0xff) - 1] = ch[1];
                }
            }
            books = list.toArray(new Book[0]);
        }
        return books;
    }

    /** The book with this 0-based id, or null if the version has none. */
    public Book getBook(int bookId) {
        Book[] all = books();
        // This indexes by array position, which equals bookId only while book ids run 0, 1, 2 and
        // so on without gaps.
        return bookId >= 0 && bookId < all.length ? all[bookId] : null;
    }

    /** All books in order, as a new array. */
    public Book[] getConsecutiveBooks() {
        // Cloned so callers cannot reorder the cached array.
        return books().clone();
    }

    public int getMaxBookIdPlusOne() {
        // The number of book rows, which equals the highest id plus one only when ids start at 0
        // with no gaps.
        return books().length;
    }

    /** The text of the verse at ari, or null if there is no such verse. */
    public String loadVerseText(int ari) {
        Cursor c = db().rawQuery("SELECT text FROM verses WHERE ari = ?", new String[]{String.valueOf(ari)});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
