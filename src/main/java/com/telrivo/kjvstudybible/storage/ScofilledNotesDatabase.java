/*
 * Reads a three-level tree of Scofield notes from an asset copy opened for reading.
 * getBookNameList gives the books. getCChapterList takes a book id as parent_id and gives that
 * book's chapter entries by rank. getScofieldVerseList takes a chapter entry's id and gives its
 * notes. Each query opens the helper's readable database, copies every row's columns as strings
 * into a new bean, closes the cursor and returns the list, which is empty when nothing matches.
 */
package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsCChapter;
import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsChapter;
import com.telrivo.kjvstudybible.homemenu.bean.ScofilledComments;

import java.util.ArrayList;

/**
 * Scofield reference notes, a prebuilt asset database: books (ids 3886 + book order), chapter entries under
 * each book (parent_id), and the notes (comments) under each chapter entry.
 */
public class ScofilledNotesDatabase extends SQLiteAssetHelper {

    /**
     * The file name of both the asset under assets/databases and the copy SQLiteAssetHelper makes
     * on the device.
     */
    private static final String DATABASE_NAME = "scofield_notes.db";
    private static final int DATABASE_VERSION = 1;

    public ScofilledNotesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteAssetHelper copies assets/databases/DATABASE_NAME on first open; later opens keep the copy already on
     * the device. The asset's user_version equals DATABASE_VERSION, so no upgrade runs.
     */
    public SQLiteDatabase openDataBase() {
        return getReadableDatabase();
    }

    /**
     * Books in id order, so grid position p holds book id 3886 + p.
     */
    public ArrayList<ScofieldsChapter> getBookNameList() {
        ArrayList<ScofieldsChapter> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, title, short_title, mode, num FROM books ORDER BY _id", null);
        while (cursor.moveToNext()) {
            ScofieldsChapter bean = new ScofieldsChapter();
            bean.id = cursor.getString(0);
            bean.chapter_name = cursor.getString(1);
            bean.chapter_name_short = cursor.getString(2);
            bean.mode = cursor.getString(3);
            bean.num = cursor.getString(4);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public String getBookTitle(String parentId) {
        String title = "";
        // The id arrives as text; CAST turns "3890" into 3890 before comparing it with _id, and
        // text that is not a number becomes 0. With no matching row, the empty string is returned.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT title FROM books WHERE _id = CAST(? AS INTEGER)", new String[]{parentId});
        // Only the first matching row's title is used.
        if (cursor.moveToFirst()) {
            title = cursor.getString(0);
        }
        cursor.close();
        return title;
    }

    public ArrayList<ScofieldsCChapter> getCChapterList(int parentId) {
        ArrayList<ScofieldsCChapter> list = new ArrayList<>();
        // The int parent id is bound as its decimal string. Rows come ordered by rank, so the list
        // index follows rank, not _id.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, title, short_title, mode, parent_id, rank FROM chapters WHERE parent_id = ? ORDER BY rank",
                new String[]{String.valueOf(parentId)});
        while (cursor.moveToNext()) {
            ScofieldsCChapter bean = new ScofieldsCChapter();
            bean._id = cursor.getString(0);
            bean.title = cursor.getString(1);
            bean.short_title = cursor.getString(2);
            bean.mode = cursor.getString(3);
            bean.parent_id = cursor.getString(4);
            bean.rank = cursor.getString(5);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public ArrayList<ScofilledComments> getScofieldVerseList(int chapterId) {
        return getNotes("SELECT _id, chapter_id, title, text, like_count FROM comments WHERE chapter_id = ? ORDER BY _id",
                new String[]{String.valueOf(chapterId)});
    }

    public ArrayList<ScofilledComments> getScofilledNoteList() {
        // This query has no placeholders, so args is null; the list holds every note of every
        // chapter in _id order.
        return getNotes("SELECT _id, chapter_id, title, text, like_count FROM comments ORDER BY _id", null);
    }

    private ArrayList<ScofilledComments> getNotes(String query, String[] args) {
        ArrayList<ScofilledComments> list = new ArrayList<>();
        // Both callers select the same five columns in the same order, and the column indices
        // below depend on that.
        Cursor cursor = getReadableDatabase().rawQuery(query, args);
        while (cursor.moveToNext()) {
            ScofilledComments bean = new ScofilledComments();
            bean.id = cursor.getString(0);
            bean.chapter_id = cursor.getString(1);
            // The note's title column is stored in the bean's verse field, and its text column in
            // description.
            bean.verse = cursor.getString(2);
            bean.description = cursor.getString(3);
            bean.like_count = cursor.getString(4);
            list.add(bean);
        }
        cursor.close();
        return list;
    }
}
