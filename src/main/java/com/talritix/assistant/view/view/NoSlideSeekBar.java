/*
 * A SeekBar that rejects all touch input, so its progress can change only from code. Every
 * constructor chains to the three-argument one, so the 13dp horizontal padding with zero vertical
 * padding is applied exactly once.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.talritix.library.utility.DensityUtils;

public class NoSlideSeekBar extends SeekBar{
    public NoSlideSeekBar(Context context) {
        this(context, null);
    }

    public NoSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPadding();
    }

    private void applyPadding() {
        int horizontalPadding = DensityUtils.dpToPx(getContext(), 13);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means a touch neither moves the thumb nor starts
        // tracking.
        return false;
    }

}
