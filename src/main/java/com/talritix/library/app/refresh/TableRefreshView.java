/*
 * Adds table support to the recycler refresh contract: static or scrolling mode constants, setting
 * or clearing an MTable, and start and end drawables per cell index.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.DrawableRes;

import com.talritix.library.widget.MTable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface TableRefreshView extends RecyclerRefreshView {
    int MODE_STATIC = 1;
    int MODE_SCROLL = 2;

    void setTableCell(int index, @DrawableRes int startRes, @DrawableRes int endRes);

    void clearTable();

    void setTable(MTable table);

    @Retention(RetentionPolicy.SOURCE)
    @interface TableMode {
    }
}
