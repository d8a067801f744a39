/*
 * Shows a caller-supplied view in a dialog placed by gravity, offsets and size, set through
 * chained setters before showing. The settings are stored in fields and applied to the window only
 * in onResume, where gravity also picks a window animation. anchorTo turns a view's on-screen
 * position into top-start offsets just below it, and onResume then takes off the status bar
 * height. Full-screen mode wraps the content in a container sized to the screen height below the
 * offset, and a click on that container dismisses. On dismiss the content is detached from its
 * parent and the stored listener is called.
 */
package com.talritix.library.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talritix.assistant.R;
import com.talritix.library.utility.viewhook.ViewHookManager;

import java.lang.ref.WeakReference;

public class PositionedDialogFragment extends DialogFragment {
    private String tag = getClass().getName();
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int GRAVITY_TOP = Gravity.TOP;
    public static final int GRAVITY_BOTTOM = Gravity.BOTTOM;
    public static final int GRAVITY_START = Gravity.START;
    public static final int GRAVITY_END = Gravity.END;
    public static final int GRAVITY_CENTER = Gravity.CENTER;
    /**
     * Starting gravity; anchorTo replaces it with top-start.
     */
    private int gravity = 17;
    /**
     * Reused buffer filled by getLocationOnScreen.
     */
    private final int[] location = new int[2];
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Passed unchanged to the window's layout params in onResume.
     */
    private int width = -2;
    private int height = -2;
    /**
     * The -1 value means no theme was set, and onCreateDialog then uses the device default dialog
     * theme.
     */
    private int theme = -1;
    private View contentView = null;
    private boolean fullScreen = false;
    private LinearLayout container = null;
    private boolean hasAnchor = false;
    private Dialog dialog = null;
    private boolean canceledOnTouchOutside = true;
    private WeakReference<DialogInterface.OnDismissListener> dismissListener;
    private DialogInterface.OnDismissListener dismissListenerHolder;

    /**
     * Looks up the platform status bar height by resource name; returns 0 if the resource is not
     * found.
     */
    private int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Takes a View so it fits the click listener signature as a method reference.
     */
    private void dismissSelf(View view) {
        dismiss();
    }

    /**
     * Offsets are optional: none gives 0,0 and one sets x only. With a view, its screen position
     * is added and y lands at its bottom; for example, a 40 px tall view at (100, 300) with
     * offsets (10, 5) gives x 110 and y 345. With a null view, only hasAnchor and the offsets are
     * set.
     */
    public PositionedDialogFragment anchorTo(View view, int... offset) {
        hasAnchor = true;
        offsetX = offsetY = 0;
        if(offset != null) {
            offsetX = offset.length > 0 ? offset[0] : 0;
            offsetY = offset.length > 1 ? offset[1] : 0;
        }

        if (view != null) {
            gravity = Gravity.TOP | Gravity.START;

            // Reads the view's current layout, so call this after the view has been laid out.
            int bottom = view.getHeight();
            view.getLocationOnScreen(location);
            offsetX += location[0];
            offsetY += location[1] + bottom;
        }
        return this;
    }

    public PositionedDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public PositionedDialogFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Replaces any offsets set by anchorTo, but hasAnchor stays set.
     */
    public PositionedDialogFragment setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    public PositionedDialogFragment setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // Also held strongly, so the listener stays alive for as long as this fragment does.
        this.dismissListenerHolder = dismissListener;
        this.dismissListener = new WeakReference<>(dismissListener);
        return this;
    }

    public PositionedDialogFragment setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PositionedDialogFragment setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public PositionedDialogFragment setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public PositionedDialogFragment setFullScreenContentView(View view, boolean fullScreen) {
        this.contentView = view;
        this.fullScreen = fullScreen;
        return this;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(this.getActivity(), this.theme == -1 ? android.R.style.Theme_DeviceDefault_Dialog : this.theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (null != contentView) {
            // Full-screen needs width MATCH_PARENT; the content height is the screen height minus
            // offsetY, for example 2000 px minus 300 gives 1700 px, filling the space below the
            // offset.
            if (this.fullScreen && this.width == MATCH_PARENT && getActivity() != null) {
                this.container = new LinearLayout(this.getActivity());
                container.setOrientation(LinearLayout.VERTICAL);
                DisplayMetrics dm = this.getResources().getDisplayMetrics();
                LinearLayout.LayoutParams paramsContainer = new LinearLayout.LayoutParams(this.width, dm.heightPixels - this.offsetY);
                this.contentView.setLayoutParams(paramsContainer);
                container.addView(this.contentView);
                container.setBackgroundColor(Color.argb(77, 0, 0, 0));
                dialog.setContentView(container);
            } else {
                dialog.setContentView(this.contentView);
            }
        }

        return dialog;
    }

    public void onDismiss(DialogInterface dialog) {
        // Detaches the content from its container so the same view can be added to a later dialog.
        if(null != this.contentView) {
            ((ViewGroup)this.contentView.getParent()).removeAllViews();
        }


        // The listener is read from the weak reference and called before the base dismiss
        // handling.
        if (dismissListener != null) {
            DialogInterface.OnDismissListener listener = dismissListener.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
        super.onDismiss(dialog);
    }

    public void onResume() {
        super.onResume();
        // Uses the dialog from onCreateDialog; settings changed after showing take effect on the
        // next resume.
        Window window = this.dialog.getWindow();
        if(window != null) {
            ViewHookManager.getInstance().hook(window.getDecorView());
            // A zero color drawable is fully transparent, so only the content view draws.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(this.gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0F;
            params.dimAmount = 0.2F;
            // Only the exact single constants pick an animation; combined values, such as
            // top-start from anchorTo, match no case and keep the theme's default.
            switch (gravity) {
                case GRAVITY_BOTTOM:
                    window.setWindowAnimations(R.style.dialog_anim_bottom);
                    break;
                case GRAVITY_TOP:
                    window.setWindowAnimations(R.style.dialog_anim_top);
                    break;
                case GRAVITY_START:
                    window.setWindowAnimations(R.style.dialog_anim_start);
                    break;
                case GRAVITY_END:
                    window.setWindowAnimations(R.style.dialog_anim_end);
                    break;
                case GRAVITY_CENTER:
                    window.setWindowAnimations(R.style.dialog_anim_center);
                    break;
            }

            params.x = this.offsetX;
            params.width = this.width;
            params.y = this.offsetY;
            params.height = this.height;
            if (hasAnchor) {
                // 修正状态栏高度，注意只有指定锚点才处理，这时是位置下移了
                params.y -= getStatusBarHeight(this.getResources());
            }

            // The container exists only when onCreateDialog took the full-screen branch; a click
            // on it, outside the content, dismisses.
            if (fullScreen && width == ViewGroup.LayoutParams.MATCH_PARENT && container != null) {
                container.setOnClickListener(this::dismissSelf);
            }

            window.setAttributes(params);
        }
    }

    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            // 先移除已添加的实例再显示
            manager.beginTransaction().remove(this).commit();
        }

        // An empty or null tag is replaced with the current time in milliseconds.
        super.show(manager, TextUtils.isEmpty(tag) ? String.format("%d",
                System.currentTimeMillis()) : tag);
    }
}
