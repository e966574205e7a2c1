/*
 * Shows an ongoing notification naming the current file and page, and is driven only by start
 * intents, since binding is refused. A start action posts the notification through
 * startForeground. Every other action removes it and stops the service. The notification is built
 * once per start, so later page changes are not reflected until another start command arrives.
 */
package com.syrovia.novelproject.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

/**
 * Keeps the process in the foreground while AudioReadActivity plays in the background. It does
 * not own the player: playback stays on the shared ReaderUtils.mediaPlayer.
 */
public class PlayService extends Service {
    public static final String CHANNEL_ID = "play_service";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so clients can reach this service only through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The constant is on the left, so a null action falls into the stop branch instead of
        // throwing.
        if ("ACTION_START_FOREGROUND_SERVICE".equals(intent.getAction())) {
            // Started through startForegroundService, so startForeground must follow at once.
            startForeground(NOTIFICATION_ID, buildNotification());
        } else {
            // "ACTION_STOP_FOREGROUND_SERVICE"
            stopForeground(true);
            stopSelf();
        }
        // With START_NOT_STICKY, a service killed by the system is not recreated until another
        // start command arrives.
        return START_NOT_STICKY;
    }

    public Notification buildNotification() {
        Notification.Builder builder;
        // API 26 and later need a channel before posting. Creating one with an existing id is
        // allowed, so each build repeats the call.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Tapping the notification brings the reading screen back to the front.
        Intent open = new Intent(this, AudioReadActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent content = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE);
        // The page shown is currentPage + 1, so page 0 reads "Page : 1".
        return builder.setSmallIcon(R.drawable.ic_play_circle)
                .setContentTitle(ReaderUtils.fileName)
                .setContentText("Page : " + (ReaderUtils.currentPage + 1))
                .setContentIntent(content)
                .setOngoing(true)
                .build();
    }
}
