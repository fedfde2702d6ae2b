/*
 * Covers the daily reminders: the alarm armed at app start, alarms set from each screen's
 * notification dialog, what each broadcast receiver posts when fired, and the verse game's
 * reminder settings. Alarms are checked through ShadowAlarmManager by request code, target
 * receiver class and minute of the day. Notifications are checked through
 * ShadowNotificationManager by title and by the activity their tap opens. setUp runs before each
 * test, so each test gets fresh handles to the same two system services.
 */
package com.telrivo.kjvstudybible.ac;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.ArchiveSplashScreen;
import com.telrivo.kjvstudybible.homemenu.activity.OfflineConfessionActivity;
import com.telrivo.kjvstudybible.homemenu.activity.DailyePrayerActivity;
import com.telrivo.kjvstudybible.homemenu.activity.WordsDevotionActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.MainActivity;
import com.telrivo.kjvstudybible.homemenu.versegame.notification.DailyVerseNotificatin;
import com.telrivo.reminder.ac.ArchiveNotificatin;
import com.telrivo.reminder.ac.DailyReadingPlanNotificatin;
import com.telrivo.reminder.ac.DevotionNotificatin;
import com.telrivo.reminder.ac.OfflineconfessionNotificatin;
import com.telrivo.reminder.ac.OnlineWordDevotionNotificatin;
import com.telrivo.reminder.ac.PrayerNotificatin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.List;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The application object; the first test also calls it as App to rerun startup.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // Lets code that checks canScheduleExactAlarms go on to schedule.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    /**
     * The intent kept in the notification's content PendingIntent, which is what a tap on the
     * notification starts.
     */
    private static Intent target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * Local minutes since midnight of the trigger time: 19:00 gives 1140 and 7:30 gives 450. The
     * date is ignored, so an alarm for tomorrow at the same time still matches.
     */
    private static int minuteOfDay(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        return at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
    }

    @Test
    public void theArchiveReminderIsArmedAtStartWhileOn() {
        ((App) context).onCreate();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The setting is left as it is at start, and the archive alarm carries code 33, targets
        // ArchiveNotificatin and fires at 19:00.
        assertEquals(33, shadowOf(alarm.operation).getRequestCode());
        assertEquals(ArchiveNotificatin.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(19 * 60, minuteOfDay(alarm));

        // With the setting off, rerunning startup leaves no alarm scheduled.
        new Utility().setArchiveNotification(context, false);
        ((App) context).onCreate();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void eachScreenTurnsItsReminderOnAtATimeAndOff() {
        Object[][] table = {
                // screen, its reminder's receiver, alarm code, title
                {OfflineConfessionActivity.class, new OfflineconfessionNotificatin(), 66, R.string.offlineconfession_notification_title},
                {ReadingPlanActivity.class, new DailyReadingPlanNotificatin(), 11, R.string.readingplan_notification_title},
                {DailyePrayerActivity.class, new PrayerNotificatin(), 44, R.string.prayer_notification_title},
        };
        // Each row drives the screen's own dialog, so the switch, the time button and the receiver
        // are all exercised together.
        for (Object[] row : table) {
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) row[0];
            BroadcastReceiver receiver = (BroadcastReceiver) row[1];
            String name = screen.getSimpleName();
            // The notification icon opens a dialog holding an on/off switch and a time button.
            Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get().findViewById(R.id.imgNotification).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View onOff = dialog.findViewById(R.id.switchOnOffNotificationPlan);
            // The first click switches the reminder on, which the alarm asserts below confirm. The
            // same view is clicked again later to switch it off.
            onOff.performClick();
            dialog.findViewById(R.id.imgTimerNotificationPlan).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // 7:30 is checked below as 7 * 60 + 30 = 450 minutes.
            picker.updateTime(7, 30);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets work posted by the OK button finish before the alarms are read.
            idle();

            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertEquals(name, row[2], shadowOf(alarm.operation).getRequestCode());
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(name, receiver.getClass().getName(), fired.getComponent().getClassName());
            assertEquals(name, 7 * 60 + 30, minuteOfDay(alarm));

            // fired, it posts a notification that opens the screen and sets the next alarm at the stored time
            receiver.onReceive(context, fired);
            Notification posted = notifications.getAllNotifications().get(0);
            assertEquals(name, context.getString((Integer) row[3]), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(name, screen.getName(), target(posted).getComponent().getClassName());
            // On firing, the receiver sets the next alarm at the same stored time.
            assertEquals(name, 7 * 60 + 30, minuteOfDay(alarms.getNextScheduledAlarm()));

            // Clears posted notifications, so the count check below sees only what the next firing
            // posts.
            manager.cancelAll();
            // Switches the reminder off. Firing the same saved intent then posts nothing, because
            // the receiver checks the setting when it runs.
            onOff.performClick();
            receiver.onReceive(context, fired);
            assertEquals(name, 0, notifications.size());
        }
    }

    @Test
    public void eachReceiverPostsOnlyWhenItsSettingIsOn() {
        Utility u = new Utility();
        Object[][] table = {
                // receiver, setting, title, tap target, next alarm's code
                {new ArchiveNotificatin(), (BiConsumer<Context, Boolean>) u::setArchiveNotification, R.string.archive_notification_title, ArchiveSplashScreen.class, 33},
                {new DevotionNotificatin(), (BiConsumer<Context, Boolean>) u::setDevotionNotification, R.string.devotion_notification_title, DailyDevotionActivity.class, 22},
                {new OnlineWordDevotionNotificatin(), (BiConsumer<Context, Boolean>) u::setWordDevotionNotification, R.string.online_word_devotion_notification_title, WordsDevotionActivity.class, 77},
        };
        // These receivers are fired directly with their settings flipped through Utility setters,
        // with no screen involved.
        for (Object[] row : table) {
            BroadcastReceiver receiver = (BroadcastReceiver) row[0];
            @SuppressWarnings("unchecked") BiConsumer<Context, Boolean> setting = (BiConsumer<Context, Boolean>) row[1];
            String name = receiver.getClass().getSimpleName();

            setting.accept(context, false);
            // A plain explicit intent with no extras is enough to fire the receiver.
            receiver.onReceive(context, new Intent(context, receiver.getClass()));
            assertEquals(name, 0, notifications.size());

            setting.accept(context, true);
            receiver.onReceive(context, new Intent(context, receiver.getClass()));
            List<Notification> posted = notifications.getAllNotifications();
            assertEquals(name, 1, posted.size());
            assertEquals(name, context.getString((Integer) row[2]), posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(name, ((Class<?>) row[3]).getName(), target(posted.get(0)).getComponent().getClassName());
            // After posting, the receiver schedules its next alarm with the row's code, targeting
            // itself.
            PendingIntent next = alarms.getNextScheduledAlarm().operation;
            assertEquals(name, row[4], shadowOf(next).getRequestCode());
            assertEquals(name, receiver.getClass().getName(), shadowOf(next).getSavedIntent().getComponent().getClassName());
            // Clears notifications, so the next row starts from a count of zero.
            manager.cancelAll();
        }
    }

    @Test
    public void verseGameSettingsScheduleAlarmsAndTheReminderPosts() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(game).clickMenuItem(R.id.action_verse_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing list index 2 in the settings dialog leads to two scheduled alarms, both
        // targeting DailyVerseNotificatin.
        dialog.getListView().performItemClick(null, 2, 2);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The first alarm's saved intent is reused below to fire the receiver by hand.
        Intent alarmIntent = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(DailyVerseNotificatin.class.getName(), alarmIntent.getComponent().getClassName());

        new DailyVerseNotificatin().onReceive(context, alarmIntent);
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals(context.getString(R.string.verse_game_notification_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class.getName(), target(n).getComponent().getClassName());

        // turned off: the alarms already set post nothing
        manager.cancelAll();
        shadowOf(game).clickMenuItem(R.id.action_verse_settings);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        new DailyVerseNotificatin().onReceive(context, alarmIntent);
        assertEquals(0, notifications.size());
    }
}
