/*
 * Fetches a follow list keyed by an extra id from the message model and loads the returned list
 * into the view. Errors go to the view's network-error handler.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMMessageModel;
import com.talritix.manager.model.impl.MMMessageModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.MessageFollowSugPresenter;
import com.talritix.manager.ui.view.MessageFollowSugView;

import java.util.ArrayList;

public class MessageFollowSugPresenterImpl implements MessageFollowSugPresenter, MMInfoListener {
    private Context mContext;
    private MessageFollowSugView messageFolloView;
    private MMMessageModel mmMessageModel;

    public MessageFollowSugPresenterImpl(MessageFollowSugView  mMessageFolloView,Context context){
        mContext=context;
        this.messageFolloView=mMessageFolloView;
        mmMessageModel=new MMMessageModelImpl();
    }

    @Override
    public void fetchFollowList(String extra_id) {
        // Passing this object as the listener routes the model's reply to onSuccess or onError
        // below.
        mmMessageModel.fetchFollowList(extra_id,this);
    }

    @Override
    public void onSuccess(Object tag) {
        // The raw ArrayList cast accepts any list contents. A payload that is not a list throws
        // ClassCastException.
        messageFolloView.loadFollowData((ArrayList)tag);
    }

    @Override
    public void onError(String error) {
        messageFolloView.setNetworkError(error);
    }
}
