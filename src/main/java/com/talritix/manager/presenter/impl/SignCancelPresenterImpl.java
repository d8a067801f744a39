/*
 * Cancels an order's signature while a loading dialog blocks the screen. signCancel shows the
 * dialog and starts the model call with this presenter as MMBaseListener. Either callback
 * dismisses the dialog first and then tells the view, so the dialog closes on both success and
 * failure.
 */
package com.talritix.manager.presenter.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.presenter.SignCancelPresenter;
import com.talritix.manager.ui.view.SignOrderInfoView;

public class SignCancelPresenterImpl implements SignCancelPresenter,MMBaseListener{
    private SignOrderInfoView mSignOrderInfoView;
    private Context mContext;
    private MMOrderModel mmOrderModel;
    private ProgressDialog progressDialog;

    public SignCancelPresenterImpl(SignOrderInfoView view, Context mcontext) {
        this.mSignOrderInfoView = view;
        this.mContext = mcontext;
        mmOrderModel = new MMOrderModelImpl();
        // The dialog is built once here from the passed Context and reused for every call. Both
        // flags below stop the user from dismissing it, so only the callbacks close it.
        progressDialog = SimpleDialog.getProgressDialog(mcontext, mcontext.getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }
    @Override
    public void onSuccess() {
        progressDialog.dismiss();
        mSignOrderInfoView.signSuccess();
    }

    @Override
    public void onError(String errorMsg) {
        progressDialog.dismiss();
        mSignOrderInfoView.setNetworkError(errorMsg);
    }

    @Override
    public void signCancel(String order_id) {

        progressDialog.show();
        mmOrderModel.OrderCancelSign(order_id, this);

    }
}
