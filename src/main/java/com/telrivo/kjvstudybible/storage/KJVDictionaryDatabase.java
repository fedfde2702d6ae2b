package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.telrivo.kjvstudybible.model.KJVDictionaryBean;

import java.util.ArrayList;

/**
 * KJV Bible dictionary, a prebuilt asset database (table dictionary: name, HTML description).
 */
public class KJVDictionaryDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "kjv_dictionary.db";
    /**
     * Raising this makes SQLiteAssetHelper require an upgrade script or a forced upgrade on
     * devices that hold the old copy.
     */
    private static final int DATABASE_VERSION = 1;

    public KJVDictionaryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteAssetHelper copies assets/databases/DATABASE_NAME on first open; later opens keep the copy already on
     * the device. The asset's user_version equals DATABASE_VERSION, so no upgrade runs.
     */
    public SQLiteDatabase openDataBase() {
        return getReadableDatabase();
    }

    public ArrayList<KJVDictionaryBean> getAllKJVDictionaryData() {
        ArrayList<KJVDictionaryBean> list = new ArrayList<>();
        // NOCASE sorts capitalised and lower-case names together, but it folds ASCII letters only.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name, description FROM dictionary ORDER BY name COLLATE NOCASE", null);
        while (cursor.moveToNext()) {
            KJVDictionaryBean bean = new KJVDictionaryBean();
            bean.name = cursor.getString(0);
            // The description is HTML and is passed on unchanged.
            bean.description = cursor.getString(1);
            list.add(bean);
        }
        cursor.close();
        return list;
    }
}
