package com.telrivo.kjvstudybible.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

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

import java.util.List;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    private static Intent target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void pickingATimeSchedulesTheScreensAlarm() {
        OfflineConfessionActivity confession = Robolectric.buildActivity(OfflineConfessionActivity.class).setup().get();
        confession.findViewById(R.id.imgNotification).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgTimerNotificationPlan).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(66, shadowOf(alarm.operation).getRequestCode());
        assertEquals(OfflineconfessionNotificatin.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(7, new Utility().getConfessionNotificationHourValue(context));
        assertEquals(30, new Utility().getConfessionNotificationMinuteValue(context));
    }

    @Test
    public void eachReceiverPostsOnlyWhenItsSettingIsOn() {
        Utility u = new Utility();
        Object[][] table = {
                // receiver, setting, title, tap target, next alarm's code
                {new ArchiveNotificatin(), (BiConsumer<Context, Boolean>) u::setArchiveNotification, R.string.archive_notification_title, ArchiveSplashScreen.class, 33},
                {new DailyReadingPlanNotificatin(), (BiConsumer<Context, Boolean>) u::setDailyPlanNotification, R.string.readingplan_notification_title, ReadingPlanActivity.class, 11},
                {new DevotionNotificatin(), (BiConsumer<Context, Boolean>) u::setDevotionNotification, R.string.devotion_notification_title, DailyDevotionActivity.class, 22},
                {new OfflineconfessionNotificatin(), (BiConsumer<Context, Boolean>) u::setOfflineconfessionNotification, R.string.offlineconfession_notification_title, OfflineConfessionActivity.class, 66},
                {new OnlineWordDevotionNotificatin(), (BiConsumer<Context, Boolean>) u::setWordDevotionNotification, R.string.online_word_devotion_notification_title, WordsDevotionActivity.class, 77},
                {new PrayerNotificatin(), (BiConsumer<Context, Boolean>) u::setPrayerNotification, R.string.prayer_notification_title, DailyePrayerActivity.class, 44},
        };
        for (Object[] row : table) {
            BroadcastReceiver receiver = (BroadcastReceiver) row[0];
            @SuppressWarnings("unchecked") BiConsumer<Context, Boolean> setting = (BiConsumer<Context, Boolean>) row[1];
            String name = receiver.getClass().getSimpleName();

            setting.accept(context, false);
            receiver.onReceive(context, new Intent(context, receiver.getClass()));
            assertEquals(name, 0, notifications.size());

            setting.accept(context, true);
            receiver.onReceive(context, new Intent(context, receiver.getClass()));
            List<Notification> posted = notifications.getAllNotifications();
            assertEquals(name, 1, posted.size());
            assertEquals(name, context.getString((Integer) row[2]), posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(name, ((Class<?>) row[3]).getName(), target(posted.get(0)).getComponent().getClassName());
            PendingIntent next = alarms.getNextScheduledAlarm().operation;
            assertEquals(name, row[4], shadowOf(next).getRequestCode());
            assertEquals(name, receiver.getClass().getName(), shadowOf(next).getSavedIntent().getComponent().getClassName());
            manager.cancelAll();
        }
    }

    @Test
    public void verseGameSettingsScheduleAlarmsAndTheReminderPosts() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(game).clickMenuItem(R.id.action_verse_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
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
