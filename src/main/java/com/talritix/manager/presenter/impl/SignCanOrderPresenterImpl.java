/*
 * Asks the order model whether an order can be signed, with this presenter as the listener.
 * Whatever object the model returns goes straight to navToActivty, and failures go to
 * setNetworkError with the model's message.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.SignCanOrderPresenter;
import com.talritix.manager.ui.view.SignCanOrderView;

public class SignCanOrderPresenterImpl implements SignCanOrderPresenter, MMInfoListener {
    private SignCanOrderView mSignOrderInfoView;
    private Context mContext;
    private MMOrderModel mmOrderModel;

    public SignCanOrderPresenterImpl(SignCanOrderView view, Context mcontext) {
        this.mSignOrderInfoView = view;
        this.mContext = mcontext;
        mmOrderModel = new MMOrderModelImpl();
    }
    @Override
    public void onSuccess(Object t) {
        // The result is passed on without a cast, so the view decides which type it expects.
        mSignOrderInfoView.navToActivty(t);
    }

    @Override
    public void onError(String errorMsg) {
        mSignOrderInfoView.setNetworkError(errorMsg);
    }

    @Override
    public void orderCanSign(String order_id) {
        mmOrderModel.orderCanSign(order_id, this);
    }
}
