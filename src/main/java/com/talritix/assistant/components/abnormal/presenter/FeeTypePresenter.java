/*
 * Asks its own AbnormalRemoteModel for fee-type suggestions using a small JSON body. It then
 * either passes the failed ApiResponse to the view or converts the response data into fee-type
 * objects before showing them.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;
import com.google.gson.JsonObject;
import app.abnormal.api.FeeSuggestContract;
import model.AbnormalRemoteModel;

public class FeeTypePresenter implements FeeSuggestContract.FeeSuggestCallback {
    private FeeSuggestContract.FeeSuggestView view;
    private FeeSuggestContract.FeeSuggestModel model;

    public FeeTypePresenter(FeeSuggestContract.FeeSuggestView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onFeeSuggest(String feeIn, String feeOut) {
        // Gson's addProperty stores a null argument as JSON null, so a null feeIn or feeOut still
        // appears as a key with a null value.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("search", feeIn);
        jsonObject.addProperty("type", feeOut);
        model.getFeeSuggest(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showFeeSuggestError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // FeeTypeInfo.arrayFeeTypeInfoFromData does the conversion, and any exception it
                // throws is not caught in this presenter.
                view.showFeeTypes(FeeTypeInfo.arrayFeeTypeInfoFromData(response.getData()));
            }
        });
    }
}
