/*
 * Sends an unload request for a batch, either for the whole batch or for a chosen list of order
 * link ids, through the same model call. Both paths build a JSON body with the batch link id,
 * company id, operation type and an is_check number; the list path also adds od_link_ids. The
 * presenter is the callback for both paths. It parses success data into UnloadResponse and passes
 * only the error message on failure, so the view cannot tell which path a reply came from.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import contract.UnloadContract;

import java.util.ArrayList;

public class UnloadPresenter implements UnloadContract.Presenter, ResponseCallback {

    UnloadContract.Model model;

    private UnloadContract.View view;

    public UnloadPresenter(UnloadContract.View view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void unloadSimple(String b_link_id, String company_id, String op_type, int is_check) {
        // The body from buildSimpleJson has no od_link_ids key at all, which is its only
        // difference from unloadList's body.
        model.fetchLinePlan(buildSimpleJson(b_link_id, company_id, op_type, is_check), this);
    }

    @Override
    public void unloadList(ArrayList<String> ids, String b_link_id, String company_id, String op_type, int is_check) {
        model.fetchLinePlan(buildListJson(ids, b_link_id, company_id, op_type, is_check), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Success data is parsed here in the callback before it reaches the view.
        view.onUnloadSuccess(UnloadResponse.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onUnloadFailed(response.getErrMsg());
    }

    /**
     * e.g. ("B1","C1","x",1) gives
     * {"b_link_id":"B1","company_id":"C1","op_type":"x","is_check":1}; is_check is written as a
     * JSON number, not a string.
     */
    private String buildSimpleJson(String b_link_id, String company_id, String op_type, int is_check) {
        JsonObject simpleJson = new JsonObject();
        simpleJson.addProperty("b_link_id", b_link_id);
        simpleJson.addProperty("company_id", company_id);
        simpleJson.addProperty("op_type", op_type);
        simpleJson.addProperty("is_check", is_check);

        return simpleJson.toString();
    }

    /**
     * Writes the same four fields as buildSimpleJson, then appends the ids in list order. An empty
     * list sends "od_link_ids":[], and a null list throws before any request is made.
     */
    private String buildListJson(ArrayList<String> ids, String b_link_id, String company_id, String op_type, int is_check) {
        JsonObject simpleJson = new JsonObject();
        simpleJson.addProperty("b_link_id", b_link_id);
        simpleJson.addProperty("company_id", company_id);
        simpleJson.addProperty("op_type", op_type);
        simpleJson.addProperty("is_check", is_check);

        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < ids.size() ; i++) {
            jsonArray.add(ids.get(i));
        }

        simpleJson.add("od_link_ids", jsonArray);

        return simpleJson.toString();
    }
}
