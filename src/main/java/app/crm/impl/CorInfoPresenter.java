/*
 * Requests one customer's details by company and customer id and hands the parsed CorInfo to a
 * CorInfoCallback. request builds the JSON and passes it, with this object, to an AppQueryModel,
 * whose reply comes back through onResponse or onError2.
 */
package app.crm.impl;

import app.crm.api.CorInfoApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.crm.CorInfo;
import com.talritix.assistant.model.impl.AppQueryModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CorInfoPresenter implements CorInfoApi.CorInfoRequester,ResponseCallback{

    private CorInfoApi.CorInfoCallback listener;
    private CorInfoApi.CorInfoLoader loader;

    public CorInfoPresenter(CorInfoApi.CorInfoCallback listener) {
        this.listener = listener;
        loader = new AppQueryModel();
    }

    /**
     * Errors skip parsing and go straight to the callback's onCorInfoError.
     */
    @Override
    public void onError2(ApiResponse response) {
        listener.onCorInfoError(response);
    }

    @Override
    public void request(String company_id, String cor_id,boolean nextOrg) {
        String str = new JSONBuilder().putString("company_id", company_id)
                .putString("cor_id", cor_id)
                .putBoolean("next_org", nextOrg).getJson().toString();
        loader.loadCorInfo(str, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        JSONObject data;
        CorInfo corInfo = null;
        try {
            data = (new JSONObject(apiResponse.getData()));
            if (data.has("data")){
                // The data field's value is passed to objectFromData as text; without that field,
                // corInfo stays null.
                corInfo = CorInfo.objectFromData(data.optString("data", ""));
            }
        } catch (JSONException e) {
            // A parse failure is not reported as an error here. The listener still gets onCorInfo,
            // with null.
            e.printStackTrace();
        }
        listener.onCorInfo(corInfo);
    }
}
