/*
 * Base for full-screen filter popups. Each constructor stores the callback and the optional
 * activity. init then inflates the subclass layout, binds its views through ButterKnife, applies
 * the shared window settings and finally calls onReady. Subclasses supply getLayoutId and onReady,
 * and hand the user's choice back through listener.
 */
package com.talritix.assistant.view.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.talritix.assistant.R;

public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    public Activity activity;
    public ConfirmCallback listener;

    public interface ConfirmCallback {
        void onResult(Object filterResult);
    }

    public BasePopupWindow(Context context, ConfirmCallback listener) {
        super(context);
        init(context, listener);
    }

    /**
     * Stores activity before init runs, so code reached from onReady in a subclass can already
     * read it.
     */
    public BasePopupWindow(Context context, ConfirmCallback listener, Activity activity) {
        this.activity = activity;
        init(context, listener);
    }

    private void init(Context context, ConfirmCallback listener) {
        this.context = context;
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // ButterKnife binds through the generated binding class of the runtime subclass, so the
        // subclass view fields are filled before onReady runs.
        ButterKnife.bind(this, contentView);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popup_window));
        setOutsideTouchable(false);
        setFocusable(true);
        setContentView(contentView);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // onReady runs inside the superclass constructor, before the subclass constructor body
        // continues, so it may only use fields set above or by binding.
        onReady();
    }

    protected abstract int getLayoutId();

    public void onInit() {
    }

    protected abstract void onReady();

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // On API 24 only, the height is cut to the space below the anchor. With heightPixels
            // 1920 and an anchor bottom at 300, the popup gets 1620 pixels instead of
            // MATCH_PARENT.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
