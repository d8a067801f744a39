/*
 * Builds the row in code, vertically centred: a text that takes all spare width, followed by an
 * image. When the view is inflated from XML, the title comes from the CreateOrderItem styleable's
 * title attribute. The extension flag picks the arrow drawable, and setExtension re-renders it at
 * once. An image set through setRightImgSrc holds only until the next refreshView or setExtension
 * call.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

/**
 * Title row of a create-form section: the section name on the left and an arrow on the right
 * that shows whether the section is expanded.
 */
public class CreateOrderImgTextTextImg extends LinearLayout {

    private final TextView mTvLeft;
    private final ImageView mIvRight;
    /**
     * Starts false, so a new row shows the collapsed arrow until setExtension(true).
     */
    private boolean extension;

    public CreateOrderImgTextTextImg(Context context) {
        this(context, null);
    }

    public CreateOrderImgTextTextImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvLeft = new TextView(context);
        mIvRight = new ImageView(context);
        if (attrs != null) {
            // Only XML inflation passes attrs; the TypedArray is recycled right after the title is
            // read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CreateOrderItem);
            mTvLeft.setText(typedArray.getString(R.styleable.CreateOrderItem_title));
            typedArray.recycle();
        }
        // Width 0 with weight 1 lets the text fill whatever the image leaves, which pushes the
        // image to the right edge.
        addView(mTvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mIvRight);
        refreshView();
    }

    public boolean getExtension() {
        return extension;
    }

    public void setExtension(boolean extension) {
        this.extension = extension;
        refreshView();
    }

    public void refreshView() {
        mIvRight.setImageResource(extension ? R.drawable.arrow_expanded : R.drawable.arrow_collapsed);
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setLeftTextBold() {
        mTvLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setRightImgShow(boolean show) {
        mIvRight.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Lasts only until refreshView runs again and restores the arrow for the current extension
     * state.
     */
    public void setRightImgSrc(int resId) {
        mIvRight.setImageResource(resId);
    }
}
