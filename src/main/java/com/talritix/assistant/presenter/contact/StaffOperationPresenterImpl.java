/*
 * Loads one staff member's org record for a view. onOrgInfo sends the user id and the operation
 * type through fetchOrgInfo, with type fixed to Staff. It decodes the reply's org_info and
 * enum_info sections into ContactOrg and ContactEnum and passes both to showOrg. Failures go to
 * showOrgError with the server's message.
 */
package com.talritix.assistant.presenter.contact;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.ContactOrg;
import com.talritix.assistant.model.impl.ListQueryModel;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import contacts.OrgContract;

public class StaffOperationPresenterImpl implements OrgContract.OrgInfoCallback {
    private final OrgContract.OrgView view;
    private final OrgContract.OrgResponseCallback model;

    public StaffOperationPresenterImpl(OrgContract.OrgView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void onOrgInfo(String user_id, String op_type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", user_id);
        jsonObject.addProperty("op_type", op_type);
        // type is always Staff here, so every request from this presenter asks for a staff record,
        // whatever the caller passes.
        jsonObject.addProperty("type", "Staff");

        model.fetchOrgInfo(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                JSONObject jsonObject = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                ContactOrg info = gson.fromJson(jsonObject.optString("org_info"), ContactOrg.class);
                // The enum section is read from enum_info, while the other detail presenters read
                // it from enum.
                ContactEnum aEnum = gson.fromJson(jsonObject.optString("enum_info"), ContactEnum.class);
                view.showOrg(info, aEnum);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showOrgError(response.getErrMsg());
            }
        });
    }
}
