/*
 * Presenter contract fetching coupons and starting a payment from one string parameter.
 */
package com.talritix.manager.presenter;

public interface RechargePresenter {

    void fetchCoupons();

    void pay(String para);

}
