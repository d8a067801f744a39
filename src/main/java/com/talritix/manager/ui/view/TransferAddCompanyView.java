/*
 * Callbacks for adding a partner company to a transfer: report success with the result, or a
 * network error.
 */
package com.talritix.manager.ui.view;

/**
 * 转单：添加合作公司接口
 */

public interface TransferAddCompanyView {
    void addCompanySuccess(Object o);

    void setNetworkError(String error);
}
