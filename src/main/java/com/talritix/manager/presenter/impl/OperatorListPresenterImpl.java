/*
 * Loads the operator list for the waybill-creation view. fetchOperatorList asks the order model,
 * passing the stored Context and this object as the callback, and the reply goes to
 * loadOperatorList or showResponseError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.view.CreateWaybillView;

import java.util.ArrayList;

/**
 * Implements only the listener and no presenter interface, so callers must hold this concrete type
 * to reach fetchOperatorList.
 */
public class OperatorListPresenterImpl implements MMInfoListener {

    private Context mContext;
    private MMOrderModel mmOrderModel;
    private CreateWaybillView mCreateWaybillView;

    public OperatorListPresenterImpl(CreateWaybillView createWaybillView, Context context) {
        mContext = context;
        mCreateWaybillView = createWaybillView;
        mmOrderModel = new MMOrderModelImpl();
    }

    public void fetchOperatorList() {
        mmOrderModel.fetchOperatorList(mContext, this);
    }

    @Override
    public void onSuccess(Object tag) {
        // The raw ArrayList cast does not check element types. Any other payload type throws
        // ClassCastException.
        mCreateWaybillView.loadOperatorList((ArrayList) tag);
    }

    @Override
    public void onError(String error) {
        mCreateWaybillView.showResponseError(error);
    }
}
