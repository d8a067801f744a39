/*
 * Presenter contract that sets a waybill's follow state from the followed flag.
 */
package com.talritix.manager.presenter;

public interface MessageFollowPresenter {

    void followOrCancel(String cooperationId, String waybillId, String followed);
}
