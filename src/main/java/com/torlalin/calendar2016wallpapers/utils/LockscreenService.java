/*
 * Runs as a sticky foreground service that owns a LockscreenIntentReceiver registered in code for
 * screen-on and screen-off broadcasts. Each start command registers the receiver once, reusing the
 * field on later starts, then posts an ongoing notification and enters the foreground; onDestroy
 * unregisters the receiver. On Android O and later the channel with id "1" is created before the
 * builder uses that same id. Binding is not supported, since onBind returns null.
 */
package com.torlalin.calendar2016wallpapers.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.torlalin.calendar2016wallpapers.R;

public class LockscreenService extends Service {
    /**
     * Null until the first onStartCommand; afterwards holds the single registered receiver that
     * onDestroy unregisters.
     */
    private BroadcastReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(screenReceiver);
    }

    /**
     * Shows a persistent notification and moves the service to the foreground.
     */
    private void showForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String noteChannelId = "1";
            NotificationChannel notificationChannel = new NotificationChannel(noteChannelId,
                    getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "1")
                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText("Running");
        notificationBuilder.setContentIntent(null).setOngoing(true).build();
        Notification notification = notificationBuilder.build();
        // Posts the notification under id 9999 and marks the service as foreground.
        startForeground(9999, notification);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Screen on and off broadcasts reach only receivers registered in code, so the filter is
        // registered from the running service.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        // A repeated start keeps the receiver already registered, so onDestroy releases the only one.
        if (screenReceiver == null) {
            screenReceiver = new LockscreenIntentReceiver();
            registerReceiver(screenReceiver, filter);
        }

        showForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }
}
