/*
 * Builds a platform Notification.MediaStyle from the compact-view action indexes and session token
 * in its public fields, then sets it on the builder's Notification.Builder through MediaStyles.
 * The detach and recycle hooks do nothing.
 */
package app.notification.style;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat$Token;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

import compat.NotificationStyle;

/**
 * A MediaStyle implementation that supports Compact View.
 */
public final class CompactMediaStyle extends NotificationStyle {
    public int[] actions;
    public MediaSessionCompat$Token mediaSessionToken;

    @Override
    public final void apply(NotificationBuilderWithBuilderAccessor builder) {
        final Notification.MediaStyle style = MediaStyles.newStyle();
        MediaStyles.applyCompat(style, actions, mediaSessionToken);
        // The style is fully configured before setStyle runs. Either field may be null, and
        // applyCompat skips a null one.
        MediaStyles.applyStyle(builder.getBuilder(), style);
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final void onRecycled() {
    }
}
