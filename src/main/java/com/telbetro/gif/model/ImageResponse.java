package com.telbetro.gif.model;

import java.io.Serializable;
import java.util.ArrayList;

import json.JsonField;

/**
 * Image list response; result stays null until the JSON sets it.
 */
public final class ImageResponse implements Serializable {
    
    @JsonField("message")
    public String message;

    @JsonField("status")
    public String status;

    @JsonField("result")
    public ArrayList<ImageItem> result = null;
}
