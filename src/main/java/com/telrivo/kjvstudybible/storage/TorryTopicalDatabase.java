package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.telrivo.kjvstudybible.model.TorryTopicalTextBean;

import java.util.ArrayList;

/**
 * Torrey's New Topical Textbook, a prebuilt asset database (table topics: en_word = topic, bn_word = HTML body).
 */
public class TorryTopicalDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "torrey_topical.db";
    private static final int DATABASE_VERSION = 1;

    public TorryTopicalDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteAssetHelper copies assets/databases/DATABASE_NAME on first open; later opens keep the copy already on
     * the device. The asset's user_version equals DATABASE_VERSION, so no upgrade runs.
     */
    public SQLiteDatabase openDataBase() {
        return getReadableDatabase();
    }

    public ArrayList<TorryTopicalTextBean> getAllDictionaryData() {
        ArrayList<TorryTopicalTextBean> list = new ArrayList<>();
        // The columns are read by position, 0 then 1, so the select list must keep en_word before
        // bn_word. NOCASE keeps topics that differ only in capitals next to each other.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT en_word, bn_word FROM topics ORDER BY en_word COLLATE NOCASE", null);
        while (cursor.moveToNext()) {
            TorryTopicalTextBean bean = new TorryTopicalTextBean();
            bean.en_word = cursor.getString(0);
            bean.bn_word = cursor.getString(1);
            list.add(bean);
        }
        // The cursor is fully read before it is closed; an empty table gives an empty list.
        cursor.close();
        return list;
    }
}
