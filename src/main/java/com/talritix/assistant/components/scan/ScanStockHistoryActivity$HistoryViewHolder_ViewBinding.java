/*
 * Fills the four view fields of a HistoryViewHolder from its row view and later clears them again.
 * The constructor looks each one up by id in the source view and casts it to the field's type.
 * unbind drops the holder reference and nulls every field, and it may run only once.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanStockHistoryActivity$HistoryViewHolder_ViewBinding implements Unbinder {
    private ScanStockHistoryActivity.HistoryViewHolder target;

    @UiThread
    public ScanStockHistoryActivity$HistoryViewHolder_ViewBinding(ScanStockHistoryActivity.HistoryViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife fails at bind time if the id is missing or the view
        // has another type, and the quoted field name goes into the error message.
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvCreateCount = Utils.findRequiredViewAsType(source, R.id.tv_create_count, "field 'mTvCreateCount'", TextView.class);
        target.mTvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'mTvStockCount'", TextView.class);
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanStockHistoryActivity.HistoryViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind call finds null here and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOrderNum = null;
        target.mTvCreateCount = null;
        target.mTvStockCount = null;
        target.mIvError = null;
    }
}
