/*
 * Fetches origin-city suggestions for the waybill view. fetchOriginSuggestList chooses between a
 * default list and a keyword search, and both are routed back to this listener. Success delivers
 * an ArrayList to loadSuggestData, and failure shows the error text.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.view.CreateWaybillView;

import java.util.ArrayList;

public class SuggestPresenterImpl implements MMInfoListener {

    private Context mContext;

    private CreateWaybillView mCreateWaybillView;

    private MMOrderModel mmOrderModel;

    public SuggestPresenterImpl(CreateWaybillView view, Context context) {

        this.mContext = context;

        this.mCreateWaybillView = view;

        this.mmOrderModel = new MMOrderModelImpl();

    }

    /**
     * sug must not be null, because its length is read first; num and netWork are passed unchanged
     * to either model call.
     */
    public void fetchOriginSuggestList(String num, String sug, String netWork) {

        Log.d("DEVTAG", "DEVTAG fetchOriginSuggestList");

        // An empty query asks for the default suggestions
        if (sug.length() == 0) {
            mmOrderModel.fetchDefaultSugToCity(this.mContext, num, netWork, this);
        } else {
            mmOrderModel.fetchSugToCity(this.mContext, num, sug, netWork, this);
        }
    }

    @Override
    public void onSuccess(Object t) {
        mCreateWaybillView.loadSuggestData((ArrayList) t);
    }

    @Override
    public void onError(String errorMsg) {
        mCreateWaybillView.showResponseError(errorMsg);
    }
}
