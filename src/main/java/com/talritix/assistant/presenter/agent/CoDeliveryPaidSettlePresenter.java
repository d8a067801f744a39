/*
 * Checks whether a ticket can be settled. request sends its ticket_id through the data model, and
 * a successful response is parsed into CoDeliveryPaidSettleCheckInfo for the view. On error, the
 * response data is read for a per-waybill failure list and turned into one text message.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.CoDeliveryPaidSettleCheckApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryPaidSettleCheckInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoDeliveryPaidSettlePresenter implements ResponseCallback, CoDeliveryPaidSettleCheckApi.ErrorListener {
    private CoDeliveryPaidSettleCheckApi.PaidSettleCheckListener view;
    CoDeliveryPaidSettleCheckApi.PaidSettleCheckCallback model;

    public CoDeliveryPaidSettlePresenter(CoDeliveryPaidSettleCheckApi.PaidSettleCheckListener view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onCheckInfo(CoDeliveryPaidSettleCheckInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        // Lists the waybills that failed, falling back to the plain error message
        StringBuilder msg = new StringBuilder();
        try {
            // optJSONArray returns null rather than throwing when failed_detail is missing or is
            // not an array. A missing list is therefore not an error here.
            JSONArray array = new JSONObject(response.getData()).optJSONArray("failed_detail");
            // An empty failed_detail array still adds the header line, so msg is non-empty and the
            // view gets only that header.
            if (array != null) {
                msg.append("以下运单不可发放：\n");
                JSONObject object;
                // Each entry adds "number,msg" and a newline. For example,
                // [{"number":"A1","msg":"x"}] gives the header followed by "A1,x".
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    msg.append(object.optString("number"));
                    msg.append(",");
                    msg.append(object.optString("msg"));
                    msg.append("\n");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When nothing was built (bad JSON or no failed_detail), the plain error message is used
        // instead.
        if (msg.length() > 0) {
            this.view.onMessage(msg.toString());
        } else {
            this.view.onMessage(response.getErrMsg());
        }
    }

    @Override
    public void request(String ticketId) {
        RequestParams params = new RequestParams();
        params.putString("ticket_id", ticketId);

        this.model.checkPaidSettle(params.build(), this);
    }
}
