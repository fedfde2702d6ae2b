/*
 * Hosts the verse game screen. On creation it shows a banner ad, asks for a permission when it is
 * missing, installs the toolbar and puts the game fragment in its container. A settings menu item
 * opens a single-choice dialog; the pick is saved to preferences and turned into zero to three
 * daily repeating broadcasts to the notification receiver. The alarm manager fields are set in
 * onCreate before any dialog can run, and the dialog reference is kept so its own click handler
 * can close it. Each time the screen resumes, the toolbar and status bar take the stored theme
 * color.
 */
package com.telrivo.kjvstudybible.homemenu.versegame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.fr.PermissionFragment;
import com.telrivo.kjvstudybible.fr.PermissionListener;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.homemenu.versegame.fragment.MemoryFragment;
import com.telrivo.kjvstudybible.homemenu.versegame.notification.DailyVerseNotificatin;

import java.util.Calendar;

public class MainActivity extends BaseActivity {

    /**
     * Each is filled from ALARM_SERVICE in onCreate. setDailyVerseNotification uses them, so it
     * relies on onCreate having run.
     */
    AlarmManager amVerse1, amVerse2, amVerse3;
    /** The dialog asks through this activity, which hands it the result; null when not shown. */
    PermissionFragment permissionFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_verse);
        // The returned view is not kept; the banner joins layoutAdView only after a successful
        // load.
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        // Runs before the toolbar and fragment are set up. It only shows a dialog and does not
        // wait for the answer.
        getPermissions();
        amVerse1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        amVerse2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        amVerse3 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                /*set the toolbar as actionbar*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /*set the fragment on activity start*/
        callQuizFragment();
    }

    /**
     * Only the first entry of Utility.READ_WRITE_PERMISSION is checked. When it is missing, a
     * dialog fragment is shown. A denial shows a long toast, and a grant needs no further step
     * here.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this, Utility.READ_WRITE_PERMISSION[0]) != PackageManager.PERMISSION_GRANTED) {
            permissionFragment = new PermissionFragment(new PermissionListener() {
                @Override
                public void onPermissionDeny() {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.permission_deny_msg), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGrant() {

                }
            });
            permissionFragment.show(getSupportFragmentManager(), "fragment_permission_dialog");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super first, then forwards the result. When the permission was already held, no
        // fragment exists and nothing is forwarded.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionFragment != null) {
            permissionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void callQuizFragment() {
        /*create the fragment and put into the container*/
        MemoryFragment fragHome = new MemoryFragment();
        // replace removes whatever the container held, and the transaction is not added to the
        // back stack.
        getFragmentManager().beginTransaction().replace(R.id.container, fragHome).commit();
    }


    @Override
    public void onBackPressed() {
        // Closes the activity straight away instead of running the default back handling.
        finish();
    }


    /**
     * Saves the chosen reminder count, cancels the reminders scheduled before and, when enabled,
     * schedules that many daily repeating broadcasts. Type 0 with isSet false stores "off" and
     * schedules nothing.
     */
    private void setDailyVerseNotification(int notificationType, boolean isSet) {

        // The choice is saved before scheduling so the dialog preselects it next time. The
        // read-back below then returns isSet.
        Utils.setDailyGameNotification(MainActivity.this, isSet);
        Utils.setNotificationType(MainActivity.this, notificationType);
        // The same request code and receiver match the alarm set before, whatever its extras.
        for (int hour : new int[]{Utils.GAME_NOTIFICATION_FIRST_HOUR, Utils.GAME_NOTIFICATION_SECOND_HOUR, Utils.GAME_NOTIFICATION_THIRD_HOUR}) {
            amVerse1.cancel(PendingIntent.getBroadcast(this, hour, new Intent(this, DailyVerseNotificatin.class), PendingIntent.FLAG_IMMUTABLE));
        }
        if (Utils.getDailyGameNotification(MainActivity.this)) {
            Calendar calFirst = Calendar.getInstance();
            Calendar calSecond = Calendar.getInstance();
            Calendar calThird = Calendar.getInstance();

            // Calendar.HOUR is the 12-hour field, so 10, 2 and 6 only make sense with the AM_PM
            // values set below. The date is left as today.
            calFirst.set(Calendar.HOUR, Utils.GAME_NOTIFICATION_FIRST_HOUR);
            calSecond.set(Calendar.HOUR, Utils.GAME_NOTIFICATION_SECOND_HOUR);
            calThird.set(Calendar.HOUR, Utils.GAME_NOTIFICATION_THIRD_HOUR);

            calFirst.set(Calendar.MINUTE, 0);
            calSecond.set(Calendar.MINUTE, 0);
            calThird.set(Calendar.MINUTE, 0);
            calFirst.set(Calendar.SECOND, 0);
            calSecond.set(Calendar.SECOND, 0);
            calThird.set(Calendar.SECOND, 0);

            // This gives 10:00 AM, 2:00 PM and 6:00 PM on the current day.
            calFirst.set(Calendar.AM_PM,Calendar.AM);
            calSecond.set(Calendar.AM_PM,Calendar.PM);
            calThird.set(Calendar.AM_PM,Calendar.PM);


              /* Notification for 10:00 AM*/
            Intent versePendingIntentFirst = new Intent(this, DailyVerseNotificatin.class).putExtra("notification_type",Utils.GAME_NOTIFICATION_FIRST_HOUR);

            /* Notification for 02:00 PM */
            Intent versePendingIntentSecond = new Intent(this, DailyVerseNotificatin.class).putExtra("notification_type",Utils.GAME_NOTIFICATION_SECOND_HOUR);

            /* Notification for 06:00 PM */
            Intent versePendingIntentThire = new Intent(this, DailyVerseNotificatin.class).putExtra("notification_type",Utils.GAME_NOTIFICATION_THIRD_HOUR);

            // The request code is the hour, which keeps the three PendingIntents apart.
            // FLAG_UPDATE_CURRENT puts the new extras into any matching one, and FLAG_IMMUTABLE
            // stops holders from changing the intent.
            PendingIntent pendingIntentDailyVerseFirst = PendingIntent.getBroadcast(this, Utils.GAME_NOTIFICATION_FIRST_HOUR, versePendingIntentFirst, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntentDailyVerseSecond = PendingIntent.getBroadcast(this, Utils.GAME_NOTIFICATION_SECOND_HOUR, versePendingIntentSecond, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntentDailyVerseThire = PendingIntent.getBroadcast(this, Utils.GAME_NOTIFICATION_THIRD_HOUR, versePendingIntentThire, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


            // Each case schedules the first n of the three alarms; all three were cancelled above.
            switch (notificationType) {
                case 0: {

                    break;
                }
                case 1: {
                    // RTC_WAKEUP counts in wall-clock time and wakes the device. The inexact form
                    // lets the system shift delivery so it can batch alarms, repeating about once
                    // a day.
                    amVerse1.setInexactRepeating(AlarmManager.RTC_WAKEUP, calFirst.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentDailyVerseFirst);
                    break;
                }
                case 2: {
                    amVerse1.setInexactRepeating(AlarmManager.RTC_WAKEUP, calFirst.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentDailyVerseFirst);
                    amVerse2.setInexactRepeating(AlarmManager.RTC_WAKEUP, calSecond.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentDailyVerseSecond);
                    break;
                }
                case 3: {
                    amVerse1.setInexactRepeating(AlarmManager.RTC_WAKEUP, calFirst.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentDailyVerseFirst);
                    amVerse2.setInexactRepeating(AlarmManager.RTC_WAKEUP, calSecond.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentDailyVerseSecond);
                    amVerse3.setInexactRepeating(AlarmManager.RTC_WAKEUP, calThird.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentDailyVerseThire);

                    break;
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The dialog opens, and the item is still passed to super, whose result is returned.
        if (id == R.id.action_verse_settings) {
            openNotificationDialog();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaced each time the dialog opens; the click listener reads it to close the dialog after a
     * pick.
     */
    AlertDialog alertDialog;

    private void openNotificationDialog() {

        // The array index is the notification type. The listener maps items 0 to 3 to that many
        // reminders, and any other index only closes the dialog.
        String[] notificationTypes = getResources().getStringArray(R.array.array_notification_type);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getResources().getString(R.string.setelct_notification_type_msg));

        // The stored type, 0 by default, marks the preselected item.
        builder.setSingleChoiceItems(notificationTypes, Utils.getNotificationType(MainActivity.this), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        new Utility().showToast(MainActivity.this, getResources().getString(R.string.notification_off));
                        setDailyVerseNotification(0, false);
                        break;
                    case 1:
                        new Utility().showToast(MainActivity.this, getResources().getString(R.string.notification_1));
                        setDailyVerseNotification(1, true);
                        break;
                    case 2:
                        new Utility().showToast(MainActivity.this, getResources().getString(R.string.notification_2));
                        setDailyVerseNotification(2, true);
                        break;
                    case 3:
                        new Utility().showToast(MainActivity.this, getResources().getString(R.string.notification_3));
                        setDailyVerseNotification(3, true);
                        break;
                    default:
                        break;

                }
                // alertDialog is assigned before show(), so it is never null by the time a click
                // can happen.
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a theme color changed on another screen shows when returning
        // here. Color.parseColor throws IllegalArgumentException if the stored text is not a
        // color.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar and the status bar both take the stored ThemeColour. The status bar
            // is set only when an action bar exists.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));

            // changing statusbar color
            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }

    }
}
