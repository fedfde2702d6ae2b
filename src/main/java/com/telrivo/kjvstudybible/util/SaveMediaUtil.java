/*
 * Inserts a new row for a JPEG into the shared images collection, then writes the bitmap through
 * an output stream opened on that row's Uri. If opening or writing throws, the row is deleted
 * again and null comes back, so the caller gets either the new Uri or null.
 */
package com.telrivo.kjvstudybible.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.telrivo.kjvstudybible.R;

import java.io.OutputStream;

/**
 * Writes images into the shared media store (API 29 and later).
 */
public class SaveMediaUtil {

    /** Saves the bitmap as a JPEG under Pictures/&lt;app name&gt; and returns its content Uri, or null. */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The name is the current time in milliseconds, e.g. <millis>.jpg, so saves made in
        // different milliseconds do not share a name.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name));
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return null;
        }
        return uri;
    }
}
