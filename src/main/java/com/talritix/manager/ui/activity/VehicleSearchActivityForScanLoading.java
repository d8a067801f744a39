/*
 * Vehicle search screen that works like VehicleSearchActivity but shows results with the loading
 * adapter.
 */
package com.talritix.manager.ui.activity;

import com.talritix.manager.ui.adapter.VehicleAdapterForLoading;

public class VehicleSearchActivityForScanLoading extends VehicleSearchActivity{
    @Override
    protected void initView() {
        super.initView();

        // Runs after the parent has set up the list and the model, and reuses the same list,
        // handler and model, so search results and refreshes still reach this adapter.
        mDataSet.adapter = new VehicleAdapterForLoading(this, mHandler, mDataSet.mData, mVehicleLoader);
        mPullRefreshListView.setAdapter(mDataSet.adapter);
    }
}
