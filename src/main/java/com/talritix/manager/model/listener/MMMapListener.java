/*
 * Callback delivering a raw HashMap result on success, or an error message.
 */
package com.talritix.manager.model.listener;

import java.util.HashMap;

public interface MMMapListener {

    void onSuccess(HashMap dataMap);

    void onError(String errorMsg);

}
