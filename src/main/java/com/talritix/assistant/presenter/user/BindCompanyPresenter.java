/*
 * Binds the user to a chosen company. bindCompany sends the company and group ids and names as
 * JSON. On success, that same JSON is stored in multi-process shared preferences, an event is
 * posted on the default RxBus, and the view is told the selection is done. On failure, only the
 * error message reaches the view and nothing is stored.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.CompanySelectApi.SelectCallback;
import api.web.CompanySelectApi.SelectListener;
import api.web.CompanySelectApi.SelectRequest;

import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTelephone;
import com.talritix.assistant.model.impl.ApiModelImpl;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

public class BindCompanyPresenter implements SelectCallback {

    private final SelectRequest model;
    private final SelectListener view;

    public BindCompanyPresenter(SelectListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void bindCompany(final CompanyModel company) {
        // params is final so the success callback stores exactly the JSON that was sent, not data
        // read back from the response.
        final JsonObject params = new JsonObject();
        params.addProperty("company_id", company.companyId);
        params.addProperty("company_name", company.companyName);
        params.addProperty("group_id", company.groupId);
        params.addProperty("group_name", company.groupName);

        model.selectCompany(params.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onSelectError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // This is stored before the event is posted and before onSelectDone, so anything
                // reacting to either can already read the new company info.
                SharedPrefsHelper.putStringMultiProcess(
                        "152e071200d0435c", "ass_phone_account_company_info",
                        params.toString()
                );
                // 发送绑定手机号事件
                RxBus.getDefault().post(new RxBusEvenBindTelephone());
                view.onSelectDone();
            }
        });
    }
}
