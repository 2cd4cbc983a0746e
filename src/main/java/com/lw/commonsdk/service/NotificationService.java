/*
 * Keeps a started service in the foreground. Each start command makes sure the notification
 * channel exists, builds an ongoing notification from the app name and a status string, and
 * promotes the service with it. The service never reads the start intent, cannot be bound, and
 * removes its notification when it is destroyed.
 */
package com.lw.commonsdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lw.commonsdk.R;

/**
 * A started service that runs in the foreground with the app's ongoing notification, so the system keeps it
 * (e.g. GPS tracking) alive while the app is in the background.
 */
public class NotificationService extends Service {
    private static final String CHANNEL_ID = "lw_service";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel. Creating a channel whose ID already
            // exists does not add a second one, so repeated starts are fine.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.public_service_running))
                .setOngoing(true)
                .build();
        // The fixed ID means repeated start commands replace the one notification rather than
        // stacking new ones.
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which does no harm because it is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
