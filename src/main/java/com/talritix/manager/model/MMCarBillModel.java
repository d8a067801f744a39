/*
 * Contract for fetching car bills filtered by a date range, a type and a status; the void method
 * hands its results to the list listener passed in.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMListListener;

public interface MMCarBillModel {

    public void fetchCarBills(String startDate, String endDate, int type, int status, Context context,
                              MMListListener listener);
}
