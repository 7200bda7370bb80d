// Declaration-level stand-in for the library-internal notification builder read by app/notification/style/CompactMediaStyle.
package compat;

import android.app.Notification;

public class NotificationBuilder {

    public Notification.Builder platformBuilder;

}
