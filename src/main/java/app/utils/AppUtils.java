package app.utils;

import android.content.Context;

/**
 * Static helpers shared by the screens.
 */
public class AppUtils {

    /**
     * The key_hash form value of every request.
     */
    public static String getApiToken(Context context) {
        return "wishes-app";
    }
}
