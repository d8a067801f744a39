/*
 * Drives a batch screen through four model requests: a lookup by code, plus detail, summary and
 * cancel requests for one batch. fetchByCode uses the presenter itself as callback and parses the
 * data into BatchListInfo for showBatchList. The other three each use an anonymous callback that
 * hands the raw response to showDetail or showFailure. All three replies land in the same
 * showDetail method, so the view must tell them apart on its own.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.BatchListContract;

public class BatchListPresenter implements BatchListContract.Presenter, ResponseCallback {

    BatchListContract.Model model;

    private BatchListContract.View view;

    public BatchListPresenter(BatchListContract.View view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void fetchByCode(String code) {
        // Unlike the other requests here, results come back through this class's own onResponse
        // and onError2.
        model.fetchBatchByCode(code, this);
    }

    @Override
    public void queryDetail(String id) {
        model.queryBatchDetail(id, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.showDetail(response);

            }
            @Override
            public void onError2(ApiResponse response) {
                view.showFailure(response);
            }
        });
    }

    @Override
    public void querySummary(String batchId) {
        model.queryBatchSummary(batchId,  new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.showDetail(response);

            }
            @Override
            public void onError2(ApiResponse response) {
                view.showFailure(response);
            }
        });
    }

    @Override
    public void cancelBatch(String batchId) {
        // A successful cancel is reported through showDetail, the same method that receives detail
        // and summary replies.
        model.cancelBatch(batchId, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.showDetail(response);
            }
            @Override
            public void onError2(ApiResponse response) {
                view.showFailure(response);
            }
        });
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Parsing happens in the callback, and whatever objectFromData returns for the data is
        // passed on without a check.
        view.showBatchList(BatchListInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response.getErrMsg());
    }
}
