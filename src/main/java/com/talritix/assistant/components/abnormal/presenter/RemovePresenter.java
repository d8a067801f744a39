/*
 * Forwards a role search string to its own AbnormalRemoteModel and relays the outcome to the view.
 * onError2 supplies just the error message, and onResponse supplies the whole ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.RoleSuggestContract;
import model.AbnormalRemoteModel;

public class RemovePresenter implements RoleSuggestContract.RoleSuggestCallback {
    private final RoleSuggestContract.RoleSuggestView view;

    private final RoleSuggestContract.RoleSuggestModel model;


    public RemovePresenter(RoleSuggestContract.RoleSuggestView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onRoleSuggest(String searchStr) {
        // searchStr is passed as given, and the presenter keeps no state, so each call is an
        // independent request.
        model.getRoleSuggest(searchStr, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showRoleSuggest(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showRoleSuggestError(response);
            }
        });
    }
}
