/*
 * Deletes one follow-up log entry. onError wraps the given id as {"log_id": id} and sends it to
 * the delete call of the order model, and onResponse tells the view it succeeded. The reply body
 * is not read, and error replies show only their message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.SfFollowDeleteContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;

public class OperationLogPresenter implements ResponseCallback, SfFollowDeleteContract.DeleteCallback {
    private SfFollowDeleteContract.DeleteView view;
    private SfFollowDeleteContract.DeleteResponseCallback model;
    public OperationLogPresenter(SfFollowDeleteContract.DeleteView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }


    @Override
    public void onError(String logId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_id", logId);
        model.deleteFollow(jsonObject.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showSuccess();
    }

}
