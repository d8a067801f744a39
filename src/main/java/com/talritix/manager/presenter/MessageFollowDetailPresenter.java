/*
 * Presenter contract fetching follow details by uuid, cooperation id and waybill id.
 */
package com.talritix.manager.presenter;

public interface MessageFollowDetailPresenter {

    void getFollowDetail(String uuid, String cooperation_id, String waybill_id);

}
