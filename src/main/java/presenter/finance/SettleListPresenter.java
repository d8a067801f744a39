/*
 * Builds one paged, filtered request for hand-over bills and parses the answer with
 * EmployeeAccountListPresenter's shared helpers. The view gets the account rows, id-to-name maps
 * for company_id, mgr_id and audit_status, and the totals.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import app.finance.api.SettleListContract;

/**
 * Loads a page of hand-over bills (SettleList) for the list, unverified and unsettled tabs.
 */
public class SettleListPresenter implements SettleListContract.Callback2, ResponseCallback {

    private final SettleListContract.View2 view;
    private final SettleListContract.Request2 model = new CommonRequestModelImpl();

    public SettleListPresenter(SettleListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadSettleList(int page, int pageSize, String comId, String userName, String acNo, String acStatus,
                               String startTime, String endTime) {
        // userName is sent as mgr_id and acNo as em_ac_no. Every filter is written with putString
        // rather than putStringIfNotEmpty.
        model.sendSettleList(new JSONBuilder().putInt("page_num", page)
                .putInt("page_size", pageSize).putString("com_id", comId)
                .putString("mgr_id", userName).putString("em_ac_no", acNo).putString("audit_status", acStatus)
                .putString("start_time", startTime).putString("end_time", endTime).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        JsonObject data = JsonParser.parseString(response.getData()).getAsJsonObject();
        // The three maps come from the same enum object, each under its own key; a key missing
        // from the answer gives an empty map.
        view.onSettleListLoaded(EmployeeAccountListPresenter.rows(data),
                EmployeeAccountListPresenter.names(data, "company_id"),
                EmployeeAccountListPresenter.names(data, "mgr_id"),
                EmployeeAccountListPresenter.names(data, "audit_status"),
                EmployeeAccountListPresenter.total(data));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSettleListFailure(response);
    }
}
