/*
 * Reacts to the word devotion alarm by building a tap intent for WordsDevotionActivity and
 * creating the shared channel on API 26 and above. It then finishes the intent's flags, wraps it
 * in a PendingIntent, sets the next alarm with request code 77, and posts notification 50. The
 * hour and minute for the next alarm come straight from Utility inside the setAlarm call rather
 * than from local variables.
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
import com.telrivo.kjvstudybible.homemenu.activity.WordsDevotionActivity;

/**
 * Receiver for the online word devotion reminder. It posts only while the word devotion setting is
 * on.
 */
public class OnlineWordDevotionNotificatin extends BroadcastReceiver {

	/**
	 * Id 50 for notify. A repeat post with the same id replaces the earlier word devotion reminder
	 * instead of stacking it.
	 */
	int notificationId=50;
	String CHANNEL_ID ;// The id of the channel.

	@Override
	public void onReceive(Context context, Intent intent) {
		Utility utility=new Utility();
		if(utility.getWordDevotionNotification(context)){
			long when = System.currentTimeMillis();
			NotificationManager notificationManager;
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// The devotion_type extra holds the daily_prayer string, as in the prayer receiver.
			Intent intent1 = new Intent(context, WordsDevotionActivity.class).putExtra("devotion_type",context.getResources().getString(R.string.daily_prayer));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				CHANNEL_ID = context.getResources().getString(com.gc.materialdesign.R.string.app_name);// The id of the channel.

				CharSequence name = context.getResources().getString(com.gc.materialdesign.R.string.app_name)+notificationId;
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);

				notificationManager.createNotificationChannel(mChannel);
			}
			// The flags must be set before PendingIntent.getActivity. The PendingIntent captures
			// the intent's state when it is created, so flags added afterwards would not reach the
			// launch.
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// The default notification sound is applied only below API 26. From 26 on, the sound
			// comes from the channel.
			Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// Schedule the next reminder.
			utility.setAlarm(context, utility.getWordDevotionNotificationHourValue(context), utility.getWordDevotionNotificationMinuteValue(context), 77, OnlineWordDevotionNotificatin.class);

			// The builder's setter order does not matter; setChannelId after setContentIntent
			// gives the same result as the other receivers' order.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(context.getResources().getString(R.string.online_word_devotion_notification_title)).setContentText(context.getResources().getString(R.string.online_word_devotion_notification_desc))
					.setSound(notificationSound).setAutoCancel(true).setWhen(when)

					.setContentIntent(pendingIntent)
					.setChannelId(CHANNEL_ID)

					.setVibrate(new long[]{1000, 1000, 1000,
							1000, 1000});

			notificationManager.notify(notificationId, builder.build());
			notificationId++;
		}
	}

}
