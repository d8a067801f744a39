/*
 * Requests one bill's waybills with a query string and splits the answer in two: the waybill rows,
 * parsed by EmployeeWaybillListPresenter.waybills, and a flat map of the bill's own fields. Both
 * reach the view together in one onBillDetailLoaded call, and onError2 passes the raw response to
 * onBillDetailFailure.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import java.util.HashMap;
import java.util.Map;

import app.finance.api.EmployeeWaybillBillDetailContract;

/**
 * Loads the waybills of a submitted hand-over bill with the bill's own fields ("bill_info").
 */
public class EmployeeBillDetailPresenter implements EmployeeWaybillBillDetailContract.Callback2, ResponseCallback {

    private final EmployeeWaybillBillDetailContract.View2 view;
    private final EmployeeWaybillBillDetailContract.Request2 model = new CommonRequestModelImpl();

    public EmployeeBillDetailPresenter(EmployeeWaybillBillDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadBillDetail(String billId, String query) {
        model.sendBillDetail(new JSONBuilder().putString("bill_id", billId).putString("query", query).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        JsonObject data = JsonParser.parseString(response.getData()).getAsJsonObject();
        HashMap<String, String> billInfo = new HashMap<>();
        // Flattens bill_info one level. Primitives become their string value (the number 12.5
        // becomes "12.5"), nested objects or arrays keep their JSON text, and a JSON null becomes
        // the text "null". A missing or non-object bill_info leaves the map empty.
        if (data.has("bill_info") && data.get("bill_info").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("bill_info").entrySet()) {
                billInfo.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        view.onBillDetailLoaded(EmployeeWaybillListPresenter.waybills(data), billInfo);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onBillDetailFailure(response);
    }
}
