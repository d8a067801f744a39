/*
 * Sends company, handler and period as one request under com_id, mgr_id, start_time and end_time.
 * It passes the raw answer, unparsed, to onTotalSuccess from onResponse or to onTotalFailure from
 * onError2.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import app.finance.api.EmployeeAccountTotalContract;

/**
 * Submits a handler's accounts of a period for hand-over (employeeAccountTotal).
 */
public class SubmitTotalPresenter implements EmployeeAccountTotalContract.Callback2, ResponseCallback {

    private final EmployeeAccountTotalContract.View2 view;
    private final EmployeeAccountTotalContract.Request2 model = new CommonRequestModelImpl();

    public SubmitTotalPresenter(EmployeeAccountTotalContract.View2 view) {
        this.view = view;
    }

    @Override
    public void submitTotal(String comId, String mgrId, String startTime, String endTime) {
        // The period goes as given; nothing here checks that either time is set or that startTime
        // comes before endTime.
        model.sendTotal(new JSONBuilder().putString("com_id", comId).putString("mgr_id", mgrId)
                .putString("start_time", startTime).putString("end_time", endTime).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onTotalSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onTotalFailure(response);
    }
}
