/*
 * Sends the bill id, then reuses EmployeeAccountListPresenter.rows to parse the answer and reads
 * the permission object beside it. The view receives one account and one permission, and missing
 * parts become new empty objects, so onResponse never passes null.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeePermission;
import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import java.util.ArrayList;

import app.finance.api.EmployeeBillContract;

/**
 * Loads one hand-over bill (employeeAcBill) with what the signed-in user may do with it ("permission").
 */
public class EmployeeAccountPermissionPresenter implements EmployeeBillContract.Callback2, ResponseCallback {

    private final EmployeeBillContract.View2 view;
    private final EmployeeBillContract.Request2 model = new CommonRequestModelImpl();

    public EmployeeAccountPermissionPresenter(EmployeeBillContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadBill(String billId) {
        model.sendBill(new JSONBuilder().putString("bill_id", billId).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        JsonObject data = JsonParser.parseString(response.getData()).getAsJsonObject();
        ArrayList<EmployeeAccount> rows = EmployeeAccountListPresenter.rows(data);
        EmployeePermission permission = new EmployeePermission();
        if (data.has("permission") && data.get("permission").isJsonObject()) {
            permission.fromJSON(data.get("permission").toString());
        }
        // Only the first row is used. An empty or missing "data" array yields a new
        // EmployeeAccount with no fields set, so the view must handle unset values.
        view.onPermissionLoaded(rows.isEmpty() ? new EmployeeAccount() : rows.get(0), permission);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onPermissionFailure(response);
    }
}
