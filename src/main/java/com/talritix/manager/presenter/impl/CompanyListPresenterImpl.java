/*
 * Relays a company-list request to the transfer model and routes the reply back to the list view.
 * fetchCompanyList passes this object as the listener, so the model's later onSuccess or onError
 * call lands here and is forwarded to the view.
 */
package com.talritix.manager.presenter.impl;

import android.content.Context;

import com.talritix.manager.model.MMTransferModel;
import com.talritix.manager.model.impl.MMTransferModeImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.presenter.CompanyListPresenter;
import com.talritix.manager.ui.view.CompanyListView;

import java.util.ArrayList;

public class CompanyListPresenterImpl implements  CompanyListPresenter,MMListListener {
    private CompanyListView companyListView;
    private Context context;
    private MMTransferModel mmTransferModel;

    public CompanyListPresenterImpl(Context mContext,CompanyListView mTransferListView){
        context=mContext;
        companyListView=mTransferListView;
        mmTransferModel=new MMTransferModeImpl();
    }


    @Override
    public void onSuccess(ArrayList mlist, boolean finish) {
        // The finish flag from the model is not passed on; the view receives only the list.
        companyListView.loadCompanyListView(mlist);
    }

    @Override
    public void onError(String error) {
        companyListView.setNetworkError(error);
    }

    @Override
    public void fetchCompanyList(String trsId, String type, String nopage) {
        // The transfer id, type and paging flag are forwarded unchanged, with no Context.
        mmTransferModel.fetchListCompany(trsId,type, nopage, this);
    }
}
