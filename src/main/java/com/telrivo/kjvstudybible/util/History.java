package com.telrivo.kjvstudybible.util;

import android.content.Context;
import android.content.SharedPreferences;

import yuku.afw.App;

/**
 * The reading history kept in the "History" preferences (entries "history_<n>" up to
 * "history_count"), written by SongService and listed by HistoryActivity.
 */
public class History {
    private static History instance;

    public static History getInstance() {
        if (instance == null) {
            instance = new History();
        }
        return instance;
    }

    /** The number of history entries still stored (deleted ones are not counted). */
    public int getSize() {
        SharedPreferences sharedPreferences = App.context.getSharedPreferences("History", Context.MODE_PRIVATE);
        int total = sharedPreferences.getInt("history_count", 0);
        int size = 0;
        // Entries are counted by the keys that still exist, so deleted entries leave gaps that are
        // not counted. With history_count 2 and history_2 deleted, the size is 1.
        for (int i = 0; i <= total; i++) {
            if (sharedPreferences.contains("history_" + i)) size++;
        }
        return size;
    }
}
