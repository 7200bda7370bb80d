package com.telbetro.gif.model;

import json.JsonField;

/**
 * App settings entry. Every value, including the version code, arrives as a String, so callers
 * must parse it.
 */
public final class AppConfig {
    
    @JsonField("force_update")
    public String force_update;

    @JsonField("latest_version_code")
    public String latest_version_code;

    @JsonField("name")
    public String name;

    final AppConfigResponse appConfigResponse;

    public AppConfig(AppConfigResponse appConfigResponse) {
        this.appConfigResponse = appConfigResponse;
    }

    @JsonField("is_ads")
    public String is_ads;

    @JsonField("privacy")
    public String privacy;
}
