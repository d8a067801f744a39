/*
 * Creates or modifies a transfer from a JSON string, choosing the model call by a type fixed at
 * construction. It reports a success without data, or the error text, to the view through its
 * MMBaseListener callbacks.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMTransferModel;
import com.talritix.manager.model.impl.MMTransferModeImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.presenter.TransferOrderHandlePresenter;
import com.talritix.manager.ui.view.TransferOrderHandleView;

public class TransferOrderHandlePresenterImpl implements TransferOrderHandlePresenter,MMBaseListener {
    private TransferOrderHandleView transferOrderHandleView;
    private Context context;
    private MMTransferModel mmTransferModel;
    /**
     * The constructor always overwrites this default, so the value passed there decides the
     * branch. A null type makes transferOrderHandle throw NullPointerException.
     */
    private String mType = "1";

    public TransferOrderHandlePresenterImpl(Context mContext, TransferOrderHandleView mTransferListView,String type) {
        this.context = mContext;
        this.transferOrderHandleView = mTransferListView;
        this.mType = type;
        this.mmTransferModel = new MMTransferModeImpl();
    }

    @Override
    public void transferOrderHandle(String jsonString) {
        // Type "1" creates a transfer, anything else modifies an existing one
        if(mType.equals("1")){
            // The match is exact: "1" takes this branch, while "01" or " 1" take the modify
            // branch.
            mmTransferModel.transferOrderHandle(jsonString, this);
        }else{
            mmTransferModel.modifyTransferOrder(jsonString, this);
        }

    }

    @Override
    public void onSuccess() {
        transferOrderHandleView.handleSuccess();
    }

    @Override
    public void onError(String errorMsg) {
     transferOrderHandleView.setNetworkError(errorMsg);
    }

}
