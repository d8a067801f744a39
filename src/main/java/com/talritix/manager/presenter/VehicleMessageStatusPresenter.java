/*
 * Callback-style contract receiving a message status together with its MMVehicle on success, or an
 * error message on failure.
 */
package com.talritix.manager.presenter;

import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.entity.MMVehicleMessageStatus;

public interface VehicleMessageStatusPresenter {

    void onSuccessVehicleMessageStatus(MMVehicleMessageStatus messageStatus, MMVehicle car);

    void onErrorVehicleMessageStatus(String errorMsg);
}
