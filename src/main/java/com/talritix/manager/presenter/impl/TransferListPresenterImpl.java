/*
 * Loads one page of transfers. fetchTransferList forwards the type, order number, page size and
 * page number strings to the transfer model. The success callback casts the result to
 * MMTransferAllInfo for loadTransferListView, and failures go to setNetworkError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMTransferModel;
import com.talritix.manager.model.entity.MMTransferAllInfo;
import com.talritix.manager.model.impl.MMTransferModeImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.TransferListPresenter;
import com.talritix.manager.ui.view.TransferListView;

public class TransferListPresenterImpl implements TransferListPresenter,MMInfoListener{
    private TransferListView transferListView;
    private Context context;
    private MMTransferModel mmTransferModel;
    public TransferListPresenterImpl(Context mContext, TransferListView mTransferListView) {
        this.context = mContext;
        this.transferListView = mTransferListView;
        this.mmTransferModel = new MMTransferModeImpl();

    }
    @Override
    public void fetchTransferList(String type,String order_num,String size,String pageNo) {
        // Size and page number are strings and pass through without parsing or range checks.
        mmTransferModel.fetchTransferList(type, order_num,size, pageNo, this);
    }

    @Override
    public void onSuccess(Object t) {

        // Any other result type throws ClassCastException here, before the view is touched.
        MMTransferAllInfo mmTransferAllInfo = (MMTransferAllInfo) t;
        transferListView.loadTransferListView(mmTransferAllInfo);
    }

    @Override
    public void onError(String errorMsg) {
        transferListView.setNetworkError(errorMsg);
    }
}
