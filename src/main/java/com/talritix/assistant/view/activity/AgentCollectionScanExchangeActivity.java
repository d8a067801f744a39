/*
 * Scanning screen that turns a scanned code into a waybill number, requests the matching waybill
 * list and hands it back to the caller. If the capture base class reports no text but supplies a
 * bitmap, the bitmap is decoded again with HMS Scan Kit for QR and DataMatrix codes. A waybill
 * link is cut down to the digits after "wd=", and a non-empty result is sent through the presenter
 * as a first-page query. onWaybillList returns the list as extra "list" with RESULT_OK, while
 * onWaybillPage only shows the error and keeps the screen open.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;

import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.agent.WaybillListPresenter;
import com.talritix.library.utility.ScanCodeUtils;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import finance.api.WaybillListApi;

import com.talritix.assistant.R;

public class AgentCollectionScanExchangeActivity extends CaptureActivity implements
    WaybillListApi.WaybillListListener {
  private WaybillListApi.ErrorListener presenter;

  private HmsScanAnalyzerOptions scanOptions;

  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, AgentCollectionScanExchangeActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initAppBar("扫码换票", true);
    // Photo mode makes the analyzer work on a still bitmap, which is how handleScanResult uses it.
    scanOptions = new HmsScanAnalyzerOptions.Creator()
        .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
        .setPhotoMode(true)
        .create();
    presenter = new WaybillListPresenter(this);
  }

  @Override
  protected void handleScanResult(String result, Result androidResult, Bitmap scanBitmap) {
    if (TextUtils.isEmpty(result) && scanBitmap != null) {
      HmsScan[] scans = ScanUtil.decodeWithBitmap(this, scanBitmap, scanOptions);
      // If decoding finds nothing, result keeps its empty value; only the first decoded code is
      // ever used.
      if (scans != null && scans.length > 0) {
        if (!TextUtils.isEmpty(scans[0].getOriginalValue())) {
          result = scans[0].getOriginalValue();
        } else {
          result = "";
        }
      }
    }
    if (ScanCodeUtils.isWaybillUrl(result)) {
      // The pattern matches "wd=" plus one or more digits, and substring(3) drops the prefix, so
      // "wd=12345" gives "12345". The loop keeps the last match, and a link with no match stays
      // unchanged.
      Pattern pattern = Pattern.compile("wd=(\\d)+");
      Matcher matcher = pattern.matcher(result);
      while (matcher.find()) {
        String substring = matcher.group().substring(3);
        result = substring;
      }
    }
    // Finishing here without setResult leaves the caller with the default RESULT_CANCELED.
    if (TextUtils.isEmpty(result)) {
      showTips("二维码信息有误");
      finish();
    } else {
      showProgressDialog(getString(R.string.common_progress_loading));
      presenter.request(buildExchangeQuery(result));
    }
  }

  @Override
  public void onWaybillList(WaybillListInfo info) {
    dismissProgressDialog();
    Intent intent = new Intent();
    intent.putExtra("list", info.data);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onWaybillPage(ApiResponse response) {
    dismissProgressDialog();
    showTips(response.getErrMsg());
  }

  /**
   * Builds a first-page request of 20 rows for the paid-ticket tab, with the scanned number as
   * query_num. An exception while filling the query object is ignored, and the request is built
   * without it.
   */
  private String buildExchangeQuery(String result) {
    RequestParams requestParams = new RequestParams();
    requestParams.putString("category", "Order");
    requestParams.putString("tab", "co_delivery_paid_ticket");
    requestParams.putString("page_num", "1");
    requestParams.putString("page_size", "20");
    requestParams.putString("type", "co_delivery_paid_ticket");
    requestParams.putString("name", "OrderList");
    requestParams.putString("fetch_mode", "body");
    try {
      JSONObject query = new JSONObject();
      query.put("query_num", result);
      requestParams.putObject("query", query);
    } catch (Exception e) {
    }
    return requestParams.build();
  }
}
