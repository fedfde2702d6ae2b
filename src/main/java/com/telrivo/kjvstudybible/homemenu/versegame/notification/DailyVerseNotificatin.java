package com.telrivo.kjvstudybible.homemenu.versegame.notification;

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
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.homemenu.versegame.MainActivity;

/**
 * Receiver for the verse game's daily reminders (set by the game's settings with the extra
 * "notification_type" = 10, 2 or 6). It posts while the game reminder is on and the chosen number
 * of reminders a day still includes this one; its tap opens the verse game.
 */
public class DailyVerseNotificatin extends BroadcastReceiver {

	/**
	 * Every reminder posts under this same id, so a later one replaces an earlier one still
	 * showing.
	 */
	int notificationId = 70;
	String CHANNEL_ID;// The id of the channel.

	@Override
	public void onReceive(Context context, Intent intent) {
		// The alarms are set in order 10, 2 and 6 o'clock for 1, 2 or 3 reminders a day.
		int type = intent.getIntExtra("notification_type", Utils.GAME_NOTIFICATION_FIRST_HOUR);
		// Ranks the alarm: first hour is 1, second hour is 2, anything else is 3. With two
		// reminders a day, the third alarm (3 > 2) posts nothing.
		int order = type == Utils.GAME_NOTIFICATION_FIRST_HOUR ? 1 : type == Utils.GAME_NOTIFICATION_SECOND_HOUR ? 2 : 3;
		if (Utils.getDailyGameNotification(context) && order <= Utils.getNotificationType(context)) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent gameIntent = new Intent(context, MainActivity.class);
			gameIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The type is the request code, so each alarm keeps its own PendingIntent;
			// FLAG_IMMUTABLE is required from Android 12 on.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, type, gameIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// The channel is created on every post; creating an existing channel id only
				// updates its name.
				CHANNEL_ID = context.getResources().getString(R.string.app_name);
				CharSequence name = context.getResources().getString(R.string.app_name) + notificationId;
				notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH));
			}
			Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			// Below Android O, CHANNEL_ID stays null, and the channel id is ignored there.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(context.getResources().getString(R.string.verse_game_notification_title)).setContentText(context.getResources().getString(R.string.verse_game_notification_desc))
					.setSound(notificationSound).setAutoCancel(true).setWhen(System.currentTimeMillis())
					.setChannelId(CHANNEL_ID)
					.setContentIntent(pendingIntent)
					.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
			notificationManager.notify(notificationId, builder.build());
		}
	}
}
