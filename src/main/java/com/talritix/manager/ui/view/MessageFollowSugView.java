package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMFollowItem;

import java.util.ArrayList;

/**
 * Callbacks for suggested follows; the caller gets either the list or an error message.
 */
public interface MessageFollowSugView {

	/**
	 * get follow sug success.
	 * 
	 * @param messageFollows
	 *            MMFollowItem
	 */
	public void loadFollowData(ArrayList<MMFollowItem> messageFollows);

	/**
	 * request data error.
	 * 
	 * @param errorMsg
	 *            error message
	 */
	public void setNetworkError(String errorMsg);

}
