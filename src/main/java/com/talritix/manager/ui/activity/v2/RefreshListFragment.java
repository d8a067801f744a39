/*
 * Base fragment for a paged list with pull-to-refresh. refresh() clears mData and asks the
 * subclass's requestData() for a page. The subclass hands rows back through notifyData(), which
 * appends them, updates hasMore and the "load more" footer, and calls mLoadView.stopRefresh().
 * When the adapter builds the last data row, it posts EVENT_LOAD_MORE to mHandler, which calls
 * loadMore() only while hasMore is true and isLoading is false. isLoading is set before each
 * load-more and cleared by notifyData(), so each page request must end with a notifyData() call.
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

/**
 * 有上拉刷新下拉加载功能的
 */
public abstract class RefreshListFragment<T> extends BaseFragment {

    protected View mRootView;
    protected LoadView mLoadView;// 页面考拉,加载成功,加载失败的逻辑
    protected ListView mListView;// 页面主内容列表
    protected View mListFooter;// 列表底部布局

    protected Context mContext;

    protected boolean hasMore = true;// 是否有更多 可分页的标志
    /**
     * 每次请求的条数
     */
    protected int NUM_PER_PAGE = 10;

    protected List<T> mData = new ArrayList<>();// 存放数据的实体类的集合

    protected RefreshListFragment<T>.ListAdapter mListAdapter;// 主列表的适配器

    private boolean resetFlag = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext comes from the inflated root, so it is valid only from here on; init() below
        // depends on it.
        mRootView = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        mContext = mRootView.getContext();

        // Must run after mContext is assigned, because LoadView and the footer are both built from
        // it.
        init();

        return mRootView;
    }

    private void init() {
        // Pull-to-refresh events from LoadView go through this fragment's refresh(), so a subclass
        // override of refresh() is what runs.
        mLoadView = new LoadView(mContext, new LoadView.OnEventListener() {
            @Override
            public void refresh() {
                RefreshListFragment.this.refresh();
            }
        }, 1);
        ((LinearLayout) mRootView.findViewById(R.id.rootView)).addView(mLoadView);

        // The list belongs to LoadView and is not inflated from this fragment's layout, so it
        // exists only after LoadView is constructed.
        mListView = mLoadView.mListView;

        // 构建ADAPTER
        mListAdapter = new ListAdapter();
        mListView.setAdapter(mListAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is enabled only when the first row is visible and its top edge sits at
                // 0, meaning the list is scrolled fully up; for example, a first row at top -12
                // disables it. An empty list has no children, so it disables refresh too.
                if (mListView.getChildCount() > 0 && firstVisibleItem == 0 && mListView.getChildAt(0).getTop() == 0) {
                    mLoadView.setRefreshLayoutEnable(true);
                } else {
                    mLoadView.setRefreshLayoutEnable(false);
                }
            }
        });

        // Inflated once and reused; it is added and removed as hasMore changes rather than
        // re-inflated.
        mListFooter = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
    }

    /**
     * Replaces the listener set in init(), so refresh events reach refresh() only if the new
     * listener forwards them.
     */
    protected void setReloadListener(LoadView.OnEventListener mReloadListener) {
        mLoadView.setEventListener(mReloadListener);
    }

    protected void setNumPerPage(int mNumPerPage) {
        NUM_PER_PAGE = mNumPerPage;
    }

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
     * Also resets hasMore to true and drops the footer, so the next notifyData() decides paging
     * from scratch.
     */
    protected void clearData() {
        mData.clear();
        hasMore = true;
        mListAdapter.notifyDataSetChanged();
        if (mListView.getFooterViewsCount() > 0 ) {
            mListView.removeFooterView(mListFooter);
        }
    }

    /**
     * 刷新重新请求
     */
    protected void refresh() {
        // Clearing first means requestData() receives an empty list for the first page.
        clearData();
        requestData(mData, NUM_PER_PAGE);
    }

    /**
     * 加载更多
     */
    protected void loadMore() {
        requestData(mData, NUM_PER_PAGE);
    }

    /**
     * Explicit flag applied after notifyData(), so it overrides the page-size rule used there.
     */
    protected void notifyData(List<T> data, boolean hasMore) {
        notifyData(data);
        setHasMore(hasMore);
    }

    /**
     * A non-null page is appended. Fewer rows than NUM_PER_PAGE marks the last page: with 10 per
     * page, 7 rows sets hasMore false and removes the footer, while 10 rows adds it. A null page
     * means failure: mData is kept, and the footer is removed only if the list is empty.
     */
    public void notifyData(List<T> data) {
        // Cleared first so the next last-row bind can trigger another load-more.
        isLoading = false;

        if (data != null) {
            for (T t: data){
                mData.add(t);
            }

            if (data.size() < NUM_PER_PAGE) {
                hasMore = false;
                if (mListView.getFooterViewsCount() > 0 ) {
                    mListView.removeFooterView(mListFooter);
                }
            } else {
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(mListFooter);
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            if (mData.size() == 0 && mListView.getFooterViewsCount() > 0 ) {
                mListView.removeFooterView(mListFooter);
            }
        }
        // Tells LoadView whether the request succeeded and whether any rows exist.
        mLoadView.stopRefresh(data != null, mData.size() != 0);
    }

    /**
     * 有些情况,如果未立即回调notifyData()方法,可以使用此方法
     * @param hasMore 是否还有更多数据
     */
    public void setHasMore(boolean hasMore) {
        // The footer is added or removed only when its presence must change, so repeated calls
        // never add it twice.
        if (mListView.getFooterViewsCount() > 0 ) {
            if (!hasMore) {
                mListView.removeFooterView(mListFooter);
            }
        } else {
            if (hasMore) {
                mListView.addFooterView(mListFooter);
            }
        }

        this.hasMore = hasMore;
    }

    /**
     * Starts true, so no load-more fires before the first notifyData() call.
     */
    protected boolean isLoading = true;
    protected final int EVENT_LOAD_MORE = 1;
    /**
     * Created without a Looper, so it runs on the thread that built the fragment, and load-more
     * runs after getView() returns rather than during layout.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_LOAD_MORE:
                    if (hasMore && !isLoading) {
                        // Rechecks both flags under the class lock before marking a load as in
                        // progress.
                        synchronized (RefreshListFragment.class) {
                            // double check
                            if (hasMore && !isLoading) {
                                isLoading = true;
                                loadMore();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Posts on every bind of the last row, which can happen many times; the handler's
            // isLoading check drops the extra posts.
            if (mData.size() > 0 && position == mData.size() - 1 ) {
                mHandler.sendEmptyMessage(EVENT_LOAD_MORE);
            }

            // Positions beyond mData return null.
            if (position < mData.size()) {
                return getItemView(position, convertView, parent, mData.get(position), mData.size());
            } else {
                return null;
            }
        }
    }

    /**
     * @param position row index
     * @param convertView
     * @param parent
     * @param t data
     * @param total data num
     * @return item
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent, T t, int total);

    /**
     * 在此方法中请求数据
     * @param numPerPage 每次请求条数
     */
    protected abstract void requestData(List<T> list, int numPerPage);

}
