/*
 * Posts the archive reminder when its alarm broadcast arrives, but only if Utility reports the
 * archive notification setting as on. onReceive builds a tap intent for ArchiveSplashScreen and
 * creates the shared channel on API 26 and above. It then asks Utility to set the next alarm from
 * the stored hour and minute, and shows the notification. When the setting is off, nothing is
 * posted and no further alarm is set, so the chain of reminders stops there.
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

import com.gc.materialdesign.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.ArchiveSplashScreen;

public class ArchiveNotificatin extends BroadcastReceiver {
	/**
	 * Id passed to notify. Posting again with 1000 replaces an archive reminder that is still
	 * visible rather than adding a second one. The increment after notify only affects later
	 * broadcasts handled by this same instance.
	 */
	int notificationId=1000;
	String CHANNEL_ID ;// The id of the channel.

	@Override
	public void onReceive(Context context, Intent intent) {
		Utility utility=new Utility();
		if(utility.getArchiveNotification(context)){
			long when = System.currentTimeMillis();
			NotificationManager notificationManager;
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent1 = new Intent(context, ArchiveSplashScreen.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Notification channels exist only from API 26. Below that, CHANNEL_ID stays null and
			// the builder's own sound and vibration apply. From 26 on, the channel's importance,
			// sound and vibration govern instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				CHANNEL_ID = context.getResources().getString(R.string.app_name);// The id of the channel.

				CharSequence name = context.getResources().getString(R.string.app_name)+notificationId;
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);

				notificationManager.createNotificationChannel(mChannel);
			}

			// Request code 33 with FLAG_UPDATE_CURRENT reuses one PendingIntent across firings and
			// refreshes it. An explicit mutability flag such as FLAG_IMMUTABLE is required from
			// API 31.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 33, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			int hour=utility.getArchiveNotificationHourValue(context);
			int minute=utility.getArchiveNotificationMinuteValue(context);
			// Schedule the next reminder.
			utility.setAlarm(context,hour , minute,33, ArchiveNotificatin.class);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(com.telrivo.kjvstudybible.R.drawable.ic_launcher)
					.setContentTitle(context.getResources().getString(com.telrivo.kjvstudybible.R.string.archive_notification_title)).setContentText(context.getResources().getString(com.telrivo.kjvstudybible.R.string.archive_notification_desc))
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
