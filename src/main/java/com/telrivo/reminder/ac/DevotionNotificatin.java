/*
 * Handles the devotion alarm by posting a reminder that opens DailyDevotionActivity, as long as
 * Utility's devotion setting is on. The stored devotion hour and minute are read first and passed
 * to setAlarm with request code 22, which also serves as the PendingIntent request code. The
 * channel is created only on API 26 and above. The notification then goes out under id 20, and
 * auto-cancel removes it once tapped.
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
import com.telrivo.kjvstudybible.ac.DailyDevotionActivity;
import com.telrivo.kjvstudybible.ac.Utility;

public class DevotionNotificatin extends BroadcastReceiver {
	/**
	 * Starting id for notify. Each later post with 20 overwrites the previous devotion reminder if
	 * it is still shown. The increment only matters if this same object receives another
	 * broadcast.
	 */
	int notificationId=20;
	String CHANNEL_ID ;// The id of the channel.

	@Override
	public void onReceive(Context context, Intent intent) {
		Utility utility=new Utility();
		if(utility.getDevotionNotification(context)){
			long when = System.currentTimeMillis();
			NotificationManager notificationManager;
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent1 = new Intent(context, DailyDevotionActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// With FLAG_UPDATE_CURRENT and request code 22, a later firing updates the existing
			// PendingIntent for this activity rather than adding another one.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 22, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			
			int hour=utility.getDevotionHour(context);
			int minute=utility.getDevotionMinute(context);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				CHANNEL_ID = context.getResources().getString(R.string.app_name);// The id of the channel.

				CharSequence name = context.getResources().getString(R.string.app_name)+notificationId;
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);

				notificationManager.createNotificationChannel(mChannel);
			}

			// Schedule the next reminder.
			utility.setAlarm(context,hour , minute,22, DevotionNotificatin.class);



			// setWhen uses the time captured at the start of onReceive, so the shown timestamp is
			// when the broadcast arrived, not when the notification was built.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(com.telrivo.kjvstudybible.R.drawable.ic_launcher)
					.setContentTitle(context.getResources().getString(com.telrivo.kjvstudybible.R.string.devotion_notification_title)).setContentText(context.getResources().getString(com.telrivo.kjvstudybible.R.string.devotion_notification_desc))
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
