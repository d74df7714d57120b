package de.peldevel.apk.customshare;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import de.peldevel.apk.customshare.settings.icons.AppIcons;

/**
 * Asks the service to reload in mode reloadKind under Main.lock. If that throws anything, it posts
 * a notification built from the config info and note strings instead.
 */
class NotificationTask implements Runnable {
    private final int reloadKind;

    NotificationTask(int reloadKind) {
        this.reloadKind = reloadKind;
    }

    @SuppressWarnings("deprecation")
    public void run() {
        // The lock is held through both the reload and the notification, so neither overlaps other
        // code that holds Main.lock.
        synchronized (Main.lock) {
            try {
                SharedConfig.getConfig().reload(reloadKind);
            } catch (Throwable e) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(Main.appContext)
                        .setSmallIcon(AppIcons.getActiveIcon(Main.appContext)).setWhen(System.currentTimeMillis())
                        .setTicker("CustomShare: " + Main.appContext.getString(R.string.settings_config_info))
                        .setContentTitle("CustomShare").setContentText(Main.appContext.getString(R.string.settings_config_note))
                        .setContentIntent(PendingIntent.getActivity(Main.appContext, 0, new Intent(), 0)).setAutoCancel(true).setPriority(0);

                final Notification n = builder.build();

                NotificationManager notificationManager =
                        (NotificationManager) Main.appContext
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                // Cancel and notify both use id 128, so a repeated failure replaces the earlier
                // notice. Each call's failure is swallowed on its own, so a failing cancel does
                // not stop the notify.
                try {
                    notificationManager.cancel(128);
                } catch (Throwable e2) {
                }
                try {
                    notificationManager.notify(128, n);
                } catch (Throwable e2) {
                }
            }
        }
    }
}
