/*
 * Activity with no logic of its own that only inflates the scan-for-load layout.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;

import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;

public class VehicleScanForLoadActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_scan_for_load);
    }
}
