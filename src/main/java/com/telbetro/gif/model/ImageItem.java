/*
 * Holds one image entry with image, id and cat_id strings mapped by SerializedName. It also keeps
 * the ImageResponse passed to its constructor.
 */
package com.telbetro.gif.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ImageItem implements Serializable {

    @SerializedName("image")
    public String image;

    final ImageResponse imageResponse;

    public ImageItem(ImageResponse imageResponse) {
        this.imageResponse = imageResponse;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("cat_id")
    public String cat_id;
}
