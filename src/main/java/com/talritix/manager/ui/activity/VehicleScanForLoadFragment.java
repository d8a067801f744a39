/*
 * Vehicle list fragment used when choosing a vehicle for scanning at loading. It reuses the parent
 * fragment's list setup and then changes three things: the search button opens the scan-loading
 * search screen, the title is fixed, and the list gets the loading adapter.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.ui.adapter.VehicleAdapterForLoading;

public class VehicleScanForLoadFragment extends VehicleFragment{
    protected void initView() {
        // The parent setup must run first, because the lines below use rootView, mDataSet,
        // mHandler, mVehicleLoader and mPullRefreshListView.
        super.initView();
        rootView.findViewById(R.id.vehicle_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), VehicleSearchActivityForScanLoading.class);
                startActivity(intent);
            }
        });
        ((TextView)rootView.findViewById(R.id.action_bar_title)).setText("选择车辆");

        // Replaces the adapter but keeps mDataSet.mData as the backing list, so later changes made
        // through mDataSet show up in the new adapter.
        mDataSet.adapter = new VehicleAdapterForLoading(rootView.getContext(), mHandler, mDataSet.mData, mVehicleLoader);
        mPullRefreshListView.setAdapter(mDataSet.adapter);
    }
}
