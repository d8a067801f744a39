/*
 * Loads follow details for one order. getFollowDetail sends the order id, offset and size to the
 * message model with this object as the callback, and a successful reply is handed to the view as
 * a list.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMMessageModel;
import com.talritix.manager.model.impl.MMMessageModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.MessageFollowDetailPresenter;
import com.talritix.manager.ui.view.MessageFollowDetailView;

import java.util.ArrayList;

public class MessageFollowDetailPresenterImpl implements  MessageFollowDetailPresenter, MMInfoListener{
    private Context mContext;
    private MessageFollowDetailView messageFolloView;
    private MMMessageModel mmMessageModel;

    public MessageFollowDetailPresenterImpl(MessageFollowDetailView  mMessageFolloView,Context context){
        mContext=context;
        this.messageFolloView=mMessageFolloView;
        mmMessageModel=new MMMessageModelImpl();
    }

    @Override
    public void onSuccess(Object tag) {
        // The cast is to a raw ArrayList, so element types are not checked here. A payload that is
        // not a list throws ClassCastException.
        messageFolloView.getFollowDetailSuccess((ArrayList)tag);
    }

    @Override
    public void onError(String error) {
        messageFolloView.setNetworkError(error);
    }

    @Override
    public void getFollowDetail(String order_id,String offset,String size) {
        // Unlike the overview and order-list fetches, this call passes no Context to the model.
        mmMessageModel.getFollowDetail(order_id,offset,size,this);
    }
}
