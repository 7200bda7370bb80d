/*
 * Promotes a WorkManager SystemForegroundService to the foreground when run, using the given
 * notification id and notification. It also passes the foreground service type where the platform
 * accepts one.
 */
package app.work.foreground;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;
    public final int foregroundType;

    public ForegroundNotificationRunnable(SystemForegroundService service, int notificationId, Notification notification, int foregroundType) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundType = foregroundType;
    }

    @Override
    public final void run() {
        // The three-argument startForeground with a service type exists from API 29. Older
        // versions use the two-argument form, and foregroundType goes unused.
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(notificationId, notification, foregroundType);
        } else {
            service.startForeground(notificationId, notification);
        }
    }
}
