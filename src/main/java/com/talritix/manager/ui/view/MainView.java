/*
 * Callbacks to show a loaded MMFunction, or a network error message.
 */
package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMFunction;

/**
 * View interface.
 */
public interface MainView {

    void setTodatFeeandWaybill(MMFunction function);

    void setNetworkError(String msg);
}
