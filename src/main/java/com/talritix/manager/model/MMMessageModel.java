/*
 * Contract for messages and order follows: an overview, order message lists by date range and
 * status, follow details and lists, toggling a follow, daily detail lists and order share info.
 * Every method is void and answers through the listener passed in, whether base, info, list or map
 * depending on the call.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.model.listener.MMMapListener;

public interface MMMessageModel {

    public void fetchMessageOverview(Context context, MMInfoListener listener);

    public void fetchOrderMessageList(Context context, String startDate, String endDate, String status, int type, MMListListener listener);

    public void getFollowDetail(String orderId, String followId, String uid, MMInfoListener listener);

    public void followOrCancel(String follow, String cancel, String orderId, MMBaseListener listener);

    /**
     * Unlike the string dates in fetchOrderMessageList, this call takes its start and end as long
     * values and delivers its result to a map listener.
     */
    public void fetchDailyDetailList(Context context, int totalJason, long startDate, long endDate, MMMapListener listener);

    public void fetchFollowList(String orderId, MMInfoListener listener);

    public void getOrderShareInfo(String orderId, MMInfoListener listener);

}
