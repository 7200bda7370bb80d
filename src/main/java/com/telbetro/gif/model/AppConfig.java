/*
 * Holds one app configuration entry whose fields map to JSON keys via SerializedName. Every value,
 * including the flags and the version code, is kept as a String.
 */
package com.telbetro.gif.model;

import com.google.gson.annotations.SerializedName;

public final class AppConfig {
    
    @SerializedName("force_update")
    public String force_update;

    @SerializedName("latest_version_code")
    public String latest_version_code;

    @SerializedName("name")
    public String name;

    final AppConfigResponse appConfigResponse;

    public AppConfig(AppConfigResponse appConfigResponse) {
        this.appConfigResponse = appConfigResponse;
    }

    @SerializedName("is_ads")
    public String is_ads;

    @SerializedName("privacy")
    public String privacy;
}
