/*
 * Connects the change-order menu layout to its activity: three container layouts go into activity
 * fields, and three item views get click listeners that call apply, examine and log. unbind clears
 * those fields and removes the listeners. It can run only once; a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ChangeOrderManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as spent.
     */
    private ChangeOrderManagerActivity target;

    /**
     * Click-only views with no activity field, kept here so unbind can remove their listeners.
     */
    private View viewApply;
    private View viewExamine;
    private View viewLog;

    @UiThread
    public ChangeOrderManagerActivity_ViewBinding(ChangeOrderManagerActivity target) {
        // Looks up from the decor view, so the content view must be set first; the activity's
        // onCreate calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeOrderManagerActivity_ViewBinding(final ChangeOrderManagerActivity target, View source) {
        this.target = target;

        View view;
        target.mLlChangeOrderExamine = Utils.findRequiredViewAsType(source, R.id.ll_change_order_examine, "field 'mLlChangeOrderExamine'", LinearLayout.class);
        target.mLlChangeOrderApply = Utils.findRequiredViewAsType(source, R.id.ll_change_order_apply, "field 'mLlChangeOrderApply'", LinearLayout.class);
        target.mLlChangeOrderLog = Utils.findRequiredViewAsType(source, R.id.ll_change_order_log, "field 'mLlChangeOrderLog'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ly_change_order_apply_item, "method 'apply'");
        this.viewApply = view;
        // Debouncing drops a fast second tap, so one tap routes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_change_order_examine_item, "method 'examine'");
        this.viewExamine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.examine();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_change_order_log_item, "method 'log'");
        this.viewLog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.log();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local so the field can be cleared while the views are still reached.
        ChangeOrderManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLlChangeOrderExamine = null;
            target.mLlChangeOrderApply = null;
            target.mLlChangeOrderLog = null;
            // Removing each listener drops the view's reference to the activity it was bound to.
            this.viewApply.setOnClickListener(null);
            this.viewApply = null;
            this.viewExamine.setOnClickListener(null);
            this.viewExamine = null;
            this.viewLog.setOnClickListener(null);
            this.viewLog = null;
        }
    }
}
