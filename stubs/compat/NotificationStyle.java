// Declaration-level stand-in for the library-internal notification style base of app/notification/style/CompactMediaStyle.
package compat;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

public abstract class NotificationStyle {

    public void apply(NotificationBuilderWithBuilderAccessor builder) {
    }

    public void onDetached() {
    }

    public void onRecycled() {
    }

}
