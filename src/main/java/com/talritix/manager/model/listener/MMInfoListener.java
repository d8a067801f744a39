/*
 * Callback passing one untyped result object on success, or an error message.
 */
package com.talritix.manager.model.listener;

public interface MMInfoListener {

    void onSuccess(Object info);

    void onError(String errorMsg);

}
