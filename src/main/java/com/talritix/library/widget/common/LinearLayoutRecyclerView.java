/*
 * A RecyclerView that installs a LinearLayoutManager in each constructor and can draw a flat
 * colored divider under its rows through addDivider.
 */
package com.talritix.library.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutRecyclerView extends RecyclerView {

    private void initLayoutManager() {
        // This constructor gives a vertical, non-reversed list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
    }

    public LinearLayoutRecyclerView(Context context) {
        super(context);

        initLayoutManager();
    }

    /**
     * colorRes is a color resource id and height is in pixels. Each call adds another decoration,
     * so calling twice stacks both the offsets and the drawn lines.
     */
    public void addDivider(final int colorRes, int height) {
        addItemDecoration(new ItemDecoration() {

            Paint mDividerPaint;

            int dividerHeight = height;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The paint is set up here because getItemOffsets runs during layout, before
                // onDraw uses it.
                mDividerPaint = new Paint();
                mDividerPaint.setColor(getResources().getColor(colorRes));

                // Every row, including the last, gets this much extra space below it.
                outRect.bottom = dividerHeight;// 底部留出线的高度
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                // The loop stops before the last visible child, so no line is drawn under it. Each
                // line starts at a child's bottom edge and spans the padded width.
                for (int index = 0; index < childCount - 1; index++) {
                    View child = parent.getChildAt(index);
                    int top = child.getBottom();
                    int bottom = top + dividerHeight;

                    c.drawRect(left, top, right, bottom, mDividerPaint);
                }
            }

        });
    }

    public LinearLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayoutManager();
    }

    public LinearLayoutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLayoutManager();
    }

}
