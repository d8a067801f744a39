/*
 * Abstract activity that hosts a LoadView in activity_refresh's rootView and routes its refreshes
 * to requestData. Subclasses add views through the add methods, call startRefresh to begin
 * loading, and must call notifyData when requestData finishes, or the view stays in its refreshing
 * state.
 */
package com.talritix.manager.ui.activity.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talritix.manager.R;

public abstract class RefreshActivity extends BaseActivity {

    protected Context mContext;

    private LoadView mLoadView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);
        // Set before init, which passes it to the LoadView constructor.
        mContext = this;
        init();
    }

    private void init() {

        mLoadView = new LoadView(mContext, new LoadView.OnEventListener() {
            @Override
            public void refresh() {
                requestData();
            }
        }, LoadView.TYPE_DEFAULT);
        ((LinearLayout) findViewById(R.id.rootView)).addView(mLoadView);
        // Shows the loading page, but no request is made until startRefresh is called.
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

    abstract public void requestData();
}
