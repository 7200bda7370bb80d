/*
 * Holds a category reply with message and status strings and a details list of CategoryItem, which
 * stays null until filled.
 */
package com.telbetro.gif.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class CategoryResponse implements Serializable {

    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    @SerializedName("details")
    public ArrayList<CategoryItem> details = null;
}
