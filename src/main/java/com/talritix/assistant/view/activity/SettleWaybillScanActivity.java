/*
 * Scans a code, turns it into a waybill query and returns the matching waybills to the caller.
 * handleScanResult takes the scanner's text and falls back to HMS decoding of the captured bitmap
 * when that text is empty. A URL is narrowed to the digits after wd=, and a query for page 1 with
 * 20 items goes to the presenter created in onCreate. The view callbacks complete the flow:
 * showOrderDetail returns the found waybills with RESULT_OK and showError shows the response
 * message. An empty scan shows a tip and finishes.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.internet.RequestParams;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.waybill.WaybillListPagePresenter;
import com.talritix.library.utility.ScanCodeUtils;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.waybill.api.OrderListContract;

/**
 * 扫码结算
 */
public class SettleWaybillScanActivity extends CaptureActivity implements OrderListContract.OrderListView {
    private OrderListContract.OrderListCallback presenter;
    private HmsScanAnalyzerOptions scanOptions;
    /**
     * Builds a request for the settle tab of orders with fetch_mode all. The scanned text goes
     * into a nested query object under query_num, and page and size are sent as strings, so 1 and
     * 20 become "1" and "20".
     */
    static String buildQueryUrl(int page, int count, String query) {
        RequestParams params = new RequestParams();
        params.putString("category", "Order");
        params.putString("tab", "settle");
        params.putString("page_num", page + "");
        params.putString("page_size", count + "");
        params.putString("fetch_mode", "all");

        RequestParams queryParams = new RequestParams();
        queryParams.putString("query_num", query);
        params.putObject("query", queryParams.getJson());
        return params.build();
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillScanActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showError(ApiResponse res) {
        showTips(res.getErrMsg());
    }

    @Override
    public void showOrderDetail(WaybillListInfo waybill, ArrayList<KeyValue> prepaidInfo) {
        // The caller receives this list under waybillInfos in its activity result.
        ArrayList<WaybillInfo> waybillInfos = waybill.data;
        Intent intent = new Intent();
        intent.putExtra("waybillInfos", waybillInfos);
        setResult(RESULT_OK,intent);
        SettleWaybillScanActivity.this.finish();
    }

    @Override
    protected void handleScanResult(String rawResult, Result result, Bitmap barcode) {
        // Fall back to decoding the captured bitmap with the HMS scanner
        if (TextUtils.isEmpty(rawResult) && barcode != null) {
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, barcode, scanOptions);
            // Only the first decoded code is used; a hit with no text leaves rawResult empty, so
            // it is rejected below.
            if (hmsScans != null && hmsScans.length > 0) {
                if (!TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    rawResult = hmsScans[0].getOriginalValue();
                } else {
                    rawResult = "";
                }
            }
        }

        if (ScanCodeUtils.isUrl(rawResult)) {
            // The pattern needs wd= followed by at least one digit. group() is the whole match, so
            // substring(3) drops the wd= prefix: ...?wd=4521 gives 4521. With several matches the
            // last one wins, and with no match the full URL is queried.
            Pattern p = Pattern.compile("wd=(\\d)+");
            Matcher m = p.matcher(rawResult);
            while (m.find()) {
                rawResult = m.group().substring(3);
            }

        }

        // Empty covers both a failed scan and a blank HMS result, and TextUtils.isEmpty also
        // treats null as empty.
        if (TextUtils.isEmpty(rawResult)) {
            showTips("二维码信息有误");
            finish();
        }else {
            presenter.onError(buildQueryUrl(1, 20, rawResult));
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAppBar("扫码结算", true);
        presenter = new WaybillListPagePresenter(this);

        // These options limit the bitmap fallback to QR and Data Matrix codes read from a still
        // image. They must exist before the first scan result arrives, because handleScanResult
        // uses them.
        scanOptions = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                .setPhotoMode(true)
                .create();

    }
}
