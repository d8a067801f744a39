/*
 * Requests a message overview from the message model using the stored Context. The resulting
 * MMMessageOverview is delivered to the message view, and failures go to the view's
 * setNetworkError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMMessageModel;
import com.talritix.manager.model.entity.MMMessageOverview;
import com.talritix.manager.model.impl.MMMessageModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.MessageOverViewPresenter;
import com.talritix.manager.ui.view.MessageView;

public class MessageOverViewPresenterImpl implements MessageOverViewPresenter, MMInfoListener {
    private Context mContext;
    private MessageView messageView;
    private MMMessageModel mmMessageModel;

    /**
     * Shares the MessageView type with the order-list presenters, so one view can receive both
     * overview and list data.
     */
    public MessageOverViewPresenterImpl(MessageView messageView, Context context){
        mContext=context;
        this.messageView=messageView;
        mmMessageModel=new MMMessageModelImpl();
    }

    @Override
    public void fetchMessageOverview() {
        mmMessageModel.fetchMessageOverview(mContext, this);
    }

    @Override
    public void onSuccess(Object tag) {
        // A payload of another type throws ClassCastException, and a null payload reaches the view
        // as null.
        messageView.loadMessageOverViewData((MMMessageOverview)tag);
    }

    @Override
    public void onError(String error) {
        messageView.setNetworkError(error);
    }
}
