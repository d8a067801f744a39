/*
 * Submits an org record change. submit builds one JSON body from the org fields, the tab, the
 * operation type and the user id, and sends it with submitOrgOp. The view is told only of success,
 * or is given the server's error message.
 */
package com.talritix.assistant.presenter.contact;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ListQueryModel;
import com.google.gson.JsonObject;

import contacts.OrgOpContract;

public class OrgEditPresenterImpl implements OrgOpContract.OrgOpSubmitter {

    private final OrgOpContract.OrgOpView view;
    private final OrgOpContract.OrgOpResponseCallback model;

    public OrgEditPresenterImpl(OrgOpContract.OrgOpView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void submit(String user_id, JsonObject org_info, String tab, String op_type) {
        JsonObject jsonObject = new JsonObject();
        // org_info is added as a nested object. The tab goes out under the key type, the same key
        // that StaffOperationPresenterImpl sets to Staff when fetching.
        jsonObject.add("org_info", org_info);
        jsonObject.addProperty("type", tab);
        jsonObject.addProperty("op_type", op_type);
        jsonObject.addProperty("user_id", user_id);


        model.submitOrgOp(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.showSuccess();
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }
        });
    }
}
