/*
 * Connects the recharge screen to the payment model. pay asks the model to recharge for a
 * username, with this presenter as the listener, and a successful reply hands an MMAlipaySign to
 * the view's pay. fetchCoupons uses a separate anonymous listener, so coupon results go to
 * loadData instead of pay. Both paths show the same generic error and do not pass on the model's
 * message.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMPayModel;
import com.talritix.manager.model.entity.MMAlipaySign;
import com.talritix.manager.model.entity.MMCoupon;
import com.talritix.manager.model.impl.MMPayModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.RechargePresenter;
import com.talritix.manager.ui.view.RechargeView;

public class RechargePresenterImpl implements RechargePresenter, MMInfoListener {

    private RechargeView mRechargeView;

    private MMPayModel mMMPayModel;

    private Context context;

    public RechargePresenterImpl(RechargeView view, Context c) {

        this.mRechargeView = view;
        this.mMMPayModel = new MMPayModelImpl();
        this.context = c;
    }

    @Override
    public void onSuccess(Object t) {

        // The model must deliver an MMAlipaySign here; any other type throws ClassCastException
        // before the view is called.
        mRechargeView.pay((MMAlipaySign) t);
    }

    @Override
    public void onError(String errorMsg) {

        mRechargeView.showError();
    }

    @Override
    public void pay(String username) {

        mMMPayModel.recharge(username, context, this);
    }

    @Override
    public void fetchCoupons() {

        mMMPayModel.fetchCoupons(context, new MMInfoListener() {
            @Override
            public void onSuccess(Object t) {

                mRechargeView.loadData((MMCoupon) t);
            }

            @Override
            public void onError(String errorMsg) {

                mRechargeView.showError();
            }
        });
    }
}
