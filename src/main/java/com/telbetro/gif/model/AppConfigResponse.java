/*
 * Wraps an app config reply with message and status strings and a result list of AppConfig, which
 * stays null until filled.
 */
package com.telbetro.gif.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class AppConfigResponse {
    
    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public ArrayList<AppConfig> result = null;
}
