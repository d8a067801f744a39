/*
 * Callbacks for choosing among several orders at sign-off: show a network error or navigate on
 * with the result.
 */
package com.talritix.manager.ui.view;

/**
 * 到货签收多单选择 的接口
 */
public interface SignCanOrderView {
    void setNetworkError(String errorInfo);

    void navToActivty(Object result);
}
