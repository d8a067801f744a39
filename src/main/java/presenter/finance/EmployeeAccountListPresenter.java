/*
 * Two entry points build different requests for the same model call. loadAccountList filters by
 * mgr_id alone, while loadUndoList adds com_id and sends the user name as mgr_id. Either way,
 * onResponse parses the data into rows, two id-to-name maps and a total. The package-private
 * static helpers rows, names and total are also used by the permission, settle-list and
 * waybill-list presenters, so changing them changes those screens too.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;
import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.finance.api.EmployeeAccountListContract;

/**
 * Loads the accounts a handler has not yet handed over (employeeACListApp): the hand-over screen and the undo tab.
 * The answer holds the rows ("data"), the display names of net points and handlers ("enum") and the totals ("total").
 */
public class EmployeeAccountListPresenter implements EmployeeAccountListContract.Callback2, ResponseCallback {

    private final EmployeeAccountListContract.View2 view;
    private final EmployeeAccountListContract.Request2 model = new CommonRequestModelImpl();

    public EmployeeAccountListPresenter(EmployeeAccountListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadAccountList(String mgrId, String startTime, String endTime) {
        model.sendAccountList(new JSONBuilder().putString("mgr_id", mgrId).putString("start_time", startTime)
                .putString("end_time", endTime).build(), this);
    }

    @Override
    public void loadUndoList(String comId, String userName, String startTime, String endTime) {
        model.sendAccountList(new JSONBuilder().putString("com_id", comId).putString("mgr_id", userName)
                .putString("start_time", startTime).putString("end_time", endTime).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // data must be the text of a JSON object. JsonParser throws on malformed text,
        // getAsJsonObject throws for an array or a primitive, and neither is caught here.
        JsonObject data = JsonParser.parseString(response.getData()).getAsJsonObject();
        view.onAccountListLoaded(rows(data), names(data, "company_id"), names(data, "mgr_id"), total(data));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onAccountListFailure(response);
    }

    static ArrayList<EmployeeAccount> rows(JsonObject data) {
        ArrayList<EmployeeAccount> list = new ArrayList<>();
        // A missing or non-array "data" gives an empty list rather than an error. Each element is
        // serialized back to text and read by EmployeeAccount.fromJSON.
        JsonArray rows = data.has("data") && data.get("data").isJsonArray() ? data.getAsJsonArray("data") : new JsonArray();
        for (JsonElement row : rows) {
            EmployeeAccount account = new EmployeeAccount();
            account.fromJSON(row.toString());
            list.add(account);
        }
        return list;
    }

    static HashMap<String, String> names(JsonObject data, String field) {
        HashMap<String, String> map = new HashMap<>();
        // Reads data.enum.<field>. For example, field "mgr_id" with
        // {"enum":{"mgr_id":{"7":"Handler A"}}} gives the map 7 → Handler A. Primitives are stored
        // as their plain string, objects and arrays as their JSON text, and a missing enum or
        // field gives an empty map.
        JsonObject enums = data.has("enum") && data.get("enum").isJsonObject() ? data.getAsJsonObject("enum") : new JsonObject();
        if (enums.has(field) && enums.get(field).isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : enums.getAsJsonObject(field).entrySet()) {
                map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return map;
    }

    static EmployeeAccountTotal total(JsonObject data) {
        EmployeeAccountTotal total = new EmployeeAccountTotal();
        // Without a "total" object, the view still gets a new EmployeeAccountTotal with nothing
        // filled in, never null.
        if (data.has("total") && data.get("total").isJsonObject()) {
            total.fromJSON(data.get("total").toString());
        }
        return total;
    }
}
