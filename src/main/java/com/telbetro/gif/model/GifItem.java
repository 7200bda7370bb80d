/*
 * Holds one GIF entry with image, tags and id strings mapped by SerializedName. It also keeps the
 * GifResponse given to its constructor.
 */
package com.telbetro.gif.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class GifItem implements Serializable {
    
    @SerializedName("image")
    public String image;

    final GifResponse gifResponse;

    public GifItem(GifResponse gifResponse) {
        this.gifResponse = gifResponse;
    }

    @SerializedName("tags")
    public String tags;

    @SerializedName("id")
    public String id;
}
