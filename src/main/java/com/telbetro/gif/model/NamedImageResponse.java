package com.telbetro.gif.model;

import java.io.Serializable;
import java.util.ArrayList;

import json.JsonField;

/**
 * Named image list response; result stays null until the JSON sets it.
 */
public final class NamedImageResponse implements Serializable {

    @JsonField("message")
    public String message;

    @JsonField("status")
    public String status;

    @JsonField("result")
    public ArrayList<NamedImageItem> result = null;
}
