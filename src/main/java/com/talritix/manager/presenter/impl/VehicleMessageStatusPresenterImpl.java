/*
 * Fetches a car's message status while a loading dialog is shown, then returns the status together
 * with the MMVehicle the caller supplied. The vehicle is kept in a field between
 * fetchMessageStatus and onSuccess. The dialog is shown only when a request is made and is
 * dismissed by either callback.
 */
package com.talritix.manager.presenter.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.entity.MMVehicleMessageStatus;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.VehicleMessageStatusPresenter;

public class VehicleMessageStatusPresenterImpl implements MMInfoListener {

    private VehicleMessageStatusPresenter vehicleMessageStatusPresenter;
    private MMVehicleModel vehicleModel;
    private Context mContext;
    private ProgressDialog progressDialog;
    private MMVehicle vehicle;

    public VehicleMessageStatusPresenterImpl(Context mContext, VehicleMessageStatusPresenter vehicleMessageStatusPresenter){

        this.vehicleMessageStatusPresenter = vehicleMessageStatusPresenter;
        vehicleModel = new MMVehicleModelImpl();
        this.mContext = mContext;
        progressDialog = SimpleDialog.getProgressDialog(mContext, mContext.getString(R.string.loading));
    }

    public void fetchMessageStatus(String carId, MMVehicle vehicle){
        // The vehicle is stored before the id check, so even a rejected call replaces it. If two
        // requests are outstanding, both replies are paired with the vehicle from the later call.
        this.vehicle = vehicle;
        if(carId == null || carId.equals("")){

            // This path returns before the dialog is shown, so no dismiss is needed.
            vehicleMessageStatusPresenter.onErrorVehicleMessageStatus("请求参数错误");
            return;
        }

        progressDialog.show();
        vehicleModel.fetchMessageStatus(carId, this);
    }

    @Override
    public void onSuccess(Object t) {
        progressDialog.dismiss();
        vehicleMessageStatusPresenter.onSuccessVehicleMessageStatus((MMVehicleMessageStatus) t,this.vehicle);
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        vehicleMessageStatusPresenter.onErrorVehicleMessageStatus(error);
    }
}
