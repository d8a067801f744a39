/*
 * Fetches the filter categories and hands the parsed FilterCorOrgType to a CorOrgTypeCallback.
 * request sends no parameters, only this object as the callback, to an AppQueryModel.
 */
package app.crm.impl;

import app.crm.api.CorOrgTypeApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.crm.FilterCorOrgType;
import com.talritix.assistant.model.impl.AppQueryModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CorOrgTypePresenter implements CorOrgTypeApi.CorOrgTypeRequester,ResponseCallback {

    private CorOrgTypeApi.CorOrgTypeCallback listener;
    private CorOrgTypeApi.CorOrgTypeLoader loader;

    public CorOrgTypePresenter(CorOrgTypeApi.CorOrgTypeCallback listener) {
        this.listener = listener;
        loader = new AppQueryModel();
    }

    @Override
    public void onError2(ApiResponse response) {
        // Errors go out through the callback's onResponse, kept apart from onOrgTypes.
        listener.onResponse(response);
    }

    @Override
    public void request() {
        // No JSON body is built; the loader alone decides the query.
        loader.load(this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        JSONObject data;
        FilterCorOrgType filterCorOrgType = null;
        try {
            data = (new JSONObject(apiResponse.getData()));
            if (data.has("data")){
                filterCorOrgType = FilterCorOrgType.objectFromData(data.optString("data", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called for every reply this method handles, with null when the body is not valid JSON or
        // lacks a data field.
        listener.onOrgTypes(filterCorOrgType);
    }
}
