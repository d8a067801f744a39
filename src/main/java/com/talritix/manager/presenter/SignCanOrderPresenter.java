/*
 * Presenter contract with one call, orderCanSign, taking a single uuid string.
 */
package com.talritix.manager.presenter;

public interface SignCanOrderPresenter {

    void orderCanSign(String uuid);

}
