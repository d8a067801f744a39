/*
 * Supplies a RecyclerView with a private copy of a list of items, inflating one layout for every
 * row and leaving holder construction to subclasses. Subclasses receive the inflated view in
 * createHolder, and each holder then binds one item together with its position.
 */
package com.talritix.library.widget.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private int layoutId;

    public List<T> items;

    public BaseRecyclerAdapter(List<T> items, int layoutId) {
        // The items are copied into a fresh ArrayList, so later changes to the caller's list do
        // not reach the adapter.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.layoutId = layoutId;
    }

    public abstract BaseViewHolder<T> createHolder(ViewGroup parent, View itemView, int viewType);

    public void addItems(List<T> items) {
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; edits made through it are not followed by any notify call.
     */
    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; viewType never
        // changes which layout is inflated.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return createHolder(parent, view, viewType);
    }

    public void replaceItems(List<T> items) {
        // The list is cleared before copying, so passing in the list returned by getItems leaves
        // the adapter empty.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

}
