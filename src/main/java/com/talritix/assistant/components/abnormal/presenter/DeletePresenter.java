/*
 * Hands a search string to its own AbnormalRemoteModel for common suggestions and reports to the
 * view. onError2 is routed to showCommonSuggestError and onResponse to showCommonSuggestSuccess,
 * each with the full ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.CommonSuggestContract;
import model.AbnormalRemoteModel;

public class DeletePresenter implements CommonSuggestContract.CommonSuggestCallback {
    private final CommonSuggestContract.CommonSuggestView view;
    private final CommonSuggestContract.CommonSuggestModel model;

    public DeletePresenter(CommonSuggestContract.CommonSuggestView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onCommonSuggest(String searchStr) {
        // searchStr reaches the model exactly as given, with no trimming or empty check, so an
        // empty string is not filtered out by this presenter.
        model.getCommonSuggest(searchStr, new ResponseCallback() {

            @Override
            public void onError2(ApiResponse response) {
                view.showCommonSuggestError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showCommonSuggestSuccess(response);
            }
        });
    }
}
