// Declaration-level stand-in for the library-internal notification style base of app/notification/style/CompactMediaStyle.
package compat;

public abstract class NotificationStyle {

    public void apply(NotificationBuilder builder) {
    }

    public void onDetached() {
    }

    public void onRecycled() {
    }

}
