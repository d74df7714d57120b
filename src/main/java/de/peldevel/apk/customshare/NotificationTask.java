package de.peldevel.apk.customshare;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.peldevel.apk.customshare.settings.icons.AppIcons;

/**
 * Saves the config for taskId under Main.lock. If saving throws anything, it posts a notification
 * built from the config info and note strings instead.
 */
class NotificationTask implements Runnable {
    private final int taskId;

    NotificationTask(int taskId) {
        this.taskId = taskId;
    }

    @SuppressWarnings("deprecation")
    public void run() {
        // The lock is held through both the save and the notification, so neither overlaps other
        // code that holds Main.lock.
        synchronized (Main.lock) {
            try {
                SharedConfig.getConfig().save(taskId);
            } catch (Throwable e) {
                android.support.v4.app.h builder = null;

                builder = new android.support.v4.app.h(Main.appContext)
                        .a(AppIcons.getActiveIcon(Main.appContext)).a(System.currentTimeMillis())
                        .c("CustomShare: " + Main.appContext.getString(R.string.settings_config_info))
                        .a("CustomShare").b(Main.appContext.getString(R.string.settings_config_note))
                        .a(PendingIntent.getActivity(Main.appContext, 0, new Intent(), 0)).a(true).b(0);

                final Notification n = builder.a();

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
