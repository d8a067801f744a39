/*
 * Contract for contact lookups: keyword search, a typed detail, an overview and a typed list. Each
 * method is void and answers through an info listener, and none of them takes an Android Context.
 */
package com.talritix.manager.model;

import com.talritix.manager.model.listener.MMInfoListener;

public interface MMContactModel {

    public void searchContact(String keyword, int type, MMInfoListener listener);

    public void fetchContactDetail(String detailType, int type, MMInfoListener listener);

    public void fetchContactOverview(MMInfoListener listener);

    public void fetchContactList(int type, MMInfoListener listener);
}
