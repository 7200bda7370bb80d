package com.telbetro.gif.model;

import java.io.Serializable;

import json.JsonField;

/**
 * One quote, linked to its category by cat_id and to its parent response.
 */
public final class QuoteItem implements Serializable {
    
    @JsonField("quote")
    public String quote;

    final QuoteResponse quoteResponse;

    public QuoteItem(QuoteResponse quoteResponse) {
        this.quoteResponse = quoteResponse;
    }

    @JsonField("id")
    public String id;

    @JsonField("cat_id")
    public String cat_id;
}
