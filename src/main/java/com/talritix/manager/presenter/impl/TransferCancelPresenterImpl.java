/*
 * Cancels a transfer by passing a JSON string to the transfer model and reporting the outcome.
 * This presenter is the MMBaseListener, so success carries no data and only calls cancelSuccess,
 * while failure passes the error text to setNetworkError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMTransferModel;
import com.talritix.manager.model.impl.MMTransferModeImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.presenter.TransferCancelPresenter;
import com.talritix.manager.ui.view.TransferCancelView;

public class TransferCancelPresenterImpl implements TransferCancelPresenter,MMBaseListener {
    private TransferCancelView transferOrderHandleView;
    private Context context;
    private MMTransferModel mmTransferModel;

    public TransferCancelPresenterImpl(Context mContext, TransferCancelView mTransferListView) {
        this.context = mContext;
        this.transferOrderHandleView = mTransferListView;
        this.mmTransferModel = new MMTransferModeImpl();
    }

    @Override
    public void onSuccess() {
        transferOrderHandleView.cancelSuccess();
    }

    @Override
    public void onError(String errorMsg) {
        transferOrderHandleView.setNetworkError(errorMsg);
    }

    @Override
    public void transferCancel(String jsonString) {
        // The JSON text is not parsed or checked here, so the caller must build it correctly.
        mmTransferModel.cancelTransfer(jsonString, this);
    }

}
