/*
 * Draws a divider after each RecyclerView child and reserves the matching space for it. With
 * orientation 1 (VERTICAL) the divider is a strip below each item, spanning the parent's padded
 * width. With orientation 0 it is a strip to the right of each item, spanning the padded height.
 * The strip's size comes from the explicit width or height when that is positive, and otherwise
 * from the drawable's intrinsic size. getItemOffsets and onDraw both read that size, so each strip
 * lands in its reserved gap. A nonzero color, if set, is filled under the drawable.
 */
package com.talritix.library.app.refresh;


import com.talritix.assistant.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Single-entry attribute set, so index 0 of the styled array is the theme's listDivider value.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider = null;
    /**
     * A value of -1, or any value that is not positive, means the drawable's intrinsic size is
     * used.
     */
    private int dividerWidth = -1;
    private int dividerHeight = -1;
    private int orientation = -1;
    private int paddingStart = 0;
    private int paddingEnd = 0;
    /**
     * Zero means no color fill is drawn.
     */
    private int dividerColor = 0;

    public ListDividerDecoration(Context context, int orientation) {
        // Uses the theme's list divider drawable
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        this.divider = array.getDrawable(0);
        // Returns the TypedArray to the framework once the drawable has been read.
        array.recycle();
        // Goes through setOrientation, so an orientation other than 0 or 1 makes the constructor
        // throw.
        this.setOrientation(orientation);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The strip's vertical extent is the parent's padded height, further inset by paddingStart
        // and paddingEnd only when they are positive.
        int top = parent.getPaddingTop() + (this.paddingStart <= 0 ? 0 : this.paddingStart);
        int bottom = parent.getHeight() - parent.getPaddingBottom() - (this.paddingEnd <= 0 ? 0 : this.paddingEnd);
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Starts at the child's right edge past its margin and adds the child's translation,
            // so the divider moves with the item during animations.
            int left = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            int right = left + this.getDividerWidth();
            this.divider.setBounds(left, top, right, bottom);
            // The save, clip and restore keep the color fill inside the divider rect without
            // leaving the clip on the canvas for later drawing.
            if (this.dividerColor != 0) {
                c.save();
                c.clipRect(left, top, right, bottom);
                c.drawColor(this.dividerColor);
                c.restore();
            }

            this.divider.draw(c);
        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft() + (this.paddingStart <= 0 ? 0 : this.paddingStart);
        int right = parent.getWidth() - parent.getPaddingRight() - (this.paddingEnd <= 0 ? 0 : this.paddingEnd);
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Starts below the child's bottom margin and follows the Y translation, so the strip
            // tracks the item as it moves.
            int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            int bottom = top + this.getDividerHeight();
            this.divider.setBounds(left, top, right, bottom);
            if (this.dividerColor != 0) {
                c.save();
                c.clipRect(left, top, right, bottom);
                c.drawColor(this.dividerColor);
                c.restore();
            }

            // The drawable is drawn last, over any color fill.
            this.divider.draw(c);
        }

    }

    private int getDividerHeight() {
        // With dividerHeight 2 the result is 2 px. Left at -1, the drawable's intrinsic height is
        // used.
        return this.dividerHeight <= 0 ? this.divider.getIntrinsicHeight() : this.dividerHeight;
    }

    private int getDividerWidth() {
        return this.dividerWidth <= 0 ? this.divider.getIntrinsicWidth() : this.dividerWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Must match the branch in onDraw: orientation 1 reserves bottom space for a horizontal
        // strip, and 0 reserves right-side space.
        if (this.orientation == 1) {
            outRect.set(0, 0, 0, this.getDividerHeight());
        } else {
            outRect.set(0, 0, this.getDividerWidth(), 0);
        }

    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setRightPadding(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL (0) and VERTICAL (1) are accepted. Anything else throws and leaves the
        // current orientation unchanged.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.orientation = orientation;
        }
    }

    public void setLeftPadding(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == 1) {
            this.drawHorizontal(c, parent);
        } else {
            this.drawVertical(c, parent);
        }

    }

    /**
     * Uses the given drawable instead of resolving one from the theme.
     */
    public ListDividerDecoration(Context context, int orientation, Drawable divider) {
        this.divider = divider;
        this.setOrientation(orientation);
    }
}
