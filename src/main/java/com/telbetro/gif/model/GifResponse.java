/*
 * Holds a GIF reply with message and status strings and a result list of GifItem, which starts as
 * null.
 */
package com.telbetro.gif.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class GifResponse implements Serializable {
    
    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public ArrayList<GifItem> result = null;
}
