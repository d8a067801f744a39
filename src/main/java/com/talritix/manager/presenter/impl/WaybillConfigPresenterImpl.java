/*
 * Requests the waybill form settings from an MMOrderModelImpl and passes either the result or the
 * error text to the CreateWaybillView. The presenter is its own listener: fetchWaybillConfig
 * starts the request, and onSuccess or onError finishes it.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.entity.MMCoInfo;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.view.CreateWaybillView;

/**
 * Loads the company's waybill form settings (/Order/co) for the create-waybill screen.
 */
public class WaybillConfigPresenterImpl implements MMInfoListener {

    private Context mContext;
    private MMOrderModel mmOrderModel;
    private CreateWaybillView mCreateWaybillView;

    public WaybillConfigPresenterImpl(CreateWaybillView createWaybillView, Context context) {
        mContext = context;
        mCreateWaybillView = createWaybillView;
        mmOrderModel = new MMOrderModelImpl();
    }

    public void fetchWaybillConfig() {
        // Unlike the save path, only the context and this listener are passed; no form values go
        // with the request.
        mmOrderModel.createOrderInfo(mContext, this);
    }

    @Override
    public void onSuccess(Object info) {
        // The payload is cast to MMCoInfo. Errors go to showResponseError, the same view method
        // the save presenter uses.
        mCreateWaybillView.loadWaybillConfig((MMCoInfo) info);
    }

    @Override
    public void onError(String error) {
        mCreateWaybillView.showResponseError(error);
    }
}
