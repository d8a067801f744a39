package com.talritix.manager.ui.view;

public interface MessageFollowView {

	/**
	 * Called when following succeeds; no data is passed.
	 */
	public void followSuccess();

	/**
	 * show network error message.
	 * 
	 * @param errorMsg
	 *            network error message string
	 */
	public void setNetworkError(String errorMsg);
}
