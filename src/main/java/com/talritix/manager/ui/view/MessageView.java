package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMDaily;
import com.talritix.manager.model.entity.MMMessageOverview;
import com.talritix.manager.model.entity.MMMessageWaybill;

import java.util.ArrayList;

public interface MessageView {

	/**
	 * load message data.
	 * 
	 * @param messageData
	 *            ArrayList<MMMessageWaybill> message data.
	 * @param hasNext
	 *            has next data.
	 */
	public void loadMessageData(ArrayList<MMMessageWaybill> messageData,
								boolean hasNext);

	/**
	 * Daily items are paged like message data: hasNext says whether another page can be requested.
	 */
	public void loadDailyData(ArrayList<MMDaily> dailyData, boolean hasNext);

	/**
	 * load message overview data.
	 * 
	 * @param messageOverviewData
	 *            MMMessageOverview
	 */
	public void loadMessageOverViewData(MMMessageOverview messageOverviewData);

	/**
	 * request data error.
	 * 
	 * @param errorMsg
	 *            error message
	 */
	public void setNetworkError(String errorMsg);
}
