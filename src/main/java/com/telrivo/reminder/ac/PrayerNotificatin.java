/*
 * Posts the daily prayer reminder when its alarm fires, if Utility's prayer setting is enabled. It
 * reads the prayer hour and minute and sets the next alarm with request code 44. Only after that
 * does it create the channel, on API 26 and above. The notification, id 40, opens
 * DailyePrayerActivity with a devotion_type extra and is auto-cancelled when tapped.
 */
package com.telrivo.reminder.ac;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.homemenu.activity.DailyePrayerActivity;

public class PrayerNotificatin extends BroadcastReceiver {
	/**
	 * Id 40 for notify. The increment after posting changes the id only for later broadcasts on
	 * this same instance, so the first post always uses 40.
	 */
	int notificationId=40;
	String CHANNEL_ID ;// The id of the channel.

	@Override
	public void onReceive(Context context, Intent intent) {
		Utility utility=new Utility();
		if(utility.getPrayerNotification(context)){
			long when = System.currentTimeMillis();
			NotificationManager notificationManager;
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// The extra passes the daily_prayer string under the key devotion_type to the opened
			// activity.
			Intent intent1 = new Intent(context, DailyePrayerActivity.class).putExtra("devotion_type",context.getResources().getString(R.string.daily_prayer));
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 is shared with two other receivers. They target other activities, so
			// their PendingIntents stay separate.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			
			int hour=utility.getPrayerNotificationHourValue(context);
			int minute=utility.getPrayerNotificationMinuteValue(context);

			// Schedule the next reminder.
			utility.setAlarm(context,hour , minute,44, PrayerNotificatin.class);


			// The channel only has to exist before notify. Creating it after setAlarm does not
			// change how the notification is shown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				CHANNEL_ID = context.getResources().getString(com.gc.materialdesign.R.string.app_name);// The id of the channel.

				CharSequence name = context.getResources().getString(com.gc.materialdesign.R.string.app_name)+notificationId;
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);

				notificationManager.createNotificationChannel(mChannel);
			}

			// The vibration pattern is pause 1 s, buzz 1 s, pause 1 s, buzz 1 s, pause 1 s, and it
			// is used only below API 26, where no channel applies.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(context.getResources().getString(R.string.prayer_notification_title)).setContentText(context.getResources().getString(R.string.prayer_notification_desc))
					.setSound(notificationSound).setAutoCancel(true).setWhen(when)
					.setChannelId(CHANNEL_ID)
					.setContentIntent(pendingIntent)


					.setVibrate(new long[]{1000, 1000, 1000,
							1000, 1000});
			notificationManager.notify(notificationId, builder.build());
			notificationId++;
		}
	}

}
