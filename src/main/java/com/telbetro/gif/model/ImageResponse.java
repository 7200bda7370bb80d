/*
 * Holds an image reply with message and status strings and a result list of ImageItem, which
 * starts as null.
 */
package com.telbetro.gif.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class ImageResponse implements Serializable {
    
    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    @SerializedName("result")
    public ArrayList<ImageItem> result = null;
}
