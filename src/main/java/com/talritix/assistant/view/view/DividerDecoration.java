/*
 * Draws a grid of thin divider lines around RecyclerView items. getItemOffsets reserves
 * dividerSize pixels on the right and bottom of every item, and onDraw paints into that gap: a
 * horizontal strip under each child and a vertical strip to its right, both with the same
 * drawable. The drawable comes from a given color, from white by default, or from the theme's
 * listDivider attribute. The private helpers work out a grid's span count and whether a position
 * falls in its last row or last column.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-entry attribute array, so the Context constructor reads the theme's listDivider
     * drawable at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Thickness in pixels of every strip, used both for the item offsets and for the drawn bounds;
     * it stays 1 whichever constructor runs, even when the themed drawable has its own size.
     */
    private int dividerSize = 1;
    private Drawable divider;

    public DividerDecoration(int color) {
        super();
        divider = new ColorDrawable(color);
    }

    public DividerDecoration() {
        this(Color.WHITE);
    }

    /**
     * Takes the divider from the theme; the TypedArray must be recycled after the read because it
     * is a pooled object.
     */
    public DividerDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    /**
     * Returns the span count for a GridLayoutManager or StaggeredGridLayoutManager, and -1 for any
     * other layout manager.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Decides from the position alone whether an item sits in the last column; spanCount must be
     * positive, since it is used as a modulus. With spanCount 3, positions 2, 5 and 8 satisfy (pos
     * + 1) % 3 == 0. For a horizontal staggered grid the roles of rows and columns swap, so the
     * trimmed-count test from isLastRow is used instead.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            if ((pos + 1) % spanCount == 0) {

                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Example: childCount 7 and spanCount 3 give 7 - 7 % 3 = 6, so only position 6
                // counts.
                childCount = childCount - childCount % spanCount;

                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirror of isLastColumn: a vertical grid trims childCount to whole rows and treats every
     * position past that point as the last row, while a horizontal staggered grid uses the modulus
     * test. Example for a GridLayoutManager: childCount 8 and spanCount 3 give 8 - 2 = 6, so
     * positions 6 and 7 are in the last row.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount - childCount % spanCount;

            if (pos >= childCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                childCount = childCount - childCount % spanCount;

                if (pos >= childCount) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Paints a strip dividerSize tall directly under each child, spanning its margins. The right
     * edge is widened by dividerSize so the strip also covers the corner where it meets the
     * child's vertical strip. Example: a child with left 0, right 100, bottom 50 and no margins
     * gets bounds (0, 50, 101, 51).
     */
    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        // Only children currently attached to the RecyclerView are visited, so off-screen items
        // draw nothing.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + dividerSize;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Paints a strip dividerSize wide just past each child's right margin, running from its top
     * margin edge to its bottom margin edge; the bottom corner is covered by the horizontal strip.
     */
    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Reserves the same gap for every item regardless of position, so edge items also get a right
     * and bottom gap that onDraw fills.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, dividerSize, dividerSize);
    }

    /**
     * Runs before the children are drawn, so the strips land in the offset gaps beneath the items;
     * horizontal strips are drawn first, then vertical ones.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

}
