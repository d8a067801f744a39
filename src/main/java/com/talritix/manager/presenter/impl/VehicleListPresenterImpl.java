/*
 * Fetches the car list from the vehicle model and relays it to a VehicleListPresenter object,
 * which here receives the results rather than making the call.
 */
package com.talritix.manager.presenter.impl;

import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.presenter.VehicleListPresenter;

import java.util.ArrayList;

public class VehicleListPresenterImpl implements MMListListener {

    private VehicleListPresenter vehicleListPresenter;
    private MMVehicleModel vehicleModel;

    public VehicleListPresenterImpl(VehicleListPresenter vehicleListPresenter){

        this.vehicleListPresenter = vehicleListPresenter;
        vehicleModel = new MMVehicleModelImpl();
    }

    public void fetchVehicleList(){

        vehicleModel.fetchCars(this);
    }

    @Override
    public void onSuccess(ArrayList t, boolean hasMore) {

        // Only the list is forwarded; hasMore is not passed on.
        vehicleListPresenter.onSuccessVehicleList(t);
    }

    @Override
    public void onError(String error) {

        vehicleListPresenter.onError(error);
    }
}
