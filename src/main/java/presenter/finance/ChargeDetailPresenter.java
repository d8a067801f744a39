/*
 * Unlike the bill presenters, submit forwards the caller's prebuilt request string untouched to
 * sendSave, so the screen builds the whole body. The raw answer goes to onSaveSuccess from
 * onResponse, or to onSaveFailure from onError2.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import app.finance.api.EmployeeAccountContract;

/**
 * Saves the waybills a handler hands over (employeeAccount).
 */
public class ChargeDetailPresenter implements EmployeeAccountContract.Callback2, ResponseCallback {

    private final EmployeeAccountContract.View2 view;
    private final EmployeeAccountContract.Request2 model = new CommonRequestModelImpl();

    public ChargeDetailPresenter(EmployeeAccountContract.View2 view) {
        this.view = view;
    }

    @Override
    public void submit(String req) {
        model.sendSave(req, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSaveSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSaveFailure(response);
    }
}
