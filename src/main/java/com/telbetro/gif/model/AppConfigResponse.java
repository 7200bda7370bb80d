package com.telbetro.gif.model;

import java.util.ArrayList;

import json.JsonField;

/**
 * Config response; result stays null until the JSON sets it.
 */
public final class AppConfigResponse {
    
    @JsonField("message")
    public String message;

    @JsonField("status")
    public String status;

    @JsonField("result")
    public ArrayList<AppConfig> result = null;
}
