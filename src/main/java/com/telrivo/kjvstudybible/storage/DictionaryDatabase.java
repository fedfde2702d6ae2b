package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.telrivo.kjvstudybible.model.DictionaryBean;

import java.util.ArrayList;

/**
 * Easton's Bible Dictionary, a prebuilt asset database (table words: en_word, bn_word).
 */
public class DictionaryDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "eastons_dictionary.db";
    /**
     * Raising this makes SQLiteAssetHelper require an upgrade script or a forced upgrade on
     * devices that hold the old copy.
     */
    private static final int DATABASE_VERSION = 1;

    public DictionaryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteAssetHelper copies assets/databases/DATABASE_NAME on first open; later opens keep the copy already on
     * the device. The asset's user_version equals DATABASE_VERSION, so no upgrade runs.
     */
    public SQLiteDatabase openDataBase() {
        return getReadableDatabase();
    }

    public ArrayList<DictionaryBean> getAllDictionaryData() {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        // NOCASE sorts capitalised and lower-case headwords together, but it folds ASCII letters
        // only.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT en_word, bn_word FROM words ORDER BY en_word COLLATE NOCASE", null);
        while (cursor.moveToNext()) {
            DictionaryBean bean = new DictionaryBean();
            bean.en_word = cursor.getString(0);
            bean.bn_word = cursor.getString(1);
            list.add(bean);
        }
        cursor.close();
        return list;
    }
}
