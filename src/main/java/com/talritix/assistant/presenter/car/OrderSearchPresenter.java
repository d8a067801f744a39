/*
 * Looks up organisations and net points for an order search and forwards each raw reply to the
 * view's onSuccess or onFailure. Every request method calls the model with this presenter as the
 * callback, so one callback pair serves all of them and overlapping replies cannot be told apart
 * here. loadNetPoints only delegates to search. queryOrgByType, queryOrgsWithParams and search all
 * end in the model's queryOrgByType with different bodies.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import netpoint.NetPointCallbackHolder;

import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonObject;

public class OrderSearchPresenter implements NetPointCallbackHolder.NetPointPresenter, ResponseCallback {
    private NetPointCallbackHolder.NetPointView view;
    w1.OrgListContract.Model model;

    public OrderSearchPresenter(NetPointCallbackHolder.NetPointView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(response);
    }

    public void queryOrgByType(String jsonString) {
        model.queryOrgByType(jsonString, this);
    }

    public void load() {
        model.listOrgTypes(this);
    }

    public void filterOrgs(String arriveOrgType, String deliverOrgId, String deliverOrg, String notAbleOrgId) {
        model.listOrgsByFilter(arriveOrgType, deliverOrgId, deliverOrg, notAbleOrgId, this);
    }

    public void queryOrgsWithParams(String isGroupAll, String needList, String keyword, String from) {

        // Each argument is sent as a string under a fixed key, so keyword travels as "search", the
        // same key the search method uses.
        JSONBuilder builder = new JSONBuilder()
                .putString("is_group_all", isGroupAll)
                .putString("need_list", needList)
                .putString("search", keyword)
                .putString("from", from);

        model.queryOrgByType(builder.build(), this);
    }

    @Override
    public void loadNetPoints(boolean isGroupAll, String keyword, String type) {
        search(isGroupAll, keyword, type);
    }

    @Override
    public void search(boolean isGroupAll,String keyword, String tab) {
        // tab and keyword are caller-supplied, while category "Order", is_table_sug 1, slice_num
        // 50 and need_list 1 are fixed; the numbers are sent as JSON numbers, not strings.
        JsonObject request = new JsonObject();
        request.addProperty("tab", tab);
        request.addProperty("category", "Order");
        request.addProperty("search", keyword);
        request.addProperty("is_table_sug", 1);
        request.addProperty("slice_num", 50);
        request.addProperty("need_list", 1);
        // When isGroupAll is false, the is_group_all key is left out rather than sent as 0. With
        // true, the body gains "is_group_all":1.
        if (isGroupAll){
            request.addProperty("is_group_all", 1);
        }
        model.queryOrgByType(request.toString(), this);
    }
}
