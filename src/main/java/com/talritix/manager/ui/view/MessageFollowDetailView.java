package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMTransfer;
import com.talritix.manager.model.entity.MMWaybillSharedInfo;

import java.util.ArrayList;

public interface MessageFollowDetailView {

	/**
	 * get follow detail success.
	 * 
	 * @param follows
	 *            MMTransfer
	 */
	public void getFollowDetailSuccess(ArrayList<MMTransfer> follows);

	/**
	 * Delivers the waybill's shared info, separately from the follow list given to
	 * getFollowDetailSuccess.
	 */
	public void getSharedInfoSucess(MMWaybillSharedInfo sharedInfo);

	/**
	 * show error.
	 * 
	 * @param msg
	 *            error message
	 */
	public void setNetworkError(String msg);

}
