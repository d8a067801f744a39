/*
 * Presenter contract for one scan-for-load call that takes seven string identifiers and types.
 */
package com.talritix.manager.presenter;

public interface VehicleScanPresenter {

    void scanForLoad(String cooperationId,String queryType,String transferId,String scanType,String uuid,String trackingNumber,String deliveryUuid);

}
