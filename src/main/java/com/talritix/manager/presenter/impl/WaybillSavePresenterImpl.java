/*
 * Sends the filled-in form map to an MMOrderModelImpl and returns either the created MMOrder or an
 * error text to the view. saveWaybill starts the request with this object as listener, and
 * onSuccess or onError completes it.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.view.CreateWaybillView;

import java.util.Map;

/**
 * Saves the create-waybill form (/Order/coHandle) and hands the created waybill back.
 */
public class WaybillSavePresenterImpl implements MMInfoListener {

    private Context mContext;
    private MMOrderModel mmOrderModel;
    private CreateWaybillView mCreateWaybillView;

    public WaybillSavePresenterImpl(CreateWaybillView createWaybillView, Context context) {
        mContext = context;
        mCreateWaybillView = createWaybillView;
        mmOrderModel = new MMOrderModelImpl();
    }

    public void saveWaybill(Map<String, String> waybillInfo) {
        // The map is handed over as given, so its keys and values must already be in the form the
        // model sends.
        mmOrderModel.createOrder(mContext, waybillInfo, this);
    }

    @Override
    public void onSuccess(Object info) {
        // The reply is cast to MMOrder; any other type would throw here.
        mCreateWaybillView.saveWaybillSuccess((MMOrder) info);
    }

    @Override
    public void onError(String error) {
        mCreateWaybillView.showResponseError(error);
    }
}
