/*
 * Followers are registered through addSyncView or any of its five alias methods, which all behave
 * the same. Each scroll change of this view pushes the new x offset into every follower, keeping
 * each follower's own y. The raw scroll values then go to the optional listener.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * HorizontalScrollView whose horizontal position is copied to the views bound to it (a table's
 * title and footer rows follow its body), and reported to a listener.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrolledChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Kept in insertion order, with no nulls, no duplicates and never this view itself.
     */
    private final List<HorizontalScrollView> syncViews = new ArrayList<>();
    private OnScrolledChangedListener listener;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view follows this one's horizontal scrolling. */
    public void addSyncView(HorizontalScrollView view) {
        // Adding itself would make each scroll push back into its own scroll. Dropping duplicates
        // means each follower is moved once per change.
        if (view != null && view != this && !syncViews.contains(view)) {
            syncViews.add(view);
        }
    }

    public void bindScrollView(HorizontalScrollView view) {
        addSyncView(view);
    }

    public void bindTitle(HorizontalScrollView view) {
        addSyncView(view);
    }

    public void linkTitle(HorizontalScrollView view) {
        addSyncView(view);
    }

    public void setScrollView(HorizontalScrollView view) {
        addSyncView(view);
    }

    public void setSyncView(SyncHorizontalScrollView view) {
        addSyncView(view);
    }

    public void setOnScrolledChangedListener(OnScrolledChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (HorizontalScrollView view : syncViews) {
            // Skipping followers already at l stops two views bound to each other from bouncing
            // the offset back and forth: the echo finds the source already at l.
            if (view.getScrollX() != l) {
                view.scrollTo(l, view.getScrollY());
            }
        }
        // Called after the followers have been moved, so the listener sees them already in step.
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
