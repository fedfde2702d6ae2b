package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsCChapter;
import com.telrivo.kjvstudybible.homemenu.bean.ScofieldsChapter;
import com.telrivo.kjvstudybible.homemenu.bean.ScofilledComments;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Scofield reference notes, a prebuilt asset database: books (ids 3886 + book order), chapter entries under
 * each book (parent_id), and the notes (comments) under each chapter entry.
 */
public class ScofilledNotesDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "scofield_notes.db";
    private static final int DATABASE_VERSION = 1;
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static Context mContext;

    public ScofilledNotesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ScofilledNotesDatabase.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void copyDataBaseFromAsset() throws IOException {
        InputStream myInput = mContext.getAssets().open("databases/" + DATABASE_NAME);
        File f = new File(mContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists()) {
            f.mkdir();
        }
        OutputStream myOutput = new FileOutputStream(mContext.getDatabasePath(DATABASE_NAME));
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Copies the asset database on first use; later opens keep the copy already on the device.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                copyDataBaseFromAsset();
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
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
        Cursor cursor = getReadableDatabase().rawQuery("SELECT title FROM books WHERE _id = CAST(? AS INTEGER)", new String[]{parentId});
        if (cursor.moveToFirst()) {
            title = cursor.getString(0);
        }
        cursor.close();
        return title;
    }

    public ArrayList<ScofieldsCChapter> getCChapterList(int parentId) {
        ArrayList<ScofieldsCChapter> list = new ArrayList<>();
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
        return getNotes("SELECT _id, chapter_id, title, text, like_count FROM comments ORDER BY _id", null);
    }

    private ArrayList<ScofilledComments> getNotes(String query, String[] args) {
        ArrayList<ScofilledComments> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(query, args);
        while (cursor.moveToNext()) {
            ScofilledComments bean = new ScofilledComments();
            bean.id = cursor.getString(0);
            bean.chapter_id = cursor.getString(1);
            bean.verse = cursor.getString(2);
            bean.description = cursor.getString(3);
            bean.like_count = cursor.getString(4);
            list.add(bean);
        }
        cursor.close();
        return list;
    }
}
