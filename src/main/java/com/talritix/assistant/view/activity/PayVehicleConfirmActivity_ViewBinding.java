/*
 * Attaches the views of a payment-confirmation layout to fields of PayVehicleConfirmActivity and
 * sends clicks on five of those views to its click methods. The two-argument constructor finds
 * each required view by id under a root view and casts it. It then stores the view on the activity
 * and, for each clickable view, keeps it in this binder and attaches a DebouncingOnClickListener.
 * unbind undoes that: it nulls the activity fields, removes the five listeners and drops the kept
 * views. The binder holds the activity in target until unbind, so a second unbind throws.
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

import com.talritix.library.widget.EditCancelText;

public class PayVehicleConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a null value marks the binding as
     * cleared.
     */
    private PayVehicleConfirmActivity target;
    /**
     * Each clickable view is kept in one of these five fields so unbind can remove its listener.
     * The payee and confirm views have no activity field, so these are their only references here.
     */
    private View viewOpenBank;
    private View viewSubBank;
    private View viewShowMore;
    private View viewPayee;
    private View viewConfirm;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole window.
     * The content view must already be set, or the required lookups fail.
     */
    @UiThread
    public PayVehicleConfirmActivity_ViewBinding(PayVehicleConfirmActivity payVehicleConfirmActivity) {
        this(payVehicleConfirmActivity, payVehicleConfirmActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleConfirmActivity payVehicleConfirmActivity = this.target;
        // The first unbind sets target to null, so a repeated call stops here before touching any
        // view or listener.
        if (payVehicleConfirmActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        payVehicleConfirmActivity.mTvPayTotal = null;
        payVehicleConfirmActivity.mTvPayTotalTitle = null;
        payVehicleConfirmActivity.mViewLine = null;
        payVehicleConfirmActivity.mEtPayee = null;
        payVehicleConfirmActivity.mEtCardNum = null;
        payVehicleConfirmActivity.mTvOpenBank = null;
        payVehicleConfirmActivity.mEtTelephone = null;
        payVehicleConfirmActivity.mRlFreight = null;
        payVehicleConfirmActivity.mEctIdNum = null;
        payVehicleConfirmActivity.mTvSubBank = null;
        payVehicleConfirmActivity.mEctRemark = null;
        payVehicleConfirmActivity.mLlShowMoreBtn = null;
        payVehicleConfirmActivity.mLlMore = null;
        // Listeners are removed before the views are dropped. Each anonymous listener captures the
        // activity, so a view that outlives the binding would otherwise keep the activity
        // reachable.
        this.viewOpenBank.setOnClickListener(null);
        this.viewOpenBank = null;
        this.viewSubBank.setOnClickListener(null);
        this.viewSubBank = null;
        this.viewShowMore.setOnClickListener(null);
        this.viewShowMore = null;
        this.viewPayee.setOnClickListener(null);
        this.viewPayee = null;
        this.viewConfirm.setOnClickListener(null);
        this.viewConfirm = null;
    }

    /**
     * Lookups run in the order written. Each Utils.findRequired call throws an
     * IllegalStateException naming the field when the id is absent or the view has the wrong type.
     * One missing id therefore aborts the binding part way, leaving earlier fields set.
     */
    @UiThread
    public PayVehicleConfirmActivity_ViewBinding(final PayVehicleConfirmActivity payVehicleConfirmActivity, View view) {
        this.target = payVehicleConfirmActivity;
        payVehicleConfirmActivity.mTvPayTotal = Utils.findRequiredViewAsType(view, R.id.tv_pay_total, "field 'mTvPayTotal'", TextView.class);
        payVehicleConfirmActivity.mTvPayTotalTitle = Utils.findRequiredViewAsType(view, R.id.tv_pay_total_title, "field 'mTvPayTotalTitle'", TextView.class);
        payVehicleConfirmActivity.mViewLine = Utils.findRequiredView(view, R.id.view_line, "field 'mViewLine'");
        payVehicleConfirmActivity.mEtPayee = Utils.findRequiredViewAsType(view, R.id.et_payee, "field 'mEtPayee'", EditCancelText.class);
        payVehicleConfirmActivity.mEtCardNum = Utils.findRequiredViewAsType(view, R.id.et_card_num, "field 'mEtCardNum'", EditCancelText.class);
        // The view is found once as a plain View, then cast for the TextView field. That same
        // object receives the listener and is kept for unbind, so the field and the click target
        // cannot differ.
        View openBankView = Utils.findRequiredView(view, R.id.tv_open_bank, "field 'mTvOpenBank' and method 'clickOpenBank'");
        payVehicleConfirmActivity.mTvOpenBank = Utils.castView(openBankView, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
        this.viewOpenBank = openBankView;
        // The debouncing listener ignores further clicks until the main thread re-enables them. A
        // quick double tap on the bank field therefore calls clickOpenBank only once.
        openBankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                payVehicleConfirmActivity.clickOpenBank();
            }
        });
        payVehicleConfirmActivity.mEtTelephone = Utils.findRequiredViewAsType(view, R.id.et_telephone, "field 'mEtTelephone'", EditCancelText.class);
        payVehicleConfirmActivity.mRlFreight = Utils.findRequiredViewAsType(view, R.id.rl_freight, "field 'mRlFreight'", RecyclerView.class);
        payVehicleConfirmActivity.mEctIdNum = Utils.findRequiredViewAsType(view, R.id.ect_id_num, "field 'mEctIdNum'", EditCancelText.class);
        View subBankView = Utils.findRequiredView(view, R.id.tv_sub_bank, "field 'mTvSubBank' and method 'clickSubBank'");
        payVehicleConfirmActivity.mTvSubBank = Utils.castView(subBankView, R.id.tv_sub_bank, "field 'mTvSubBank'", TextView.class);
        this.viewSubBank = subBankView;
        subBankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                payVehicleConfirmActivity.clickSubBank();
            }
        });
        payVehicleConfirmActivity.mEctRemark = Utils.findRequiredViewAsType(view, R.id.ect_remark, "field 'mEctRemark'", EditCancelText.class);
        // Only the tappable header is bound to clickShowMore, while mLlMore, bound further down,
        // is a separate container.
        View showMoreView = Utils.findRequiredView(view, R.id.ll_show_more_btn, "field 'mLlShowMoreBtn' and method 'clickShowMore'");
        payVehicleConfirmActivity.mLlShowMoreBtn = Utils.castView(showMoreView, R.id.ll_show_more_btn, "field 'mLlShowMoreBtn'", LinearLayout.class);
        this.viewShowMore = showMoreView;
        showMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                payVehicleConfirmActivity.clickShowMore();
            }
        });
        payVehicleConfirmActivity.mLlMore = Utils.findRequiredViewAsType(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        // This id is bound only to a click method and not to any activity field, so viewPayee is
        // the sole reference kept to it.
        View payeeView = Utils.findRequiredView(view, R.id.pay_vehicle_payee_ll, "method 'clickPayee'");
        this.viewPayee = payeeView;
        payeeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                payVehicleConfirmActivity.clickPayee();
            }
        });
        // The confirm button likewise has no field. Debouncing means a fast double tap reaches
        // clickConfirm once rather than twice.
        View confirmView = Utils.findRequiredView(view, R.id.btn_confirm_pay, "method 'clickConfirm'");
        this.viewConfirm = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                payVehicleConfirmActivity.clickConfirm();
            }
        });
    }
}
