/*
 * Subscribes an activity to payment-success events on the shared RxBus when inject runs and
 * removes that subscription in unInject. Each event received is cast to PayVehicleSuccessEvent and
 * handed to the activity's onPayVehicleSuccess.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.rxbus.RxBus;
import com.talritix.rxbus.inject.Inject;

public class PayVehicleConfirmPayTypeActivity_BindInject implements Inject<PayVehicleConfirmPayTypeActivity> {

    public RxBus.OnEventListener onPayVehicleSuccess_bind;

    @Override
    public void inject(final PayVehicleConfirmPayTypeActivity activity) {
        // The listener is kept in a field so unInject can pass that same instance to unregister.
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
    public void unInject(PayVehicleConfirmPayTypeActivity activity) {
        RxBus.getDefault().unregister(onPayVehicleSuccess_bind);
    }
}
