package com.telbetro.gif.model;

import json.JsonField;

/**
 * One named image entry, keeping the NamedImageResponse it came from.
 */
public final class NamedImageItem {

    @JsonField("id")
    public String id;

    @JsonField("name")
    public String name;

    final NamedImageResponse namedImageResponse;

    public NamedImageItem(NamedImageResponse namedImageResponse) {
        this.namedImageResponse = namedImageResponse;
    }

    @JsonField("image")
    public String image;
}
