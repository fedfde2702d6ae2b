package com.telrivo.kjvstudybible.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.telrivo.kjvstudybible.R;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Values shared by the prayer and devotion screens: the fonts under assets/fonts, the read-more
 * backgrounds, and the verse handed from the daily prayer list to the reader.
 */
public class CommonUtils {
    /** text title of the read-more screen; "none" hides it */
    public static String title = "none";
    /** text size of the prayer and read-more texts */
    public static int fontSize = 16;
    /** 1 when the reader is opened from the daily prayer list to show dailyBookId/ChapterId/VerseId */
    public static int isFromDailyVerse = 0;
    public static int dailyBookId;
    public static int dailyChapterId;
    public static int dailyVerseId;

    /** font files under assets/fonts that the font pickers offer */
    public String[] fontArrya = {"font12.ttf", "font13.ttf"};

    /** backgrounds of the read-more screen, and their thumbnails at the same positions */
    public int[] prayerReadMoreBackground = {R.drawable.back_1, R.drawable.back_2, R.drawable.back_3, R.drawable.back_4,
            R.drawable.back_5, R.drawable.back_6, R.drawable.back_8, R.drawable.back_9, R.drawable.back_10};
    /**
     * This is the same array object as prayerReadMoreBackground, so a change to either shows in
     * both.
     */
    public int[] prayerReadMoreBackgroundThum = prayerReadMoreBackground;

    /**
     * The number of whole days from the day the app was installed to today, as a decimal string;
     * the daily screens pick today's entry by it.
     */
    public String getDaysDiff(Context context) {
        long installTime;
        try {
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If this package's info can't be found, install time is taken as now, and the result
            // is "0".
            installTime = System.currentTimeMillis();
        }
        // Both times are moved to local midnight first, so this counts calendar days passed.
        // Installed at 23:00 and read at 01:00 the next day gives 1.
        final long days = TimeUnit.MILLISECONDS.toDays(startOfDay(System.currentTimeMillis()) - startOfDay(installTime));
        // Clamped at 0, so an install time later than now gives "0" rather than a negative number.
        return String.valueOf(Math.max(0, days));
    }

    /**
     * A span between two local midnights in whole days, rounded to the nearest, so a span an hour
     * short or long because of a daylight-saving change still counts its full days.
     */
    public static long wholeDays(long millis) {
        // A 23-hour span gives 23/24 = 0.96, which rounds to 1. A 25-hour span gives 1.04, which
        // also rounds to 1.
        return Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(long millis) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // add the zone offset so that whole local days divide evenly across DST changes
        return c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
    }

    /** A drawable resource id picked at random from the read-more backgrounds. */
    public int getRandom() {
        // nextInt(length) gives an index from 0 to length - 1, so every background can be picked.
        return prayerReadMoreBackground[new Random().nextInt(prayerReadMoreBackground.length)];
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
