/*
 * Loads the signing details for one order. fetchOrderSignInfo sends the order id to the order
 * model with this presenter as the listener. A successful result is cast to MMOrderSign for
 * loadOrderInfo, and error text goes to setNetworkError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.entity.MMOrderSign;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.SignOrderInfoPresenter;
import com.talritix.manager.ui.view.SignOrderInfoView;

public class SignOrderInfoPresenterImpl implements SignOrderInfoPresenter,MMInfoListener{
    private SignOrderInfoView mSignOrderInfoView;
    private Context mContext;
    private MMOrderModel mmOrderModel;

    public SignOrderInfoPresenterImpl(SignOrderInfoView view, Context mcontext) {
        this.mSignOrderInfoView = view;
        this.mContext = mcontext;
        mmOrderModel = new MMOrderModelImpl();
    }
    @Override
    public void fetchOrderSignInfo(String order_id,int signStatus) {
        if(signStatus==1){
            mmOrderModel.fetchOrderSignInfo(order_id, this);
        }else{
            mmOrderModel.fetchOrderSignInfo(order_id, this);
        }

    }

    @Override
    public void onSuccess(Object t) {
        // A result of any type other than MMOrderSign throws ClassCastException here, before the
        // view is called.
        mSignOrderInfoView.loadOrderInfo((MMOrderSign)t);
    }

    @Override
    public void onError(String errorMsg) {
        mSignOrderInfoView.setNetworkError(errorMsg);
    }
}
