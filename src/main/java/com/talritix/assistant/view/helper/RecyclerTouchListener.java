/*
 * Turns raw touches on a RecyclerView into per-item tap and long-press callbacks. Every event the
 * list sees, whether in the intercept pass or the touch pass, is fed to one gesture detector. The
 * detector's listener finds the child view under the touch point and hands its view holder to
 * onItemClick or onItemLongPress, which are empty here, so a subclass overrides them to react.
 */
package com.talritix.assistant.view.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat gestureDetector;

    private RecyclerView recyclerView;

    /**
     * The list's context builds the detector, and the list itself is kept so the inner listener
     * can map touch coordinates back to item views.
     */
    public RecyclerTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves every event with the list, so scrolling and child views keep
        // working; the detector only observes the stream.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // findChildViewUnder returns null where no item is under the point, such as padding or
            // gaps, and then no callback is made.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                onItemLongPress(viewHolder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                onItemClick(viewHolder);
            }
            // The tap is reported as handled to the detector even when it hit no item.
            return true;
        }
    }

    public void onItemClick(RecyclerView.ViewHolder viewHolder) {

    }

    public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {

    }
}
