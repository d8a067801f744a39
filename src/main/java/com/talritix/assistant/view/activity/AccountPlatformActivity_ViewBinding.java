/*
 * Connects the activity's view fields to the views in its layout and releases them again. The
 * constructor looks up each view by resource id under a root view and assigns it to the matching
 * field. A lookup fails when a view is missing or has the wrong type, and the field name passed
 * with each lookup appears in that error. unbind sets every field back to null and may run only
 * once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountPlatformActivity_ViewBinding implements Unbinder {

    private AccountPlatformActivity target;

    @UiThread
    public AccountPlatformActivity_ViewBinding(AccountPlatformActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountPlatformActivity_ViewBinding(AccountPlatformActivity target, View source) {
        // Kept so that unbind knows which activity to clear and whether that has already happened.
        this.target = target;
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvAmountReceivable = Utils.findRequiredViewAsType(source, R.id.tv_amount_receivable, "field 'tvAmountReceivable'", TextView.class);
        target.tvAmountPayable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tvAmountPayable'", TextView.class);
        target.llReceivable = Utils.findRequiredViewAsType(source, R.id.ll_receivable, "field 'llReceivable'", LinearLayout.class);
        target.llPayable = Utils.findRequiredViewAsType(source, R.id.ll_payable, "field 'llPayable'", LinearLayout.class);
        target.llRechargeContainerCom = Utils.findRequiredViewAsType(source, R.id.ll_recharge_container_com, "field 'llRechargeContainerCom'", LinearLayout.class);
        target.llRechargeCom = Utils.findRequiredViewAsType(source, R.id.ll_recharge_com, "field 'llRechargeCom'", LinearLayout.class);
        target.tvRechargeCom = Utils.findRequiredViewAsType(source, R.id.tv_recharge_com, "field 'tvRechargeCom'", TextView.class);
        target.llRechargeContainerEmp = Utils.findRequiredViewAsType(source, R.id.ll_recharge_container_emp, "field 'llRechargeContainerEmp'", LinearLayout.class);
        target.llRechargeEmp = Utils.findRequiredViewAsType(source, R.id.ll_recharge_emp, "field 'llRechargeEmp'", LinearLayout.class);
        target.tvRechargeEmp = Utils.findRequiredViewAsType(source, R.id.tv_recharge_emp, "field 'tvRechargeEmp'", TextView.class);
        target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
        target.llReceivableAndPayable = Utils.findRequiredViewAsType(source, R.id.ll_receivable_and_payable, "field 'llReceivableAndPayable'", LinearLayout.class);
        target.llTradeContainer = Utils.findRequiredViewAsType(source, R.id.ll_trade_container, "field 'llTradeContainer'", LinearLayout.class);
        target.llTrade = Utils.findRequiredViewAsType(source, R.id.ll_trade, "field 'llTrade'", LinearLayout.class);
        // viewMenu is declared as a plain View, so the untyped lookup is enough and no cast is
        // checked.
        target.viewMenu = Utils.findRequiredView(source, R.id.view_menu, "field 'viewMenu'");
        target.mLlTransferAccount = Utils.findRequiredViewAsType(source, R.id.ll_transfer_account, "field 'mLlTransferAccount'", LinearLayout.class);
        target.mLlTransferAccountContainer = Utils.findRequiredViewAsType(source, R.id.ll_transfer_account_container, "field 'mLlTransferAccountContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountPlatformActivity target = this.target;
        // A null target means the bindings were already cleared, so a second call throws instead
        // of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvBalance = null;
        target.tvAmountReceivable = null;
        target.tvAmountPayable = null;
        target.llReceivable = null;
        target.llPayable = null;
        target.llRechargeContainerCom = null;
        target.llRechargeCom = null;
        target.tvRechargeCom = null;
        target.llRechargeContainerEmp = null;
        target.llRechargeEmp = null;
        target.tvRechargeEmp = null;
        target.llWithdraw = null;
        target.llReceivableAndPayable = null;
        target.llTradeContainer = null;
        target.llTrade = null;
        target.viewMenu = null;
        target.mLlTransferAccount = null;
        target.mLlTransferAccountContainer = null;
    }
}
