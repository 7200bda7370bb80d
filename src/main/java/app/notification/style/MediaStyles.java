/*
 * Static wrappers around Notification.MediaStyle calls, which CompactMediaStyle uses in this
 * order: newStyle creates the style, applyCompat fills it in, and applyStyle attaches it to a
 * Notification.Builder.
 */
package app.notification.style;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat$Token;

/**
 * Static helpers for configuring a platform MediaStyle.
 */
public abstract class MediaStyles {
    public static Notification.MediaStyle newStyle() {
        return new Notification.MediaStyle();
    }

    /**
     * Each setting is applied only when its argument is non-null, so a null array leaves the
     * compact view unset. The method returns the same style object it was given.
     */
    public static Notification.MediaStyle applyCompat(Notification.MediaStyle style, int[] actionsInCompact, MediaSessionCompat$Token token) {
        if (actionsInCompact != null) {
            setCompactActions(style, actionsInCompact);
        }
        if (token != null) {
            // The value in the compat token's c is cast to MediaSession.Token, and a value of any
            // other type throws ClassCastException.
            setMediaSession(style, (MediaSession.Token) token.c);
        }
        return style;
    }

    public static void setMediaSession(Notification.MediaStyle style, MediaSession.Token mediaToken) {
        style.setMediaSession(mediaToken);
    }

    public static void applyStyle(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }

    public static void setCompactActions(Notification.MediaStyle style, int... actions) {
        // The ints are indexes into the notification's actions, as the platform method expects.
        style.setShowActionsInCompactView(actions);
    }
}
