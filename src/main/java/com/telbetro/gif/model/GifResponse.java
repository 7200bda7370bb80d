package com.telbetro.gif.model;

import java.io.Serializable;
import java.util.ArrayList;

import json.JsonField;

/**
 * GIF list response; result stays null until the JSON sets it.
 */
public final class GifResponse implements Serializable {
    
    @JsonField("message")
    public String message;

    @JsonField("status")
    public String status;

    @JsonField("result")
    public ArrayList<GifItem> result = null;
}
