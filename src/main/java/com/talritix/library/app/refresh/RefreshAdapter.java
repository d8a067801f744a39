/*
 * Base RecyclerView adapter that shows an external ArrayList plus an optional trailing footer row
 * for loading more. Item rows come from an optional ViewTypeProvider or, failing that, from the
 * subclass's createItemViewHolder; the footer always uses the private FooterViewHolder inflated
 * from item_load_more. setStatus and setFooterEnabled change shared flags that the footer reads
 * when it binds, then refresh the whole list. Binding the footer while it is in the loading state
 * calls the load-more listener, so bringing the footer into view is what starts the next page
 * request.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.UiThread;
import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.talritix.assistant.R;

public abstract class RefreshAdapter extends RecyclerView.Adapter<RefreshViewHolder> {

    /**
     * 加载更多回调监听
     */
    private OnLoadMoreListener loadMoreListener = null;
    /**
     * 数据组
     */
    private java.util.ArrayList<?> data = null;
    /**
     * 是否启用加载更多footer
     */
    private boolean footerEnabled = true;
    /**
     * 状态标识
     */
    private boolean statusEnabled = true;
    /**
     * 加载状态标识（true为加载状态，false为结束标识）
     */
    private boolean loadingState = true;

    /**
     * Reserved view type for the footer; a ViewTypeProvider returning this value would get footer
     * holders for its rows.
     */
    protected static final int FOOTER_VIEW_TYPE = Integer.MAX_VALUE;
    /**
     * 上下文
     */
    private Context context;

    public java.util.ArrayList<?> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // Null or empty data yields zero rows even with the footer on, so an empty list never
        // shows a footer; e.g. 4 items with the footer on gives 5, with it off gives 4.
        return data == null || data.size() <= 0 ? 0 : data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    @androidx.annotation.CallSuper
    public int getItemViewType(int position) {
        // The last position is the footer only while the footer is enabled; with 4 items, position
        // 4 gets FOOTER_VIEW_TYPE.
        if (position == getItemCount() - 1 && hasFooter()) {
            return FOOTER_VIEW_TYPE;
        } else if (viewTypeProvider != null) {
            int viewType = viewTypeProvider.getItemViewType(position);
            // A negative value from the provider falls back to the default view type.
            return viewType < 0 ? super.getItemViewType(position) : viewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    public Object getItem(int position) {
        // Returns null for the footer position, which equals data.size(), and for every position
        // while data is null.
        return data != null && position < data.size() ? data.get(position) : null;
    }

    public int getDataCount() {
        return data != null ? data.size() : 0;
    }

    protected boolean hasFooter() {
        return footerEnabled;
    }

    @androidx.annotation.CallSuper
    @Override
    public void onBindViewHolder(@NonNull RefreshViewHolder holder, int position) {
        // The holder receives the total row count including the footer, not getDataCount().
        holder.bindData(holder, getItem(position), position, getItemCount());
    }

    @androidx.annotation.CallSuper
    @Override
    public void onBindViewHolder(@NonNull RefreshViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored; a partial update rebinds the row the same way as a full one.
        holder.bindData(holder, getItem(position), position, getItemCount());
    }

    @androidx.annotation.CallSuper
    @NonNull
    @Override
    public RefreshViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE) {
            // Inflated with the constructor's context and given the listener current at creation
            // time.
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false)).bindLoadMoreListener(loadMoreListener);
        }
        if (viewTypeProvider != null) {
            RefreshViewHolder holder = viewTypeProvider.createViewHolder(parent, viewType);
            // A null holder from the provider falls back to the subclass factory.
            return holder == null ? createItemViewHolder(parent, viewType) : holder;
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * 创建ViewHolder
     * @param parent 父布局
     * @param viewType view类型
     * @return ViewHolder
     */
    public abstract RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 移除{@link ViewTypeProvider}
     */
    public void removeViewTypeProvider() {
        viewTypeProvider = null;
    }

    /**
     * 设置数据
     * @param data 数据
     */
    public void setData(java.util.ArrayList<?> data) {
        this.data = data;
        // Refreshes every row, footer included, since the row count may change.
        notifyDataSetChanged();
    }

    /**
     * view type 提供者
     */
    private ViewTypeProvider viewTypeProvider = null;

    public void setViewTypeProvider(ViewTypeProvider viewTypeProvider) {
        this.viewTypeProvider = viewTypeProvider;
    }

    /**
     * 设置footer状态
     * @param loadingState 加载状态标识
     * @param statusEnabled 是否显示footer状态
     */
    public void setStatus(boolean loadingState, boolean statusEnabled) {
        this.loadingState = loadingState;
        this.statusEnabled = statusEnabled;
        // The whole list is refreshed so the footer rebinds with the new flags; a rebind in the
        // loading state with status enabled calls the load-more listener.
        notifyDataSetChanged();
    }

    /**
     * 设置是否启用加载更多footer
     * @param enabled true-启用，false-不启用
     */
    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * 设置加载更多监听
     * @param listener 监听对象
     */
    public void setLoadMoreListener(OnLoadMoreListener listener) {
        // No refresh here: an existing footer picks up the new listener on its next bind.
        loadMoreListener = listener;
    }

    public interface ViewTypeProvider {
        int getItemViewType(int position);

        RefreshViewHolder createViewHolder(ViewGroup parent, int viewType);
    }

    /**
     * The context is kept for inflating the footer layout.
     */
    public RefreshAdapter(Context context) {
        this.context = context;
    }


    /**
     * 加载更多监听
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 底部加载更多holder
     */
    private class FooterViewHolder extends RefreshViewHolder {
        /**
         * 加载布局
         */
        private LinearLayout loadingLayout;
        /**
         * 加载完成布局
         */
        private LinearLayout endLayout;
        /**
         * 加载更多回调监听
         */
        private OnLoadMoreListener loadMoreListener = null;

        FooterViewHolder(View itemView) {
            super(itemView);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.footer_loading_layout);
            endLayout = (LinearLayout) itemView.findViewById(R.id.footer_end_layout);
            // Sets visibility at creation so a fresh footer matches the current flags before its
            // first bind.
            updateVisibility();
        }

        /**
         * 更新footer显示
         */
        @UiThread
        private void updateVisibility() {
            if (statusEnabled) {
                // The two layouts are exclusive: loadingState true shows only the loading layout,
                // false shows only the end layout.
                loadingLayout.setVisibility(loadingState ? View.VISIBLE : View.GONE);
                endLayout.setVisibility(loadingState ? View.GONE : View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                endLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindData(RefreshViewHolder viewHolder, Object item, int position, int count) {
            // Reference comparison: rebinds only when the adapter's listener was replaced after
            // this holder last bound one.
            if (loadMoreListener != RefreshAdapter.this.loadMoreListener) {
                bindLoadMoreListener(RefreshAdapter.this.loadMoreListener);
            }
            updateVisibility();
            // Each bind in this state calls onLoadMore again, so repeated binds give repeated
            // calls; RefreshFragment2's listener collapses them through its delayed handler
            // message.
            if (loadingState && statusEnabled && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }

        FooterViewHolder bindLoadMoreListener(OnLoadMoreListener listener) {
            loadMoreListener = listener;
            if (loadMoreListener != null) {
                // A tap on the end layout acts as a retry: it sets the shared loadingState to
                // true, shows the loading layout on this holder only, and requests more data
                // without refreshing the list.
                endLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingState = true;
                        updateVisibility();
                        loadMoreListener.onLoadMore();
                    }
                });
            } else {
                // Without a listener the end layout gets no click handling.
                endLayout.setOnClickListener(null);
            }
            // Returns itself so onCreateViewHolder can create and bind in one expression.
            return this;
        }
    }
}
