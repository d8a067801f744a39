/*
 * Pages through order messages for a daily message screen. fetchOrderMessageList forwards the
 * type, order id, offset and page size to the message model with this object as the listener. Each
 * returned page goes to the view together with the model's isNext flag.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMMessageModel;
import com.talritix.manager.model.impl.MMMessageModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.presenter.MessagePresenter;
import com.talritix.manager.ui.view.MessageView;

import java.util.ArrayList;

public class MessageDailyPresenterImpl implements  MessagePresenter, MMListListener{
    private Context mContext;
    private MessageView messageView;
    private MMMessageModel mmMessageModel;

    public MessageDailyPresenterImpl (MessageView messageView,Context context){
        mContext=context;
        this.messageView=messageView;
        mmMessageModel=new MMMessageModelImpl();
    }

    @Override
    public void onSuccess(ArrayList list, boolean isNext) {
        // Unlike MessagePresenterImpl, which implements the same MessagePresenter interface, this
        // fills loadDailyData rather than loadMessageData.
        messageView.loadDailyData(list,isNext);
    }

    @Override
    public void onError(String error) {
        messageView.setNetworkError(error);
    }


    @Override
    public void fetchOrderMessageList(String type, String orderId, String offset, int size) {
        mmMessageModel.fetchOrderMessageList(mContext,type, orderId,offset,size, this);
    }
}
