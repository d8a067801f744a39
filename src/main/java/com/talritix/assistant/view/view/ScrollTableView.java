/*
 * Builds a table with a fixed left column and a horizontally scrollable right part, stacked inside
 * a vertical scroll view. ButterKnife binds the layout's views after inflation, and the header and
 * content horizontal scroll views are each set as the other's sync view. Callers supply a left
 * adapter and a content adapter whose rows line up by position. Horizontal touch moves in the
 * content area are reported through ScrollListener, vertical scroll changes through the
 * SmartScrollView listener, and one item-click listener serves both lists.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.library.widget.common.AutoHeightListView;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * 能显示左右列表并可上下滚动的View，需要设置LeftAdapter和ContentAdapter（组合左右两个item）。
 */

public class ScrollTableView extends LinearLayout {

    /**
     * Used by initView to inflate the table layout.
     */
    private Context context;

    @BindView(R2.id.ll_header)
    LinearLayout llHeader;
    @BindView(R2.id.ll_header_title_container)
    LinearLayout llHeaderTitleContainer;
    @BindView(R2.id.ll_right_title)
    LinearLayout llRightTitle;

    @BindView(R2.id.sv_content)
    SmartScrollView svContent;

    @BindView(R2.id.ahlv_left)
    AutoHeightListView ahlvLeft;
    @BindView(R2.id.ahlv_right)
    AutoHeightListView ahlvRight;

    @BindView(R2.id.shsv_title)
    SyncHorizontalScrollView shsvTitle;
    @BindView(R2.id.shsv_content)
    SyncHorizontalScrollView shsvContent;

    private BaseAdapter leftAdapter;
    private BaseAdapter contentAdapter;

    /**
     * Read on every touch of the content scroll view; while null, touches are not reported.
     */
    ScrollListener scrollListener;


    AdapterView.OnItemClickListener itemClickListener;


    public ScrollTableView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ScrollTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
        initView();
    }

    public ScrollTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
    }

    /**
     * Binding must follow inflation, since ButterKnife looks up the views that the inflate call
     * just added.
     */
    private void initView() {
        inflate(context, R.layout.work_res_scroll_table_view, this);
        ButterKnife.bind(this, this);


        // Linked in both directions so that either scroll view can drive the other.
        shsvTitle.setSyncView(shsvContent);
        shsvContent.setSyncView(shsvTitle);

        // Only ACTION_MOVE and ACTION_UP are forwarded; returning false leaves the touch to the
        // scroll view, so it still scrolls itself.
        shsvContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("shsvContent action", event.getAction() + "");
                if (scrollListener != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            scrollListener.onScroll();
                            break;
                        case MotionEvent.ACTION_UP:
                            scrollListener.onStop();
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 刷新左右两个Adapter
     */
    public void refreshAdapters() {
        // The null checks allow calling this before either adapter is set; only adapters passed to
        // the setters are notified.
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }

        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Old views are removed first, so repeated calls replace the headers; the passed views must
     * not already have a parent, or addView throws.
     */
    public void setHeaderViews(View left, View right) {
        llHeaderTitleContainer.removeAllViews();
        llHeaderTitleContainer.addView(left);

        llRightTitle.removeAllViews();
        llRightTitle.addView(right);
    }

    /**
     * Hides or shows the left header title and the left list together, so the left column goes
     * away as a whole.
     */
    public void setTitleVisible(boolean visible) {
        llHeaderTitleContainer.setVisibility(visible ? VISIBLE : GONE);

        ahlvLeft.setVisibility(visible ? VISIBLE : GONE);

    }

    public void setContentAdapter(BaseAdapter contentAdapter) {
        this.contentAdapter = contentAdapter;
        this.ahlvRight.setAdapter(contentAdapter);
    }

    public void setHorizontalScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setLeftAdapter(BaseAdapter leftAdapter) {
        this.leftAdapter = leftAdapter;
        this.ahlvLeft.setAdapter(leftAdapter);
    }

    /**
     * One listener serves both lists, so its position argument is the row index in whichever list
     * was tapped, and the same index refers to the same table row on either side.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.ahlvLeft.setOnItemClickListener(itemClickListener);
        this.ahlvRight.setOnItemClickListener(itemClickListener);
    }

    public void setScrollChangedListener(SmartScrollView.ScrollChangedListener onScrollChangedListener) {
        this.svContent.setOnScrollListener(onScrollChangedListener);
    }


    /**
     * 内容区横向滚动的监听
     */
    public interface ScrollListener {

        /**
         * 用户主动滚动 ACTION_MOVE：将滚动
         */
        void onScroll();

        /**
         * ACTION_UP：滚动停止
         */
        void onStop();
    }

}
