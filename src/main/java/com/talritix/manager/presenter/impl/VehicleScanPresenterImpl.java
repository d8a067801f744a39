/*
 * Passes a vehicle load scan to an MMVehicleModelImpl and routes the reply back to the
 * VehicleScanView. The presenter registers itself as the listener on each call, so onSuccess or
 * onError later delivers the result. On success the payload is cast to MMCarBatchByNumber before
 * it is handed on.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMCarBatchByNumber;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.VehicleScanPresenter;
import com.talritix.manager.ui.view.VehicleScanView;

/**
 * Loads a scanned waybill onto a vehicle batch (/Driver/scanForLoad) and hands the batch back.
 */
public class VehicleScanPresenterImpl implements VehicleScanPresenter, MMInfoListener {

    private Context mContext;
    private MMVehicleModel vehicleModel;
    private VehicleScanView mVehicleScanView;

    public VehicleScanPresenterImpl(Context context, VehicleScanView vehicleScanView) {
        mContext = context;
        mVehicleScanView = vehicleScanView;
        vehicleModel = new MMVehicleModelImpl();
    }

    @Override
    public void scanForLoad(String carRecordId, String dUserId, String carId, String missedOrderFlag,
                            String loadOrderId, String loadNumbers, String type) {
        // All seven values go to the model unchanged. This object is the callback, so one
        // presenter handles every reply.
        vehicleModel.scanForLoad(carRecordId, dUserId, carId, missedOrderFlag, loadOrderId, loadNumbers, type, this);
    }

    @Override
    public void onSuccess(Object info) {
        // The cast throws ClassCastException if the model reports any other type.
        mVehicleScanView.scanSuccess((MMCarBatchByNumber) info);
    }

    @Override
    public void onError(String error) {
        mVehicleScanView.setNetworkError(error);
    }
}
