/*
 * Shows the daily reading plan reminder when its alarm fires, provided Utility reports that
 * reminder as enabled. A tap opens ReadingPlanActivity. The next alarm is set from the stored
 * reading reminder hour and minute with request code 11, and the notification is posted under id
 * 10. Every step sits inside the enabled check, so a disabled reminder neither posts nor
 * reschedules itself.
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
import com.telrivo.kjvstudybible.ac.ReadingPlanActivity;
import com.telrivo.kjvstudybible.ac.Utility;

public class DailyReadingPlanNotificatin extends BroadcastReceiver {
	int notificationId=10;
	String CHANNEL_ID ;// The id of the channel.

	@Override
	public void onReceive(Context context, Intent intent) {
		Utility utility=new Utility();
		if(utility.getDailyPlanNotification(context)){
			long when = System.currentTimeMillis();
			NotificationManager notificationManager;
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent1 = new Intent(context, ReadingPlanActivity.class);
			// CLEAR_TOP brings an already running ReadingPlanActivity forward by finishing the
			// activities stacked above it, instead of putting another copy on top.
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 11, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			
			int hour=utility.getReadingNotificationHourValue(context);
			int minute=utility.getReadingNotificationMinuteValue(context);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				CHANNEL_ID = context.getResources().getString(R.string.app_name);// The id of the channel.

				// The channel id is the bare app name, and the display name is that name with 10
				// appended. All six receivers in this package use the same app_name id, so they
				// share one channel. Creating it again does not reset settings the user has
				// changed.
				CharSequence name = context.getResources().getString(R.string.app_name)+notificationId;
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);

				notificationManager.createNotificationChannel(mChannel);
			}

			// Schedule the next reminder.
			utility.setAlarm(context,hour , minute,11, DailyReadingPlanNotificatin.class);



			// The vibration pattern alternates wait and buzz times in milliseconds, starting with
			// a wait: pause 1 s, buzz 1 s, pause 1 s, buzz 1 s, pause 1 s. On API 26 and above the
			// channel's settings take precedence.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(com.telrivo.kjvstudybible.R.drawable.ic_launcher)
					.setContentTitle(context.getResources().getString(com.telrivo.kjvstudybible.R.string.readingplan_notification_title)).setContentText(context.getResources().getString(com.telrivo.kjvstudybible.R.string.readingplan_notification_desc))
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
