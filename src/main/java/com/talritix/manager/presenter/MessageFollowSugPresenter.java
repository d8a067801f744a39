/*
 * Presenter contract fetching the follow list for one cooperation id.
 */
package com.talritix.manager.presenter;

public interface MessageFollowSugPresenter {

    void fetchFollowList(String cooperation_id);

}
