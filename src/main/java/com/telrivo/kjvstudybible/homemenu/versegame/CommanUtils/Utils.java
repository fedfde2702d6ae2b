/*
 * Gathers shared helpers for the verse game: reading and writing its settings in one private
 * preferences file, formatting today's and yesterday's date as text, drawing random numbers and
 * daily verses, and mapping a wrong-answer count to a rating. It also pushes a chosen color to
 * stored settings and to views held statically by other screens. Every preference helper opens the
 * same file by name, writes with commit and reads with a fixed default, so getters and setters
 * pair up by key. updateColor stores the color through Utility and then calls setVerseTextColor,
 * which reads it back and repaints the matching screen.
 */
package com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.ArchiveActivity;
import com.telrivo.kjvstudybible.ac.DailyBibleVerseActivityWithBackButton;
import com.telrivo.kjvstudybible.ac.DailyDevotionActivity;
import com.telrivo.kjvstudybible.ac.DailyReadingPlanActivity;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.versegame.bean.DailyVerseBean;
import com.telrivo.kjvstudybible.homemenu.versegame.bean.ScoreBean;
import com.telrivo.kjvstudybible.homemenu.versegame.database.BibleDatabase;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utils {

    /**
     * Static fields here are shared by the whole process, so a change made by one screen is seen
     * by every other reader of Utils.
     */
    public static boolean isShowDrawerAdd = true;
    public static ArrayList<ScoreBean> listQuizScore = new ArrayList<>();

    /**
     * Every preference helper below opens this one file, and the PREF_ constants are keys inside
     * it.
     */
    public static String MY_PREFS_SETTINGS = "pref_setting";
    public static String PREF_ISSET_VERSER_GAME_NOTIFICATION = "verse_search_game_notification";
    public static String PREF_GAME_NOTIFICATION_TYPE = "notification_type_verse";

    /**
     * These hours are read on a 12-hour clock, because MainActivity sets them through
     * Calendar.HOUR together with an AM or PM marker. MainActivity also uses each value as the
     * alarm request code and as the notification_type extra, so the three values must stay
     * distinct. The literal 02 is octal but still equals 2.
     */
    public static int GAME_NOTIFICATION_FIRST_HOUR = 10;
    public static int GAME_NOTIFICATION_SECOND_HOUR = 02;
    public static int GAME_NOTIFICATION_THIRD_HOUR = 6;

    /**
     * A pattern with three y letters formats the full year. getYesterdayDate parses strings made
     * with this same pattern, so both must change together.
     */
    public static String DATE_FORMAT = "MMM dd, yyy";
    public static String PREF_TODAY_DATE = "today_date";
    public static String PREF_PREVIOUS_DATE = "previous_date";
    public static String PREF_SHOW_ADDDS_INTERTITIAL = "intertitials_add";

    public static String SCORE_EXCELLENT = "EXCELLENT";
    public static String SCORE_VERY_GOOD = "VERY GOOD";
    public static String SCORE_GOOD = "GOOD";
    public static String SCORE_TRY_AGAIN = "TRY AGAIN";


    /**
     * Parses today's formatted date back into a Date, which drops the time of day, then steps the
     * calendar back one day and formats it again. Month and year boundaries are handled by
     * Calendar. Returns an empty string if the parse fails.
     */
    public static String getYesterdayDate() {
        String date = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            Date currentDate = dateFormat.parse(Utils.getCurrentDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DATE, -1);
            date = dateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Formats the current moment with DATE_FORMAT in the default locale, so the month text follows
     * the device language.
     */
    public static String getCurrentDate() {
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        return df.format(currentDate);
    }

    /**
     * Returns 0 when nothing has been stored yet. MainActivity uses the value as the preselected
     * dialog choice and as the number of alarms.
     */
    public static int getNotificationType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_GAME_NOTIFICATION_TYPE, 0);
    }

    public static void setNotificationType(Context context, int notificationCheck) {
        SharedPreferences pref = context.getSharedPreferences(
                MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_GAME_NOTIFICATION_TYPE, notificationCheck);
        // commit writes synchronously before returning, so a read right after sees the new value.
        editor.commit();
    }

    public static boolean getDailyGameNotification(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Defaults to false, so reminders count as off until a setter has run.
        return prefs.getBoolean(PREF_ISSET_VERSER_GAME_NOTIFICATION, false);
    }

    public static void setDailyGameNotification(Context context, boolean isSet) {
        SharedPreferences pref = context.getSharedPreferences(
                MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_ISSET_VERSER_GAME_NOTIFICATION, isSet);
        editor.commit();
    }

    public static void showToast(Context context, String message, int type){
           TastyToast.makeText(context, message, TastyToast.LENGTH_LONG, type);
    }

    public static void setTodayDate(Context context, String todayDate) {
        SharedPreferences pref = context.getSharedPreferences(
                MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_TODAY_DATE, todayDate);
        editor.commit();
    }

    public static String getTodayDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        // An empty string means no date has been stored.
        return prefs.getString(PREF_TODAY_DATE, "");
    }

    public static void setPreviousDate(Context context, String previousDate) {
        SharedPreferences pref = context.getSharedPreferences(
                MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_PREVIOUS_DATE, previousDate);
        editor.commit();
    }

    public static String getPreviousDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        // An empty string means no date has been stored.
        return prefs.getString(PREF_PREVIOUS_DATE, "");
    }


    /* get random number*/
    public static int getRandomInt(int min, int max) {

        Random random = new Random();

        // The bound max - min + 1 makes both ends inclusive: for min 1 and max 5, nextInt(5) gives
        // 0 to 4, and adding 1 gives 1 to 5. A max below min gives a non-positive bound, which
        // nextInt rejects with IllegalArgumentException.
        return random.nextInt((max - min) + 1) + min;

    }

    /**
     * Draws values and discards repeats until size distinct values are collected, kept in draw
     * order. size must not exceed max - min + 1, the count of values in range, or the loop cannot
     * finish. Each contains check scans the list, so cost grows with size times the number of
     * draws.
     */
    public static ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        ArrayList<Integer> numbers = new ArrayList<>();
        while (numbers.size() < size) {
            int random = getRandomInt(min, max);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }

        }
        return numbers;
    }

    public static ArrayList<DailyVerseBean> getRandomTodayVerses(Context context){
        BibleDatabase mDb = new BibleDatabase(context);
        // The database is opened before the query and closed right after, so the returned list is
        // all the caller keeps.
        mDb.openDataBase();
        ArrayList<DailyVerseBean> listDailyVerses = mDb.getRandomTodayVerses();
        mDb.close();
        return listDailyVerses;
    }
    /**
     * position is compared with integer resources that name each target, and the first match saves
     * the color through Utility. A position that matches none saves nothing. setVerseTextColor
     * then runs in every case.
     */
    public static void updateColor(Context mContext, int position, int color) {
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_BACKGROUND)) {
            Utility utility = new Utility();
            utility.setBackgroundColor(mContext, color);
        } else if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_TEXT_COLOR)) {
            Utility utility = new Utility();
            utility.setFontColor(mContext, color);
        } else if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_BACKGROUND)) {
            Utility utility = new Utility();
            utility.setDailyBibleVerseBackgroundColor(mContext, color);
        } else if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_BIBLE_READING_BACKGROUND)) {
            Utility utility = new Utility();
            utility.setDailyBibleReadingBackgroundColor(mContext, color);
        } else if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_TEXTCOLOR)) {
            Utility utility = new Utility();
            utility.setDailyBibleVerseFontColor(mContext, color);
        } else if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_READING_TEXTCOLOR)) {
            Utility utility = new Utility();
            utility.setDailyBibleReadingFontColor(mContext, color);
        } else if (position == mContext.getResources().getInteger(R.integer.CHANGE_ARCHIVE_BACKGROUND)) {
            Utility utility = new Utility();
            utility.setArchiveBackgroundColor(mContext, color);
        } else if (position == mContext.getResources().getInteger(R.integer.CHANGE_ARCHIVE_TEXTCOLOR)) {
            Utility utility = new Utility();
            utility.setArchiveFontColor(mContext, color);
        }
        setVerseTextColor(mContext, position);
    }

    /**
     * For the matching target, reads the stored color back and applies it to static views of that
     * screen when it is not 0, so 0 counts as no color chosen. The reading-plan cases call
     * notifyDataSetChanged on that screen's adapter so its rows are rebound.
     */
    private static void setVerseTextColor(Context mContext, int position) {
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_BACKGROUND)) {
            if (new Utility().getBackgroundColor(mContext) != 0) {
                DailyDevotionActivity.cardviewDevotionVerse.setBackgroundColor(new Utility().getBackgroundColor(mContext));
                DailyDevotionActivity.cardviewDevotionDevotion.setBackgroundColor(new Utility().getBackgroundColor(mContext));
            }
        }
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_TEXT_COLOR)) {
            if (new Utility().getFontColor(mContext) != 0) {
                DailyDevotionActivity.verse.setTextColor(new Utility().getFontColor(mContext));
                DailyDevotionActivity.verseDevotion.setTextColor(new Utility().getFontColor(mContext));
            }
        }
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_BACKGROUND)) {
            if (new Utility().getDailyBibleVerseBackgroundColor(mContext) != 0) {

            }
        }
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_BIBLE_READING_BACKGROUND)) {
            if (new Utility().getDailyBibleReadingBackgroundColor(mContext) != 0) {
                DailyReadingPlanActivity.adapter.notifyDataSetChanged();
            }
        }
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_TEXTCOLOR)) {
            if (new Utility().getDailyBibleVerseFontColor(mContext) != 0) {
                DailyBibleVerseActivityWithBackButton.verse.setTextColor(new Utility().getDailyBibleVerseFontColor(mContext));
            }
        }
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_DAILY_READING_TEXTCOLOR)) {
            if (new Utility().getDailyBibleReadingFontColor(mContext) != 0) {
                DailyReadingPlanActivity.adapter.notifyDataSetChanged();
            }
        }
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_ARCHIVE_BACKGROUND)) {
            if (new Utility().getArchiveBackgroundColor(mContext) != 0) {
                ArchiveActivity.cardviewArchive.setCardBackgroundColor(new Utility().getArchiveBackgroundColor(mContext));
            }
        }
        if (position == mContext.getResources().getInteger(R.integer.CHANGE_ARCHIVE_TEXTCOLOR)) {
            if (new Utility().getArchiveFontColor(mContext) != 0) {
                ArchiveActivity.txtEveningVerse.setTextColor(new Utility().getArchiveFontColor(mContext));
            }
        }

    }

    /**
     * The argument is the count of wrong answers: 0 gives EXCELLENT, 1 gives VERY GOOD, 2 gives
     * GOOD, and anything else, including negative numbers, gives TRY AGAIN.
     */
    public static String getScoreOfVerse(int wrongAnswers) {
        String quizScore = "";
        switch (wrongAnswers) {
            case 0:
                quizScore = Utils.SCORE_EXCELLENT;
                break;
            case 1:
                quizScore = Utils.SCORE_VERY_GOOD;
                break;
            case 2:
                quizScore = Utils.SCORE_GOOD;
                break;
            default: quizScore = Utils.SCORE_TRY_AGAIN;
                break;
        }
        return quizScore;
    }
}
