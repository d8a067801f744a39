/*
 * A menu screen whose four tiles each open PayVehicleBatchListActivity with a different integer
 * code, 91 through 94, through @OnClick handlers. onCreate sets the layout before calling
 * ButterKnife.bind, because binding looks up the tiles in the inflated content.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.library.app.BaseActivity;

public class PayVehicleOverviewActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PayVehicleOverviewActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R2.id.cl_pay_pick_up)
    void clickPayPickUp() {
        PayVehicleBatchListActivity.start(this,92);
    }

    @OnClick(R2.id.cl_pay_vehicle)
    void clickPayVehicle() {
        PayVehicleBatchListActivity.start(this,91);
    }

    @OnClick(R2.id.cl_pay_delivery)
    void clickPayDelevery() {
        PayVehicleBatchListActivity.start(this,93);
    }

    @OnClick(R2.id.cl_pay_dock)
    void clickPayDock() {
        PayVehicleBatchListActivity.start(this,94);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vehicle);
        ButterKnife.bind(this);
        initAppBar("支付车费", true);
    }
}
