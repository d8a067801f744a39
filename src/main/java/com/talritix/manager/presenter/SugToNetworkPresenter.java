/*
 * Presenter contract requesting network suggestions by rate id and query string.
 */
package com.talritix.manager.presenter;

public interface SugToNetworkPresenter {

    void sugToNetwork(String rate_id, String queryStr);

}
