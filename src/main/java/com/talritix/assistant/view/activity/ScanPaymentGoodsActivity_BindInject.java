/*
 * Connects ScanPaymentGoodsActivity to the RxBus event bus. inject subscribes a listener that
 * passes each BackFinish event to onBackFinish, and unInject unsubscribes that same listener.
 */
package com.talritix.assistant.view.activity;

import com.talritix.assistant.model.entity.waybill.BackFinish;
import com.talritix.rxbus.RxBus;
import com.talritix.rxbus.inject.Inject;

public class ScanPaymentGoodsActivity_BindInject implements Inject<ScanPaymentGoodsActivity> {

    /**
     * Stored so that unInject can unregister exactly the instance that inject registered. inject
     * must therefore run first.
     */
    public RxBus.OnEventListener backFinishListener;

    @Override
    public void inject(final ScanPaymentGoodsActivity activity) {
        backFinishListener = new RxBus.OnEventListener() {
            @Override
            public void onEvent(Object object) {
                // The cast holds because the listener is registered for BackFinish events only.
                BackFinish event = (BackFinish) object;
                activity.onBackFinish(event);
            }
        };

        // The Class array limits delivery to BackFinish events.
        RxBus.getDefault().register(this.backFinishListener, 0, new Class[]{BackFinish.class});
    }

    @Override
    public void unInject(ScanPaymentGoodsActivity activity) {

        RxBus.getDefault().unregister(backFinishListener);
    }
}
