/*
 * Compound view that wraps caller content in a pull-to-refresh area inside a side drawer and
 * switches among four pages: first-load spinner, empty, content and error. Each refresh request,
 * whether a swipe, a tap on the empty or error page, or startRefresh, is posted as a REFRESH
 * message and reaches refresh() only while no refresh is running. refresh() calls the listener,
 * and the owner must answer with stopRefresh, which clears the flag and picks the page. Until a
 * load succeeds with data, a refresh shows the loading page rather than the swipe spinner.
 */
package com.talritix.manager.ui.activity.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talritix.manager.R;

public class LoadView extends LinearLayout {

    /**
     * Passed as the constructor's type: TYPE_DEFAULT uses refresh_layout, any other value uses
     * refresh_list_layout, and the unused one is hidden.
     */
    final public static int TYPE_DEFAULT = 0;
    final public static int TYPE_LIST = 1;

    /**
     * Page states for setPageStatus; they are instance fields, so callers reach them through a
     * LoadView instance.
     */
    final public int PAGE_FIRST_LOAD = 1;
    final public int PAGE_EMPTY = 2;
    final public int PAGE_CONTENT = 3;
    final public int PAGE_ERROR = 4;

    private int loadType = TYPE_DEFAULT;

    private Context mContext;
    private OnEventListener mOnEventListener;

    private SwipeRefreshLayout mRefreshLayout;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mMenuLayout;
    private LinearLayout mEmptyLayout;
    private LinearLayout mLoadingLayout;
    private LinearLayout mErrorLayout;

    private LinearLayout mHeaderLayout;
    private LinearLayout mRefreshBodyLayout;
    private LinearLayout mFooterLayout;

    public ListView mListView;

    /**
     * Stays true until stopRefresh reports success with data; while true, refresh() shows the
     * loading page instead of the swipe spinner.
     */
    private boolean isFirstLoad = true;

    /**
     * Set by refresh() and cleared only by stopRefresh, so a listener that never reports back
     * blocks every later refresh.
     */
    private boolean isRefreshing = false;

    private final int REFRESH = 1;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the view;
     * posting REFRESH instead of calling refresh() directly defers the work to that thread's
     * queue.
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    if (!isRefreshing) {
                        synchronized (LoadView.this) {
                            // Checked again under the lock so two queued REFRESH messages cannot
                            // both start a refresh.
                            if (!isRefreshing) {
                                refresh();
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Called from every constructor after loadType and the listener are set, because it reads
     * loadType to choose the refresh layout.
     */
    private void init() {

        LayoutInflater.from(mContext).inflate(R.layout.layout_load_view, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The drawer stays locked closed until addViewIntoDrawer puts a menu in it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mMenuLayout = (LinearLayout) findViewById(R.id.menu);

        //初始化下拉刷新
        if (loadType == TYPE_DEFAULT) {
            mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
            findViewById(R.id.refresh_list_layout).setVisibility(GONE);
        } else {
            mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_list_layout);
            findViewById(R.id.refresh_layout).setVisibility(GONE);
        }
        mRefreshLayout.setColorSchemeResources(R.color.colorRefreshLight, R.color.colorRefresh, R.color.colorRefreshDark);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(REFRESH);
            }
        });

        mHeaderLayout = (LinearLayout) findViewById(R.id.header);
        mRefreshBodyLayout = (LinearLayout) findViewById(R.id.body);
        mListView = (ListView) findViewById(R.id.listView);
        mFooterLayout = (LinearLayout) findViewById(R.id.footer);

        //空页面
        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mEmptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(REFRESH);
            }
        });
        //错误页面
        mErrorLayout = (LinearLayout) findViewById(R.id.error_layout);
        mErrorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(REFRESH);
            }
        });
        //加载页面
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

        // Starts on the content page; owners such as RefreshActivity switch to the loading page
        // right after construction.
        setPageStatus(PAGE_CONTENT);
    }

    public LoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, OnEventListener listener, int type) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mOnEventListener = listener;
        loadType = type;
        init();
    }

    public LoadView(Context context, @Nullable AttributeSet attrs, OnEventListener listener, int type) {
        super(context, attrs);
        mContext = context;
        mOnEventListener = listener;
        loadType = type;
        init();

    }

    public LoadView(Context context, OnEventListener listener, int type) {
        super(context);
        mContext = context;
        mOnEventListener = listener;
        loadType = type;
        init();
    }

    public void setEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    /**
     * Only touches the layout when the state changes, since the list scroll callback calls this on
     * every scroll event.
     */
    public void setRefreshLayoutEnable(boolean enable) {
        if (mRefreshLayout.isEnabled() != enable) {
            mRefreshLayout.setEnabled(enable);
        }
    }


    public void addViewIntoDrawer(View view) {
        mMenuLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void addViewIntoHeader(View view) {
        mHeaderLayout.addView(view);
        if (mHeaderLayout.getVisibility() != VISIBLE) {
            mHeaderLayout.setVisibility(VISIBLE);
        }
    }

    public void removeAllViewFromHeader() {
        mHeaderLayout.removeAllViews();
        if (mHeaderLayout.getVisibility() != GONE) {
            mHeaderLayout.setVisibility(GONE);
        }
    }

    public void addViewIntoFooter(View view) {
        mFooterLayout.addView(view);
        if (mFooterLayout.getVisibility() != VISIBLE) {
            mFooterLayout.setVisibility(VISIBLE);
        }
    }

    public void removeAllViewFromFooter() {
        mFooterLayout.removeAllViews();
        if (mFooterLayout.getVisibility() != GONE) {
            mFooterLayout.setVisibility(GONE);
        }
    }

    public void addViewIntoBody(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRefreshBodyLayout.addView(view, params);
        if (mRefreshBodyLayout.getVisibility() != VISIBLE) {
            mRefreshBodyLayout.setVisibility(VISIBLE);
        }
    }

    public void removeAllViewFromBody() {
        mRefreshBodyLayout.removeAllViews();
        if (mRefreshBodyLayout.getVisibility() != GONE) {
            mRefreshBodyLayout.setVisibility(GONE);
        }
    }

    /**
     * Does nothing, and leaves isRefreshing false, when no listener is set.
     */
    private void refresh() {
        if (mOnEventListener != null) {
            isRefreshing = true;
            if (isFirstLoad) {
                setPageStatus(PAGE_FIRST_LOAD);
            } else {
                mRefreshLayout.setRefreshing(true);
            }
            mOnEventListener.refresh();
        }
    }

    public void startRefresh() {
        mHandler.sendEmptyMessage(REFRESH);
    }

    /**
     * On the first load the spinner was never started, so it is only stopped then if it is
     * actually showing. Example: success with no data gives the empty page and keeps isFirstLoad
     * true, so the next refresh shows the loading page again; a failure gives the error page,
     * which retries when tapped.
     */
    public void stopRefresh(boolean success, boolean hasData) {
        isRefreshing = false;
        if (!isFirstLoad || mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        if (success) {
            if (hasData) {
                isFirstLoad = false;
                setPageStatus(PAGE_CONTENT);
            } else {
                setPageStatus(PAGE_EMPTY);
            }
        } else {
            setPageStatus(PAGE_ERROR);
        }
    }

    /**
     * Shows exactly one of the four pages for a known status; any other value hides all four.
     */
    public void setPageStatus(int status) {
        mEmptyLayout.setVisibility(status == PAGE_EMPTY ? VISIBLE : GONE);
        mRefreshLayout.setVisibility(status == PAGE_CONTENT ? VISIBLE : GONE);
        mLoadingLayout.setVisibility(status == PAGE_FIRST_LOAD ? VISIBLE : GONE);
        mErrorLayout.setVisibility(status == PAGE_ERROR ? VISIBLE : GONE);
    }

    public interface OnEventListener {
        void refresh();
    }
}
