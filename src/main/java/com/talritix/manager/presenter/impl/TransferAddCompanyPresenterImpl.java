/*
 * Adds a company for transfers by passing a map of field values to the transfer model, with this
 * presenter as the listener. Success forwards the model's result object, uncast, to
 * addCompanySuccess, and failure forwards the error text to setNetworkError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMTransferModel;
import com.talritix.manager.model.impl.MMTransferModeImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.TransferAddCompanyPresenter;
import com.talritix.manager.ui.view.TransferAddCompanyView;

import java.util.Map;

public class TransferAddCompanyPresenterImpl implements TransferAddCompanyPresenter,MMInfoListener {
    private TransferAddCompanyView transferOrderHandleView;
    private Context context;
    private MMTransferModel mmTransferModel;

    public TransferAddCompanyPresenterImpl(Context mContext, TransferAddCompanyView mTransferListView) {
        this.context = mContext;
        this.transferOrderHandleView = mTransferListView;
        this.mmTransferModel = new MMTransferModeImpl();
    }

    @Override
    public void onSuccess(Object t) {
        transferOrderHandleView.addCompanySuccess(t);
    }

    @Override
    public void onError(String errorMsg) {
        transferOrderHandleView.setNetworkError(errorMsg);
    }

    @Override
    public void addCompany(Map<String,String> mData) {
        // The map goes to the model as given; no keys are checked or added here.
        mmTransferModel.addComapny(mData, this);
    }

}
