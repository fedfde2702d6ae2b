/*
 * Starts SongService as a foreground service from a WorkManager worker and reports success as soon
 * as the start request is sent. When WorkManager asks for foreground info, it creates a
 * low-importance channel on Android 8 and later, builds a notification on that channel, posts it
 * under a fixed id and returns the same id and notification. The audio itself runs in SongService,
 * not in this worker.
 */
package com.telrivo.kjvstudybible.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.audio.SongService;

public class AudioWorker extends Worker {

    private Context context;

    /**
     * On Android 8 and later the builder's channel id must match the created channel, or the
     * notification is not shown.
     */
    String CHANNEL_ID = "my_channel_01";
    /**
     * Used both for posting and for ForegroundInfo, so both refer to one notification.
     */
    int NOTIFICATION_ID = 1111;

    public AudioWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.context = appContext;
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // Completes the future immediately with information for a placeholder notification.
        SettableFuture<ForegroundInfo> future = SettableFuture.create();

        //NOTIFICATION
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26, and re-creating an existing channel changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = this.context.getResources().getString(R.string.app_name);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this.context, CHANNEL_ID)
                .setContentTitle("KJV Bible")
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentText("")
                .build();

        manager.notify(NOTIFICATION_ID, notification);

        // Set before returning, so WorkManager gets the value without waiting.
        future.set(new ForegroundInfo(NOTIFICATION_ID, notification));
        return future;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Intent svc = new Intent(getApplicationContext(), SongService.class);
        // A worker runs in the background, where Android 8 and later only allow a foreground
        // service start; the extra tells SongService to promote itself to the foreground.
        svc.putExtra("startForeground", true);
        // this.context is the application context passed to the constructor.
        ContextCompat.startForegroundService(this.context, svc);

        // Success only means the start was requested, and later service failures are not reported
        // here.
        return ListenableWorker.Result.success();
    }
}
