/*
 * Callbacks for the sign-off screen: show a network error, load the order's sign-off data, and
 * report a confirmed or cancelled sign-off.
 */
package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMOrderSign;

/**
 * 签收页面 - 确认签收、异常签收、拒绝签收信息 的接口
 */
public interface SignOrderInfoView {
    void setNetworkError(String errorInfo);

    void loadOrderInfo(MMOrderSign mmOrderSign);

    void signSuccess();

    void signCancelSuccess();
}
