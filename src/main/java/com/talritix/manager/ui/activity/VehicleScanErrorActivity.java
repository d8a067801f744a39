/*
 * Error screen shown after a vehicle scan fails, showing a message and offering two ways to try
 * again. The optional "data" bundle gives the message and the record, car and user ids, which are
 * then passed on unchanged. Both buttons reopen ScanVehicleActivity and close this screen,
 * differing only in the "openType" value they send.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;

public class VehicleScanErrorActivity extends BaseActivity{

    /**
     * These defaults stay in place only when the intent has no "data" extra.
     */
    private String carRecordId = "";
    private String orderId = "";
    private String carId = "";
    private String dUserId = "";
    private String msg = "未找到该为运单";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_scan_error);

        Intent intent = getIntent();
        // When the bundle is present, each field is overwritten with its value, so a key missing
        // from the bundle leaves that field null instead of its default.
        if (intent != null && intent.hasExtra("data")) {
            Bundle bundle = intent.getBundleExtra("data");
            carRecordId = bundle.getString("carRecordId");
            carId = bundle.getString("carId");
            dUserId = bundle.getString("dUserId");
            msg = bundle.getString("msg");
        }

        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.go_back_text)).setText(R.string.back);
        ((TextView)findViewById(R.id.action_bar_title)).setText(R.string.vehicle_scan);
        findViewById(R.id.action_bar_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView)findViewById(R.id.error_notice)).setText(msg);

        // Sends openType "scan" with the same three ids; finish() takes this error screen off the
        // back stack, so going back from the scanner skips it.
        findViewById(R.id.scan_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("openType", "scan");
                bundle.putString("carRecordId", carRecordId);
                bundle.putString("carId", carId);
                bundle.putString("dUserId", dUserId);

                Intent intent = new Intent(VehicleScanErrorActivity.this, ScanVehicleActivity.class);
                intent.putExtra("data", bundle);
                startActivity(intent);
                finish();
            }
        });

        // Same hand-off as the retry button, but with openType "manual" so the next screen can
        // choose manual entry.
        findViewById(R.id.scan_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("openType", "manual");
                bundle.putString("carRecordId", carRecordId);
                bundle.putString("carId", carId);
                bundle.putString("dUserId", dUserId);

                Intent intent = new Intent(VehicleScanErrorActivity.this, ScanVehicleActivity.class);
                intent.putExtra("data", bundle);
                startActivity(intent);
                finish();
            }
        });
    }
}
