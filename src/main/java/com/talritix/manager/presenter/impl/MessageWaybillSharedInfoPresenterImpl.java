/*
 * Fetches the shared information for one order from the message model and passes it to the
 * follow-detail view as an MMWaybillSharedInfo. Error text goes to setNetworkError instead.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.entity.MMWaybillSharedInfo;
import com.talritix.manager.model.impl.MMMessageModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.MessageWaybillSharedInfoPresenter;
import com.talritix.manager.ui.view.MessageFollowDetailView;

public class MessageWaybillSharedInfoPresenterImpl implements  MessageWaybillSharedInfoPresenter,MMInfoListener {


    private Context mContext;
    private MessageFollowDetailView messageFollowDetailView;
    /**
     * Typed as the concrete MMMessageModelImpl rather than the MMMessageModel interface the other
     * message presenters hold.
     */
    private MMMessageModelImpl mmMessageModel;


    /**
     * The arguments come context first, then view, which is the reverse of most presenters here.
     */
    public MessageWaybillSharedInfoPresenterImpl(Context context, MessageFollowDetailView mmMessageFollowDetailView) {
        mContext = context;
        messageFollowDetailView=mmMessageFollowDetailView;
        mmMessageModel = new MMMessageModelImpl();
    }

    @Override
    public void getOrderShareInfo(String order_id) {
        mmMessageModel.getOrderShareInfo(order_id,this);
    }

    @Override
    public void onSuccess(Object tag) {
        // MessageFollowDetailPresenterImpl targets the same view type, so that view receives both
        // this result and follow-detail lists.
        messageFollowDetailView.getSharedInfoSucess((MMWaybillSharedInfo)tag);
    }

    @Override
    public void onError(String error) {
        messageFollowDetailView.setNetworkError(error);
    }
}
