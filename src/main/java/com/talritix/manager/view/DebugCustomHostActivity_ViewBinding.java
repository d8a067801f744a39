/*
 * Looks up six views in DebugCustomHostActivity's layout and stores them in the activity's fields,
 * then routes clicks on two more views to the activity's revert and save methods. unbind() undoes
 * all of it. The binding holds the activity and the two clickable views so that unbind() can clear
 * the fields and detach the listeners. It can be unbound only once, and the views must already be
 * inflated when it is constructed.
 */
package com.talritix.manager.view;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.manager.R;

public final class DebugCustomHostActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses it to tell whether the bindings are
     * still live.
     */
    private DebugCustomHostActivity activity;
    private View revertButton;
    private View saveButton;

    @UiThread
    public DebugCustomHostActivity_ViewBinding(DebugCustomHostActivity activity) {
        // Uses the window's decor view as the search root, so the content view must be set first
        // or every required lookup throws.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DebugCustomHostActivity_ViewBinding(final DebugCustomHostActivity activity, View rootView) {
        this.activity = activity;
        // Each lookup throws IllegalStateException, naming the quoted field in its message, when
        // the id is missing under rootView or the view there is not the requested class.
        activity.mTvAssDefaultHost = Utils.findRequiredViewAsType(rootView, R.id.tv_ass_default_host, "field 'mTvAssDefaultHost'", TextView.class);
        activity.mTvAssCurHost = Utils.findRequiredViewAsType(rootView, R.id.tv_ass_cur_host, "field 'mTvAssCurHost'", TextView.class);
        activity.mEtScheme = Utils.findRequiredViewAsType(rootView, R.id.et_scheme, "field 'mEtScheme'", EditText.class);
        activity.mEtHost = Utils.findRequiredViewAsType(rootView, R.id.et_host, "field 'mEtHost'", AutoCompleteTextView.class);
        activity.mEtPort = Utils.findRequiredViewAsType(rootView, R.id.et_port, "field 'mEtPort'", EditText.class);
        activity.mTvWarn = Utils.findRequiredViewAsType(rootView, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        // The view is stored only on the binding, so that unbind() can detach its listener; the
        // activity gets no field for it.
        View view = Utils.findRequiredView(rootView, R.id.tv_btn_ass_revert, "method 'revertAssHost$app_onlineRelease'");
        this.revertButton = view;
        // The debouncing listener drops a repeat click that arrives before it resets, so a fast
        // double tap calls the revert method once. The anonymous class captures activity, so this
        // view refers to the activity until the listener is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.revertAssHost$app_onlineRelease();
            }
        });
        View view2 = Utils.findRequiredView(rootView, R.id.tv_btn_ass_save, "method 'saveAssHost$app_onlineRelease'");
        this.saveButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.saveAssHost$app_onlineRelease();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DebugCustomHostActivity target = this.activity;
        if (target == null) {
            // A second call to unbind() lands here, because the first call nulled the activity
            // reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mTvAssDefaultHost = null;
        target.mTvAssCurHost = null;
        target.mEtScheme = null;
        target.mEtHost = null;
        target.mEtPort = null;
        target.mTvWarn = null;
        // Removing the listeners drops the views' references to the captured activity; without
        // this, a view that outlives the activity would keep it reachable.
        this.revertButton.setOnClickListener(null);
        this.revertButton = null;
        this.saveButton.setOnClickListener(null);
        this.saveButton = null;
    }
}
