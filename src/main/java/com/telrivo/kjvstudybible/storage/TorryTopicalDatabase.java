package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrivo.kjvstudybible.model.TorryTopicalTextBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Torrey's New Topical Textbook, a prebuilt asset database (table topics: en_word = topic, bn_word = HTML body).
 */
public class TorryTopicalDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "torrey_topical.db";
    private static final int DATABASE_VERSION = 1;
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static Context mContext;

    public TorryTopicalDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        TorryTopicalDatabase.mContext = context;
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

    public ArrayList<TorryTopicalTextBean> getAllDictionaryData() {
        ArrayList<TorryTopicalTextBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT en_word, bn_word FROM topics ORDER BY en_word COLLATE NOCASE", null);
        while (cursor.moveToNext()) {
            TorryTopicalTextBean bean = new TorryTopicalTextBean();
            bean.en_word = cursor.getString(0);
            bean.bn_word = cursor.getString(1);
            list.add(bean);
        }
        cursor.close();
        return list;
    }
}
