/*
 * Presenter contract with one call cancelling a transfer identified by uuid.
 */
package com.talritix.manager.presenter;

public interface TransferCancelPresenter {

    void transferCancel(String uuid);

}
