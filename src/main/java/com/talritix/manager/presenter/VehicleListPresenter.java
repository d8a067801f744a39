/*
 * Callback-style contract receiving a list of MMVehicle objects on success, or an error message.
 */
package com.talritix.manager.presenter;

import com.talritix.manager.model.entity.MMVehicle;

import java.util.List;

public interface VehicleListPresenter {

    void onSuccessVehicleList(List<MMVehicle> vehicleList);

    void onError(String errorMsg);
}
