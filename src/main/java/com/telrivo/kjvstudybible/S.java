package com.telrivo.kjvstudybible;

import android.content.Context;

import com.telrivo.kjvstudybible.storage.BibleVersion;
import com.telrivo.kjvstudybible.storage.InternalDb;

import yuku.afw.App;

/**
 * App-wide singletons: the active Bible version (the KJV asset) and the internal database.
 */
public class S {
    /**
     * Created when the class is first used.
     */
    public static BibleVersion activeVersion = new BibleVersion("kjv.sqlite");

    private static InternalDb db;
    private static Context dbContext;

    public static synchronized InternalDb getDb() {
        // A new InternalDb is made whenever App.context differs from the context the current one
        // was made with.
        if (db == null || dbContext != App.context) {
            dbContext = App.context;
            db = new InternalDb(App.context);
        }
        return db;
    }
}
