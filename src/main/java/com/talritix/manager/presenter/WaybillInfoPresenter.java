/*
 * Presenter contract fetching waybill information for a single waybill id.
 */
package com.talritix.manager.presenter;

public interface WaybillInfoPresenter {

    void fetchWaybillInfo(String waybillId);

}
