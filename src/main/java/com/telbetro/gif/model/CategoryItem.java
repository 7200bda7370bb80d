/*
 * Holds one category entry with name, image and id strings mapped by SerializedName. It is
 * Serializable and keeps the CategoryResponse passed to its constructor.
 */
package com.telbetro.gif.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class CategoryItem implements Serializable {

    @SerializedName("name")
    public String name;

    final CategoryResponse categoryResponse;

    public CategoryItem(CategoryResponse categoryResponse) {
        this.categoryResponse = categoryResponse;
    }

    @SerializedName("image")
    public String image;

    @SerializedName("id")
    public String id;
}
