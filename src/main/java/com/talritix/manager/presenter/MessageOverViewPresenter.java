/*
 * Presenter contract with one no-argument call that fetches the message overview.
 */
package com.talritix.manager.presenter;

public interface MessageOverViewPresenter {

    void fetchMessageOverview();

}
