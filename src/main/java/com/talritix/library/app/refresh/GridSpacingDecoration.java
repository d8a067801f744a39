/*
 * Gives grid items spacing: every row but the first gets a top gap, and every column but the last
 * gets a right gap.
 */
package com.talritix.library.app.refresh;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int topSpacing;
    private int spanCount;

    public GridSpacingDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // The top test runs before ++position changes the value. With spanCount 3, position 2 is
        // in row 0 with no top gap, and 3 % 3 == 0 gives no right gap. Position 4 gets topSpacing
        // on top, and 5 % 3 != 0 gives it a right gap.
        outRect.set(0, position / this.spanCount == 0 ? 0 : this.topSpacing, ++position % this.spanCount == 0 ? 0 : this.spacing, 0);
    }

}
