/*
 * Builds a segment-suggest request body from a single value, sends it through its own
 * AbnormalRemoteModel, and relays the outcome to the view. onError2 passes only the response's
 * error message, while onResponse passes the whole ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.SegmentSuggestContract;
import model.AbnormalRemoteModel;

public class CompanyListPresenter implements SegmentSuggestContract.SegmentSuggestCallback {
    private final SegmentSuggestContract.SegmentSuggestView view;

    private final SegmentSuggestContract.SegmentSuggestModel model;


    public CompanyListPresenter(SegmentSuggestContract.SegmentSuggestView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onSegmentSuggest(String search) {
        // The argument goes under the company_id key, and search is always sent as an empty
        // string, so no free-text filter reaches the model from this presenter.
        JSONBuilder jsonBuilder = new JSONBuilder()
                .putString("company_id", search)
                .putString("search", "");
        model.getSegmentSuggest(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showSegmentSuggest(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showSegmentSuggestError(response);
            }
        });
    }
}
