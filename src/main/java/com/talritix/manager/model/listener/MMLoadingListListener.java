/*
 * Callback passing two untyped objects on success, or an error message.
 */
package com.talritix.manager.model.listener;

public interface MMLoadingListListener {

    void onSuccess(Object tranferCar, Object carInfo);

    void onError(String errorMsg);

}
