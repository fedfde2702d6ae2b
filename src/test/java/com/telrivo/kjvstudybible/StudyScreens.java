package com.telrivo.kjvstudybible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Small helpers for the study and game screen tests: follow started intents, tap rows. */
public final class StudyScreens {
    /**
     * Static helpers only. Never instantiated.
     */
    private StudyScreens() {
    }

    /** AsyncTask work runs at once; its onPostExecute waits on the main looper. */
    public static void runTasksInline() {
        // The executor runs the task on the caller, so doInBackground finishes inside execute().
        // Call idle() afterwards to deliver its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume. The idle after it runs what
     * those steps posted to the main looper.
     */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Starts the activity that {@code from} asked for last, with that very intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the intent off the started queue. If nothing was started it is null and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    public static void tapRow(Activity a, int viewId, int position) {
        AdapterView<?> list = a.findViewById(viewId);
        // Clicks with a null view and the position as row id. A listener that reads the view gets
        // null.
        list.performItemClick(null, position, position);
        idle();
    }

    /** The intent {@code from} started last is the reader's jump to {@code ari}. */
    public static void assertOpensReaderAt(Activity from, int ari) {
        Intent expected = IsiActivity.jumpToVerse(ari);
        Intent actual = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getComponent(), actual.getComponent());
        assertEquals(expected.getData(), actual.getData());
        Bundle extras = expected.getExtras();
        // Only the expected intent's extras are compared. Extras found only in the actual intent
        // are ignored.
        if (extras != null) {
            for (String key : extras.keySet()) {
                assertEquals(key, extras.get(key), actual.getExtras().get(key));
            }
        }
    }
}
