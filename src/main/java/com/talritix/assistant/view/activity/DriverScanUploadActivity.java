/*
 * A camera screen that reads a QR or Data Matrix code and uploads the current location against the
 * scanned value. The base capture activity delivers results to handleScanResult. When no text was
 * read, it decodes the captured bitmap with HMS, then passes the value on the UI thread to
 * uploadLocation. The location callback sends the upload through the presenter, asking first when
 * the ten-minute check applies, and starts LocationService with the fix. The success, failure and
 * cancel paths call restartPreviewAfterDelay(500) so scanning resumes. onResume closes the screen
 * if fine-location permission is refused.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import assistant.common.internet.ApiResponse;

import driver.batch.ScanPoiContract;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.components.location.utility.LocationTracker;
import com.talritix.assistant.presenter.driver.LocationSearchPresenter;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.dialog.AppDialog;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public class DriverScanUploadActivity extends CaptureActivity implements
        ScanPoiContract.View2 {

    private ScanPoiContract.Presenter presenter = new LocationSearchPresenter(this);

    /**
     * The creation time at first, then the time of the last successful upload, and compared with
     * each new fix's time.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Built once in onCreate and needed by handleScanResult for bitmap decoding.
     */
    private HmsScanAnalyzerOptions scanOptions;

    @Override
    public void onUploadSuccess(ApiResponse response) {
        startTime = System.currentTimeMillis();
        dismissProgressDialog();

        LocationTracker.getInstance().setSequence(startTime);

        // Both buttons restart the preview after 500 ms, so the camera scans again whichever one
        // the driver taps.
        new AppDialog.Builder(this)
                .setMessage("坐标已上传成功！")
                .setPositiveButton("确定", (dialog, which) -> {

                    restartPreviewAfterDelay(500);
                })
                .setNegativeButton("取消", (dialog, which) -> {

                    restartPreviewAfterDelay(500);
                })
                .create().show();
    }

    @Override
    public void onUploadFailure(ApiResponse response) {
        dismissProgressDialog();

        showTips(response.getErrMsg());

        // Without this restart the preview would stay paused after a failed upload.
        restartPreviewAfterDelay(500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // addContentView layers this toolbar onto the capture layout rather than replacing it, and
        // its height is 48 dp converted to pixels.
        Toolbar headerView = (Toolbar) LayoutInflater.from(this)
                .inflate(R.layout.header_black, null);
        addContentView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(this, 48.0F)));
        initAppBar("扫码定位", true);

        // Limits HMS decoding to QR and Data Matrix codes; photo mode suits decodeWithBitmap,
        // which works on a still image.
        scanOptions = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                .setPhotoMode(true)
                .create();

        headerView.setNavigationOnClickListener(v -> onBackPressed());

        View footerView = LayoutInflater.from(this)
                .inflate(R.layout.overlay_scan_driver_upload, null);
        // replaceOptions puts this overlay, 100 dp high, in the capture screen's options area.
        replaceOptions(footerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(this, 100.0F)));

        // Binding against footerView means the clickable ids are looked up inside the overlay
        // only.
        ButterKnife.bind(this, footerView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from another screen checks the permission again.
        if (!PermissionRequester.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            new AppDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("您尚未开启定位，请打开手机的定位！")
                    .setPositiveButton("开启", (dialog, which) -> {

                        PermissionRequester.getInstance().request(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                new PermissionCallback() {

                                    // Nothing happens on grant, and scanning simply continues.
                                    @Override
                                    public void onGranted() {
                                    }

                                    @Override
                                    public void onDenied(String permission) {

                                        showTips("请开启物流助手定位权限！");
                                        // Denying or cancelling closes the scanner, since no
                                        // location fix could be taken.
                                        finish();
                                    }
                                });
                    })
                    .setNegativeButton("取消", (dialog, which) -> {

                        showTips("请开启物流助手定位权限！");
                        finish();
                    })
                    .create().show();
        }
    }

    private void onScanResult(String result) {

        uploadLocation(result);
    }

    private void uploadLocation(String orderSn) {

        LocationTracker.getInstance().requestLocation(new LocationTracker.LocationCallback() {

            @Override
            public void onLocationReady(long time, LocationInfo locationInfo) {

                // Uploaded less than ten minutes ago: ask before uploading again
                if (startTime - time < 10 * 60 * 1000) {

                    new AppDialog.Builder(DriverScanUploadActivity.this)
                            .setMessage("您已上传定位，是否继续上传？")
                            .setPositiveButton("确定", (dialog, which) -> {

                                showProgressDialog("");
                                presenter.searchLocation(orderSn, locationInfo);
                            })
                            .setNegativeButton("取消", (dialog, which) -> {

                                // Cancelling skips the upload and only resumes scanning.
                                restartPreviewAfterDelay(500);
                            })
                            .create().show();

                } else {

                    showProgressDialog("");
                    presenter.searchLocation(orderSn, locationInfo);
                }

                // This runs after either branch, even while the confirm dialog is still open, so
                // the service starts with this fix even if the driver then cancels.
                LocationService.startWithMqttLocation(getApplicationContext(), locationInfo.lat, locationInfo.lng);
            }

            @Override
            public void onLocationFailed() {

                // Both buttons restart the preview so the driver can scan again, as the message
                // asks.
                new AppDialog.Builder(DriverScanUploadActivity.this)
                        .setMessage("定位失败，请重新扫码")
                        .setPositiveButton("确定", (dialog, which) -> {

                            restartPreviewAfterDelay(500);
                        })
                        .setNegativeButton("取消", (dialog, which) -> {

                            restartPreviewAfterDelay(500);
                        })
                        .create().show();
            }
        });
    }

    @Override
    protected void onDestroy() {

        LocationTracker.getInstance().stopLocation();

        super.onDestroy();
    }

    @Override
    protected void handleScanResult(String result, Result rawResult, Bitmap barcode) {

        // Starts as the scanner's text, and is replaced only when that text is empty and a bitmap
        // was captured.
        String resultUrl = result;
        // No text from the scanner: decode the captured image with HMS instead
        if (TextUtils.isEmpty(result) && barcode != null) {

            HmsScan[] obj = ScanUtil.decodeWithBitmap(
                    this, barcode, scanOptions);
            // Only the first HMS result is used, and an empty value becomes "". If HMS finds
            // nothing, resultUrl keeps the original empty or null result, which then reaches
            // uploadLocation.
            if (obj != null && obj.length > 0) {
                if (!TextUtils.isEmpty(obj[0].getOriginalValue())) {
                    resultUrl = obj[0].getOriginalValue();
                } else {
                    resultUrl = "";
                }
            }
        }
        // The lambda below needs an effectively final copy.
        String finalResultUrl = resultUrl;
        // runOnUiThread runs the call at once on the main thread or posts it there, so the dialogs
        // that follow are shown on the UI thread.
        runOnUiThread(() -> onScanResult(finalResultUrl));
    }

    @OnClick(R2.id.tv_inputManual)
    void inputManual() {

        // The scanner is not finished here, so it stays beneath the manual screen and resumes,
        // rechecking permission, when that screen closes.
        DriverManualUploadActivity.open(this);
    }

    @OnClick(R2.id.iv_light)
    void switchLight() {

        switchFlashLight();
    }
}
