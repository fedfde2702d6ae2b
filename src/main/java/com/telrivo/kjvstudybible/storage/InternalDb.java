/*
 * Wraps one SQLite file through SQLiteOpenHelper. The first getReadableDatabase or
 * getWritableDatabase call creates the ReadingPlan table. insertReadingPlan adds a name, and
 * listReadingPlanNames reads them all back.
 */
package com.telrivo.kjvstudybible.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own writable database (behind S.getDb()). It keeps the names of the reading plans the
 * user has downloaded.
 */
public class InternalDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "InternalDb";
    private static final int DB_VERSION = 1;

    public InternalDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, and the conflict rule in insertReadingPlan depends on it to
        // keep one row per plan.
        db.execSQL("CREATE TABLE ReadingPlan (name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<String> listReadingPlanNames() {
        List<String> names = new ArrayList<>();
        // There is no ORDER BY, so names come back in whatever order SQLite scans them; an empty
        // table gives an empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM ReadingPlan", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    public void insertReadingPlan(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // CONFLICT_IGNORE makes a second insert of the same name do nothing and return -1 instead
        // of throwing.
        getWritableDatabase().insertWithOnConflict("ReadingPlan", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
