/*
 * Runs a paged, pull-to-refresh list screen whose rows and data source come from a subclass.
 * Refresh and load-more requests arrive as Handler messages. They are dropped while isRefreshing
 * is set, and otherwise end in requestData with the current item count as the offset. The subclass
 * answers by passing each page to notifyData, which appends it, decides whether more pages exist,
 * picks which of the empty, loading and list layouts is shown, and clears the flag. ListAdapter
 * reads the same mDataSet list and hands each row to getItemView.
 */
package com.talritix.manager.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshListActivity<T> extends BaseActivity {

    public Context                 mContext;

    /**
     * Holds every loaded item in load order, and its size is the offset of the next request.
     */
    public DataSet                 mDataSet     = new DataSet();

    private RefreshListActivity<T>.ListAdapter             listAdapter;

    private SwipeRefreshLayout     mRefreshLayout;

    private boolean                isFirstLoad  = true;
    /**
     * Set when a request goes out and cleared only in notifyData, so every later refresh and
     * load-more message is ignored until the subclass calls notifyData for that request.
     */
    private boolean                isRefreshing = false;

    /**
     * Created without a Looper, so messages run on the looper of the thread that builds the
     * activity; LEAVE is accepted and does nothing.
     */
    public Handler                 mHandler     = new Handler() {

                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        switch (msg.what) {
                                                            case EVENT.REFRESH:
                                                                synchronized (RefreshListActivity.this) {
                                                                    if (!isRefreshing) {
                                                                        refresh();
                                                                    }
                                                                }
                                                                break;
                                                            case EVENT.LOAD_MORE:
                                                                synchronized (RefreshListActivity.this) {
                                                                    if (!isRefreshing) {
                                                                        loadMore();
                                                                    }
                                                                }
                                                                break;
                                                            case EVENT.LEAVE:

                                                                break;
                                                        }

                                                    }

                                                };

    /**
     * Views are wired before the first REFRESH is queued because refresh() uses mRefreshLayout and
     * listAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activty_base_refresh);

        initViews();

        mHandler.sendEmptyMessage(EVENT.REFRESH);
    }

    private void initViews() {

        setPageStatus(PAGE_STATUS.LOADING);
        // Tapping the empty layout swaps it for the loading layout and asks for a fresh first
        // page.
        findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPageStatus(PAGE_STATUS.LOADING);
                mHandler.sendEmptyMessage(EVENT.REFRESH);
            }
        });

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(EVENT.REFRESH);
            }
        });
        final ListView listView = (ListView) findViewById(R.id.list_view);
        listAdapter = new ListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Pull-to-refresh is enabled only while the first row sits flush with the top, so
                // after scrolling until row 3 is first, a downward drag scrolls the list instead
                // of refreshing; with no rows it is disabled too.
                if (firstVisibleItem == 0 && listView.getChildCount() > 0
                        && listView.getChildAt(0).getTop() == 0) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void refresh() {
        // The assignment sets isRefreshing and passes the same true to the spinner.
        mRefreshLayout.setRefreshing(isRefreshing = true);

        // Clearing before the request makes the next offset 0, and notifying right away keeps the
        // adapter from reading removed rows; hasMore is reset so paging works again after an
        // earlier short page.
        mDataSet.mData.clear();
        listAdapter.notifyDataSetChanged();
        mDataSet.hasMore = true;
        readyToRequestData();
    }

    private void loadMore() {
        // Once a short or null page has cleared hasMore, load-more does nothing until a refresh.
        if (mDataSet.hasMore) {
            mRefreshLayout.setRefreshing(isRefreshing = true);

            readyToRequestData();
        }
    }

    private void readyToRequestData() {
        // After two full pages of 10, this calls requestData(20, 10).
        requestData(mDataSet.mData.size(), mDataSet.NUM_PER_PAGE);
    }

    /**
     * Must answer each call with notifyData, passing at most limit items from offset start; null
     * is treated as the end of the data.
     */
    public abstract void requestData(int start, int limit);

    /**
     * Appends the page and ends the pending request. A page shorter than NUM_PER_PAGE, such as 7
     * of 10, stops further paging, and null stops it too, showing the empty layout only on the
     * first load and bringing no notice. isFirstLoad turns false with the first non-empty page and
     * never resets, so a later refresh that returns nothing keeps the list layout visible with no
     * rows.
     */
    public void notifyData(List<T> data) {

        if (data != null) {
            for (T t : data) {
                mDataSet.mData.add(t);
            }

            if (data.size() < mDataSet.NUM_PER_PAGE) {
                mDataSet.hasMore = false;
            }

            if (isFirstLoad) {
                if (data.isEmpty()) {
                    setPageStatus(PAGE_STATUS.EMPTY);
                } else {
                    setPageStatus(PAGE_STATUS.SHOW_DATA);
                    isFirstLoad = false;
                }
            }

        } else {
            mDataSet.hasMore = false;

            if (isFirstLoad) {
                setPageStatus(PAGE_STATUS.EMPTY);
            }
        }

        // An empty, non-null page shows the notice whenever isFirstLoad is false. An empty first
        // load keeps the flag set, so it shows the empty view instead.
        if (data != null && data.size() == 0 && !isFirstLoad) {
            Toast.makeText(mContext, getString(R.string.notice_have_no_more), Toast.LENGTH_SHORT)
                    .show();
        }

        // These run last, so the list redraws and isRefreshing clears only after the data and page
        // status are settled.
        listAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(isRefreshing = false);
    }

    private void setPageStatus(int status) {
        findViewById(R.id.empty_layout).setVisibility(
                status == PAGE_STATUS.EMPTY ? View.VISIBLE : View.GONE);
        findViewById(R.id.refresh_layout).setVisibility(
                status == PAGE_STATUS.SHOW_DATA ? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_layout).setVisibility(
                status == PAGE_STATUS.LOADING ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the row for position; data is that row's item and totalCount the number of items
     * loaded so far.
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent, T data,
            int totalCount);

    public class DataSet {
        /**
         * The limit sent with every request and the size below which a page ends paging.
         */
        final int NUM_PER_PAGE = 10;
        boolean   hasMore      = true;
        List<T>   mData        = new ArrayList<>();
    }

    private interface PAGE_STATUS {
        int EMPTY     = 0;
        int LOADING   = 1;
        int SHOW_DATA = 2;
    }

    public interface EVENT {
        int REFRESH   = 0;
        int LOAD_MORE = 1;
        int LEAVE     = 2;
    }

    public class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataSet.mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataSet.mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, so the same item can get a different id after a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent, mDataSet.mData.get(position),
                    mDataSet.mData.size());
        }
    }

}
