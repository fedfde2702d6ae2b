package com.telrivo.kjvstudybible.ac;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.telrivo.kjvstudybible.model.TrackingBean;

import java.util.ArrayList;

/**
 * The offline daily devotions (read-only rows shipped in the asset) and the user's tracking
 * records (written on the device into the same file). SQLiteAssetHelper copies the asset from
 * assets/databases/ on first open; no forced upgrade, so the tracking records survive.
 */
public class DevotionDataBaseHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "devotion.db";
    private final String TABLE_DAILY_DEVOTION = "tb_daily_devotion";
    private final String TABLE_USER_TRACKING = "tb_user_tracking";

    public DevotionDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void openDataBase() {
        // The first call copies the asset. The database is opened writable because tracking
        // records are written to the same file.
        getWritableDatabase();
    }

    /**
     * The highest devotion id; ids run 1..n.
     */
    public int getDailyBibleCount() {
        int count = 0;
        // An empty table gives NULL, which getInt reads as 0. A gap in the ids makes the result
        // larger than the row count.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(id) FROM " + TABLE_DAILY_DEVOTION, null);
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * The caller owns the returned cursor (id, book_id, book_name, chapter_id, verse_id, describe,
     * devotion_title) and must close it.
     */
    public Cursor getDailyBibleVersesFromId(long id) {
        // The id is passed as a bound argument.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_DAILY_DEVOTION + " WHERE id=?", new String[]{String.valueOf(id)});
    }

    public void addTrackingRecord(TrackingBean trackingBean) {
        ContentValues values = new ContentValues();
        values.put("reading_date", trackingBean.reading_date);
        values.put("reading_time", trackingBean.reading_time);
        values.put("topic_name", trackingBean.topic_name);
        values.put("tracking_action", trackingBean.tracking_action);
        getWritableDatabase().insert(TABLE_USER_TRACKING, null, values);
    }

    /**
     * The dates that have tracking records, newest first.
     */
    public ArrayList<String> getDateViewUSerData() {
        ArrayList<String> list = new ArrayList<>();
        // Dates are ordered by their newest record, not by the date string. A date whose records
        // were added later sorts first even if it is earlier on the calendar.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT reading_date FROM " + TABLE_USER_TRACKING + " GROUP BY reading_date ORDER BY MAX(id) DESC", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /**
     * The records of one date and action, in the order they were made; empty, never null.
     */
    public ArrayList<TrackingBean> getUserTrakingList(String date, String action) {
        ArrayList<TrackingBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT reading_date, reading_time, topic_name, tracking_action FROM " + TABLE_USER_TRACKING
                + " WHERE reading_date=? AND tracking_action=? ORDER BY id", new String[]{date, action});
        while (cursor.moveToNext()) {
            TrackingBean bean = new TrackingBean();
            bean.reading_date = cursor.getString(0);
            bean.reading_time = cursor.getString(1);
            bean.topic_name = cursor.getString(2);
            bean.tracking_action = cursor.getString(3);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public void deleteDataFromDatabase(String date) {
        // Removes every record of that date, whatever its action.
        getWritableDatabase().delete(TABLE_USER_TRACKING, "reading_date=?", new String[]{date});
    }
}
