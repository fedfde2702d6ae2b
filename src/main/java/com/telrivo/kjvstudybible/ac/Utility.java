/*
 * Gathers the app's shared helpers in one class, and most of it is getter and setter pairs that
 * each keep one display or reminder setting in SharedPreferences. Each key comes from a string
 * resource, and each getter supplies its own default when nothing was saved. Four static methods
 * use the file named by Utils.MY_PREFS_SETTINGS, while the rest use the file named in
 * R.string.MY_PREFS_SETTINGS, so a setter and its getter must agree on both file and key. For
 * reminders, showReminderDialog gates on exact-alarm permission, passes switch and time changes to
 * caller listeners, and setAlarm turns an hour and minute into a broadcast alarm. Other helpers
 * read an update notice from assets, share to Facebook, restyle a view tree, check connectivity
 * and format the date, while public static fields hold permission lists and paths shared across
 * the process.
 */
package com.telrivo.kjvstudybible.ac;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.activity.NotificationPermissionActivity;
import com.telrivo.kjvstudybible.homemenu.bean.CommentsBean;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.model.AppUpdateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.afw.App;

/**
 * Holds no instance fields, so every `new Utility()` reads and writes the same stored preferences,
 * and the instance methods differ from the static ones only in how they are called. The static
 * fields below are public and non-final, so any code may reassign them, and a value set anywhere
 * is seen everywhere in the process.
 */
public class Utility {
    /**
     * Storage permission pair for Android versions below 13, where WRITE_EXTERNAL_STORAGE and
     * READ_EXTERNAL_STORAGE still apply to shared files.
     */
    public static String[] READ_WRITE_PERMISSION_BELOW_13 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Has no initializer and nothing in this class assigns it, so it reads null until other code
     * stores one of the permission arrays here.
     */
    public static String[] READ_WRITE_PERMISSION;
    /**
     * The API 33 set mixes the granular media read permissions with POST_NOTIFICATIONS, so
     * requesting this whole array also prompts for notification permission.
     */
    public static String[] READ_WRITE_PERMISSION_13 = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS};
    /**
     * One-element array, because permission request APIs take a String array even for a single
     * permission.
     */
    public static String[] AUDIO_PERMISSION = {Manifest.permission.RECORD_AUDIO};
    /**
     * Folder name with spaces in it; any path built from it must keep those spaces intact.
     */
    public static String DOWNLOAD_MAIN_FOLDER_NAME = "KJV Study Bible";
    /**
     * Starts as an empty string and is mutable, so readers see whatever was last assigned.
     */
    public static String SCOFIELD_TITLE = "";
    /**
     * This and the two paths below start null and are not set in this class, so reading them
     * before assignment yields null.
     */
    public static String AUDIO_DIR_PATH;
    public static String IMAGE_DIR_PATH;
    public static String BACKUP_DIR_PATH;
    /**
     * Process-wide list that starts null; it is not created here, so it must be assigned before
     * anyone adds to it.
     */
    public static ArrayList<CommentsBean> arrayListMatthewVerse;

    /** Plain text as HTML that shows it as it is: escaped, its line breaks as <br>. */
    public static String plainTextAsHtml(String text) {
        // Encoding runs first so that the inserted <br> tags are not escaped themselves: "a<b\nc"
        // becomes "a&lt;b" plus "<br>c", which renders as the original two lines.
        return TextUtils.htmlEncode(text).replace("\n", "<br>");
    }

    /**
     * Reads the version code stored by setAppInstallVersionCode from the same
     * Utils.MY_PREFS_SETTINGS file and key, and returns 0 when none was ever stored.
     */
    public static int getAppInstallVersionCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(context.getResources().getString(R.string.pref_app_install_version_code), 0);
    }


    public static String getCorrectURL(String url) {
        String correctURL = url;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            correctURL = url.replace("https", "http");
        }
        return correctURL;
    }

    /**
     * Reads the asset appinfo.txt, decodes it as UTF-8 and parses a JSON object with string fields
     * appname, versionCode and versionName plus a string array "update". A filled AppUpdateInfo
     * comes back on success, and the same object, only partly set, is returned after a parse
     * failure, so callers may see null fields.
     */
    public static AppUpdateInfo loadJSONFromAsset(Context context) {
        String json = null;
        AppUpdateInfo appUpdateInfo = new AppUpdateInfo();
        try {
            InputStream is = context.getAssets().open("appinfo.txt");
            // The byte count from available() is taken as the whole file size, and a single read
            // fills the buffer. Asset streams usually report their full remaining length here.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Runs only if every step above succeeded; after an IOException, json stays null going
            // into the parse below.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();

        }
        // Fields are assigned in order, so a JSONException leaves the earlier ones set. A file
        // without "update" returns appname, versionCode and versionName filled and updateAppText
        // null.
        try {
            JSONObject json_object = new JSONObject(json);

            appUpdateInfo.appname = json_object.getString("appname");
            // versionCode is read as a string, so a numeric JSON value is returned in its string
            // form rather than as an int.
            appUpdateInfo.versionCode = json_object.getString("versionCode");
            appUpdateInfo.versionName = json_object.getString("versionName");

            JSONArray jsonArray = json_object.getJSONArray("update");
            ArrayList<String> updateListResult = new ArrayList<>();
            // The list is attached before it is filled, so entries added before a failing element
            // stay visible to the caller.
            appUpdateInfo.updateAppText = updateListResult;
            for (int i = 0; i < jsonArray.length(); i++) {
                String update = jsonArray.getString(i);
                updateListResult.add(update);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return appUpdateInfo;
    }

    /**
     * Like almost every setter here, it writes one key and calls commit, which persists
     * synchronously on the calling thread; the success boolean it returns is ignored.
     */
    public void setDailyBibleVerseFontSize(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DAILY_VERSE_FONTSIZE_KEY), size);
        editor.commit();
    }

    public int getDailyBibleVerseFontSize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        // The default comes from DailyBibleVerseActivityWithBackButton.DEFAULT_FONT_SIZE, so
        // changing that constant changes the size for anyone who never saved one.
        return preferences.getInt(context.getResources().getString(R.string.PREF_DAILY_VERSE_FONTSIZE_KEY), DailyBibleVerseActivityWithBackButton.DEFAULT_FONT_SIZE);
    }

    /**
     * Default 16 when no size was saved for image sharing; the key is separate from the daily
     * verse and reading sizes.
     */
    public int getFontSizeForImageShare(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DAILY_IMAHE_SHARE_FONT_SIZE_KEY), 16);
    }

    /**
     * Float setting with default 1. Its key differs from getSpeedValue and from the string-valued
     * getSpeechType, so the three are stored independently.
     */
    public float getAudioSpeechType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getFloat(context.getResources().getString(R.string.PREF_AUDIO_SPEECH_TYPE), 1);
    }

    /**
     * Stored as a float so fractional rates such as 0.75 survive; putting an int under this key
     * would make getFloat throw ClassCastException.
     */
    public void setAudioSpeechType(Context context, float type) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(context.getResources().getString(R.string.PREF_AUDIO_SPEECH_TYPE), type);
        editor.commit();
    }

    /**
     * Writes to the Utils.MY_PREFS_SETTINGS file, the one getAppInstallVersionCode reads; writing
     * through the R.string file name would not be seen by that getter unless both names resolve to
     * the same file.
     */
    public static void setAppInstallVersionCode(Context context, int versioncode) {
        SharedPreferences preferences = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.pref_app_install_version_code), versioncode);
        editor.commit();

    }

    /**
     * Counterpart of getFontSizeForImageShare, using the same key in the
     * R.string.MY_PREFS_SETTINGS file.
     */
    public void setFontSizeForImageShare(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DAILY_IMAHE_SHARE_FONT_SIZE_KEY), size);
        editor.commit();
    }

    /**
     * Opens the Facebook share dialog with a link to this app's Play Store page. The caller's text
     * goes in as the quote even though the parameter is named url, so any string can be passed.
     */
    public void shareViaFacebook(String url, Context context) {
        // The cast needs context to be an Activity; any other Context throws ClassCastException
        // here, outside the try below, so the error reaches the caller.
        final ShareDialog shareDialog = new ShareDialog((Activity) context);
        // The callback manager lives only in this method, and the callbacks registered with it
        // show toasts through App.context, not through the passed context.
        CallbackManager callbackManager = CallbackManager.Factory.create();

        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Toast.makeText(App.context, "Thanks for sharing  experience", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(App.context, "Some error occur please try later", Toast.LENGTH_SHORT).show();
                    }
                });
        try {


            // When the dialog cannot show link content, the method returns silently, with no
            // toast.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                // The content URL is built from getPackageName(), so each build variant links to
                // its own listing. Title, description and image URL are fixed.
                ShareLinkContent linkContent = new ShareLinkContent.Builder()

                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()))
                        .setContentTitle("King James Bible")
                        .setQuote(url)
                        .setContentDescription("Download the app")
                        .setImageUrl(Uri.parse("https://bible-app.example/kjv.png"))
                        .build();

                // The dialog is launched from the Activity passed in, and any result is delivered
                // to the callback registered above.
                shareDialog.show(linkContent);
            }
        } catch (Exception e) {
            // Any exception while building or showing the content is caught and shown as a short
            // failure toast, not rethrown.
            e.printStackTrace();
            Toast.makeText(App.context, "Unable to share on facebook",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Unlike the other setters it uses apply, which updates memory at once and writes to disk in
     * the background. The key string is resolved through App.context rather than the given
     * context.
     */
    public static void setMediaPlayerPlayWhileAppIsLeaving(Context context, boolean isPlay) {
        SharedPreferences pref = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(App.context.getResources().getString(R.string.PREF_IS_PLAYER_PLAY_WHILE_LEAVE_APP), isPlay);
        editor.apply();
    }

    /**
     * Reads the same Utils.MY_PREFS_SETTINGS file and key, defaulting to false when the flag was
     * never set.
     */
    public static boolean isMediaPlayerPlayWhileAppIsLeaving(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Utils.MY_PREFS_SETTINGS, Context.MODE_PRIVATE);
        return pref.getBoolean(App.context.getResources().getString(R.string.PREF_IS_PLAYER_PLAY_WHILE_LEAVE_APP), false);
    }

    /**
     * Bold flag for confession text; isConfessionFontBold reads it back with default false.
     */
    public void setConfessionFontBold(Context context, boolean isBold) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_CONFESSION_FONT_IS_BOLD), isBold);
        editor.commit();
    }

    public boolean isConfessionFontBold(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_CONFESSION_FONT_IS_BOLD), false);

    }

    public void setPrayerFontBold(Context context, boolean isBold) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_PRAYER_FONT_IS_BOLD), isBold);
        editor.commit();
    }

    public boolean isPrayerFontBold(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_PRAYER_FONT_IS_BOLD), false);

    }

    /**
     * Returns an empty string when no font was saved. The prayer, devotion, dictionary and
     * morning/evening font getters follow the same pattern, each with its own key.
     */
    public String getFontForConfession(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getString(context.getResources().getString(R.string.PREF_CONFESSION_FONT_TYPE), "");
    }

    public void setFontForConfession(Context context, String font) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getResources().getString(R.string.PREF_CONFESSION_FONT_TYPE), font);
        editor.commit();
    }

    public String getFontForPrayer(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getString(context.getResources().getString(R.string.PREF_PRAYER_FONT_TYPE), "");
    }

    public void setFontForPrayer(Context context, String font) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getResources().getString(R.string.PREF_PRAYER_FONT_TYPE), font);
        editor.commit();
    }


    /**
     * Confession and prayer sizes default to 20 in their getters, while reading, archive and
     * image-share sizes default to 16.
     */
    public void setFontSizeForConfession(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_CONFESSION_FONT_SIZE), size);
        editor.commit();
    }

    public int getFontSizeForConfession(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_CONFESSION_FONT_SIZE), 20);
    }

    public void setFontSizeForPrayer(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_PRAYER_FONT_SIZE), size);
        editor.commit();
    }

    public int getFontSizeForPrayer(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_PRAYER_FONT_SIZE), 20);
    }


    /**
     * Reading-plan reminder flag, off by default. The prayer, offline confession and word devotion
     * flags below have the same shape with their own keys.
     */
    public boolean getDailyPlanNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_IS_READINGPLAN_NOTIFICATIOn_KEY), false);

    }

    public void setDailyPlanNotification(Context context, boolean isNotification) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_IS_READINGPLAN_NOTIFICATIOn_KEY), isNotification);
        editor.commit();
    }

    public boolean getPrayerNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_IS_PRAYER_NOTIFICATIOn_KEY), false);

    }

    public void setPrayerNotification(Context context, boolean isNotification) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_IS_PRAYER_NOTIFICATIOn_KEY), isNotification);
        editor.commit();
    }

    public boolean getOfflineconfessionNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_IS_OFFLINE_CONFESSION_NOTIFICATIOn_KEY), false);

    }

    public void setOfflineconfessionNotification(Context context, boolean isNotification) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_IS_OFFLINE_CONFESSION_NOTIFICATIOn_KEY), isNotification);
        editor.commit();
    }

    public boolean getWordDevotionNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_IS_WORD_DEVOTION_NOTIFICATIOn_KEY), false);

    }

    public void setWordDevotionNotification(Context context, boolean isNotification) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_IS_WORD_DEVOTION_NOTIFICATIOn_KEY), isNotification);
        editor.commit();
    }

    //change font
    public void applyFont(Context context, View rootView, String fontName) {
        // Walks the view tree depth-first and gives every TextView, including subclasses such as
        // Button and EditText, the typeface loaded from the asset path fontName. Each recursive
        // call has its own try, so an asset that fails to load is caught in that child's call, and
        // its siblings are still visited.
        try {
            if (rootView instanceof ViewGroup) {
                ViewGroup root = (ViewGroup) rootView;
                // Recursion depth equals the nesting depth of the layout, and views that are
                // neither ViewGroup nor TextView are skipped.
                for (int i = 0; i < root.getChildCount(); i++) {
                    applyFont(context, root.getChildAt(i), fontName);
                }
            } else if (rootView instanceof TextView)
                ((TextView) rootView).setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        } catch (Exception e) {
            // Errors are only logged, and views already restyled keep their new typeface.
            e.printStackTrace();
        }
    }

    /**
     * Reads PREF_IS_DEVOTION_NOTIFICATIOn_KEY, which setDevotionNotification writes;
     * getDailyNotification uses a different key, so the two flags are independent.
     */
    public boolean getDevotionNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_IS_DEVOTION_NOTIFICATIOn_KEY), false);

    }

    public void setDailyBibleVerseFontColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DAILY_VERSE_FONTCOLOR_KEY), color);
        editor.commit();
    }

    /**
     * Returns 0 when no colour was saved; as an ARGB int, 0 is fully transparent black. All the
     * colour getters in this class share this default.
     */
    public int getDailyBibleVerseFontColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DAILY_VERSE_FONTCOLOR_KEY), 0);
    }

    public void setDailyBibleReadingFontColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DAILY_READING_FONTCOLOR_KEY), color);
        editor.commit();
    }

    public int getDailyBibleReadingFontColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DAILY_READING_FONTCOLOR_KEY), 0);
    }

    /**
     * Hours are stored in the 0–23 form that setAlarm compares against Calendar.HOUR_OF_DAY.
     */
    public void setDevotionHour(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DEVOTION_NOTIFY_HOUR_KEY), value);
        editor.commit();
    }

    /**
     * Default 9 with getDevotionMinute's default 0 gives 09:00 when the user never picked a time.
     */
    public int getDevotionHour(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DEVOTION_NOTIFY_HOUR_KEY), 9);
    }

    public void setDevotionMinute(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DEVOTION_NOTIFY_MINUTE_KEY), value);
        editor.commit();
    }

    public int getDevotionMinute(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DEVOTION_NOTIFY_MINUTE_KEY), 0);
    }


    /**
     * Despite its general name, this stores under the devotion font colour key, the one
     * getFontColor reads.
     */
    public void setFontColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DEVOTION_FONTCOLOR_KEY), color);
        editor.commit();
    }

    public int getFontColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DEVOTION_FONTCOLOR_KEY), 0);
    }

    /**
     * Also devotion-specific: the key is PREF_DEVOTION_BACKGROUND_KEY, shared with
     * getBackgroundColor.
     */
    public void setBackgroundColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DEVOTION_BACKGROUND_KEY), color);
        editor.commit();
    }

    public int getBackgroundColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DEVOTION_BACKGROUND_KEY), 0);
    }

    public void setDailyBibleVerseBackgroundColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DAILY_VERSE_BACKGROUND_KEY), color);
        editor.commit();
    }

    public int getDailyBibleVerseBackgroundColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DAILY_VERSE_BACKGROUND_KEY), 0);
    }

    public void setDailyBibleReadingBackgroundColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DAILY_BIBLE_READING_BACKGROUND_KEY), color);
        editor.commit();
    }

    public int getDailyBibleReadingBackgroundColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DAILY_BIBLE_READING_BACKGROUND_KEY), 0);
    }

    /**
     * Reads the daily Bible reading font size key with default 16; setFontSize writes the same
     * key.
     */
    public int getFontSize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DAILY_BIBLE_READING_FONT_SIZE_KEY), 16);
    }

    public void setFontSize(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DAILY_BIBLE_READING_FONT_SIZE_KEY), size);
        editor.commit();
    }

    /**
     * Default "Normal"; the value is free text, and whatever string setSpeechType stores comes
     * back unchanged.
     */
    public String getSpeechType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getString(context.getResources().getString(R.string.PREF_SPEEACH_TYPE_KEY), "Normal");
    }

    public void setSpeechType(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getResources().getString(R.string.PREF_SPEEACH_TYPE_KEY), type);
        editor.commit();
    }

    /**
     * Writes the key getDevotionNotification reads; the parameter name does not change which flag
     * is set.
     */
    public void setDevotionNotification(Context context, boolean isDaily) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_IS_DEVOTION_NOTIFICATIOn_KEY), isDaily);
        editor.commit();
    }


    /**
     * Uses PREF_DEVOTION_NOTIFICATION_KEY, separate from the PREF_IS_DEVOTION key above, with
     * default false.
     */
    public boolean getDailyNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_DEVOTION_NOTIFICATION_KEY), false);


    }

    public void setDailyNotification(Context context, boolean isDaily) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_DEVOTION_NOTIFICATION_KEY), isDaily);
        editor.commit();
    }

    /**
     * Returns true as soon as any network the system lists is CONNECTED. A null
     * ConnectivityManager, a null list or an empty list all give false. A connected network does
     * not prove that a server can be reached.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Uses Toast's short duration and the given context; it must run on a thread with a Looper,
     * usually the main one.
     */
    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows a dialog with the given title and message and a single OK button. The listener is
     * empty because a click on an AlertDialog button already dismisses the dialog. The context
     * must be able to host a window, such as an Activity.
     */
    public void showAlertDialog(Context context, String title,
                                String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Formats the current local time as a three-letter month, two-digit day and four-digit year
     * joined by dashes.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();

        Date date = c.getTime();
        // The pattern uses the default locale, so the month abbreviation follows the device
        // language. A new formatter is made on each call, which avoids sharing a SimpleDateFormat
        // across threads.
        SimpleDateFormat df = new SimpleDateFormat("MMM-dd-yyyy");
        return df.format(date);
    }

    /**
     * Archive font size defaults to 16; its colour and background getters default to 0.
     */
    public int getArchiveFontSize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_ARCHIVE_FONT_SIZE_KEY), 16);
    }

    public void setArchiveFontSize(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_ARCHIVE_FONT_SIZE_KEY), size);
        editor.commit();
    }

    public void setArchiveBackgroundColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_ARCHIVE_BACKGROUND_KEY), color);
        editor.commit();
    }

    public int getArchiveBackgroundColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_ARCHIVE_BACKGROUND_KEY), 0);
    }

    public void setArchiveNotification(Context context, boolean isArchive) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_ARCHIVE_NOTIFICATIOn_KEY), isArchive);
        editor.commit();
    }


    /**
     * This is the only notification flag here that defaults to true, so archive reminders count as
     * on until the user turns them off.
     */
    public boolean getArchiveNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_ARCHIVE_NOTIFICATIOn_KEY), true);

    }


    /**
     * Default hour 19 with minute 0 means 19:00 when the user never chose a time, unlike the 9:00
     * default of the other reminders.
     */
    public int getArchiveNotificationHourValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_ARCHIVE_NOTIFY_HOUR_TIMER_KEY), 19);
    }

    public void setArchiveNotificationHourValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_ARCHIVE_NOTIFY_HOUR_TIMER_KEY), value);
        editor.commit();
    }

    public int getArchiveNotificationMinuteValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_ARCHIVE_NOTIFY_minute_TIMER_KEY), 0);
    }

    public void setArchiveNotificationMinuteValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_ARCHIVE_NOTIFY_minute_TIMER_KEY), value);
        editor.commit();
    }

    /**
     * Reading-plan reminder time defaults to 9:00. Prayer, confession and word devotion reminders
     * below use the same defaults with their own keys.
     */
    public int getReadingNotificationHourValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_READING_NOTIFY_HOUR_TIMER_KEY), 9);
    }

    public void setReadingNotificationHourValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_READING_NOTIFY_HOUR_TIMER_KEY), value);
        editor.commit();
    }

    public int getReadingNotificationMinuteValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_READING_NOTIFY_minute_TIMER_KEY), 0);
    }

    public void setReadingNotificationMinuteValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_READING_NOTIFY_minute_TIMER_KEY), value);
        editor.commit();
    }


    public int getPrayerNotificationHourValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_PRAYER_NOTIFY_HOUR_TIMER_KEY), 9);
    }

    public void setPrayerNotificationHourValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_PRAYER_NOTIFY_HOUR_TIMER_KEY), value);
        editor.commit();
    }


    public int getPrayerNotificationMinuteValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_PRAYER_NOTIFY_minute_TIMER_KEY), 0);
    }

    public void setPrayerNotificationMinuteValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_PRAYER_NOTIFY_minute_TIMER_KEY), value);
        editor.commit();
    }


    /**
     * Each hour and minute pair here is stored under two separate keys, so a caller changing a
     * time should write both before scheduling.
     */
    public int getConfessionNotificationHourValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_CONFESSION_NOTIFY_HOUR_TIMER_KEY), 9);
    }

    public void setConfessionNotificationHourValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_CONFESSION_NOTIFY_HOUR_TIMER_KEY), value);
        editor.commit();
    }


    public int getConfessionNotificationMinuteValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_CONFESSION_NOTIFY_minute_TIMER_KEY), 0);
    }

    public void setConfessionNotificationMinuteValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_CONFESSION_NOTIFY_minute_TIMER_KEY), value);
        editor.commit();
    }


    public int getWordDevotionNotificationHourValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_WORD_DEVOTION_NOTIFY_HOUR_TIMER_KEY), 9);
    }

    public void setWordDevotionNotificationHourValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_WORD_DEVOTION_NOTIFY_HOUR_TIMER_KEY), value);
        editor.commit();
    }


    public int getWordDevotionNotificationMinuteValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_WORD_DEVOTION_NOTIFY_minute_TIMER_KEY), 0);
    }

    public void setWordDevotionNotificationMinuteValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_WORD_DEVOTION_NOTIFY_minute_TIMER_KEY), value);
        editor.commit();
    }

    public void setArchiveFontColor(Context context, int color) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_ARCHIVE_FONTCOLOR_KEY), color);
        editor.commit();
    }

    public int getArchiveFontColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_ARCHIVE_FONTCOLOR_KEY), 0);
    }

    /**
     * Playback speed as a float, default 1; setSpeedValue writes the same key.
     */
    public float getSpeedValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getFloat(context.getResources().getString(R.string.PREF_IS_SPEED_KEY), 1);
    }

    public void setSpeedValue(Context context, float value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(context.getResources().getString(R.string.PREF_IS_SPEED_KEY), value);
        editor.commit();
    }

    /**
     * Integer timer setting with default 0 when nothing was saved.
     */
    public int getTimerValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_IS_TIMER_KEY), 0);
    }

    public void setTimerValue(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_IS_TIMER_KEY), value);
        editor.commit();
    }

    /**
     * Compares the stored KEY_VERSION_CODE with 67, so 66 gives false and 67 or more gives true.
     * Until setVersionCode stores a value, the default 0 gives false.
     */
    public boolean checkAlarmVersionCode(Context context) {
        SharedPreferences settingfile = context.getSharedPreferences(
                context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        int versioncode = settingfile.getInt(
                context.getResources().getString(R.string.KEY_VERSION_CODE), 0);
        if (versioncode >= 67) {
            return true;
        }
        return false;

    }

    /**
     * Writes the value checkAlarmVersionCode compares, in the R.string settings file, separate
     * from the Utils-file code kept by setAppInstallVersionCode.
     */
    public void setVersionCode(Context context, int versioncode) {
        SharedPreferences settingfile = context.getSharedPreferences(
                context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingfile.edit();
        editor.putInt(context.getResources().getString(R.string.KEY_VERSION_CODE), versioncode);
        editor.commit();
    }


    /**
     * On API 31 (S) and newer, shows a light-themed prompt whose OK button opens
     * NotificationPermissionActivity; Cancel only closes it. On older versions nothing is shown.
     */
    public static void openDialogForPermissionNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new MaterialDialog.Builder(context)
                    .theme(Theme.LIGHT)
                    .content(context.getString(R.string.notification_permission))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The activity is started with the same context the dialog was built
                            // with; the parameter is effectively final, which lets the listener
                            // capture it.
                            context.startActivity(new Intent(context, NotificationPermissionActivity.class));
                        }
                    })
                    .show();
        }
    }

    /**
     * A screen's reminder control. From API 31 exact alarms need the user's permission; without it
     * the dialog for granting it is shown. Else layout_dialog_plan_notification, titled title: its
     * switch stores the on/off setting through setOn as it is toggled, and its timer opens a picker
     * at hour:minute that hands the picked time to onTime (which stores it and sets the alarm).
     */
    public static void showReminderDialog(Activity activity, int title, boolean on, CompoundButton.OnCheckedChangeListener setOn,
                                          int hour, int minute, TimePickerDialog.OnTimeSetListener onTime) {
        // The version check comes first and short-circuits, so canScheduleExactAlarms, which
        // exists only from API 31, is never called on older devices. When permission is missing,
        // the prompt replaces the reminder dialog and nothing else happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
            openDialogForPermissionNotification(activity);
            return;
        }
        // A plain Dialog with no system title bar; the layout supplies its own title view.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_plan_notification);
        ((TextView) dialog.findViewById(R.id.txtTitleForNotify)).setText(title);
        // Save only dismisses, because the switch and time listeners have already passed their
        // changes on by the time it is pressed.
        dialog.findViewById(R.id.txtSaveNotificationPlan).setOnClickListener(v -> dialog.dismiss());
        // A new picker is created on each tap, starting at the hour and minute given to this
        // method. They are not the last picked time, so reopening it shows the original values.
        // false selects a 12-hour picker.
        dialog.findViewById(R.id.imgTimerNotificationPlan).setOnClickListener(v -> new TimePickerDialog(activity, onTime, hour, minute, false).show());
        SwitchButton switchOnOffNotificationPlan = dialog.findViewById(R.id.switchOnOffNotificationPlan);
        // The initial state is set before the listener is attached, so showing the dialog does not
        // call setOn with the stored value.
        switchOnOffNotificationPlan.setChecked(on);
        switchOnOffNotificationPlan.setOnCheckedChangeListener(setOn);
        dialog.show();
    }

    /**
     * requestCode together with receiverClass identifies the alarm. Calling again with the same
     * pair replaces the earlier PendingIntent and the alarm set with it, while a different
     * requestCode schedules a separate alarm.
     */
    public void setAlarm(Context context, int hrtime, int mintime, int requestCode, Class receiverClass) {
        // schedule the next daily alarm at hrtime:mintime, moving to tomorrow if that time has passed
        Calendar current = Calendar.getInstance();
        // Moves to tomorrow when the hour is later than hrtime, or when it is the same or later
        // and the minute has reached mintime. For target 9:00, 10:30 moves, 8:45 stays today, and
        // at exactly 9:00 it moves.
        if ((current.get(Calendar.HOUR_OF_DAY) >= hrtime && current.get(Calendar.MINUTE) >= mintime) || current.get(Calendar.HOUR_OF_DAY) > hrtime) {

            // Year end is handled by hand: day 365 of a year not divisible by 4, or day 366 of one
            // that is, becomes day 1 of the next year. Any other day just adds one.
            if (current.get(Calendar.DAY_OF_YEAR) == 365 && current.get(Calendar.YEAR) % 4 != 0) {

                current.set(Calendar.DAY_OF_YEAR, 1);
                current.set(Calendar.YEAR, (current.get(Calendar.YEAR) + 1));

            } else if (current.get(Calendar.DAY_OF_YEAR) == 366 && current.get(Calendar.YEAR) % 4 == 0) {

                current.set(Calendar.DAY_OF_YEAR, 1);
                current.set(Calendar.YEAR, (current.get(Calendar.YEAR) + 1));
            } else
                current.set(Calendar.DAY_OF_YEAR, (current.get(Calendar.DAY_OF_YEAR) + 1));
        }
        // Only hour and minute are overwritten, so seconds and milliseconds stay at their values
        // from the moment of the call and the alarm fires that far into the minute.
        current.set(Calendar.HOUR_OF_DAY, hrtime);
        current.set(Calendar.MINUTE, mintime);
        Intent intent = new Intent(context, receiverClass);
        // FLAG_IMMUTABLE is needed for PendingIntents on API 31 and newer, and FLAG_UPDATE_CURRENT
        // keeps one PendingIntent per requestCode while refreshing it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On API 31 and newer the alarm is a one-shot alarm clock that fires once, and when exact
        // alarms are not allowed nothing is scheduled and no error is raised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                //Allow alarm
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(current.getTimeInMillis(), pendingIntent), pendingIntent);
            }
        } else {
            // Below API 31 the system repeats the alarm every day from the first trigger, so a
            // single call covers the following days too.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        }

    }

    /**
     * Devotion font size defaults to 20, the same default as the dictionary, verse and
     * morning/evening sizes below.
     */
    public void setFontSizeForDevotion(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DEVOTION_FONT_SIZE), size);
        editor.commit();
    }

    public int getFontSizeForDevotion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DEVOTION_FONT_SIZE), 20);
    }


    /**
     * Devotion font name read with an empty-string default; setFontForDevotion stores it under the
     * same key.
     */
    public String getFontForDevotion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getString(context.getResources().getString(R.string.PREF_DEVOTION_FONT_TYPE), "");
    }

    public void setFontForDevotion(Context context, String font) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getResources().getString(R.string.PREF_DEVOTION_FONT_TYPE), font);
        editor.commit();
    }

    public void setDevotionFontBold(Context context, boolean isBold) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_DEVOTION_FONT_IS_BOLD), isBold);
        editor.commit();
    }

    public boolean isDevotionFontBold(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_DEVOTION_FONT_IS_BOLD), false);

    }

    /**
     * Boolean flag under PREF_IS_YOUTUBE_DIALOG_DISPLAY, defaulting to false until set to true.
     */
    public void setYoutubeIndoDialogOpen(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_IS_YOUTUBE_DIALOG_DISPLAY), isOpen);
        editor.commit();
    }

    public boolean isYoutubeIndoDialogOpen(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_IS_YOUTUBE_DIALOG_DISPLAY), false);

    }

    /**
     * Dictionary font size, font name and bold flag each sit under their own key and never affect
     * the devotion settings.
     */
    public void setFontSizeForDictionary(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_DICTIONARY_FONT_SIZE), size);
        editor.commit();
    }

    public int getFontSizeForDictionary(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_DICTIONARY_FONT_SIZE), 20);
    }

    public String getFontForDictionary(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getString(context.getResources().getString(R.string.PREF_DICTIONARY_FONT_TYPE), "");
    }

    public void setFontForDictionary(Context context, String font) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getResources().getString(R.string.PREF_DICTIONARY_FONT_TYPE), font);
        editor.commit();
    }

    public void setDictionaryFontBold(Context context, boolean isBold) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_DICTIONARY_FONT_IS_BOLD), isBold);
        editor.commit();
    }

    public boolean isDictionaryFontBold(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_DICTIONARY_FONT_IS_BOLD), false);

    }

    /**
     * Verse font size defaults to 20 and uses its own key, apart from the daily Bible verse size
     * key.
     */
    public void setFontSizeForVerse(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_VERSE_FONT_SIZE), size);
        editor.commit();
    }

    public int getFontSizeForVerse(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_VERSE_FONT_SIZE), 20);
    }

    /**
     * Uses the PREF_MORNING_EVENING keys, so the MorningAndDevotion methods never touch the plain
     * devotion font settings.
     */
    public void setFontSizeForMorningAndDevotion(Context context, int size) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getResources().getString(R.string.PREF_MORNING_EVENING_FONT_SIZE), size);
        editor.commit();
    }

    public int getFontSizeForMorningAndDevotion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getInt(context.getResources().getString(R.string.PREF_MORNING_EVENING_FONT_SIZE), 20);
    }

    public String getFontForMorningAndDevotion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getString(context.getResources().getString(R.string.PREF_MORNING_EVENING_FONT_TYPE), "");
    }

    public void setFontForMorningAndDevotion(Context context, String font) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getResources().getString(R.string.PREF_MORNING_EVENING_FONT_TYPE), font);
        editor.commit();
    }

    public void setMorningAndDevotionFontBold(Context context, boolean isBold) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getResources().getString(R.string.PREF_MORNING_EVENING_FONT_IS_BOLD), isBold);
        editor.commit();
    }

    public boolean isMorningAndDevotionFontBold(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.MY_PREFS_SETTINGS), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getResources().getString(R.string.PREF_MORNING_EVENING_FONT_IS_BOLD), false);
    }

    /**
     * Maps any of "font1.ttf" through "font11.ttf" to "font12.ttf" and returns every other name
     * unchanged. "font3.ttf" gives "font12.ttf", "font12.ttf" and "font13.ttf" stay as they are,
     * and null stays null, because the comparison runs equals on the built string.
     */
    public String checkFont(String font) {
        String check = font;
        for (int i = 1; i <=11; i++) {
            if (("font"+i+".ttf").equals(font)) {
                check = "font12.ttf";
            }
        }
        return check;
    }
    /**
     * Reports whether the app has not been updated since it was installed, based on the package's
     * install and update times from PackageManager.
     */
    public static boolean isFirstInstall() {

        PackageInfo packageInfo = null;
        try {
            packageInfo = App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0);
            // Install and last-update times match until the first update replaces the package, and
            // after that lastUpdateTime is later, so this returns false.
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;

        } catch (PackageManager.NameNotFoundException	e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException; the method then
        // answers true as if this were a first install.
        return true;
    }

}
