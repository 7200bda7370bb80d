package com.telbetro.gif.model;

import java.io.Serializable;

import json.JsonField;

/**
 * One image, linked to its category by cat_id and to its parent response.
 */
public final class ImageItem implements Serializable {

    @JsonField("image")
    public String image;

    final ImageResponse imageResponse;

    public ImageItem(ImageResponse imageResponse) {
        this.imageResponse = imageResponse;
    }

    @JsonField("id")
    public String id;

    @JsonField("cat_id")
    public String cat_id;
}
