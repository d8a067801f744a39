/*
 * Requests an audit log for an apply id through a BillActionModelImpl and forwards the result to
 * the view. onError builds the request and passes this presenter as the callback. onResponse
 * parses the data into an ApprovalInfoBean and hands its appLog to the view, while onError2 shows
 * only the response error message.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean;
import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.AuditLogApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

public class ApprovalInfoPresenter implements AuditLogApi.Callback2,ResponseCallback {
    private AuditLogApi.View2 view;
    AuditLogApi.Presenter model;

    public ApprovalInfoPresenter(AuditLogApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showMessage(response.getErrMsg());
    }

    @Override
    public void onError(String apply_id) {
        RequestParams requestParams = new RequestParams();
        // The operation is fixed to create_expense; only apply_id changes from call to call.
        requestParams.putString("operation","create_expense").putString("apply_id",apply_id);
        model.loadAuditLog(requestParams.getJson().toString(),this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The whole bean is parsed, but only its appLog field reaches the view.
        ApprovalInfoBean approvalInfoBean = ApprovalInfoBean.objectFromData(response.getData());
        view.showAuditLog(approvalInfoBean.appLog);

    }
}
