/*
 * Binds DebugSettingActivity's log-save row and checkbox, two cache-size texts, a branch-time text
 * and a crash checkbox into its fields. It also attaches debounced click handlers that forward
 * taps on five other views to matching no-argument activity methods. All fields and handlers are
 * set in one pass over rootView in the constructor. unbind() nulls the same six fields and
 * detaches the same five listeners, using the stored activity reference to reject a repeated call.
 */
package com.talritix.manager.view;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.manager.R;

public final class DebugSettingActivity_ViewBinding implements Unbinder {
    private DebugSettingActivity activity;
    /**
     * One field per clickable view, kept only so unbind() can remove its listener; the activity
     * gets no field for any of these five.
     */
    private View crashView;
    private View customServerView;
    private View flutterView;
    private View h5CacheView;
    private View imageCacheView;

    @UiThread
    public DebugSettingActivity_ViewBinding(DebugSettingActivity activity) {
        // Searching from the decor view covers the whole window, so this must run after the
        // activity has set its content view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DebugSettingActivity_ViewBinding(final DebugSettingActivity activity, View rootView) {
        this.activity = activity;
        // A missing id or a wrong view class throws IllegalStateException with the quoted field
        // name in the message. So a layout that drops one of these ids fails at bind time, not on
        // first use.
        activity.mLlLogSave = Utils.findRequiredViewAsType(rootView, R.id.ll_log_save, "field 'mLlLogSave'", LinearLayout.class);
        // The log-save row and checkbox are bound as fields only; this binding attaches no
        // listener to either.
        activity.mCbLogSave = Utils.findRequiredViewAsType(rootView, R.id.cb_log_save, "field 'mCbLogSave'", CheckBox.class);
        activity.mTvH5CacheSize = Utils.findRequiredViewAsType(rootView, R.id.ll_h5_cache_size, "field 'mTvH5CacheSize'", TextView.class);
        activity.mTvImageCacheSize = Utils.findRequiredViewAsType(rootView, R.id.ll_image_cache_size, "field 'mTvImageCacheSize'", TextView.class);
        activity.mTvBranchTime = Utils.findRequiredViewAsType(rootView, R.id.tv_branch_time, "field 'mTvBranchTime'", TextView.class);
        activity.mCbCrash = Utils.findRequiredViewAsType(rootView, R.id.cb_crash, "field 'mCbCrash'", CheckBox.class);
        View view = Utils.findRequiredView(rootView, R.id.tv_custom_server, "method 'clickCustomServer$app_onlineRelease'");
        this.customServerView = view;
        // Each handler calls its activity method with no arguments, so the method cannot see which
        // view fired; one listener per view is what keeps the five actions apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickCustomServer$app_onlineRelease();
            }
        });
        View view2 = Utils.findRequiredView(rootView, R.id.tv_flutter, "method 'clickFlutter$app_onlineRelease'");
        this.flutterView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickFlutter$app_onlineRelease();
            }
        });
        // The clickable view is looked up by its own id, separately from the view stored in
        // mTvH5CacheSize, so taps and the displayed size use different views.
        View view3 = Utils.findRequiredView(rootView, R.id.ll_h5_cache, "method 'clickH5Cache$app_onlineRelease'");
        this.h5CacheView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickH5Cache$app_onlineRelease();
            }
        });
        View view4 = Utils.findRequiredView(rootView, R.id.ll_image_cache, "method 'clickImageCache$app_onlineRelease'");
        this.imageCacheView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickImageCache$app_onlineRelease();
            }
        });
        // The crash text gets the click handler, while the crash checkbox above is only stored as
        // a field.
        View view5 = Utils.findRequiredView(rootView, R.id.tv_crash, "method 'clickCrash$app_onlineRelease'");
        this.crashView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickCrash$app_onlineRelease();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The stored activity reference is the only state marking the binding as live.
        DebugSettingActivity target = this.activity;
        if (target == null) {
            // Reached on any call after the first, since the first call nulls the activity
            // reference before doing anything else.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mLlLogSave = null;
        target.mCbLogSave = null;
        target.mTvH5CacheSize = null;
        target.mTvImageCacheSize = null;
        target.mTvBranchTime = null;
        target.mCbCrash = null;
        // All five stored views are non-null here: a binding object exists only if the constructor
        // finished, and a constructor that finished assigned every one of them.
        this.customServerView.setOnClickListener(null);
        this.customServerView = null;
        this.flutterView.setOnClickListener(null);
        this.flutterView = null;
        this.h5CacheView.setOnClickListener(null);
        this.h5CacheView = null;
        this.imageCacheView.setOnClickListener(null);
        this.imageCacheView = null;
        this.crashView.setOnClickListener(null);
        this.crashView = null;
    }
}
