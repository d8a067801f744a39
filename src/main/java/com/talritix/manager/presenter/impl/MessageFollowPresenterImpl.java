/*
 * Sends a follow-or-cancel request for an order to the message model and tells the view when it
 * completes. The model calls back onSuccess with no data, so the view learns only that the request
 * succeeded, or gets the error text through onError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMMessageModel;
import com.talritix.manager.model.impl.MMMessageModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.presenter.MessageFollowPresenter;
import com.talritix.manager.ui.view.MessageFollowView;

public class MessageFollowPresenterImpl implements MessageFollowPresenter,MMBaseListener {
    private Context mContext;
    private MessageFollowView messageFolloView;
    private MMMessageModel mmMessageModel;

    public MessageFollowPresenterImpl(MessageFollowView  mMessageFolloView,Context context){
        mContext=context;
        this.messageFolloView=mMessageFolloView;
        mmMessageModel=new MMMessageModelImpl();
    }

    @Override
    public void onSuccess() {
        messageFolloView.followSuccess();
    }

    @Override
    public void onError(String error) {
        messageFolloView.setNetworkError(error);
    }

    @Override
    public void followOrCancel(String order_id,String recv_telephone,String recv_company) {
        // The order id, receiver telephone and receiver company are forwarded unchanged, and this
        // object receives the reply.
        mmMessageModel.followOrCancel(order_id,recv_telephone,recv_company,this);
    }
}
