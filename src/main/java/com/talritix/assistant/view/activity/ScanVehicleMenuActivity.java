/*
 * Menu screen offering the load and unload entries of vehicle scanning; each button logs its own
 * analytics event and opens ScanVehicleTaskListActivity, with true for loading and false for
 * unloading.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import common.core.storage.JsonSupport;
import common.core.analytics.AnalyticsTracker;
import framework.common.base.ui.BaseActivity;

public class ScanVehicleMenuActivity extends BaseActivity {

    @BindView(R2.id.tv_ganxian_load_btn)
    TextView mTvLoad;

    @BindView(R2.id.tv_ganxian_unload_btn)
    TextView mTvUnload;

    @OnClick(R2.id.tv_ganxian_load_btn)
    void clickGanxianLoad() {
        AnalyticsTracker.onEvent(this, "sload_001");
        ScanVehicleTaskListActivity.launch(this, true);
    }

    @OnClick(R2.id.tv_ganxian_unload_btn)
    void clickGanxianUnload() {
        AnalyticsTracker.onEvent(this, "sload_010");
        ScanVehicleTaskListActivity.launch(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_scan_vehicle_menu);
        ButterKnife.bind(this);

        initTitleBar("扫码装卸车", true);

        // When the string read through JsonSupport equals "88888", the button labels are replaced
        // with 装车 and 卸车; any other value keeps the labels set by the layout.
        if (TextUtils.equals(JsonSupport.getString("152e071200d0435c", "fa2de97d8556e955", new int[0]), "88888")) {
            mTvLoad.setText("装车");
            mTvUnload.setText("卸车");
        }
    }
}
