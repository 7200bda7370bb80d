package com.telbetro.gif.model;

import java.io.Serializable;
import java.util.ArrayList;

import json.JsonField;

/**
 * Category list response, whose items come under "details" rather than "result".
 */
public final class CategoryResponse implements Serializable {

    @JsonField("message")
    public String message;

    @JsonField("status")
    public String status;

    @JsonField("details")
    public ArrayList<CategoryItem> details = null;
}
