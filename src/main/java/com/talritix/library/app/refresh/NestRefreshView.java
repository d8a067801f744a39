/*
 * A FrameLayout that inflates a refresh frame with four stacked state layers (loading, content
 * with pull-to-refresh, error, empty) plus header, corner and bottom slots, and shows one layer at
 * a time through setHeaderOffset. Refresh requests from pull-down, the retry views and
 * setItemDelay all become MSG_REFRESH messages on a main-thread Handler. The Handler ignores them
 * while a refresh is running; otherwise it calls startRefresh, which calls the registered
 * OnRefreshListener. The owner reports the outcome with setStatus, which clears the running flag
 * and picks a layer numbered 1 loading, 2 content, 3 error or 4 empty.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.AnyRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritix.assistant.R;

public class NestRefreshView extends FrameLayout implements ScrollableRefreshView {

    /**
     * The what code shared by all refresh requests; msg.obj, when present, carries the mode passed
     * to startRefresh.
     */
    private static final int MSG_REFRESH = 2016;

    /**
     * Delay before a posted refresh runs, and the default delay for resetState and setTopOffset.
     */
    private static final int DELAY_MS = 20;
    private static final int FULL_ALPHA = 255;

    private String mTag = this.getClass().getSimpleName();

    private LayoutInflater mInflater;

    private NestRefreshLayout mRefreshLayout;
    private LoadingDrawable mLoadingDrawable;

    /**
     * True until the first successful setStatus; it decides whether a refresh shows the full
     * loading layer or the pull spinner over the content.
     */
    private boolean mFirstLoad = true;
    /**
     * Set by startRefresh and cleared by setStatus; the Handler drops refresh messages while it is
     * true.
     */
    private boolean mRefreshing = false;

    private RelativeLayout mRetryLayout;
    private RelativeLayout mEmptyLayout;
    private RelativeLayout mErrorLayout;

    private FrameLayout mTopContainer;
    private FrameLayout mHeaderContainer;
    private FrameLayout mTopRightContainer;
    private FrameLayout mContentContainer;
    private FrameLayout mBottomLeftContainer;
    private FrameLayout mBottomCenterContainer;
    private FrameLayout mBottomRightContainer;

    /**
     * When initView finds no colors set, it falls back to one color from the refreshColorScheme
     * theme attribute.
     */
    private int[] mColorSchemeColors;

    /**
     * Default tap action for the loading, error and empty views: it posts a refresh with no mode,
     * which the Handler treats as mode 1.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH, DELAY_MS);
        }
    };

    public NestRefreshView(Context context) {
        this(context, null);
    }

    public NestRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @ColorInt
    private int resolveThemeAttr(@NonNull Context context, @AttrRes int attrRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return typedValue.data;
    }

    private void initView() {
        mInflater = LayoutInflater.from(getContext());
        // The frame is inflated into this view before any of the findViewById calls below.
        mInflater.inflate(R.layout.view_nest_refresh, this);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 配置默认颜色
        if (mColorSchemeColors == null || mColorSchemeColors.length == 0) {
            mColorSchemeColors = new int[] { resolveThemeAttr(getContext(), R.attr.refreshColorScheme) };
        }

        mTopContainer = (FrameLayout) findViewById(R.id.refresh_top_container);

        mRetryLayout = (RelativeLayout) findViewById(R.id.refresh_retry_layout);
        mRetryLayout.setOnClickListener(mRetryClickListener);

        mEmptyLayout = (RelativeLayout) findViewById(R.id.refresh_empty_layout);
        mEmptyLayout.setVisibility(GONE);
        // Each layer is looked up before its default view goes in, because setIconResource ends in
        // addActionButton, which writes into that layer; mInflater is assigned above for the same
        // reason.
        setIconResource(4, R.layout.view_refresh_empty);

        mErrorLayout = (RelativeLayout) findViewById(R.id.refresh_error_layout);
        mErrorLayout.setVisibility(GONE);
        setIconResource(3, R.layout.view_refresh_error);

        mRefreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        mHeaderContainer = (FrameLayout) findViewById(R.id.refresh_header_container);
        mTopRightContainer = (FrameLayout) findViewById(R.id.refresh_top_right_container);
        mContentContainer = (FrameLayout) findViewById(R.id.refresh_content_container);
        mBottomRightContainer = (FrameLayout) findViewById(R.id.refresh_bottom_right_container);
        mBottomCenterContainer = (FrameLayout) findViewById(R.id.refresh_bottom_center_container);
        mBottomLeftContainer = (FrameLayout) findViewById(R.id.refresh_bottom_left_container);

        // The same colors drive both the pull spinner and the loading drawable.
        mRefreshLayout.setColorSchemeColors(mColorSchemeColors);

        ImageView viewLoading = (ImageView) findViewById(R.id.refresh_loading_image);
        mLoadingDrawable = new LoadingDrawable(getContext(), this);
        mLoadingDrawable.setColors(mColorSchemeColors);
        mLoadingDrawable.setOffset(0);
        mLoadingDrawable.setAlpha(FULL_ALPHA);
        viewLoading.setImageDrawable(mLoadingDrawable);

        mRefreshLayout.setOnRefreshListener(new NestRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down posts a refresh with no mode, so it is handled as mode 1 after
                // DELAY_MS.
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH, DELAY_MS);
            }
        });
    }


    /**
     * The parameter is a mode. Mode 1 switches the UI into refreshing, showing the loading layer
     * on the first load and the content with a spinner after that; any other value calls the
     * listener without touching the UI. For example, after one successful load, mode 1 shows layer
     * 2 and starts the spinner.
     */
    private void startRefresh(int delay) {
        // Without a listener only the log runs, and the running flag stays false.
        if (mOnRefreshListener != null) {
            if (mRefreshing)
                Log.e(mTag, "repeated refresh !");
            mRefreshing = true;
            if (delay == 1) {
                if (mFirstLoad) {
                    setHeaderOffset(1);
                } else {
                    setHeaderOffset(2);
                    if (mRefreshLayout != null)
                        mRefreshLayout.setRefreshing(mRefreshing);
                }
            }

            if (mOnRefreshListener != null)
                mOnRefreshListener.onRefresh();
        } else {
            Log.e(mTag, "mOnRefreshListener is null !");
        }
    }

    /*=========================== 使用辅助方法 ===========================*/

    @Override
    @MainThread
    public void resetState() {
        // Queues a mode-1 refresh after DELAY_MS.
        setItemDelay(1, DELAY_MS);
    }

    @Override
    @MainThread
    public void setTopOffset(int offset) {
        // The argument is used as the refresh mode; for example, setTopOffset(1) behaves like
        // resetState, while setTopOffset(0) calls the listener without any layer change.
        setItemDelay(offset, DELAY_MS);
    }

    @Override
    @MainThread
    public void setDuration(long delay) {
        // Queues a mode-1 refresh after the caller's delay in ms.
        setItemDelay(1, delay);
    }

    @Override
    @UiThread
    public void addActionButton(int part, @NonNull View view, @Nullable View.OnClickListener listener) {
        if (view == null)
            return;

        // Only 3 (error) and 4 (empty) are handled, and any other part is ignored. The new view
        // replaces whatever the layer held, and with no listener a tap on it posts a refresh.
        switch (part) {
            case 3: {
                view.setOnClickListener(listener == null ? mRetryClickListener : listener);
                mErrorLayout.removeAllViews();
                mErrorLayout.addView(view);
                break;
            }
            case 4: {
                view.setOnClickListener(listener == null ? mRetryClickListener : listener);
                mEmptyLayout.removeAllViews();
                mEmptyLayout.addView(view);
                break;
            }
        }
    }

    @Override
    @UiThread
    public void setStatus(boolean success, boolean isEmptyData, int... flag) {
        // flag[0] == 1 时始终显示内容视图
        boolean necessary = (flag != null && flag.length > 0) && flag[0] == 1;
        // Clears the running flag first so the next refresh message is accepted, then stops the
        // pull spinner.
        mRefreshing = false;
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // Otherwise success gives the empty or content layer and failure gives the empty or error
        // layer; for example, setStatus(false, false) shows layer 3 and setStatus(true, true)
        // shows layer 4.
        if (success) {
            // Only success ends the first-load phase, so after a failed first load a refresh still
            // shows the full loading layer.
            mFirstLoad = false;
            if (necessary) {
                setHeaderOffset(2);
            } else {
                setHeaderOffset(isEmptyData ? 4 : 2);
            }
        } else {
            if (necessary) {
                setHeaderOffset(2);
            } else {
                setHeaderOffset(isEmptyData ? 4 : 3);
            }
        }
    }

    @Override
    @UiThread
    public void setHeaderOffset(int which) {
        // Does nothing until initView has set these fields.
        if (mRefreshLayout == null || mLoadingDrawable == null)
            return;

        // Exactly one layer is visible for values 1 to 4, and any other value hides all four.
        mRetryLayout.setVisibility(which == 1 ? VISIBLE : GONE);
        mEmptyLayout.setVisibility(which == 4 ? VISIBLE : GONE);
        mErrorLayout.setVisibility(which == 3 ? VISIBLE : GONE);
        mRefreshLayout.setVisibility(which == 2 ? VISIBLE : GONE);

        // The loading animation runs only while layer 1 is visible.
        if (which == 1) {
            mLoadingDrawable.start();
        } else {
            mLoadingDrawable.stop();
        }
    }

    @Override
    @UiThread
    public void setTitleResource(@AnyRes int resId, int part) {
        // Uses shape 2, which is the header slot in the top row and the center slot in the bottom
        // row.
        setMarginsResource(resId, part, 2);
    }

    @Override
    @UiThread
    public void setIconResource(int part, @AnyRes int resId) {
        // Goes through addActionButton, so only parts 3 and 4 accept the view.
        if (mInflater != null)
            addViewAt(part, mInflater.inflate(resId, null));
    }

    @Override
    @UiThread
    public void setHeaderResource(@AnyRes int resId) {
        // The view lands in the content container through the one-argument addView below.
        if (mInflater != null)
            addView(mInflater.inflate(resId, null));
    }

    /**
     * These addView overloads share the signatures of ViewGroup.addView(View), addView(View, int)
     * and addView(View, int, int), so such calls on this view go into the slots instead of adding
     * direct children.
     */
    @Override
    @UiThread
    public void addView(@NonNull View child) {
        if (mContentContainer != null)
            mContentContainer.addView(child);
    }

    @Override
    @UiThread
    public void addViewAt(int part, @NonNull View view) {
        addActionButton(part, view, null);
    }

    @Override
    @MainThread
    public void setItemDelay(int what, long delay) {
        if (mHandler != null) {
            // The mode is boxed into msg.obj and unboxed by the Handler; nothing is removed first,
            // so each call queues its own message.
            Message message = mHandler.obtainMessage(MSG_REFRESH, what);
            mHandler.sendMessageDelayed(message, delay);
        }
    }

    @Override
    public boolean isLoading() {
        // True from startRefresh until the next setStatus.
        return mRefreshing;
    }


    @Override
    @UiThread
    public void setEmptyVisible(boolean visible) {
        // Never reports empty data: true shows the content layer, and false shows the error layer.
        setStatus(visible, false);
    }

    @Override
    public void setColorSchemeColors(@ColorInt int... colors) {
        // The array is kept and applied to whichever of the two indicators already exist.
        mColorSchemeColors = colors;
        if (mRefreshLayout != null)
            mRefreshLayout.setColorSchemeColors(mColorSchemeColors);
        if (mLoadingDrawable != null)
            mLoadingDrawable.setColors(mColorSchemeColors);
    }

    @Override
    @UiThread
    public void setMarginBottom(int bottomMargin) {
        if (mContentContainer != null) {
            // The cast needs the container's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) mContentContainer.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            mContentContainer.setLayoutParams(layoutParams);
        }
    }

    public void setOnChildScrollUpCallback(@Nullable NestRefreshLayout.OnChildScrollUpCallback callback) {
        if (mRefreshLayout != null)
            mRefreshLayout.setOnChildScrollUpCallback(callback);
    }

    /**
     * 下拉刷新回调
     */
    private RefreshView.OnRefreshListener mOnRefreshListener = null;

    public void setOnRefreshListener(RefreshView.OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 是否可以刷新
     */
    @Override
    @UiThread
    public void setRefreshEnable(boolean refreshable) {
        // Toggles only the pull gesture; refreshes posted from code still run.
        if (mRefreshLayout != null)
            mRefreshLayout.setEnabled(refreshable);
    }

    @Override
    @UiThread
    public void setMarginsResource(@AnyRes int resId, int part, int how) {
        if (mInflater != null)
            addView(mInflater.inflate(resId, null), part, how);
    }

    @Override
    @UiThread
    public void addView(@NonNull View view, int number) {
        // The shape defaults to 2.
        addView(view, number, 2);
    }

    @Override
    @UiThread
    public void addView(@NonNull View view, int number, int shape) {
        if (view == null) return;
        // Row 1 is the top and row 3 the bottom. Shape 2 is the header or center slot, 3 the right
        // slot, and 4 the top container or bottom-left slot. For example, (view, 3, 4) goes to the
        // bottom-left slot, while row 2 or shape 1 is ignored.
        switch (number) {
            case 1: {
                switch (shape) {
                    case 2:
                        if (mHeaderContainer != null)
                            mHeaderContainer.addView(view);
                        break;
                    case 3:
                        if (mTopRightContainer != null)
                            mTopRightContainer.addView(view);
                        break;
                    case 4:
                        if (mTopContainer != null)
                            mTopContainer.addView(view);
                        break;
                }
                break;
            }
            case 3: {
                switch (shape) {
                    case 2:
                        if (mBottomCenterContainer != null)
                            mBottomCenterContainer.addView(view);
                        break;
                    case 3:
                        if (mBottomRightContainer != null)
                            mBottomRightContainer.addView(view);
                        break;
                    case 4:
                        if (mBottomLeftContainer != null)
                            mBottomLeftContainer.addView(view);
                        break;
                }
                break;
            }
        }
    }

    /*======================================= 事件处理相关方法 ===========================================*/

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so refresh handling runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH: {
                    // A refresh already running swallows the message, and it is not retried later.
                    if (mRefreshing)
                        break;

                    // Rechecks the flag while holding this view's monitor before starting.
                    synchronized (NestRefreshView.this) {
                        if (!mRefreshing) {
                            // A message without obj, such as one from a pull-down or a retry tap,
                            // defaults to mode 1.
                            int delay = msg.obj != null ? (int) msg.obj : 1;
                            startRefresh(delay);
                        }
                    }
                    break;
                }
            }
        }
    };

}
