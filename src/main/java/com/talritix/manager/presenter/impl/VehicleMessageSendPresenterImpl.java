/*
 * Sends a message of a given type for one car through the vehicle model, after rejecting a null or
 * empty car id locally. Success or error text is relayed to the VehicleMessageSendPresenter
 * callbacks.
 */
package com.talritix.manager.presenter.impl;

import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.presenter.VehicleMessageSendPresenter;

public class VehicleMessageSendPresenterImpl implements MMBaseListener {

    private VehicleMessageSendPresenter vehicleMessageSendPresenter;
    private MMVehicleModel vehicleModel;

    public VehicleMessageSendPresenterImpl(VehicleMessageSendPresenter vehicleMessageSendPresenter){

        this.vehicleMessageSendPresenter = vehicleMessageSendPresenter;
        vehicleModel = new MMVehicleModelImpl();
    }

    public void sendMessage(String carId, int sendType){

        // A null or empty id reports a fixed message through the same error callback the model
        // uses, and no request is made.
        if(carId == null || carId.equals("")){

            vehicleMessageSendPresenter.onErrorVehicleMessageSend("请求参数错误");
            return;
        }

        vehicleModel.sendMessage(carId, sendType, this);
    }

    @Override
    public void onSuccess() {

        vehicleMessageSendPresenter.onSuccessVehicleMessageSend();
    }

    @Override
    public void onError(String error) {

        vehicleMessageSendPresenter.onErrorVehicleMessageSend(error);
    }
}
