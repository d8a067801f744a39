/*
 * Connects a balance screen to the payment model. fetchBalance asks the model for the balance and
 * passes this object as the callback. The model later answers through onSuccess or onError, and
 * both hand the outcome to the view.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMPayModel;
import com.talritix.manager.model.entity.MMUrerInfo;
import com.talritix.manager.model.impl.MMPayModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.BalancePresenter;
import com.talritix.manager.ui.view.BalanceView;

public class BalancePresenterImpl implements BalancePresenter, MMInfoListener {

    private BalanceView mBalanceView;

    private MMPayModel mMMPayModel;

    private Context context;

    public BalancePresenterImpl(BalanceView balanceView, Context context){
        mBalanceView = balanceView;
        mMMPayModel = new MMPayModelImpl();
        this.context = context;
    }

    @Override
    public void fetchBalance() {
        mMMPayModel.fetchBalance(context, this);
    }

    @Override
    public void onSuccess(Object tag) {
        // The model's result arrives as an untyped Object. A payload of any other type throws
        // ClassCastException here, and a null payload reaches showBalance as null.
        MMUrerInfo info = (MMUrerInfo) tag;
        mBalanceView.showBalance(info);
    }

    @Override
    public void onError(String error) {
        // The error text is dropped, so the view only learns that the fetch failed.
        mBalanceView.showError();
    }
}
