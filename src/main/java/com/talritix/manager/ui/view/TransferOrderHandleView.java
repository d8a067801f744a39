/*
 * Callbacks after handling a transfer order: report a network error message or success.
 */
package com.talritix.manager.ui.view;

public interface TransferOrderHandleView {
    void setNetworkError(String errorInfo);

    void handleSuccess();
}
