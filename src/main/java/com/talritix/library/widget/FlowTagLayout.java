/*
 * setAdapter moves the data observer to the new adapter and rebuilds the child views; every data
 * change the adapter reports rebuilds all tags again, creating new views each time. onMeasure and
 * onLayout run the same row-wrapping walk over the children, one to add up the height and one to
 * place them, so both must keep the same wrap rule or tags would be drawn outside the measured
 * height. Children must carry MarginLayoutParams, which the layout-param overrides ensure.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays out the adapter's tag views left to right, wrapping to a new row when one is full, and
 * reports taps on a tag.
 */
public class FlowTagLayout extends ViewGroup {

    public interface OnTagClickListener {
        void onItemClick(FlowTagLayout parent, View view, int position);
    }

    private ListAdapter adapter;
    private OnTagClickListener tagClickListener;
    /**
     * Registered only with the current adapter, so a change there rebuilds every tag.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's changes from rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    private void reloadTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so each reload makes fresh views; the click listener set on the
            // next line replaces any the adapter set on the tag.
            final View tag = adapter.getView(i, null, this);
            // position is copied per tag, so each tag reports its own index.
            tag.setOnClickListener(v -> {
                if (tagClickListener != null) {
                    tagClickListener.onItemClick(FlowTagLayout.this, tag, position);
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows fill the width inside the padding; children are measured against the parent's full
        // specs, with their margins subtracted by measureChildWithMargins.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts only when the current one is not empty, so a tag wider than the row
            // still gets a row to itself. With 300 px and tags of 120 px each, the third would end
            // at 360, so it starts row two and the height is two row heights.
            if (x + w > maxWidth && x > 0) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is added after the loop; with no children the height is the padding alone.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // The width always takes the spec's size, even for wrap content; the height is clamped by
        // its spec through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds here are in the parent's coordinates, so x starts at the left padding and the
        // wrap test compares against it instead of 0, giving the same rows as onMeasure.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // Each child is placed inside its margins, at its measured size.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * MarginLayoutParams are created for every child, so the casts in onMeasure and onLayout hold.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
