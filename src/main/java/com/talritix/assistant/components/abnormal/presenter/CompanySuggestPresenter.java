/*
 * Sends user-suggest requests to its own AbnormalRemoteModel in two forms: a plain one keyed by
 * company, and a table-style one whose fields depend on which inputs are present. Both results
 * reach the view the same way, with onError2 yielding the error message and onResponse the full
 * response.
 */
package com.talritix.assistant.components.abnormal.presenter;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.UserSuggestContract;
import model.AbnormalRemoteModel;

public class CompanySuggestPresenter implements UserSuggestContract.UserSuggestCallback {

    private final UserSuggestContract.UserSuggestView view;
    private final UserSuggestContract.UserSuggestModel model;

    public CompanySuggestPresenter(UserSuggestContract.UserSuggestView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onUserSuggest(String companyId) {
        // search is sent empty here, so the request narrows only by company_id.
        JSONBuilder jsonBuilder = new JSONBuilder()
                .putString("company_id", companyId)
                .putString("search", "");
        model.getUserSuggest(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showUserSuggest(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showUserSuggestError(response);
            }
        });
    }

    @Override
    public void onUserSuggestPair(String companyId, String currentId) {
        // Fields are added only for non-empty inputs, and TextUtils.isEmpty treats null as empty.
        // For example, companyId "" and currentId "7" give is_table_sug 1 and search 7, with no
        // company_id or type.
        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("is_table_sug", "1");
        if (!TextUtils.isEmpty(companyId)) {
            jsonBuilder.putString("company_id", companyId);
            // type is set to 1 only together with company_id, never on its own.
            jsonBuilder.putString("type", "1");
        }
        if (!TextUtils.isEmpty(currentId)) {
            jsonBuilder.putString("search", currentId);
        }
        model.getUserSuggest(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showUserSuggest(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showUserSuggestError(response);
            }
        });
    }

}
