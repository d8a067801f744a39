package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMOrder;

/**
 * MM 订单详情
 */
public interface WaybillInfoView {
    void setNetworkError(String errorInfo);

    void loadWaybillInfoData(MMOrder mmOrder);
}
