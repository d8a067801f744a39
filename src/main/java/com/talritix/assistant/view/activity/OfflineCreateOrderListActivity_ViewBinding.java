/*
 * Binds three upload tabs (each a TextView plus a plain indicator View), the bottom bar with its
 * button, and six total fields. The tabs and the button call success, no, fail and btn on the
 * activity. unbind detaches those four listeners before nulling every field, then clears target.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds OfflineCreateOrderListActivity's tabs, totals and bottom button, and its four click methods, as ButterKnife's
 * processor does from the class's @BindView/@OnClick (ButterKnife finds this class by name at run time).
 */
public class OfflineCreateOrderListActivity_ViewBinding implements Unbinder {
    private OfflineCreateOrderListActivity target;

    public OfflineCreateOrderListActivity_ViewBinding(OfflineCreateOrderListActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public OfflineCreateOrderListActivity_ViewBinding(final OfflineCreateOrderListActivity target, View source) {
        this.target = target;
        // The typed lookup throws if tv_upload_success is absent or not a TextView. The listener
        // is then set on the view it returned.
        target.mTvUploadSuccess = Utils.findRequiredViewAsType(source, R.id.tv_upload_success, "field 'mTvUploadSuccess'", TextView.class);
        target.mTvUploadSuccess.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The debouncing listener passes on only the first of two clicks that arrive
                // before the main thread runs again.
                target.success();
            }
        });
        // findRequiredView returns a plain View, so any view type satisfies these indicator ids.
        target.mVUploadSuccess = Utils.findRequiredView(source, R.id.v_upload_success, "field 'mVUploadSuccess'");
        target.mTvUploadNo = Utils.findRequiredViewAsType(source, R.id.tv_upload_no, "field 'mTvUploadNo'", TextView.class);
        target.mTvUploadNo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.no();
            }
        });
        target.mVUploadNo = Utils.findRequiredView(source, R.id.v_upload_no, "field 'mVUploadNo'");
        target.mTvUploadFail = Utils.findRequiredViewAsType(source, R.id.tv_upload_fail, "field 'mTvUploadFail'", TextView.class);
        target.mTvUploadFail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fail();
            }
        });
        target.mVUploadFail = Utils.findRequiredView(source, R.id.v_upload_fail, "field 'mVUploadFail'");
        // ll_one_bton and ll_info are only looked up and stored; neither gets a listener.
        target.mLlOneBton = Utils.findRequiredViewAsType(source, R.id.ll_one_bton, "field 'mLlOneBton'", LinearLayout.class);
        target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
        target.mBtnBottom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn();
            }
        });
        target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvTransPrice = Utils.findRequiredViewAsType(source, R.id.tv_trans_price, "field 'mTvTransPrice'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery, "field 'mTvCoDelivery'", TextView.class);
        target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The listeners are removed first, while the fields still hold the views. After this, taps
        // on those views no longer reach the activity.
        target.mTvUploadSuccess.setOnClickListener(null);
        target.mTvUploadNo.setOnClickListener(null);
        target.mTvUploadFail.setOnClickListener(null);
        target.mBtnBottom.setOnClickListener(null);
        target.mTvUploadSuccess = null;
        target.mVUploadSuccess = null;
        target.mTvUploadNo = null;
        target.mVUploadNo = null;
        target.mTvUploadFail = null;
        target.mVUploadFail = null;
        target.mLlOneBton = null;
        target.mBtnBottom = null;
        target.mLlInfo = null;
        target.mTvNum = null;
        target.mTvCount = null;
        target.mTvTransPrice = null;
        target.mTvWeight = null;
        target.mTvCoDelivery = null;
        target.mTvVolume = null;
        // target is cleared last, so every line above still reaches the activity's fields.
        target = null;
    }
}
