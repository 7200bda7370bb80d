// Declaration-level stand-in for the media-session token type (named with '$') read by app/notification/style.
package android.support.v4.media.session;

public final class MediaSessionCompat$Token {

    public Object c;

}
