/*
 * Callback with plain success, success carrying batch info to check, or an error.
 */
package com.talritix.manager.model.listener;

public interface MMCheckCarBatchListener {

    void onSuccess();

    void onSuccessNeedCheck(Object batchInfo);

    void onError(String errorMsg);

}
