/*
 * Presenter contract with one call cancelling a sign operation for a uuid.
 */
package com.talritix.manager.presenter;

public interface SignCancelPresenter {

    void signCancel(String uuid);

}
