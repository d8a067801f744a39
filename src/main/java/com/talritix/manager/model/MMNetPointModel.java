/*
 * Contract for net points and partners. Points and partners come back as lists filtered by
 * company, employee, type and status, and their bills, filtered by date range, type and status,
 * come back through info listeners.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;

public interface MMNetPointModel {

    public void fetchPoints(String company, String employee, int type, int status, Context context,
                            MMListListener listener);

    public void fetchPartners(String company, String employee, int type, int status, Context context,
                              MMListListener listener);

    /**
     * The bill fetches take type as a String, while the list fetches above take it as an int.
     */
    public void fetchNetPointBill(String beginDate, String endDate, String type, int status, Context context,
                                  MMInfoListener listener);

    public void fetchPartnerBill(String beginDate, String endDate, String type, int status, Context context,
                                 MMInfoListener listener);

}
