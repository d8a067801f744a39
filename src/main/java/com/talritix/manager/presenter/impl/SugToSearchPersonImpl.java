/*
 * Runs person searches and delivery-address searches through the order model and shows the results
 * in the waybill view. Both search methods register this same listener, so either kind of result
 * arrives in onSuccess as an ArrayList and goes to loadSuggestPersonData. Errors go to
 * showResponseError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.SugToSearchPerson;
import com.talritix.manager.ui.view.CreateWaybillView;

import java.util.ArrayList;

public class SugToSearchPersonImpl implements SugToSearchPerson, MMInfoListener {

    private Context mContext;

    private CreateWaybillView mCreateWaybillView;

    private MMOrderModel mmOrderModel;

    public SugToSearchPersonImpl(Context context, CreateWaybillView view) {

        this.mContext = context;

        this.mCreateWaybillView = view;

        this.mmOrderModel = new MMOrderModelImpl();
    }

    @Override
    public void searchPerson(String search, String type) {

        mmOrderModel.searchPerson(search, type, this);
    }

    @Override
    public void searchDeliveryAddress(String kw, String type, String name, String phone) {

        mmOrderModel.searchDeliveryAddress(kw, type, name, phone, this);
    }

    @Override
    public void onSuccess(Object t) {

        // This is a raw cast and the list's element type is not checked here, so the view must
        // accept whatever the model puts in the list.
        mCreateWaybillView.loadSuggestPersonData((ArrayList) t);
    }

    @Override
    public void onError(String errorMsg) {

        mCreateWaybillView.showResponseError(errorMsg);
    }
}
