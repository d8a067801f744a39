/*
 * Presenter contract with one call handling a transfer order by uuid.
 */
package com.talritix.manager.presenter;

public interface TransferOrderHandlePresenter {

    void transferOrderHandle(String uuid);

}
