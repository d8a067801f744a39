/*
 * Fragment base that drives a RecyclerView list with pull-to-refresh and paged load-more on top of
 * RefreshFragment. Refresh and footer load-more requests are posted to a main-looper Handler with
 * a short delay, which calls the subclass's loadData; the subclass answers through setData, which
 * appends to or replaces the shared items list, hands it to the adapter and clears the loading
 * flags via setStatus. Several setters only store values that setupRecyclerView reads later, so
 * they take effect only when setRecyclerView or notifyDataChanged runs afterwards. The Handler is
 * created in onCreateView, so requests must not arrive before that.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.library.app.ChoiceHost;
import com.talritix.library.utility.ChoiceDelegate;

import java.util.ArrayList;

public abstract class RefreshFragment2 extends RefreshFragment implements RecyclerRefreshView, ChoiceHost {

    protected RecyclerView recyclerView = null;
    /**
     * RecyclerView的adapter
     */
    protected RefreshAdapter adapter = null;
    private final String TAG = getClass().getSimpleName();
    /**
     * RecyclerView是否裁剪padding
     */
    private boolean clipToPadding = true;
    /**
     * 顶部padding值
     */
    private int paddingTop = -1;
    /**
     * 是否具有固定的尺寸
     */
    private boolean hasFixedSize = false;
    /**
     * 列表是否逆序
     */
    private boolean reverseLayout = false;
    /**
     * 是否启用加载更多footer
     */
    private boolean footerEnabled = true;
    /**
     * 是否启用分隔器
     */
    private boolean dividerEnabled = false;
    /**
     * Divider settings filled by setPageSize, setSpanCount, setPageIndex and setColumnCount, and
     * applied in setupRecyclerView as height, left padding, right padding and color in that order.
     */
    private int dividerLeft = 0;
    private int dividerRight = 0;
    private int dividerTop = 0;
    private int dividerBottom = 0;
    /**
     * 数据集合
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * 处理选择项
     */
    private ChoiceDelegate choiceDelegate = new ChoiceDelegate();
    /**
     * 下拉刷新等待数据
     */
    private boolean pendingRefresh = false;

    /**
     * 加载更多标识
     */
    private boolean hasMore = true;
    /**
     * 是否正在加载
     */
    private boolean loading = false;

    private static final int MSG_REFRESH = 0;
    private static final int MSG_LOAD_MORE = 1;
    /**
     * 延时加载消息间隔
     */
    private static final int DELAY_MS = 5;

    private Handler handler = null;

    public abstract RefreshAdapter createAdapter();

    /**
     * Called on the main thread by the handler with offset 20; items is a new empty list on
     * refresh and the current items on load more.
     */
    public abstract void loadData(java.util.ArrayList<?> items, int offset);

    /**
     * Applies the stored settings, creates a fresh adapter and attaches it; runs each time
     * setRecyclerView is given a view and returns at once for null.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (paddingTop >= 0) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), paddingTop, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
        recyclerView.setClipToPadding(clipToPadding);
        recyclerView.setHasFixedSize(hasFixedSize);
        this.adapter = createAdapter();
        // Pushes the current footerEnabled onto the new adapter, which otherwise starts with its
        // own default of true.
        setPullToRefreshEnabled(footerEnabled);
        this.adapter.setLoadMoreListener(new RefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the handler, so the footer must not bind before onCreateView has created
                // it.
                handler.removeMessages(MSG_LOAD_MORE);
                handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, DELAY_MS);
            }
        });
        recyclerView.setAdapter(this.adapter);
        // A new manager is built here; divider and refresh settings apply only when it is a
        // vertical LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = getLayoutManager2();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // 设置分割器
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                if (dividerEnabled) {
                    ListDividerDecoration decoration = new ListDividerDecoration(getActivity(), linearLayoutManager.getOrientation());
                    // Negative heights are clamped; e.g. setPageSize(-3) gives a divider height of
                    // 0.
                    decoration.setDividerHeight(dividerLeft < 0 ? 0 : dividerLeft);
                    decoration.setLeftPadding(dividerRight);
                    decoration.setRightPadding(dividerTop);
                    decoration.setDividerColor(dividerBottom);
                    recyclerView.addItemDecoration(decoration);
                }
                // Re-applies reverseLayout through setFooterVisible, which enables refresh only
                // when the layout is not reversed.
                setFooterVisible(reverseLayout);
            }
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return footerEnabled;
    }

    @Override
    @MainThread
    @androidx.annotation.CallSuper
    public void setData(final java.util.ArrayList<?> items, boolean hasMore, int... status) {
        // A pending refresh means this is a first page, so old items are dropped before the new
        // ones are added.
        if (pendingRefresh) {
            this.items.clear();
        }
        // Null or empty input appends nothing; with 3 items held, no refresh pending and 2 new
        // ones, the list becomes 5.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        if (adapter != null) {
            // Passes the fragment's own list, so the adapter shows the accumulated items.
            adapter.setData(this.items);
        }
        this.hasMore = hasMore;
        // loadState is false only for null input; startLoad is true when the combined list is
        // empty.
        setStatus(items != null, this.items.isEmpty(), status);
    }

    @Override
    public void setPullToRefreshEnabled(boolean enabled) {
        footerEnabled = enabled;
        if (adapter != null) {
            adapter.setFooterEnabled(enabled);
        }
    }

    @Override
    public void setFooterVisible(boolean visible) {
        // Stored as reverseLayout for the next manager built by getLayoutManager2.
        this.reverseLayout = visible;
        setRefreshEnable(!visible);
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        // Stored as dividerEnabled; read only in setupRecyclerView.
        dividerEnabled = visible;
    }

    @Override
    public final void setStatus(boolean loadState, boolean startLoad, int... states) {
        // True only when startLoad is set and no items are held; super.setStatus then gets false
        // as its first argument.
        boolean empty = startLoad && (items == null || items.isEmpty());
        // 更新adapter
        if (footerEnabled && items != null && !items.isEmpty() && adapter != null) {
            adapter.setStatus(loadState, hasMore);
        }
        // Clearing both flags here is what lets the handler accept the next refresh or load-more
        // request.
        pendingRefresh = false;
        loading = false;
        super.setStatus(!empty, startLoad, states);
    }

    @Override
    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setupRecyclerView(this.recyclerView);
    }

    @Override
    public void clearChecked() {
        choiceDelegate.clearChecked();
    }

    @Override
    public void setPageSize(int pageSize) {
        // Stored as dividerLeft, used as divider height in setupRecyclerView.
        this.dividerLeft = pageSize;
    }

    @Override
    public void showEmptyView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSpanCount(int spanCount) {
        // Stored as dividerRight, used as the divider's left padding.
        this.dividerRight = spanCount;
    }

    @Override
    public void setColumnCount(int columnCount) {
        // Stored as dividerBottom, used as the divider color.
        dividerBottom = columnCount;
    }

    @Override
    public boolean isItemChecked(int index) {
        return choiceDelegate.isItemChecked(index);
    }

    @Override
    public final void notifyDataChanged() {
        // Each call builds a new RecyclerView from the current settings and adds it to this view in
        // place of the previous one.
        if (recyclerView != null && recyclerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        // setRecyclerView creates a new adapter for the new view; the items list is kept, but the
        // new adapter shows no rows until the next setData.
        setRecyclerView(new RecyclerView(getActivity()));
        addView(recyclerView);
    }

    @Override
    public void setRefreshable(boolean clipToPadding) {
        // Stored for the next setupRecyclerView.
        this.clipToPadding = clipToPadding;
    }

    @Override
    @NonNull
    public RecyclerView.LayoutManager getLayoutManager2() {
        // A new manager on each call; reverseLayout comes from setFooterVisible.
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, reverseLayout);
    }

    @Override
    public void onRefreshRequested() {
        // Collapsed like load more; the handler drops it if a load is already running.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, DELAY_MS);
    }

    @Override
    public int getCheckedItemCount() {
        return choiceDelegate.getCheckedItemCount();
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        return choiceDelegate.getCheckedItemPositions();
    }

    @Override
    public int getChoiceMode() {
        return choiceDelegate.getChoiceMode();
    }

    protected ArrayList<Object> getItems() {
        return items;
    }

    @androidx.annotation.CheckResult
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setItemChecked(int index, boolean checked) {
        choiceDelegate.setItemChecked(index, checked);
    }

    protected boolean isPendingRefresh() {
        return pendingRefresh;
    }

    @Override
    public final void setEmptyVisible(boolean visible) {
        // Reports through setStatus with startLoad true only when no items are held.
        setStatus(visible, items.isEmpty());
    }

    @Override
    public void setLoadingMore(boolean loadMore) {
        // Stored as hasFixedSize for the next setupRecyclerView.
        this.hasFixedSize = loadMore;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound to the main looper so loadData and every flag change run on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH:
                        // Ignored while a load runs; the dropped request is not retried later.
                        if (!loading) {
                            loading = true;
                            pendingRefresh = true;
                            // Passes a new empty list instead of items, and pendingRefresh makes
                            // the reply replace the list.
                            loadData(new ArrayList<Object>(), 20);
                        }
                        break;
                    case MSG_LOAD_MORE:
                        if (!loading) {
                            loading = true;
                            // With no more pages, loading is released at once and nothing is
                            // requested.
                            if (hasMore) {
                                loadData(items, 20);
                            } else {
                                loading = false;
                            }
                        }
                        break;
                }
            }
        };
        return view;
    }

    /**
     * Same collapsing as the footer's listener, for callers in this package.
     */
    void requestLoadMore() {
        handler.removeMessages(MSG_LOAD_MORE);
        handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, DELAY_MS);
    }

    protected void setPendingRefresh(boolean b) {
        this.pendingRefresh = b;
    }

    @Override
    public void setScrollOffset(int offset) {
        // Stored as top padding for the next setupRecyclerView; a negative value keeps the
        // existing padding.
        this.paddingTop = offset;
    }

    @Override
    public void setChoiceMode(int mode) {
        choiceDelegate.setChoiceMode(mode);
    }

    /**
     * Making the list visible also refreshes all rows; hiding uses GONE, so it takes no layout
     * space.
     */
    protected void setRecyclerVisible(boolean visable) {
        if (recyclerView != null) {
            if (visable) {
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPageIndex(int pageIndex) {
        // Stored as dividerTop, used as the divider's right padding.
        this.dividerTop = pageIndex;
    }

}
