/*
 * Fetches the data needed before a waybill is modified. onModifyPre sends the id to queryModify of
 * the order model, and the view receives the raw reply or error reply unparsed. Because the
 * presenter is its own callback, it keeps no per-request state.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.WaybillModifyContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

public class WaybillFetchPresenter implements WaybillModifyContract.ModifyPreCallback, ResponseCallback{
    private WaybillModifyContract.ModifyView view;
    private WaybillModifyContract.ModifyResponseCallback model;
    public WaybillFetchPresenter(WaybillModifyContract.ModifyView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showModifyError(error);
    }



    @Override
    public void onModifyPre(String id) {
        model.queryModify(id,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showModifyResult(response);
    }
}
