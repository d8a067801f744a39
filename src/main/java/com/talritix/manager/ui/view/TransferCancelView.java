/*
 * Callbacks for cancelling a transfer: report a network error message or a successful cancel.
 */
package com.talritix.manager.ui.view;

public interface TransferCancelView {
    void setNetworkError(String errorInfo);

    void cancelSuccess();
}
