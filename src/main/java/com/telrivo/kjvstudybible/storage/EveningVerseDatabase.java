/*
 * Serves archive rows from a prebuilt SQLite file shipped in the assets. openDataBase copies the
 * asset into the app's databases directory when no file is there yet, and getArchiveData then
 * reads the table through the helper's getReadableDatabase. As onCreate and onUpgrade are empty,
 * the table exists only if the copy ran first, so openDataBase has to be called before
 * getArchiveData opens the helper's file.
 */
package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrivo.kjvstudybible.model.ArchiveBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EveningVerseDatabase extends SQLiteOpenHelper {
    /**
     * Static and shared by all instances: each constructor call replaces it, and the static
     * getDatabasePath reads it.
     */
    static Context ctx;
    private static final String DATABASE_NAME = "data.sqlite";
    private static final int DATABASE_VERSION = 3;
    private static final String Tbl_Name_Archive = "Archive_tbl";
    private static final String DB_PATH_SUFFIX = "/databases/";

    public EveningVerseDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    // Copies the prebuilt database from the assets into the app's databases directory.
    public void CopyDataBaseFromAsset() throws IOException {
        InputStream myInput;
        myInput = ctx.getAssets().open(DATABASE_NAME);
        String outFileName = getDatabasePath();
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists()) {
            f.mkdir();
        }
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // Writes only the bytes each read returned, until read reports the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    private static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }


    /**
     * Maps the first five columns of every archive row by position. The id is read as an int and
     * turned into its decimal string, while the other four are read as strings, so a numeric
     * column comes back in its text form. An empty table gives an empty list.
     */
    public ArrayList<ArchiveBean> getArchiveData(){
        ArrayList<ArchiveBean> archiveList=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Archive,null);
        cursor.moveToFirst();
        ArchiveBean archiveBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            archiveBean = new ArchiveBean();
            archiveBean.id= cursor.getInt(0)+"";
            archiveBean.book_id = cursor.getString(1);
            archiveBean.book_name= cursor.getString(2);
            archiveBean.chapter_id= cursor.getString(3);
            archiveBean.verse_id= cursor.getString(4);
            archiveList.add(archiveBean);
            cursor.moveToNext();
        }
        cursor.close();
        return archiveList;
    }

}
