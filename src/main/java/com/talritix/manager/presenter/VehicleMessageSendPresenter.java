/*
 * Callback-style contract reporting whether sending a vehicle message succeeded, or giving the
 * error text.
 */
package com.talritix.manager.presenter;

public interface VehicleMessageSendPresenter {

    void onSuccessVehicleMessageSend();

    void onErrorVehicleMessageSend(String errorMsg);
}
