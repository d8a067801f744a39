/*
 * Asks the model to calculate the fee for a trade amount and turns the reply into two display
 * strings for the view. The model is made once in the constructor; each onResult sends a fresh
 * request with its own anonymous callback.
 */
package com.talritix.assistant.presenter.account;

import org.json.JSONException;
import org.json.JSONObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.CalculateFeeApi;

public class AccountFeePresenter implements CalculateFeeApi.Callback2 {
    private final CalculateFeeApi.Listener view;
    private final CalculateFeeApi.Request2 model;

    public AccountFeePresenter(CalculateFeeApi.Listener view) {
        this.view = view;
        model = new ApiRequestModelImpl();
    }

    @Override
    public void onResult(String tradeAmt) {
        // An anonymous callback is needed because this class implements only
        // CalculateFeeApi.Callback2, not ResponseCallback.
        model.calculateFee(tradeAmt, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse apiResponse) {
                view.onMessage(apiResponse.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                try {
                    JSONObject data = new JSONObject(apiResponse.getData());
                    // optString yields an empty string for a missing key, so a reply lacking
                    // fee_desc or pay_date_desc still reaches onStatusChanged with "" in that
                    // slot.
                    String feeDesc = data.optString("fee_desc");
                    String payDateDesc = data.optString("pay_date_desc");
                    view.onStatusChanged(feeDesc, payDateDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Data that does not parse as a JSON object throws JSONException; the trace
                    // goes to standard error and the view gets a fixed message.
                    view.onMessage("数据错误");
                }
            }
        });
    }
}
