/*
 * Contract for a paged stock list filtered by time range and keyword, with the page delivered
 * through an info listener.
 */
package com.talritix.manager.model;

import com.talritix.manager.model.listener.MMInfoListener;

public interface MMStockModel {

    public void fetchStocksList(String mStartTime, String mEndTime, String keyword, int currentPage, int pagePerCount, MMInfoListener listener);
}
