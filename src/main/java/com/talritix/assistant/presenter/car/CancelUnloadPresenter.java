/*
 * Cancels the unloading of a set of orders within one batch. The inputs are packed into a single
 * JSON body and sent through the model, with the presenter as callback. Success data is parsed
 * into CancelUnloadResponse for the view, and failure passes only the error message.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.pda.CancelUnloadResponse;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import contract.CancelUnloadContract;

import java.util.ArrayList;

public class CancelUnloadPresenter implements CancelUnloadContract.Presenter, ResponseCallback {

    CancelUnloadContract.Model model;

    private CancelUnloadContract.View view;

    public CancelUnloadPresenter(CancelUnloadContract.View view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void cancelUnload(ArrayList<String> odLinkIds, String bLinkId, String companyId, String op_type) {
        // The body is built before the model call, so a null odLinkIds throws here and no request
        // is made.
        model.fetchCarrierInfo(buildBody(odLinkIds, bLinkId, companyId, op_type), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onCancelUnloadSuccess(CancelUnloadResponse.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onCancelUnloadFailed(response.getErrMsg());
    }

    /**
     * Builds a body such as
     * {"b_link_id":"B1","company_id":"C1","op_type":"x","od_link_ids":["A","B"]}. An empty list
     * yields "od_link_ids":[].
     */
    private String buildBody(ArrayList<String> odLinkIds, String bLinkId, String companyId, String op_type) {
        JsonObject json = new JsonObject();
        json.addProperty("b_link_id", bLinkId);
        json.addProperty("company_id", companyId);
        json.addProperty("op_type", op_type);

        JsonArray ids= new JsonArray();
        // Ids are copied into the array in list order.
        for (int i = 0; i < odLinkIds.size(); i++) {
            ids.add(odLinkIds.get(i));
        }
        json.add("od_link_ids", ids);

        return json.toString();
    }
}
