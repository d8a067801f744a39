/*
 * Fetches the home config for a view: refresh passes this presenter itself as the ResponseCallback
 * to a SingleQueryModel, and each answer goes to the view unchanged.
 */
package home;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.SingleQueryModel;

import contract.FunctionListContract;

/**
 * Loads the home config for the home grid and the all-functions screen.
 */
public class LoadPresenter implements ResponseCallback {

    private final FunctionListContract.FunctionListView view;
    /**
     * The model is created along with the presenter, so each instance has its own model.
     */
    private final FunctionListContract.Listener model = new SingleQueryModel();

    public LoadPresenter(FunctionListContract.FunctionListView view) {
        this.view = view;
    }

    public void refresh() {
        model.queryFunctionList(this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onFunctionListLoaded(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onFunctionListFailed(response);
    }
}
