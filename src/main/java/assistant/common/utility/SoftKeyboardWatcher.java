/*
 * Watches layout passes of an activity's decor view and detects the soft keyboard appearing or
 * hiding from height changes. Each pass takes the height of the decor view not covered by the
 * visible window frame. A callback fires only when that height differs from the last one recorded.
 */
package assistant.common.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 用来监听软键盘是否改变的类
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 键盘回调
     */
    public interface KeyboardListener {
        /**
         * 键盘开关的回调
         *
         * @param visible true 出现键盘 false 收起键盘
         * @param height  当前View被遮挡区域的高度
         */
        void onKeyboardVisibilityChanged(boolean visible, int height);
    }

    private View decorView;
    private int previousHeightDiff;
    private KeyboardListener listener;

    public SoftKeyboardWatcher(Activity activity) {
        // With a null activity no view is kept and nothing is registered.
        if (activity == null) return;
        decorView = activity.getWindow().getDecorView();
        registerListener();
    }

    /**
     * 注册键盘监听回调
     */
    private void registerListener() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        //root decor view 计算软键盘是否显示
        boolean visibilityChanged = false;
        boolean visible = false;
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        int currHeight = rect.bottom - rect.top;
        // A decor of 2000 with a visible frame of 1900 gives 100. An 800-pixel keyboard raises it
        // to 900, which reports visible true with height 900.
        int heightDiff = decorView.getHeight() - currHeight;

        // Zero means no baseline yet, so this pass only records it; a later pass that measures 0
        // returns to that state.
        if (previousHeightDiff == 0) { // first time only. set current height.
            previousHeightDiff = heightDiff;
        } else if (previousHeightDiff != heightDiff) { //change
            // heightDiff 变大表示键盘弹出, 否则表示键盘收起
            visible = heightDiff > previousHeightDiff;
            visibilityChanged = true;
            previousHeightDiff = heightDiff;
        }

        // The baseline is updated even when no listener is set.
        if (visibilityChanged && listener != null) {
            listener.onKeyboardVisibilityChanged(visible , heightDiff);
        }
    }

}
