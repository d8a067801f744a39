/*
 * Presenter contract fetching transfers by company, type, transfer id and start value.
 */
package com.talritix.manager.presenter;

public interface TransferListPresenter {

    void fetchTransferList(String company_id, String type, String transfer_id, String start);

}
