/*
 * Each start creates the notification channel when the platform needs one, and restarts a single
 * polling loop on the main-thread handler. Once a second the loop checks the APK file and
 * MainActivity.loading_process. While the download runs it updates one ongoing progress
 * notification. When the file is gone it removes the notification and stops. At 100 or more it
 * posts a tappable install notification and stops. onDestroy removes any pending poll, so nothing
 * runs after the service ends.
 */
package com.belnevo.appnotice.self.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;

import java.io.File;

/**
 * 后台下载: the update download after its dialog is sent to the background. GetCheckTask's thread
 * goes on downloading; this service shows its progress (MainActivity.loading_process) in a
 * notification, and when the APK is complete the notification opens the installer.
 */
public class VersionService extends Service {

    /**
     * One fixed id, so each progress update replaces the same notification and the final one
     * replaces the progress bar.
     */
    private static final int NOTIFY_ID = 1;
    private static final String CHANNEL = "update";

    /**
     * Created with the service on the main thread, so watch and its reposts run there.
     */
    private final Handler handler = new Handler();
    private NotificationManager manager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist from API 26; calling this again on a later start with the same id creates
        // no second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // Removing first keeps repeated starts from running two polling loops at once.
        handler.removeCallbacks(watch);
        handler.post(watch);
        // The service is not restarted after the system kills it, so the loop is not resumed then.
        return START_NOT_STICKY;
    }

    private final Runnable watch = new Runnable() {
        @Override
        public void run() {
            File file = new File(GetCheckTask.getSDPATH(), CustomApplication.app.apkName);
            Notification.Builder builder = (Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(VersionService.this, CHANNEL)
                    : new Notification.Builder(VersionService.this))
                    .setSmallIcon(R.drawable.ic_launcher).setContentTitle("版本更新");
            // A missing file ends the loop and the service, even mid-download.
            if (!file.exists()) {
                // GetCheckTask deletes the file when the download fails
                manager.cancel(NOTIFY_ID);
                stopSelf();
            } else if (MainActivity.loading_process < 100) {
                builder.setContentText("已为您加载了：" + MainActivity.loading_process + "%")
                        .setProgress(100, MainActivity.loading_process, false).setOngoing(true);
                manager.notify(NOTIFY_ID, builder.build());
                handler.postDelayed(this, 1000);
            } else {
                // Auto-cancel clears the notice on tap; FLAG_IMMUTABLE is required for
                // PendingIntents from API 31.
                builder.setContentText("下载完成，点击安装").setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(VersionService.this, 0,
                                GetCheckTask.getInstanllIntent(file, VersionService.this),
                                PendingIntent.FLAG_IMMUTABLE));
                manager.notify(NOTIFY_ID, builder.build());
                stopSelf();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Stops a poll that is already queued from touching the notification after the service is
        // gone.
        handler.removeCallbacks(watch);
        super.onDestroy();
    }
}
