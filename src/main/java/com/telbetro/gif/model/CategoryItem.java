package com.telbetro.gif.model;

import java.io.Serializable;

import json.JsonField;

/**
 * One category from CategoryResponse details, keeping the response it came from.
 */
public final class CategoryItem implements Serializable {

    @JsonField("name")
    public String name;

    final CategoryResponse categoryResponse;

    public CategoryItem(CategoryResponse categoryResponse) {
        this.categoryResponse = categoryResponse;
    }

    @JsonField("image")
    public String image;

    @JsonField("id")
    public String id;
}
