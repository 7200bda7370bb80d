package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import scroll.EndlessScrollListener;

/**
 * All three constructors set the same starting state: page 1, loading true and previousTotal 0.
 * They differ only in the layout manager field they fill; the staggered one sets
 * staggeredLayoutManager instead of layoutManager.
 */
public final class RecyclerScrollListener extends EndlessScrollListener {
    public final int position;
    public final Object host;

    public RecyclerScrollListener(Object host, LinearLayoutManager layoutManager, int position) {
        this.position = position;
        this.host = host;
        this.previousTotal = 0;
        this.loading = true;
        this.startingPage = 1;
        this.layoutManager = layoutManager;
    }

    public RecyclerScrollListener(Object host, GridLayoutManager layoutManager, int position) {
        this.position = position;
        this.host = host;
        this.previousTotal = 0;
        this.loading = true;
        this.startingPage = 1;
        this.layoutManager = layoutManager;
    }

    public RecyclerScrollListener(Object host, StaggeredGridLayoutManager layoutManager, int position) {
        this.position = position;
        this.host = host;
        this.previousTotal = 0;
        this.loading = true;
        this.startingPage = 1;
        this.staggeredLayoutManager = layoutManager;
    }
}
