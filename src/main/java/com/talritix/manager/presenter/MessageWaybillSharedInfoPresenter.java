/*
 * Presenter contract fetching order share info for a single uuid.
 */
package com.talritix.manager.presenter;

public interface MessageWaybillSharedInfoPresenter {

    void getOrderShareInfo(String uuid);

}
