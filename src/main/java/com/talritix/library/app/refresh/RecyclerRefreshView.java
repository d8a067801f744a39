/*
 * Extends the container refresh contract with RecyclerView control: linear or grid layout
 * constants, paging by index and size with a default page size of 20, and header, footer and
 * empty-view visibility. It also covers pull-to-refresh and load-more flags, and data binding.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

interface RecyclerRefreshView extends ContainerRefreshView {
    int LAYOUT_LINEAR = 0;
    int LAYOUT_GRID = 1;
    int DEFAULT_PAGE_SIZE = 20;

    void setFooterVisible(boolean visible);

    void setPageSize(int pageSize);

    boolean isPullToRefreshEnabled();

    void setHeaderVisible(boolean visible);

    void setPullToRefreshEnabled(boolean enabled);

    void setScrollOffset(int offset);

    void setPageIndex(int pageIndex);

    void setRecyclerView(RecyclerView recyclerView);

    void showEmptyView();

    void setRefreshable(boolean refreshable);

    void notifyDataChanged();

    void setLoadingMore(boolean loadingMore);

    void setColumnCount(int columnCount);

    /**
     * Takes the item list, whether more items follow, and a variable list of int type codes.
     */
    void setData(ArrayList<?> data, boolean hasMore, int... types);

    void setSpanCount(int spanCount);

    @NonNull
    RecyclerView.LayoutManager getLayoutManager2();

}
