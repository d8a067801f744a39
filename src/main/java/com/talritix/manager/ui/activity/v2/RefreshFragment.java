/*
 * Fragment form of RefreshActivity: onCreateView inflates fragment_refresh, embeds a LoadView
 * whose refreshes call requestData, and returns the root. Subclasses start loading with
 * startRefresh and must end each request with notifyData. Every delegating method needs
 * onCreateView to have run first, since mLoadView is created there.
 */
package com.talritix.manager.ui.activity.v2;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talritix.manager.R;

public abstract class RefreshFragment extends BaseFragment {

    protected Context mContext;

    protected View mRootView;

    private LoadView mLoadView;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_refresh, container, false);
        // The context comes from the inflated root view, so it is available before init builds the
        // LoadView.
        mContext = mRootView.getContext();
        init();
        return mRootView;
    }

    /**
     * Protected, so an override that skips this body leaves mLoadView null and every delegating
     * method fails.
     */
    protected void init() {

        mLoadView = new LoadView(mContext, new LoadView.OnEventListener() {
            @Override
            public void refresh() {
                requestData();
            }
        }, LoadView.TYPE_DEFAULT);
        ((LinearLayout)mRootView.findViewById(R.id.rootView)).addView(mLoadView);
        mLoadView.setPageStatus(mLoadView.PAGE_FIRST_LOAD);

    }

    public void startRefresh() {
        mLoadView.startRefresh();
    }

    public void addMenu(View view) {
        mLoadView.addViewIntoDrawer(view);
    }

    public void addTopView(View view) {
        mLoadView.addViewIntoHeader(view);
    }

    public void addView(View view) {
        mLoadView.addViewIntoBody(view);
    }

    public void notifyData(boolean success, boolean hasData) {
        mLoadView.stopRefresh(success, hasData);
    }


    public abstract void requestData();

}
