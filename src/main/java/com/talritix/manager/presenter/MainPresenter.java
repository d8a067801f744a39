/*
 * Presenter contract with a single no-argument request, getTodatFeeAndWaybill, and no callbacks.
 */
package com.talritix.manager.presenter;

public interface MainPresenter {

    void getTodatFeeAndWaybill();
}
