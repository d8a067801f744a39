/*
 * Presenter contract fetching order sign info by uuid and an integer type.
 */
package com.talritix.manager.presenter;

public interface SignOrderInfoPresenter {

    void fetchOrderSignInfo(String uuid, int type);

}
