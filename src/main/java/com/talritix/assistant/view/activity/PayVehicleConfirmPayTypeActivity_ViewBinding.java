/*
 * Attaches the views of a payment-type confirmation screen to fields of
 * PayVehicleConfirmPayTypeActivity and sends clicks on two of them to its clickMore and next
 * methods. The constructor looks up each required view by id under a source view and stores it in
 * the matching activity field. unbind later clears all those fields and detaches both click
 * listeners. The binding needs the activity's layout to be in place first, and it can be unbound
 * only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.AutoHeightListView;

public class PayVehicleConfirmPayTypeActivity_ViewBinding implements Unbinder {
    private PayVehicleConfirmPayTypeActivity target;

    /**
     * Kept so that unbind can remove the listener from the confirm view. The activity field that
     * points at the same view is cleared separately.
     */
    private View viewConfirm;
    private View viewMore;

    @UiThread
    public PayVehicleConfirmPayTypeActivity_ViewBinding(PayVehicleConfirmPayTypeActivity target) {
        // Searches from the window's decor view, so setContentView must already have run, or every
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVehicleConfirmPayTypeActivity_ViewBinding(final PayVehicleConfirmPayTypeActivity target, View source) {
        this.target = target;

        // Each findRequired call throws IllegalStateException, naming the field, if the id is
        // absent or the view has another type. A layout that lacks any of these views therefore
        // fails here rather than later.
        target.mRlFreight = Utils.findRequiredViewAsType(source, R.id.rv_freight_confirm, "field 'mRlFreight'", RecyclerView.class);
        target.mTvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mTvPayTotal'", TextView.class);
        target.mTvPayTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_total, "field 'mTvPayTotalTitle'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLsPayTypeList = Utils.findRequiredViewAsType(source, R.id.ls_pay_type_list, "field 'mLsPayTypeList'", AutoHeightListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'clickMore'");
        target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        viewMore = view;
        // The debouncing listener ignores a repeat click that comes before the main thread
        // re-enables clicks, so a double tap calls clickMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'next'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mRvContract = Utils.findRequiredViewAsType(source, R.id.rv_contract, "field 'mRvContract'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleConfirmPayTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlFreight = null;
        target.mTvPayTotal = null;
        target.mTvPayTotalTitle = null;
        target.mViewLine = null;
        target.mLsPayTypeList = null;
        target.mLlMore = null;
        target.mTvConfirm = null;
        target.mTvMore = null;
        target.mRvContract = null;

        // Each anonymous listener holds the activity, so the listeners must be removed or they
        // would keep calling into it after unbind.
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
