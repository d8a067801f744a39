/*
 * Drives a paged, pull-to-refresh list inside a fragment, leaving the data source and row views to
 * a subclass. The layout is inflated once and kept in rootView. Refresh and load-more arrive as
 * Handler messages, are skipped while isRefreshing is set, and call requestData with the loaded
 * item count as the offset. The subclass passes each page back to notifyData, which appends it to
 * mDataSet, tracks whether more pages remain, switches between the empty, loading and list
 * layouts, and clears the flag. ListAdapter serves rows from the same list and answers section
 * queries through two overridable methods.
 */
package com.talritix.manager.ui.activity.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.ui.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshListFragment<T> extends Fragment {

    public  Context                mContext;
    public DataSet                 mDataSet     = new DataSet();

    /**
     * Public so subclasses can reach the adapter, list and flags; changing isRefreshing or
     * isFirstLoad from outside changes which messages are acted on and which layout notifyData
     * picks.
     */
    public RefreshListFragment<T>.ListAdapter listAdapter;

    public SwipeRefreshLayout mRefreshLayout;
    public ListView listView;
    public View rootView;

    public boolean isFirstLoad = true;
    /**
     * Set when a request goes out and cleared only in notifyData; until then every REFRESH and
     * LOAD_MORE message is dropped.
     */
    public boolean isRefreshing = false;

    /**
     * Built with the looper of the thread that creates the fragment; LEAVE is accepted and does
     * nothing.
     */
    public Handler mHandler     = new Handler() {

                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        switch (msg.what) {
                                                            case EVENT.REFRESH:
                                                                // Both events check isRefreshing under the same lock
                                                                // on the fragment instance.
                                                                synchronized (RefreshListFragment.this) {
                                                                    if (!isRefreshing) {
                                                                        refresh();
                                                                    }
                                                                }
                                                                break;
                                                            case EVENT.LOAD_MORE:
                                                                synchronized (RefreshListFragment.this) {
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
     * Inflates and sets up only while rootView is null, so a recreated view hierarchy gets the
     * cached view back without a second init or a second first-page request; mContext comes from
     * the inflated view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_refresh, container, false);
            mContext = rootView.getContext();

            init();

            mHandler.sendEmptyMessage(EVENT.REFRESH);
        }

        return rootView;
    }

    /**
     * Overridable setup hook; an override that skips super.init() leaves mRefreshLayout, listView
     * and listAdapter null, and refresh() then fails when the queued REFRESH reaches it.
     */
    public void init(){
        initViews();
    }


    private void initViews() {

        setPageStatus(PAGE_STATUS.LOADING);
        // Tapping the empty layout shows the loading layout and requests a fresh first page.
        rootView.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPageStatus(PAGE_STATUS.LOADING);
                mHandler.sendEmptyMessage(EVENT.REFRESH);
            }
        });

        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(EVENT.REFRESH);
            }
        });
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listAdapter = new ListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Swipe refresh is allowed only when the first row is flush with the top of the
                // list; with no rows or any scroll offset it is turned off, so a downward drag
                // scrolls the list instead.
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
        // The assignment sets isRefreshing to true and passes the same value to the spinner.
        mRefreshLayout.setRefreshing(isRefreshing = true);

        // Emptying the list first makes the next offset 0, and notifying right away keeps the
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
        // With 30 items loaded, this calls requestData(30, 10).
        requestData(mDataSet.mData.size(), mDataSet.NUM_PER_PAGE);
    }

    /**
     * Must answer each call with notifyData, passing at most limit items from offset start; null
     * is treated as the end of the data.
     */
    public abstract void requestData(int start, int limit);

    /**
     * Adds the page and finishes the pending request. A page smaller than NUM_PER_PAGE, such as 4
     * of 10, stops further paging, and null stops it too, showing the empty layout only before
     * anything has been shown. isFirstLoad turns false with the first non-empty page and never
     * goes back, so an empty refresh later keeps the list layout with no rows.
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

        // An empty non-null page brings the notice once isFirstLoad is false. An empty first load
        // keeps the flag set, so it shows the empty view instead.
        if (data != null && data.size() == 0 && !isFirstLoad) {
            CustomToast.MakeText(mContext, getString(R.string.notice_have_no_more), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD)
                    .show();
        }

        // Runs last, after the data and layout choice, so the list redraws and isRefreshing clears
        // together.
        listAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(isRefreshing = false);
    }

    /**
     * Makes exactly one of the three layouts visible for EMPTY, LOADING or SHOW_DATA; it is
     * public, so subclasses can switch the page themselves.
     */
    public void setPageStatus(int status) {
        rootView.findViewById(R.id.empty_layout).setVisibility(
                status == PAGE_STATUS.EMPTY ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.refresh_layout).setVisibility(
                status == PAGE_STATUS.SHOW_DATA ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.loading_layout).setVisibility(
                status == PAGE_STATUS.LOADING ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the row view for position; data is that row's item and totalCount the number of
     * items loaded so far.
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent, T data,
            int totalCount);

    /**
     * Backs ListAdapter.getPositionForSection and returns 0 unless a subclass overrides it.
     */
    public int mGetPositionForSection(int section) {
        return 0;
    }

    /**
     * Backs ListAdapter.getSectionForPosition and returns 0 unless a subclass overrides it.
     */
    public int mGetSectionForPosition(int position) {
        return 0;
    }

    public class DataSet {
        /**
         * The limit sent with each request and the size below which a page ends paging.
         */
        public final int NUM_PER_PAGE = 10;
        public boolean   hasMore      = true;
        public List<T>   mData        = new ArrayList<>();
    }

    public interface PAGE_STATUS {
        int EMPTY     = 0;
        int LOADING   = 1;
        int SHOW_DATA = 2;
    }

    public interface EVENT {
        int REFRESH   = 0;
        int LOAD_MORE = 1;
        int LEAVE     = 2;
    }

    public class ListAdapter extends BaseAdapter implements SectionIndexer {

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

        @Override
        public Object[] getSections() {
            // No section labels are provided; only the position and section lookups are delegated
            // to the fragment.
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            return mGetPositionForSection(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return mGetSectionForPosition(position);
        }
    }

}
