/*
 * Forwards each size change of the layout, with the new and previous width and height, to one
 * optional listener after LinearLayout has handled it.
 */
package assistant.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells a listener when its size changes, e.g. when the soft keyboard shrinks the window.
 */
public class ResizeListenLinearLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResize(int width, int height, int oldWidth, int oldHeight);
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null stops the reports.
     */
    private OnResizeListener listener;

    public ResizeListenLinearLayout(Context context) {
        super(context);
    }

    public ResizeListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout the old sizes are 0, so a listener comparing heights must allow for
        // that.
        if (listener != null) {
            listener.onResize(w, h, oldw, oldh);
        }
    }
}
