/*
 * Binds the serial number, scan time and scan user text views of a DetailViewHolder from its row
 * view, and clears them on unbind. Each lookup is required by id and type, so a layout without one
 * of these ids fails when the holder is built.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanStockHistoryDetailActivity$DetailViewHolder_ViewBinding implements Unbinder {
    private ScanStockHistoryDetailActivity.DetailViewHolder target;

    @UiThread
    public ScanStockHistoryDetailActivity$DetailViewHolder_ViewBinding(ScanStockHistoryDetailActivity.DetailViewHolder target, View source) {
        this.target = target;

        target.mTvSerialNum = Utils.findRequiredViewAsType(source, R.id.serialNum, "field 'mTvSerialNum'", TextView.class);
        target.mTvScanTime = Utils.findRequiredViewAsType(source, R.id.scanTime, "field 'mTvScanTime'", TextView.class);
        target.mTvScanUser = Utils.findRequiredViewAsType(source, R.id.scanUser, "field 'mTvScanUser'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanStockHistoryDetailActivity.DetailViewHolder target = this.target;
        // Nulling the target first makes a repeated unbind throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSerialNum = null;
        target.mTvScanTime = null;
        target.mTvScanUser = null;
    }
}
