/*
 * Row holder whose subclasses fill the row view from one item and its adapter position.
 */
package com.talritix.library.widget.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position);
}
