/*
 * Gives read access to a prebuilt SQLite file of chapters and comments that ships in the app's
 * assets. openDataBase copies the asset into the app's databases directory when no file exists
 * there. The query methods then read that file through the inherited getReadableDatabase, mapping
 * each chapters row into a ChapterBean and each comments row into a CommentsBean. The constructor
 * stores the context in a static field that the copy and path code use. onCreate and onUpgrade do
 * nothing, so the tables exist only through that copy.
 */
package com.telrivo.kjvstudybible.homemenu.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrivo.kjvstudybible.homemenu.bean.ChapterBean;
import com.telrivo.kjvstudybible.homemenu.bean.CommentsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MatthewCommDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "comm_henry.sqlite";

    private static final int DATABASE_VERSION = 8;

    /**
     * Static, so it holds the context passed to the most recently constructed helper and is shared
     * by all instances.
     */
    private static Context mContext = null;
    private static final String DB_PATH_SUFFIX = "/databases/";

    private static final String TABLE_CHAPTER = "chapters";

    private static final String TABLE_COMMENTS = "comments";

    public MatthewCommDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Left empty, so if getReadableDatabase has to create a fresh file, that file has no chapters
     * or comments tables; openDataBase should run before any query.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising DATABASE_VERSION does not replace a file that was already copied; only a
     * missing file leads to a new copy in openDataBase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copy database file from assets to the app's databases directory
     * */
    public void CopyDataBaseFromAsset() throws IOException {
        // Overwrites any file already at the target path. mkdir creates only the last directory
        // level under dataDir.
        InputStream myInput = mContext.getAssets().open(
                "databases/" + DATABASE_NAME);

        String outFileName = getDatabasePath();

        File databaseDir = new File(mContext.getApplicationInfo().dataDir
                + DB_PATH_SUFFIX);
        if (!databaseDir.exists())
            databaseDir.mkdir();

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so looping while length > 0 copies the asset in chunks
        // of up to 1024 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * @return target database path
     */
    private static String getDatabasePath() {
        return mContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    /**
     * Open database.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        // The existence check uses Context.getDatabasePath, while the copy writes to dataDir +
        // /databases/ + name through the private getDatabasePath.
        File databaseFile = mContext.getDatabasePath(DATABASE_NAME);

        if (!databaseFile.exists()) {

            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // An IOException from the copy, such as a missing asset, surfaces here as an
                // unchecked RuntimeException.
                throw new RuntimeException("Error creating source database", e);
            }

        }

        // Opens a handle separate from the helper's own getReadableDatabase, so the caller owns it
        // and must close it. NO_LOCALIZED_COLLATORS opens the file without setting up the locale
        // collator.
        return SQLiteDatabase.openDatabase(databaseFile.getPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS
                        | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    public ArrayList<ChapterBean> getBooknameList() {

        ArrayList<ChapterBean> arrList = new ArrayList<ChapterBean>();

        String selectQuery = "SELECT * FROM chapters order by _id";
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            // On an empty table moveToFirst returns false and getCount is 0, so the loop is
            // skipped and an empty list is returned.
            for (int i = 0; i < cursor.getCount(); i++) {
                ChapterBean bean = new ChapterBean();
                // Every column is read as a String. getColumnIndex returns -1 for a missing
                // column, and getString then throws.
                bean._id = cursor.getString(cursor.getColumnIndex("_id"));
                bean.title = cursor.getString(cursor.getColumnIndex("title"));
                bean.short_title = cursor.getString(cursor
                        .getColumnIndex("short_title"));
                bean.num = cursor.getString(cursor.getColumnIndex("num"));
                bean.mode = cursor.getString(cursor.getColumnIndex("mode"));
                arrList.add(bean);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return arrList;

    }
    public int getBookSum(int num) {
        // Sums the num column over the first num chapters in _id order; for example, if those rows
        // hold num 5, 3 and 4, getBookSum(2) returns 8. SQLite treats a negative LIMIT as no
        // limit, so a negative argument sums every row.
        String selectQuery = "SELECT sum(num) FROM ( select * from chapters order by _id limit "+num+")";
        int sum = 0;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // An aggregate query yields one row even when no chapter matches, so moveToFirst succeeds
        // here.
        if (cursor.moveToFirst()) {

             sum = cursor.getInt(0);

        }
        cursor.close();

        return sum;
    }

    public ArrayList<CommentsBean> getVerseList(int chapterId) {

        // chapterId is an int concatenated into the SQL. With no ORDER BY, the rows come back in
        // whatever order SQLite chooses.
        String selectQuery = "select * from comments where chapter_id = " + chapterId + ";";
        ArrayList<CommentsBean> arrList = new ArrayList<CommentsBean>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                CommentsBean bean = new CommentsBean();
                bean._id = cursor.getString(cursor.getColumnIndex("_id"));
                bean.chapter_id = cursor.getString(cursor.getColumnIndex("chapter_id"));
                bean.title = cursor.getString(cursor.getColumnIndex("title"));
                bean.text = cursor.getString(cursor.getColumnIndex("text"));
                bean.rank = cursor.getString(cursor.getColumnIndex("rank"));
                arrList.add(bean);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrList;
    }

    public ArrayList<CommentsBean> getFirstIntroduction() {

        ArrayList<CommentsBean> arrList = new ArrayList<CommentsBean>();
        // Matches on _id = 2 only, so the list holds the rows with that id and is empty if there
        // are none.
        String query = "select * from comments where _id = 2";
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        // isAfterLast is true at once on an empty cursor, so no bean is built.
        while (!cursor.isAfterLast()) {
            CommentsBean bean = new CommentsBean();
            bean._id = cursor.getString(cursor.getColumnIndex("_id"));
            bean.chapter_id = cursor.getString(cursor.getColumnIndex("chapter_id"));
            bean.title = cursor.getString(cursor.getColumnIndex("title"));
            bean.text = cursor.getString(cursor.getColumnIndex("text"));
            bean.rank = cursor.getString(cursor.getColumnIndex("rank"));
            arrList.add(bean);
            cursor.moveToNext();

        }
        cursor.close();
        return arrList;
    }

    public ArrayList<CommentsBean> getAllMatthewVerseData() {

        // Loads every comment row for all chapters into memory as one list.
        String query = "select * from comments";
        ArrayList<CommentsBean> arrList = new ArrayList<CommentsBean>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();

            cursor = db.rawQuery(query, null);

            // Any exception yields whatever was collected so far; the cursor is closed in finally.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    CommentsBean bean = new CommentsBean();
                    bean._id = cursor.getString(cursor.getColumnIndex("_id"));
                    bean.chapter_id = cursor.getString(cursor.getColumnIndex("chapter_id"));
                    bean.title = cursor.getString(cursor.getColumnIndex("title"));
                    bean.text = cursor.getString(cursor.getColumnIndex("text"));
                    bean.rank = cursor.getString(cursor.getColumnIndex("rank"));
                    arrList.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) cursor.close();
        }
        return arrList;
    }
}
