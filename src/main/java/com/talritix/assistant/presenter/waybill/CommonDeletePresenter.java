/*
 * Builds a JSON body from five ids and sends it through the order model's deleteCommon. The
 * outcome goes to the listener given at construction: the error message on failure, the raw data
 * string on success. Nothing is parsed here, and each call to onDeleted starts its own request.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CommonDeleteApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;

/**
 * Removes one saved destination of the user.
 */
public class CommonDeletePresenter implements CommonDeleteApi.SuccessCallback {

    private final CommonDeleteApi.ResultListener view;
    private final CommonDeleteApi.Requester model;

    /**
     * The model is always a new OrderModelImpl, so only the listener comes from outside.
     */
    public CommonDeletePresenter(CommonDeleteApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onDeleted(String arrId, String groupId, String companyId, String departmentId, String userId) {
        // Keys are snake_case; a null id is stored by Gson as a JSON null, not left out of the
        // body.
        JsonObject req = new JsonObject();
        req.addProperty("arr_id", arrId);
        req.addProperty("group_id", groupId);
        req.addProperty("company_id", companyId);
        req.addProperty("department_id", departmentId);
        req.addProperty("user_id", userId);
        model.deleteCommon(req.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onDeleteFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onDeleteSucceeded(response.getData());
            }
        });
    }
}
