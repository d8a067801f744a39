/*
 * Callback-style contract receiving one MMVehicle on success, or an error message.
 */
package com.talritix.manager.presenter;

import com.talritix.manager.model.entity.MMVehicle;

public interface VehiclePOIPresenter {

    void onSuccessPOI(MMVehicle car);

    void onErrorPOI(String errorMsg);
}
