package com.telbetro.gif.model;

import json.JsonField;

/**
 * One GIF entry from a GifResponse result list, keeping its parent response.
 */
public final class GifItem {
    
    @JsonField("image")
    public String image;

    final GifResponse gifResponse;

    public GifItem(GifResponse gifResponse) {
        this.gifResponse = gifResponse;
    }

    @JsonField("tags")
    public String tags;

    @JsonField("id")
    public String id;
}
