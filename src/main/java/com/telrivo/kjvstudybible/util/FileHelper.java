package com.telrivo.kjvstudybible.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves a picked image's Uri to a file path, when it has one.
 */
public class FileHelper {
    private final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    /** The file path behind a file: Uri or a media store content: Uri; null when there is none. */
    public String getRealPathFromUri(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file and content gives null without a query.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for. A provider that has no row for it leaves path
            // null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure of the query gives null rather than an exception for the caller.
            path = null;
        } finally {
            // The cursor is closed whether the query succeeded or threw.
            if (cursor != null) cursor.close();
        }
        return path;
    }
}
