/*
 * A RecyclerView that always lays its items out in a four-column grid; each constructor installs
 * the GridLayoutManager, so callers need not set one.
 */
package com.talritix.library.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutRecyclerView extends RecyclerView {

    private GridLayoutManager layoutManager;

    private void initLayoutManager() {
        // The span count of 4 is fixed here; changing it later means replacing the manager through
        // setLayoutManager.
        layoutManager = new GridLayoutManager(getContext(), 4);
        setLayoutManager(layoutManager);
    }

    public GridLayoutRecyclerView(Context context) {
        super(context);

        initLayoutManager();
    }

    public GridLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayoutManager();
    }

    public GridLayoutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLayoutManager();
    }

}
