/*
 * Registers a listener on the shared RxBus that passes each payment-success event to the
 * activity's onPayVehicleSuccess, and unregisters it in unInject. The listener captures the
 * activity, so unInject has to run before the activity is discarded.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.rxbus.RxBus;
import com.talritix.rxbus.inject.Inject;

public class PayVehicleToBossConfirmListActivity_BindInject implements Inject<PayVehicleToBossConfirmListActivity> {

    public RxBus.OnEventListener onPayVehicleSuccess_bind;

    @Override
    public void inject(final PayVehicleToBossConfirmListActivity activity) {
        // Each inject call replaces this field, so inject and unInject must alternate, or an
        // earlier listener stays registered with no reference left to unregister it.
        onPayVehicleSuccess_bind = new RxBus.OnEventListener() {
            @Override
            public void onEvent(Object param) {
                PayVehicleSuccessEvent value = (PayVehicleSuccessEvent) param;
                activity.onPayVehicleSuccess(value);
            }
        };
        RxBus.getDefault().register(onPayVehicleSuccess_bind, 0, new Class[]{PayVehicleSuccessEvent.class});
    }

    @Override
    public void unInject(PayVehicleToBossConfirmListActivity activity) {
        RxBus.getDefault().unregister(onPayVehicleSuccess_bind);
    }
}
