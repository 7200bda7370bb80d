/*
 * Holds one quote entry with quote, id and cat_id strings mapped by SerializedName. It is
 * Serializable and keeps the QuoteResponse given to its constructor.
 */
package com.telbetro.gif.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class QuoteItem implements Serializable {
    
    @SerializedName("quote")
    public String quote;

    final QuoteResponse quoteResponse;

    public QuoteItem(QuoteResponse quoteResponse) {
        this.quoteResponse = quoteResponse;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("cat_id")
    public String cat_id;
}
