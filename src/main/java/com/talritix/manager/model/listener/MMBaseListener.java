/*
 * Callback for operations that report only success or an error message.
 */
package com.talritix.manager.model.listener;

public interface MMBaseListener {

    void onSuccess();

    void onError(String errorMsg);

}
