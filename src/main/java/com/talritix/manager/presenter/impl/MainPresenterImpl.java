/*
 * Asks the main model for today's fee and waybill figures and forwards the reply to the home view.
 * This object is the model's callback, so results come back through onSuccess or onError.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMMainModel;
import com.talritix.manager.model.entity.MMFunction;
import com.talritix.manager.model.impl.MMMainModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.MainPresenter;
import com.talritix.manager.ui.view.MainView;

public class MainPresenterImpl implements MainPresenter,MMInfoListener {
	
	private MainView mHomeView;
	
	private MMMainModel  mHomeMode;
	
	private Context context;
	
	public MainPresenterImpl (MainView homeView, Context context){
		mHomeView=homeView;
		mHomeMode=new MMMainModelImpl();
		this.context = context;
	}

	@Override
	public void getTodatFeeAndWaybill() {
		mHomeMode.getTodatFeeAndWaybill(context,this);
	}

	@Override
	public void onSuccess(Object tag) {
		// A payload that is not an MMFunction throws ClassCastException here, and a null payload
		// reaches the view as null.
		MMFunction result = (MMFunction) tag;
		mHomeView.setTodatFeeandWaybill(result);
	}

	@Override
	public void onError(String error) {
		mHomeView.setNetworkError(error);
	}

}
