/*
 * Sends one paged query for a handler's waybills over a time range. It parses the answer into
 * waybill rows plus an id-to-name map read from enum.order_num through
 * EmployeeAccountListPresenter.names. The static waybills helper is shared with
 * EmployeeBillDetailPresenter, so both screens read rows the same way.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillTotal;
import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import java.util.ArrayList;

import app.finance.api.EmployeeWaybillDetailContract;

/**
 * Loads a page of the waybills a handler has not yet handed over, for the hand-over's waybill list.
 */
public class EmployeeWaybillListPresenter implements EmployeeWaybillDetailContract.Callback2, ResponseCallback {

    private final EmployeeWaybillDetailContract.View2 view;
    private final EmployeeWaybillDetailContract.Request2 model = new CommonRequestModelImpl();

    public EmployeeWaybillListPresenter(EmployeeWaybillDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadDetail(String mgrId, String query, String startTime, String endTime, int page, int pageSize) {
        // page and pageSize go as integers under page_num and page_size; the other four values go
        // as strings.
        model.sendQuery(new JSONBuilder().putString("mgr_id", mgrId).putString("query", query)
                .putString("start_time", startTime).putString("end_time", endTime)
                .putInt("page_num", page).putInt("page_size", pageSize).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        JsonObject data = JsonParser.parseString(response.getData()).getAsJsonObject();
        view.onDetailLoaded(waybills(data), EmployeeAccountListPresenter.names(data, "order_num"), new EmployeeACWaybillTotal());
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onDetailFailure(response);
    }

    static ArrayList<EmployeeACWaybillInfo> waybills(JsonObject data) {
        ArrayList<EmployeeACWaybillInfo> list = new ArrayList<>();
        // Each element of a "data" array is mapped directly onto EmployeeACWaybillInfo by the
        // shared Gson, unlike rows(), which uses fromJSON. A missing or non-array data gives an
        // empty list, and a JSON null element is added to the list as null.
        if (data.has("data") && data.get("data").isJsonArray()) {
            for (JsonElement row : data.getAsJsonArray("data")) {
                list.add(GsonHolder.getGson().fromJson(row, EmployeeACWaybillInfo.class));
            }
        }
        return list;
    }
}
