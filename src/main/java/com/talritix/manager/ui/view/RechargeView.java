/*
 * Callbacks a recharge screen implements: show coupon data, start payment from a signed Alipay
 * request, and report success, an error or navigation.
 */
package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMAlipaySign;
import com.talritix.manager.model.entity.MMCoupon;

/**
 * 充值页面接口
 */
public interface RechargeView {
    void loadData(MMCoupon result);

    void pay(MMAlipaySign result);

    void showPaySuccess();

    void showError();

    void navigateToMainActivity();
}
