/*
 * Binds the four views of one history list row into a HistoryViewHolder and clears them again. The
 * constructor fills the holder's fields from the row view passed as source. It throws if an id is
 * missing or the view has another type. unbind nulls the fields and throws if called a second
 * time.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanStockHistoryActivity$HistoryViewHolder_ViewBinding implements Unbinder {
    private ScanStockHistoryActivity.HistoryViewHolder target;

    @UiThread
    public ScanStockHistoryActivity$HistoryViewHolder_ViewBinding(ScanStockHistoryActivity.HistoryViewHolder target, View source) {
        this.target = target;

        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvCreateCount = Utils.findRequiredViewAsType(source, R.id.tv_create_count, "field 'mTvCreateCount'", TextView.class);
        target.mTvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'mTvStockCount'", TextView.class);
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanStockHistoryActivity.HistoryViewHolder target = this.target;
        // A null target means this binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOrderNum = null;
        target.mTvCreateCount = null;
        target.mTvStockCount = null;
        target.mIvError = null;
    }
}
