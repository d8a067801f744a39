/*
 * Submits an order signature, built from a JSON object of order data and a list of strings, while
 * a non-cancellable loading dialog blocks the screen. signOder shows the dialog before it starts
 * the model call. Each callback dismisses the dialog and then reports success or the error text to
 * the view.
 */
package com.talritix.manager.presenter.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.presenter.SignOrderPresenter;
import com.talritix.manager.ui.view.SignOrderInfoView;

import java.util.List;

import org.json.JSONObject;

public class SignOrderPresenterImpl implements SignOrderPresenter,MMBaseListener{
    private SignOrderInfoView mSignOrderInfoView;
    private Context mContext;
    private MMOrderModel mmOrderModel;
    private ProgressDialog progressDialog;

    public SignOrderPresenterImpl(SignOrderInfoView view, Context mcontext) {
        this.mSignOrderInfoView = view;
        this.mContext = mcontext;
        mmOrderModel = new MMOrderModelImpl();
        // The dialog is built once per presenter and reused, so repeated submissions show the same
        // dialog instance.
        progressDialog = SimpleDialog.getProgressDialog(mcontext, mcontext.getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }
    @Override
    public void signOder(JSONObject orders,List<String> bitmapList) {
        // The dialog is shown before the request starts, so it is already up even if the model
        // answers at once.
        progressDialog.show();
        mmOrderModel.OrderSign(orders, bitmapList, this);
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
}
