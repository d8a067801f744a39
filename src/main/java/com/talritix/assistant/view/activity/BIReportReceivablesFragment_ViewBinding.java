/*
 * Binds the filter view and scroll table of BIReportReceivablesFragment by id, and clears both in
 * unbind, which throws if called a second time.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ScrollTableView;
import com.talritix.assistant.view.widget.filter.FilterView;

public class BIReportReceivablesFragment_ViewBinding implements Unbinder {
    private BIReportReceivablesFragment target;

    @UiThread
    public BIReportReceivablesFragment_ViewBinding(BIReportReceivablesFragment target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException if source lacks the id, so the layout must
        // contain both views.
        target.fvFilter = Utils.findRequiredViewAsType(source, R.id.fv_filter, "field 'fvFilter'", FilterView.class);
        target.scrollTable = Utils.findRequiredViewAsType(source, R.id.scroll_table, "field 'scrollTable'", ScrollTableView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BIReportReceivablesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.fvFilter = null;
        target.scrollTable = null;

    }
}
