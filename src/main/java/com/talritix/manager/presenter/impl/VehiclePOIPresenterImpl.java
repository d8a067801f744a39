/*
 * Fetches POI data for a truck from the vehicle model while a loading dialog is shown. fetchPOI
 * rejects a null or empty id without showing the dialog. Otherwise it shows the dialog and starts
 * the request, and each callback dismisses it before passing an MMVehicle or the error text to
 * VehiclePOIPresenter.
 */
package com.talritix.manager.presenter.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.VehiclePOIPresenter;

public class VehiclePOIPresenterImpl implements MMInfoListener {

    private VehiclePOIPresenter vehiclePOIPresenter;
    private MMVehicleModel vehicleModel;
    private Context mContext;
    private ProgressDialog progressDialog;

    public VehiclePOIPresenterImpl(Context mContext, VehiclePOIPresenter vehiclePOIPresenter){

        this.vehiclePOIPresenter = vehiclePOIPresenter;
        vehicleModel = new MMVehicleModelImpl();
        this.mContext = mContext;
        // The dialog is created once and reused, and its cancel flags are left at their defaults.
        progressDialog = SimpleDialog.getProgressDialog(mContext, mContext.getString(R.string.loading));
    }

    public void fetchPOI(String truckId){

        if(truckId == null || truckId.equals("")){

            vehiclePOIPresenter.onErrorPOI("请求参数错误");
            return;
        }

        progressDialog.show();
        vehicleModel.fetchCarPOI(truckId, this);
    }

    @Override
    public void onSuccess(Object t) {
        progressDialog.dismiss();
        // A result that is not an MMVehicle throws ClassCastException here, after the dialog is
        // already dismissed.
        vehiclePOIPresenter.onSuccessPOI((MMVehicle)t);
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        vehiclePOIPresenter.onErrorPOI(error);
    }
}
