/*
 * Presenter contract with one no-argument call that fetches the balance.
 */
package com.talritix.manager.presenter;

public interface BalancePresenter {

    void fetchBalance();
}
