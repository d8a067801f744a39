/*
 * Fetches company lists for an account-switching view, always through ListQueryModel.fetchOrgList.
 * reload asks for a single large Company page filtered by a type list and hands the raw reply to
 * showResult. loadPage asks for one keyword-filtered page under the switch_company tab. It decodes
 * that page into SwitchAccountItem objects plus a ContactEnum for showAccounts, then passes the
 * same raw reply to showResult. Both methods report model failures through showMessage.
 */
package com.talritix.assistant.presenter.contact;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.SwitchAccountItem;
import com.talritix.assistant.model.impl.ListQueryModel;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import contacts.SwitchAccountContract;

public class CompanyListPresenterImpl implements SwitchAccountContract.SwitchAccountLoader {

    private final SwitchAccountContract.SwitchAccountView view;
    private final ListQueryModel model;

    public CompanyListPresenterImpl(SwitchAccountContract.SwitchAccountView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void reload() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Company");
        // Requests page 1 with up to 2000 rows, so reload makes one request and does no paging of
        // its own.
        jsonObject.addProperty("page_num", 1);
        jsonObject.addProperty("page_size", 2000);
        JsonObject jsonObjectQuery = new JsonObject();
        JsonObject jsonObjectType = new JsonObject();
        JsonArray jsonArrayType = new JsonArray();
        jsonArrayType.add(4);
        jsonArrayType.add(3);
        jsonArrayType.add(5);
        // The request carries query.type as the array [4, 3, 5].
        jsonObjectQuery.add("type", jsonArrayType);
        jsonObject.add("query", jsonObjectQuery);

        model.fetchOrgList(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                try {
                    view.showResult(new JSONObject(apiResponse.getData()));
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError2(ApiResponse apiResponse) {
                view.showMessage(apiResponse.getErrMsg());
            }
        });
    }

    @Override
    public void loadPage(String keyWord, int page_num, final int page_size) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Company");
        jsonObject.addProperty("tab", "switch_company");
        jsonObject.addProperty("page_num", page_num);
        jsonObject.addProperty("page_size", page_size);
        // With a null or empty keyword, no query object is sent. Otherwise the same keyword is set
        // on name, company_name and telephone, joined under _logic or.
        if (!TextUtils.isEmpty(keyWord)) {
            JsonObject key = new JsonObject();
            key.addProperty("_logic", "or");
            key.addProperty("name", keyWord);
            key.addProperty("company_name", keyWord);
            key.addProperty("telephone", keyWord);
            jsonObject.add("query", key);
        }

        model.fetchOrgList(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                JSONObject json = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                ArrayList<SwitchAccountItem> accounts = gson.fromJson(json.optString("data"), new TypeToken<ArrayList<SwitchAccountItem>>() {}.getType());
                ContactEnum aEnum = gson.fromJson(json.optString("enum"), ContactEnum.class);
                // The last argument says whether another page may follow. With page_size 20, a
                // full page of 20 gives true and 13 items give false. A total that is an exact
                // multiple of the size, such as 40, therefore costs one extra request that returns
                // an empty page.
                view.showAccounts(accounts, aEnum, accounts.size() >= page_size);

                // The reply is parsed a second time with org.json and handed to showResult after
                // showAccounts, so the view receives both the decoded list and the raw object.
                try {
                    view.showResult(new JSONObject(response.getData()));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showMessage(response.getErrMsg());
            }
        });
    }
}
