/*
 * Sends a destination city and network pair to the order model and only logs the outcome. Success
 * writes a fixed line and failure writes the error text under the tag; nothing is passed to the
 * view.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.presenter.SugToNetworkPresenter;
import com.talritix.manager.ui.view.CreateWaybillView;

public class SugToNetworkPresenterImpl implements SugToNetworkPresenter, MMBaseListener {

    private Context mContext;

    private CreateWaybillView mCreateWaybillView;

    private MMOrderModel mmOrderModel;

    public SugToNetworkPresenterImpl(CreateWaybillView view, Context context) {

        this.mContext = context;
        this.mCreateWaybillView = view;
        this.mmOrderModel = new MMOrderModelImpl();
    }

    @Override
    public void sugToNetwork(String toCity, String toNetwork) {

        mmOrderModel.sugToNetwork(toCity, toNetwork, this);
    }

    @Override
    public void onSuccess() {

        Log.d(TAG, "Success");
    }

    @Override
    public void onError(String errorMsg) {

        Log.d(TAG, "faild: " + errorMsg);
    }

    /**
     * This instance field is initialised at construction, so it is set before any callback uses it
     * even though it is declared last.
     */
    private String TAG = "SugToNetworkPresenterImpl";
}
