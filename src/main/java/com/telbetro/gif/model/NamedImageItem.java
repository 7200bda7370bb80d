/*
 * Holds one named image entry with id, name and image strings mapped by SerializedName. It is
 * Serializable and stores the NamedImageResponse passed to its constructor.
 */
package com.telbetro.gif.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class NamedImageItem implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    final NamedImageResponse namedImageResponse;

    public NamedImageItem(NamedImageResponse namedImageResponse) {
        this.namedImageResponse = namedImageResponse;
    }

    @SerializedName("image")
    public String image;
}
