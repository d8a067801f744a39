/*
 * Callbacks for the transfer list page: show a network error or load the full transfer data.
 */
package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMTransferAllInfo;

/**
 * 转单列表页 接口回调
 */

public interface TransferListView {
    void setNetworkError(String errorInfo);

    void loadTransferListView(MMTransferAllInfo mmTransferAllInfo);
}
