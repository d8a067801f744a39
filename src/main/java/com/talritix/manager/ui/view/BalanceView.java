package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMUrerInfo;

/**
 * Abstract interface for balance.
 */
public interface BalanceView {

    /**
     * Show current balance of user.
     *
     * @param userInfo MMUrerInfo
     */
    void showBalance(MMUrerInfo userInfo);

    /**
     * Show current balance error.
     */
    void showError();
}
