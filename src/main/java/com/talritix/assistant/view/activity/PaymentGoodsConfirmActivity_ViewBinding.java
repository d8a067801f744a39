/*
 * Binds PaymentGoodsConfirmActivity's fields to its layout views and sends clicks on the pay-mode
 * row to clickPayMode and clicks on the confirm button to clickConfirm. The constructor fills
 * every field from the source view and keeps the two clickable views. Keeping them lets unbind
 * detach their listeners and clear the references later. unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class PaymentGoodsConfirmActivity_ViewBinding implements Unbinder {
    private PaymentGoodsConfirmActivity target;
    private View viewPayMode;
    private View viewConfirm;

    @UiThread
    public PaymentGoodsConfirmActivity_ViewBinding(PaymentGoodsConfirmActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentGoodsConfirmActivity_ViewBinding(final PaymentGoodsConfirmActivity target, View source) {
        // Each required lookup fails with an error naming the field if the id is missing or the
        // view has the wrong type, so layout and field changes must stay in step.
        this.target = target;
        target.mEtOppositeName = Utils.findRequiredViewAsType(source, R.id.et_opposite_name, "field 'mEtOppositeName'", EditText.class);
        // One lookup serves both the field and the click handler; the view is kept so unbind can
        // remove its listener.
        View view = Utils.findRequiredView(source, R.id.ctt_pay_mode, "field 'mCottPayMode' and method 'clickPayMode'");
        target.mCottPayMode = Utils.castView(view, R.id.ctt_pay_mode, "field 'mCottPayMode'", CreateOrderTextText.class);
        this.viewPayMode = view;
        // The debouncing listener drops a click that comes right after one already handled, so a
        // quick double tap reaches clickPayMode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayMode();
            }
        });
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
        target.mCbMsgConsigner = Utils.findRequiredViewAsType(source, R.id.cb_msg_consigner, "field 'mCbMsgConsigner'", CheckBox.class);
        target.mTvMsgConsigner = Utils.findRequiredViewAsType(source, R.id.tv_msg_consigner, "field 'mTvMsgConsigner'", TextView.class);
        target.mCbMsgPayee = Utils.findRequiredViewAsType(source, R.id.cb_msg_payee, "field 'mCbMsgPayee'", CheckBox.class);
        target.mTvMsgPayee = Utils.findRequiredViewAsType(source, R.id.tv_msg_payee, "field 'mTvMsgPayee'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_payment_goods_ok, "field 'mTvPaymentGoodsOk' and method 'clickConfirm'");
        target.mTvPaymentGoodsOk = Utils.castView(view2, R.id.tv_payment_goods_ok, "field 'mTvPaymentGoodsOk'", TextView.class);
        this.viewConfirm = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentGoodsConfirmActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEtOppositeName = null;
        target.mCottPayMode = null;
        target.mEtRemark = null;
        target.mLlMsg = null;
        target.mCbMsgConsigner = null;
        target.mTvMsgConsigner = null;
        target.mCbMsgPayee = null;
        target.mTvMsgPayee = null;
        target.mTvPaymentGoodsOk = null;
        // Detaching the listeners stops the anonymous classes from holding the activity after
        // unbind.
        this.viewPayMode.setOnClickListener(null);
        this.viewPayMode = null;
        this.viewConfirm.setOnClickListener(null);
        this.viewConfirm = null;
    }
}
