/*
 * Sets up ItemTouchHelper for long-press drag reordering, with zero swipe flags and item-view
 * swipe turned off. Drag moves are passed to a DragSwipeListener as adapter positions. While an
 * item is held, its background is made transparent. The original drawable or color is restored in
 * clearView, which then notifies an optional ClearListener. The two saved-background fields are
 * shared by onSelectedChanged and clearView and hold one item's state at a time.
 */
package com.talritix.assistant.view.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

    public interface DragSwipeListener {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    public interface ClearListener {
        void onClear();
    }

    /**
     * Set only when the held item had a background drawable; it is mutually exclusive with
     * originalBackgroundColor.
     */
    private Drawable originalBackground = null;
    // -1 indicates no color set, since 0 could be a valid color with 0 alpha
    private int originalBackgroundColor = -1;
    private DragSwipeListener moveListener;
    private ClearListener clearListener;

    public SwipeDragCallback(DragSwipeListener listener) {
        this.moveListener = listener;
    }

    /**
     * The helper is told that every move succeeded, so reordering the data and notifying the
     * adapter is left to the listener.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        moveListener.onMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The background is captured once per gesture, on the first non-idle state, and
            // forgotten again in clearView. A null background is recorded as TRANSPARENT so
            // clearView still has something to restore.
            if (originalBackground == null && originalBackgroundColor == -1) {
                Drawable background = viewHolder.itemView.getBackground();
                if (background == null) {
                    originalBackgroundColor = Color.TRANSPARENT;
                } else {
                    originalBackground = background;
                }
            }
            // The item is made transparent on every non-idle state change, not only on the first
            // one that captured the background.
            viewHolder.itemView.setBackgroundColor(0x00000000);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        moveListener.onSwiped(position);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SwipeDragCallback setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
        return this;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The alpha is reset to 1 because onChildDraw fades the item during a swipe.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);


        // At most one of these two branches runs, because onSelectedChanged records either a
        // drawable or a color, never both.
        if (originalBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(originalBackground);
        }
        if (originalBackgroundColor != -1) {
            viewHolder.itemView.setBackgroundColor(originalBackgroundColor);
        }
        // Resetting both fields lets the next gesture capture its item's background afresh.
        originalBackground = null;
        originalBackgroundColor = -1;

        if (clearListener != null) {
            clearListener.onClear();
        }
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grid items have neighbours beside them as well as above and below, so grids allow
        // dragging in four directions and linear lists only vertically.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Zero swipe flags mean no swipe direction is accepted.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with swipe distance: for a 400px wide item at dX = -100, alpha
            // = 1 - 100/400 = 0.75, reaching 0 at a full-width swipe.
            float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
