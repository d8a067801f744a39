/*
 * Binds a RecyclerView and a RefreshAdapter to the refresh screen inherited from RefreshActivity,
 * and drives paged loading for a subclass. Most configuration setters only store values in fields.
 * setRecyclerView applies them, and so does notifyDataChanged, which builds a fresh RecyclerView;
 * setters called after that take effect only on the next setup. Refresh requests and the adapter's
 * load-more callback post debounced messages to a main-thread Handler created in onCreate, which
 * calls loadData. The subclass answers with setData, which merges rows into mDatasets and ends the
 * request through setStatus.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.library.app.ChoiceHost;
import com.talritix.library.utility.ChoiceDelegate;

import java.util.ArrayList;

/**
 * <pre>
 *     {@link RecyclerView}, {@link RefreshAdapter}, {@link RefreshActivity} 结合实现顶层Activity类。
 * </pre>
 *
 */
public abstract class AbstractRecyclerRefreshActivity extends RefreshActivity
        implements RecyclerRefreshView, ChoiceHost {

    /**
     * Message codes for the Handler; a refresh and a load-more are debounced separately, so one of
     * each can be pending at once.
     */
    private static final int MSG_REFRESH = 0;
    private static final int MSG_LOAD_MORE = 1;

    /**
     * Debounce window in ms: every post first removes the pending message of the same kind, so
     * requests within this window collapse into one loadData call.
     */
    private static final int DELAY_MS = 50;

    private final String tag = this.getClass().getSimpleName();

    /**
     * 顶部内边距、clipToPadding与固定尺寸设置
     */
    private int mOffset = -1;
    private boolean mClipped = true;
    private boolean mFixedSize = false;

    /**
     * 列表方向、加载更多与分割线控制
     */
    private boolean mReversed = false;
    /**
     * Written by setPullToRefreshEnabled; besides the adapter footer it decides whether setStatus
     * forwards paging state to the adapter.
     */
    private boolean mLoadMore = true;
    /**
     * When true, setupRecyclerView adds a ListDividerDecoration to a vertical linear list.
     */
    private boolean mHeaderVisible = false;

    /**
     * 分割线设置
     */
    private int mDecorationNumber = 0;
    /**
     * These are stored by setPageSize (height), setPageIndex (left padding), setSpanCount (right
     * padding) and setColumnCount (color), and are read only when the divider is built.
     */
    private int mDecorationPadding = 0;
    private int mSpanCount = 0;
    private int mColor = 0;

    /**
     * 已存数据
     */
    private ArrayList<Object> mDatasets = new ArrayList<>();
    /**
     * Set when a refresh is dispatched, or through setClearOnNextLoad or setLoadingMore; the next
     * setData then clears mDatasets before appending, and setStatus resets it.
     */
    private boolean mReloadData = false;

    /**
     * Last hasMore given to setData; when false, a load-more message is dropped without calling
     * loadData.
     */
    private boolean mHasMore = true;
    /**
     * Blocks overlapping loads: it is set when loadData is dispatched and cleared only in
     * setStatus, so every load must end in setData or setStatus before another request is
     * accepted.
     */
    private boolean mRequesting = false;

    protected RecyclerView recyclerView = null;

    protected RefreshAdapter adapter = null;

    /**
     * Holds the checked-item state for ChoiceHost; the choice methods below only forward to it.
     */
    private ChoiceDelegate choiceHelper = new ChoiceDelegate();

    /**
     * Created in onCreate on the main looper, and null before that.
     */
    private Handler handler = null;

    /**
     * Runs each time a RecyclerView is set: it applies the stored settings, attaches a new adapter
     * from createAdapter and sets the layout manager last, after any decoration.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;

        // A negative value (the default -1) keeps the existing top padding; for example,
        // setScrollOffset(24) gives a 24 px top padding while left, right and bottom stay as they
        // were.
        if (mOffset >= 0) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), mOffset, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }

        recyclerView.setClipToPadding(mClipped);
        recyclerView.setHasFixedSize(mFixedSize);

        adapter = createAdapter();
        // The new adapter gets the stored footer flag here, because setPullToRefreshEnabled could
        // only store it while adapter was null.
        setPullToRefreshEnabled(mLoadMore);
        // Debounces like scheduleLoadMore: a pending load-more is dropped and a new one is posted
        // DELAY_MS later.
        adapter.setLoadMoreListener(new RefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                handler.removeMessages(MSG_LOAD_MORE);
                handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, DELAY_MS);
            }
        });
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = this.getLayoutManager2();
        // Only a vertical LinearLayoutManager gets the divider and the refresh-enable update; the
        // default getLayoutManager2 always qualifies, while an override returning another manager
        // skips both.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                if (mHeaderVisible) {
                    ListDividerDecoration xyItemDecoration = new ListDividerDecoration(this, linearLayoutManager.getOrientation());
                    int divideHeight = mDecorationNumber;
                    // Negative heights clamp to 0; for example, setPageSize(-5) gives a divider of
                    // height 0.
                    if (divideHeight < 0) divideHeight = 0;
                    xyItemDecoration.setDividerHeight(divideHeight);
                    xyItemDecoration.setLeftPadding(mDecorationPadding);
                    xyItemDecoration.setRightPadding(mSpanCount);
                    xyItemDecoration.setDividerColor(mColor);
                    recyclerView.addItemDecoration(xyItemDecoration);
                }

                // Re-applies the stored reverse flag, which passes its opposite to
                // setRefreshEnable.
                setFooterVisible(mReversed);
            }


        }

        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 请使用 {@link #setPullToRefreshEnabled(boolean)} 进行控制
     */
    @Override
    public boolean isPullToRefreshEnabled() {
        return mLoadMore;
    }

    @Override
    @Keep
    @CallSuper
    public void setData(ArrayList<?> datas, boolean hasMore, int... keep) {
        // On a refresh the old rows are dropped before the new page is appended; otherwise the
        // page is appended to the rows already held.
        if (mReloadData)
            mDatasets.clear();

        // A null or empty page leaves the list unchanged, but the adapter is still handed the
        // whole list.
        if (datas != null && !datas.isEmpty())
            mDatasets.addAll(datas);
        if (adapter != null) {
            adapter.setData(mDatasets);
        }
        // Stored before setStatus, which passes it on to the adapter.
        mHasMore = hasMore;

        // success is true for any non-null list, even an empty one, and emptiness is judged on the
        // accumulated list; for example, an empty second page after 20 rows gives success true and
        // empty false.
        setStatus(datas != null, mDatasets.isEmpty(), keep);
    }

    @Override
    public void setPullToRefreshEnabled(boolean enable) {
        // The flag is stored for adapters created later and applied at once to the current
        // adapter.
        mLoadMore = enable;
        if (adapter != null)
            adapter.setFooterEnabled(enable);
    }

    @Override
    public void setFooterVisible(boolean reverse) {
        mReversed = reverse;
        // A reversed list asks setRefreshEnable for false, and a normal one asks for true.
        setRefreshEnable(!reverse);
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        mHeaderVisible = visible;
    }

    @Override
    public final void setStatus(boolean success, boolean isEmptyData, int... keep) {
        // reset is true only when no rows are held, and it alone decides the success flag passed
        // up. For example, success false with 30 rows held gives adapter.setStatus(false,
        // mHasMore) and super.setStatus(true, false, keep).
        boolean reset = isEmptyData && (mDatasets == null || mDatasets.isEmpty());
        // Paging state goes to the adapter only when load-more is on and rows exist.
        if (mLoadMore && mDatasets != null && !mDatasets.isEmpty() && adapter != null)
            adapter.setStatus(success, mHasMore);

        // Ends the request cycle so the Handler accepts the next refresh or load-more.
        mReloadData = false;
        mRequesting = false;
        super.setStatus(!reset, isEmptyData, keep);
    }

    @Override
    public final void setRecyclerView(RecyclerView view) {
        this.recyclerView = view;

        setupRecyclerView(view);
    }

    @Override
    public void clearChecked() {
        choiceHelper.clearChecked();
    }

    @Override
    public void setPageSize(int pageSize) {
        // Stores the divider height read by setupRecyclerView; it takes effect on the next
        // setRecyclerView.
        this.mDecorationNumber = pageSize;
    }

    @Override
    public void showEmptyView() {
        // Only rebinds the current rows; no state layer is switched here.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshRequested() {
        // A refresh still pending is replaced, so rapid requests produce one loadData call
        // DELAY_MS after the last one.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, DELAY_MS);
    }

    /** Reloads the first page after the given delay. */
    public void refreshDelayed(long delayMillis) {
        // It also cancels any refresh already queued, so only the latest delay counts.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, delayMillis);
    }

    /** Inflates a layout into a slot of the refresh view (slot and shape as in setMarginsResource). */
    public void addContentLayout(@LayoutRes int layoutRes, int part, int shape) {
        setMarginsResource(layoutRes, part, shape);
    }

    /** Inflates a layout as the view of a state part (3 error, 4 empty); a tap on it refreshes. */
    public void setEmptyLayout(@LayoutRes int layoutRes, int part) {
        addActionButton(part, getLayoutInflater().inflate(layoutRes, null), null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        // Read as the divider's right padding when the list is set up.
        this.mSpanCount = spanCount;
    }

    @Override
    public void setColumnCount(int paddingRight) {
        // Read as the divider color when the list is set up.
        this.mColor = paddingRight;
    }

    protected ArrayList<Object> getDataList() {
        // Returns the live field, and the Handler passes this same list to loadData on load-more.
        return mDatasets;
    }

    @VisibleForTesting
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected boolean isClearOnNextLoad() {
        return mReloadData;
    }

    protected void setClearOnNextLoad(boolean clear) {
        mReloadData = clear;
    }

    /**
     * 关注：请配合{@link #setChoiceMode(int)}和{@link #clearChecked()}使用
     *
     * @return True是选中状态，否则未选中
     */
    @Override
    public boolean isItemChecked(int position) {
        return choiceHelper.isItemChecked(position);
    }

    void scheduleLoadMore() {
        // Debounces the same way as the adapter's load-more listener.
        handler.removeMessages(MSG_LOAD_MORE);
        handler.sendEmptyMessageDelayed(MSG_LOAD_MORE, DELAY_MS);
    }

    @Override
    public final void notifyDataChanged() {
        // Each call creates and attaches a new RecyclerView in place of the previous one.
        if (this.recyclerView != null && this.recyclerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.recyclerView.getParent()).removeView(this.recyclerView);
        }
        // The old view has been detached above; the new one is fully set up (padding, adapter,
        // layout manager) before addView places it.
        RecyclerView recyclerView = new RecyclerView(this);
        setRecyclerView(recyclerView);
        addView(recyclerView);
    }

    /**
     * 设置列表是否按内边距裁剪。
     *
     * @param refreshable 是否裁剪
     */
    @Override
    public void setRefreshable(boolean refreshable) {
        mClipped = refreshable;
    }

    @Override
    @NonNull
    public RecyclerView.LayoutManager getLayoutManager2() {
        // Builds a new manager on every call, with reverseLayout taken from the stored flag, so
        // setFooterVisible must come before setRecyclerView to reverse the list.
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, mReversed);
    }

    public abstract RefreshAdapter createAdapter();

    /**
     *
     * @param datas 数据
     * @param pageSize 页数大小
     */
    public abstract void loadData(ArrayList<?> datas, int pageSize);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate; handler is null before this point.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH: {
                        // While a request is in flight the refresh message is a no-op, and it is
                        // not re-queued.
                        if (mRequesting)
                            break;
                        mRequesting = true;
                        // Marks the next setData to clear the list; loadData then gets a fresh
                        // empty list and the fixed page size 20 for a first page.
                        mReloadData = true;

                        loadData(new ArrayList<Object>(), 20);
                        break;
                    }
                    case MSG_LOAD_MORE: {
                        if (mRequesting)
                            break;
                        mRequesting = true;

                        // With no more pages the in-flight flag is released at once, since no
                        // setData will arrive to clear it.
                        if (mHasMore) {
                            loadData(mDatasets, 20);
                        } else {
                            mRequesting = false;
                        }
                        break;
                    }
                }
            }
        };
    }

    public void setLoadingMore(boolean loading) {
        // Sets the same clear-on-next-load flag as setClearOnNextLoad.
        mReloadData = loading;
    }

    protected void setRecyclerViewVisible(boolean visible) {
        if (recyclerView != null) {
            if (visible) {
                recyclerView.setVisibility(View.VISIBLE);
                // Showing the list again rebinds its rows.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCheckedItemCount() {
        return choiceHelper.getCheckedItemCount();
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        return choiceHelper.getCheckedItemPositions();
    }

    @Override
    public int getChoiceMode() {
        return choiceHelper.getChoiceMode();
    }

    @Override
    public void setItemChecked(int position, boolean checked) {
        choiceHelper.setItemChecked(position, checked);
    }

    @Override
    public final void setEmptyVisible(boolean visible) {
        // visible reaches only the adapter status; the success flag sent upward comes from whether
        // any rows are held.
        setStatus(visible, mDatasets.isEmpty());
    }

    public void setHasFixedSize(boolean fixedSize) {
        // Takes effect on the next setRecyclerView.
        mFixedSize = fixedSize;
    }

    @Override
    public void setScrollOffset(int offsetPixels) {
        // Becomes the top padding on the next setRecyclerView; a negative value leaves the padding
        // unchanged.
        mOffset = offsetPixels;
    }

    @Override
    public void setChoiceMode(int mode) {
        this.choiceHelper.setChoiceMode(mode);
    }

    @Override
    public void setPageIndex(int pageIndex) {
        // Stored as the divider's left padding for the next setup.
        this.mDecorationPadding = pageIndex;
    }

}
