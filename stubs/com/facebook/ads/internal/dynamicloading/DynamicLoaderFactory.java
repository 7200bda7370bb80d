// Declaration-level stand-in for the Facebook Audience Network loader factory (library not used), named by library-only code.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.MediaView;

public class DynamicLoaderFactory {
    public static Loader makeLoader(Context context) {
        return null;
    }

    public interface Loader {
        MediaView.Api createMediaViewApi();
    }
}
