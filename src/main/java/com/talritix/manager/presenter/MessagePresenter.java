/*
 * Presenter contract fetching one page of order messages by query, type and cooperation.
 */
package com.talritix.manager.presenter;

public interface MessagePresenter {

    void fetchOrderMessageList(String queryStr, String type, String cooperation_id, int page);

}
