/*
 * Abstract activity for a paged list: a LoadView of list type holds mListView, whose adapter reads
 * the shared mData. A refresh clears mData and asks requestData for the first page; binding the
 * last row posts EVENT_LOAD_MORE, which asks for the next page when more exist and none is
 * loading. Subclasses answer each request with notifyData, which appends the page, adds or removes
 * the load-more footer, clears isLoading and ends the LoadView refresh.
 */
package com.talritix.manager.ui.activity.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talritix.manager.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshListActivity<T> extends BaseActivity {

    protected Context mContext;

    /**
     * Cleared when a page comes back shorter than NUM_PER_PAGE or by setHasMore(false); reset by
     * clearData.
     */
    private boolean hasMore = true;

    protected int NUM_PER_PAGE = 20;

    protected List<T> mData = new ArrayList<>();

    protected ListAdapter mListAdapter;

    protected ListView mListView;

    private boolean resetFlag = true;

    /**
     * Starts true so no load-more fires before the first notifyData; the handler sets it again
     * before each loadMore.
     */
    protected boolean isLoading = true;

    protected LoadView mLoadView;

    protected View mListFooter;

    protected final int EVENT_LOAD_MORE = 1;

    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_LOAD_MORE:
                    if (hasMore && !isLoading) {
                        // Re-checked under a lock on the class object, which all instances share,
                        // and isLoading is set before loadMore so only one request starts.
                        synchronized (RefreshListActivity.class) {
                            if (hasMore && !isLoading) {
                                isLoading = true;
                                loadMore();
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);
        mContext = this;
        init();
    }

    private void init() {
        mLoadView = new LoadView(mContext, new LoadView.OnEventListener() {
            @Override public void refresh() {
                RefreshListActivity.this.refresh();
            }
        }, LoadView.TYPE_LIST);

        ((LinearLayout)findViewById(R.id.rootView)).addView(mLoadView);

        mListView = mLoadView.mListView;
        mListAdapter = new ListAdapter();
        mListView.setAdapter(mListAdapter);
        // Allows pull-to-refresh only when the first row is visible with its top edge at zero; a
        // scrolled or empty list disables it.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mListView.getChildCount() > 0) {
                    if (firstVisibleItem == 0 && mListView.getChildAt(0).getTop() == 0) {
                        mLoadView.setRefreshLayoutEnable(true);
                    } else {
                        mLoadView.setRefreshLayoutEnable(false);
                    }
                } else {
                    mLoadView.setRefreshLayoutEnable(false);
                }
            }
        });

        // Inflated without a parent; it is attached as the list footer only while more pages are
        // expected.
        mListFooter = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);


    }

    protected void setReloadListener(LoadView.OnEventListener listener) {
        mLoadView.setEventListener(listener);
    }

    protected void setNumPerPage(int num) {
        NUM_PER_PAGE = num;
    }

    abstract protected void requestData(List<T> data, int num_per_page);

    abstract protected View getItemView(int position, View convertView, ViewGroup parent, T item, int total_count);

    protected void startRefresh() {
        mLoadView.startRefresh();
    }

    protected void addMenu(View view) {
        mLoadView.addViewIntoDrawer(view);
    }

    protected void addTopView(View view) {
        mLoadView.addViewIntoHeader(view);
    }

    protected void addBottomView(View view) {
        mLoadView.addViewIntoFooter(view);
    }

    /**
     * Restores hasMore so paging works again after the end was reached; isLoading is left
     * unchanged.
     */
    protected void clearData() {
        mData.clear();
        hasMore = true;
        mListAdapter.notifyDataSetChanged();
        if (mListView.getFooterViewsCount() > 0) {
            try {
                mListView.removeFooterView(mListFooter);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs through the LoadView listener, so it runs once per accepted refresh, and requestData
     * receives the now empty mData.
     */
    protected void refresh() {
        clearData();
        requestData(mData, NUM_PER_PAGE);
    }

    /**
     * Passes the accumulated mData, so the subclass sees how many rows are loaded, e.g. 40 after
     * two full pages of 20.
     */
    protected void loadMore() {
        requestData(mData, NUM_PER_PAGE);
    }

    /**
     * setHasMore runs after the size check in notifyData(data) and overrides it: a full page with
     * hasMore false still removes the footer.
     */
    protected void notifyData(List<T> data, boolean hasMore) {
        notifyData(data);
        setHasMore(hasMore);
    }

    /**
     * A null list counts as a failed request: nothing is appended, the LoadView shows its error
     * page, and the footer is removed only if mData is also empty. With NUM_PER_PAGE 20, a page of
     * 20 adds the footer and keeps hasMore; a page of 7 sets hasMore false and removes it; an
     * empty first page gives the empty page.
     */
    protected void notifyData(List<T> data) {
        isLoading = false;
        if (data != null) {
            for (T item : data) {
                mData.add(item);
            }

            if (data.size() < NUM_PER_PAGE) {
                hasMore = false;
                if (mListView.getFooterViewsCount() > 0) {
                    try {
                        mListView.removeFooterView(mListFooter);
                    } catch (Exception e) {

                    }
                }
            } else {
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(mListFooter);
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else if (mData.size() == 0 && mListView.getFooterViewsCount() > 0) {
            try {
                mListView.removeFooterView(mListFooter);
            } catch (Exception e) {

            }
        }

        mLoadView.stopRefresh(data != null, mData.size() != 0);

    }

    /**
     * Adds the footer only if absent and removes it only if present, so repeated calls leave at
     * most one footer.
     */
    protected void setHasMore(boolean hasMore) {

        if (!hasMore && mListView.getFooterViewsCount() > 0) {
            try {
                mListView.removeFooterView(mListFooter);
            } catch (Exception e) {

            }
        } else {
            if (hasMore && mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mListFooter);
            }
        }
        this.hasMore = hasMore;
    }

    /**
     * Adapter over mData; item ids are simply positions.
     */
    protected class ListAdapter extends BaseAdapter {

        @Override public int getCount() {
            return mData.size();
        }

        @Override public Object getItem(int position) {
            return mData.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Binding the last row posts EVENT_LOAD_MORE; the handler drops it unless hasMore is
            // true and no load is running.
            if (mData.size() > 0 && position == mData.size() - 1) {
                mHandler.sendEmptyMessage(EVENT_LOAD_MORE);
            }
            return position < mData.size() ? getItemView(position, convertView, parent, mData.get(position), mData.size()) : null;
        }
    }
}
