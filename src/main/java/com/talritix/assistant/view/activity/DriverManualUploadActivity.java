/*
 * Lets a driver type an order number and upload the phone's current location against it. Tapping
 * upload asks LocationTracker for a fix. The callback then either calls the presenter at once or
 * first asks for confirmation, depending on a ten-minute check against startTime. The presenter
 * reports back through onUploadSuccess or onUploadFailure, and both close the progress dialog
 * opened before the request.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import assistant.common.internet.ApiResponse;

import driver.batch.ScanPoiContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.components.location.utility.LocationTracker;
import com.talritix.assistant.presenter.driver.LocationSearchPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.dialog.AppDialog;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public class DriverManualUploadActivity extends BaseActivity implements
        ScanPoiContract.View2 {

    @BindView(R2.id.ect_input)
    EditCancelText ectInput;

    /**
     * Built at field initialisation with this activity as its view, so results come back through
     * the View2 callbacks below.
     */
    private ScanPoiContract.Presenter presenter = new LocationSearchPresenter(this);

    /**
     * Holds the creation time at first, then the time of the last successful upload, and is
     * compared with each new fix's time.
     */
    private long startTime = System.currentTimeMillis();

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, DriverManualUploadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onUploadSuccess(ApiResponse response) {
        // Records this success as the new reference time for the next check and hands the same
        // value to the tracker as its sequence.
        startTime = System.currentTimeMillis();
        dismissProgressDialog();

        LocationTracker.getInstance().setSequence(startTime);
        showTips("坐标已上传成功！");
    }

    @Override
    public void onUploadFailure(ApiResponse response) {
        dismissProgressDialog();

        showTips(response.getErrMsg());
    }

    @OnClick(R2.id.tv_upload)
    void clickUpload() {
        // The text is passed unchanged, so an empty field still starts a location request.
        uploadLocation(ectInput.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_driver_manual_upload);
        initAppBar("输入单号上传定位", true);

        ButterKnife.bind(this);
    }

    private void uploadLocation(String orderSn) {

        LocationTracker.getInstance().requestLocation(new LocationTracker.LocationCallback() {

            @Override
            public void onLocationReady(long time, LocationInfo locationInfo) {

                // Uploaded less than ten minutes ago: ask before uploading again
                if (startTime - time < 10 * 60 * 1000) {

                    // Confirming runs the same upload as the else branch, while cancelling only
                    // closes the dialog, so no progress dialog is left open.
                    new AppDialog.Builder(DriverManualUploadActivity.this)
                            .setMessage("您已上传定位，是否继续上传？")
                            .setPositiveButton("确定", (dialog, which) -> {

                                showProgressDialog("");
                                presenter.searchLocation(orderSn, locationInfo);
                            })
                            .setNegativeButton("取消", null)
                            .create().show();

                } else {

                    showProgressDialog("");
                    presenter.searchLocation(orderSn, locationInfo);
                }
            }

            @Override
            public void onLocationFailed() {

                // Both buttons only close the dialog, so the driver must tap upload again to
                // retry.
                new AppDialog.Builder(DriverManualUploadActivity.this)
                        .setMessage("定位失败，请重新扫码")
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .create().show();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Stops the tracker obtained from getInstance so it does not keep locating after this
        // screen is gone.
        LocationTracker.getInstance().stopLocation();

        super.onDestroy();
    }
}
