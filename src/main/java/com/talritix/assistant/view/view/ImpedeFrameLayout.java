package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that can keep touches from its children (scan mode: codes come from the scanner,
 * so the input below must not be tapped into).
 */
public class ImpedeFrameLayout extends FrameLayout {

    private boolean impedeChildrenTouch;

    public ImpedeFrameLayout(Context context) {
        super(context);
    }

    public ImpedeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImpedeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImpedeChildrenTouch(boolean impede) {
        this.impedeChildrenTouch = impede;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return impedeChildrenTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return impedeChildrenTouch || super.onTouchEvent(event);
    }
}
