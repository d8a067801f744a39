package com.talritix.library.app.refresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ViewHolder封装
 */

public abstract class RefreshViewHolder extends RecyclerView.ViewHolder {

    /**
     * For the footer row the adapter passes a null item, and itemCount includes the footer row.
     */
    public RefreshViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     *
     * @param holder    ViewHolder
     * @param item      数据
     * @param position  索引
     * @param itemCount 项数
     */
    public abstract void bindData(RefreshViewHolder holder, Object item, int position, int itemCount);
}
