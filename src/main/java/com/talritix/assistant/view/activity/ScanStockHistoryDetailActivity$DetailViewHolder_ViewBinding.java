/*
 * Binds the three text views of one detail row into a DetailViewHolder and releases them. Lookups
 * throw if an id is missing or the view has another type. unbind sets each field to null and
 * throws if the binding was already cleared.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanStockHistoryDetailActivity$DetailViewHolder_ViewBinding implements Unbinder {
    private ScanStockHistoryDetailActivity.DetailViewHolder target;

    @UiThread
    public ScanStockHistoryDetailActivity$DetailViewHolder_ViewBinding(ScanStockHistoryDetailActivity.DetailViewHolder target, View source) {
        this.target = target;

        target.mTvSerialNum = Utils.findRequiredViewAsType(source, R.id.tv_serial_num, "field 'mTvSerialNum'", TextView.class);
        target.mTvScanTime = Utils.findRequiredViewAsType(source, R.id.tv_scan_time, "field 'mTvScanTime'", TextView.class);
        target.mTvScanUser = Utils.findRequiredViewAsType(source, R.id.tv_scan_user, "field 'mTvScanUser'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanStockHistoryDetailActivity.DetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the guard above.
        this.target = null;

        target.mTvSerialNum = null;
        target.mTvScanTime = null;
        target.mTvScanUser = null;
    }
}
