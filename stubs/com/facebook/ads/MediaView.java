// Declaration-level stand-in for the Facebook Audience Network media view (library not used), named by library-only code.
package com.facebook.ads;

import android.content.Context;

/**
 * Extends no view, unlike Facebook's MediaView, so removeAllViews here does nothing.
 */
public class MediaView {
    public Object mAdComponentViewApi;
    public Api mMediaViewApi;
    public ConstructorParams mConstructorParams;

    public void removeAllViews() {
    }

    public void attachAdComponentViewApi(Object api) {
    }

    public interface Api {
        void initialize(ConstructorParams params, MediaView view);
    }

    public interface ConstructorParams {
        Context getContext();
    }
}
