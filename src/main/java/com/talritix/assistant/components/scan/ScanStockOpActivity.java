/*
 * Runs the inbound scanning screen on top of the shared vehicle-scan base activity. A list of
 * orders arrives through showScanVehicles or showScanDetails and is merged into the base class's
 * scanDataMap, together with any scan session saved locally under the same linkId and
 * businessType. On submit, orders whose scanned count differs from the expected count are listed
 * and may first be reported as one batch of shortage abnormalities. The inbound submission then
 * runs through refreshScanList, and its outcome arrives in showInwhResult or showMessage. A
 * successful result clears the saved session, updates the remaining counts and reloads the list.
 */
package com.talritix.assistant.components.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.components.abnormal.presenter.SubmitPresenter;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanStockResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.presenter.pda.LoadScanPresenter;
import com.talritix.assistant.presenter.pda.ScanInWarehousePresenter;
import com.talritix.assistant.view.widget.ActionDialog;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.widget.dialog.AppDialog;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.abnormal.api.OpAbnormalContract;
import app.api.InwhContract;
import app.api.LoadScanContract;
import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库扫码的界面
 */

public class ScanStockOpActivity extends ScanVehicleBaseActivity implements InwhContract.InwhContractView,
        OpAbnormalContract.OpAbnormalView, LoadScanContract.LoadScanView {

    /**
     * Registers a shortage for a single order from the detail dialogs, and reports back through
     * this activity's showOpTypeMessage and showOpTypeResult.
     */
    private SubmitPresenter abnormalPresenter;
    /**
     * Sends the inbound submission through showInwhVehicles and reloads the inbound list through
     * onInwhStart.
     */
    private ScanInWarehousePresenter scanPresenter;
    /**
     * Queries the details of a pending scanned code, and the result comes back through
     * showScanDetails.
     */
    private LoadScanContract.LoadScanActions scanInPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Batch details are hidden on this screen, and the confirm button becomes the submit
        // button.
        mLlBatchInfo.setVisibility(View.GONE);
        mTvConfirmBtn.setText("提交");
        // This is a static field on the base class, so it applies to every screen that reads it.
        // Local saved orders and scan logs are looked up and cleared by linkId together with
        // this value.
        ScanVehicleBaseActivity.businessType = "1";
        scanPresenter = new ScanInWarehousePresenter(this);
        abnormalPresenter = new SubmitPresenter(this);
        scanInPresenter = new LoadScanPresenter(this);
        // linkId stays fixed at "-1" here. It keys the local saved order and scan log and is sent
        // as b_link_id in requestParams.
        linkId = "-1";
        resetState();
        showMenu(R.menu.history);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);
        // Renames the first item of the history menu to the inbound history entry, so the menu
        // resource must contain at least one item.
        menu.getItem(0).setTitle("入库历史");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            startActivity(new Intent(this, ScanStockHistoryActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Submission only starts from a non-empty list. With no count mismatches it goes straight to
     * refreshScanList, and otherwise the user picks a path in a dialog.
     */
    @Override
    void doSubmit() {
        if (getScanDataList().isEmpty()) {
            showTips("请录入运单后操作");
            return;
        }
        // collectSubmitData yields the orders whose counts differ. With two such orders numbered A
        // and B, the title reads "有2个…" and the message reads "A,B".
        final List<ScanVehicleData> scanCountCompare = collectSubmitData();
        if (scanCountCompare.isEmpty()) {
            refreshScanList();
            return;
        }
        List<String> odNums = new ArrayList<>();
        for (ScanVehicleData data : scanCountCompare) {
            odNums.add(data.getOrderNum());
        }
        String title = String.format("有%d个运单的扫描件数与装车件数不等", scanCountCompare.size());
        String msg = TextUtils.join(",",  odNums);
        // Plays a spoken warning about the count mismatch, or the bundled count_mismatch sound
        // when speech is not used.
        BaiduTtsSpeaker.getInstance().speakOrFallback("扫描件数与运单件数不等", R.raw.count_mismatch);
        // 提交缺件信息

        new ActionDialog(this).setTitle(title, msg).setThirdButton("保存扫描结果")
                .setFirstButton("取消").setCallback(new ActionDialog.ConfirmCallback() {

            @Override
            public boolean onResult(boolean isSecondBtn, boolean isThirdBtn) {

                // The save-results button reports the shortages before submitting. When onResult
                // reports neither flag, or only the second button, the list is submitted directly.
                if (isThirdBtn) {
                    JsonObject params = new JsonObject();
                    params.addProperty("add_company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
                    params.addProperty("add_user_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e"));
                    params.addProperty("type", "少货");
                    params.addProperty("assign_company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
                    params.addProperty("rmk", "PDA扫码入库缺件");

                    JsonObject opParams = new JsonObject();

                    List<String> ids = new ArrayList<>();
                    for (ScanVehicleData orderData : scanCountCompare) {
                        ids.add(orderData.getOdLinkId());
                        JsonObject opParam = new JsonObject();
                        // The shortage is the expected count minus the scanned count, so 10
                        // expected and 7 scanned gives 3. Each entry is keyed by odLinkId, and a
                        // repeated odLinkId replaces the earlier JSON entry.
                        opParam.addProperty("quantity", orderData.getCanScanCount() - orderData.getScanCount());
                        opParams.add(orderData.getOdLinkId(), opParam);
                    }
                    showProgressDialog("");
                    //提交入库异常
                    new SubmitPresenter(new OpAbnormalContract.OpAbnormalView() {
                        @Override
                        public void showOpTypeMessage(int reqType, String message) {
                            dismissProgressDialog();
                            showTips(message);
                        }

                        @Override
                        public void showOpTypeResult(int reqType, ApiResponse apiResponse) {
                            dismissProgressDialog();
                            refreshScanList();
                        }
                    }).onOpAbnormalBatch(ids, "1", params, opParams);
                } else {
                    refreshScanList();
                }
                return true;
            }
        }).show();
    }

    /**
     * Submits the current list for inbound. The button stays disabled until showInwhResult or
     * showMessage enables it again, which blocks a repeat submission.
     */
    private void refreshScanList() {
        scanPresenter.showInwhVehicles(getScanDataList());
        showProgressDialog("");
        mTvConfirmBtn.setEnabled(false);
    }

    @Override
    public void showScanVehicles(ArrayList<ScanVehicleData> datas) {
        // While a remote query is pending, the returned orders are added to scanDataMap without
        // clearing it, and the last scan is retried against them. Otherwise the local saved
        // session is merged in.
        if (remoteQueryPending) {
            for (ScanVehicleData vehicleData : datas) {
                scanDataMap.put(vehicleData.getOdLinkId(), vehicleData);
            }
            setEmptyVisible(true);
            retryLastScan();
        } else {
            loadLocalScanData(datas);
        }
    }

    /**
     * Reads the local saved order and scan log for linkId and businessType off the main thread,
     * and collects the logs into requestParams for the later scan-op report. Then onPostExecute
     * fills scanDataMap from datas.
     */
    private void loadLocalScanData(final ArrayList<ScanVehicleData> datas) {
        AsyncTaskRunner.execute(new AsyncTask2<Object, ArrayList<ScanVehicleData>>(null) {

            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object param) {

                ArrayList<ScanVehicleData> scanVehicleDataList = new ArrayList<>();
                try {
                    LocalSaveOrder saveOrder = LocalSaveOrder.getLocalData(linkId, businessType);
                    List<LocalSaveScanLog> scanLog = LocalSaveScanLog.getLocalData(linkId, businessType);
                    requestParams.addProperty("b_link_id", linkId);
                    // Each log becomes an entry keyed by its scanned content that holds time and
                    // op. Two logs with the same content leave only the later one in scanLogs.
                    for (LocalSaveScanLog scan : scanLog) {
                        JsonObject scanDat = new JsonObject();
                        scanDat.addProperty("t", scan.scanTime);
                        scanDat.addProperty("op", scan.op);
                        scanLogs.add(scan.scanContent, scanDat);
                    }
                    requestParams.add("scan_data", scanLogs);

                    // A saved order restores the input and count modes and the order list. With no
                    // saved order, the list is left as it is.
                    if (saveOrder != null) {
                        setInputMode(saveOrder.inputType, saveOrder.countType);
                        ArrayList<ScanVehicleData> orders = GsonHolder.getGson().fromJson(saveOrder.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                        }.getType());
                        // setScanDataList is posted to the UI thread because this block runs in
                        // the background.
                        runOnUiThread(() -> setScanDataList(orders));
                    }

                } catch (Exception e) {
                    // Any failure while reading or parsing is only printed. The empty result list
                    // is returned and onPostExecute still runs.
                    e.printStackTrace();
                }
                return scanVehicleDataList;
            }

            @Override
            public void onPostExecute(Object param, ArrayList<ScanVehicleData> result) {
                // The map is rebuilt only when no remote query is pending. When one is pending,
                // the entries already in the map are kept and datas is added to them.
                if (!remoteQueryPending) {
                    scanDataMap.clear();
                }
                for (ScanVehicleData vehicleData : datas) {
                    scanDataMap.put(vehicleData.getOdLinkId(), vehicleData);
                }
                setEmptyVisible(true);
            }
        });
    }

    @Override
    public void showSubmitError(ApiResponse response) {
    }

    @Override
    void onSaveFinished() {
    }

    @Override
    int getLoadType() {
        return 0;
    }

    @Override
    protected void showErrorDetail(final ScanVehicleData data) {
        // An order with neither serial nor sub-item scans gets a plain dialog. Its missing count
        // is leftCount minus scanCount, so 5 left and 3 scanned reports 2 missing, and the unit is
        // pallets for bundles and pieces otherwise.
        if (data.scanSnList.isEmpty() && data.scanSubList.isEmpty()) {
            new AppDialog.DialogBuilder(this)
                    .setIcon(R.drawable.ic_dialog)
                    .setTitle(String.format("运单%s明细", data.getOrderNum()))
                    .setMessage(String.format("本运单已按%s扫描方式装入%s件，缺失%s件",
                            data.isBundle() ? "托" : "件", data.getScanCount(), data.leftCount - data.getScanCount()))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("登记异常", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    registerAbnormal(data);
                }
            }).create().show();
            return;
        }

        // Orders with item scans use the curtain dialog, which shows the scan list and a button to
        // register the abnormality. The split button stays hidden.
        ensureCurtain();
        curtainHolder.mLlBottom.setVisibility(View.VISIBLE);
        curtainHolder.mBtnConfirm.setVisibility(View.VISIBLE);
        curtainHolder.mBtnConfirm.setText("登记异常");

        curtainHolder.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curtainDialog.dismiss();
                registerAbnormal(data);
            }
        });
        curtainHolder.mBtnSplit.setVisibility(View.GONE);

        curtainHolder.mTvTitle.setText(String.format("运单%s明细", data.getOrderNum()));
        detailAdapter.setData(data);
        // Each row is counted as 40dp, and the list is capped at 40% of the screen height. On a
        // 2000px screen at density 2, the cap is 800px and a row is 80px, so 12 rows (960px) are
        // capped while 8 rows (640px) wrap their content.
        int maxHeight = (int) (DensityUtils.getScreenHeight(this) * 0.4f);
        int height = DensityUtils.dp2px(this, 40.0f);
        if (data.getCanScanCount() * height > maxHeight) {
            curtainHolder.mRecyclerView.getLayoutParams().height = maxHeight;
        } else {
            curtainHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        curtainDialog.show();
    }

    /**
     * Reports one order's shortage as the expected count minus the scanned count. The progress
     * dialog is closed by showOpTypeMessage or showOpTypeResult.
     */
    protected void registerAbnormal(ScanVehicleData data) {
        showProgressDialog("");
        JsonObject params = new JsonObject();
        params.addProperty("add_company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
        params.addProperty("add_user_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e"));
        params.addProperty("type", "少货");
        params.addProperty("quantity", data.getCanScanCount() - data.getScanCount());
        params.addProperty("assign_company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
        params.addProperty("rmk", "PDA扫码入库缺件");

        abnormalPresenter.onOpAbnormalWithParam(data.getOdLinkId(), "1", "", params);
    }

    @Override
    protected String getDefaultTip() {
        return "运单无法入库,可能原因有:未知运单、重复入库";
    }

    @Override
    String getTitleText() {
        return "扫码入库";
    }

    /**
     * Reports the accumulated scan data with scan_op "5", enables the button again and clears the
     * saved session, because the submission has been answered.
     */
    @Override
    public void showInwhResult(ScanStockResponse inwhResponse) {
        dismissProgressDialog();
        requestParams.addProperty("scan_op", "5");
        pdaPresenter.submitScanOp(requestParams);
        mTvConfirmBtn.setEnabled(true);
        LocalSaveOrder.clearData(linkId, businessType);
        LocalSaveScanLog.clearData(linkId, businessType);

        ArrayList<ScanVehicleData> successList = new ArrayList<>();
        ArrayList<ScanVehicleData> scanVehicleDataList = getScanDataList();
        for (ScanVehicleData  vehicleData: scanVehicleDataList) {
            // An order counts as a success when its odLinkId is in successOrders. A failed order
            // is matched by order number, and its error detail is attached for display.
            if (inwhResponse.successOrders.contains(vehicleData.getOdLinkId())) {
                successList.add(vehicleData);
                continue;
            }
            if (inwhResponse.failedOrders != null) {
                for (ScanStockResponse.ErrMsg errMsg : inwhResponse.failedOrders) {
                    if (vehicleData.getOrderNum().equals(errMsg.num)) {
                        vehicleData.setErrorReason(errMsg.detail);
                    }
                }

            }
        }
        // Finds the scanDataMap key equal to the order's odLinkId. If no key matches, the lookup
        // of "" fails inside the try block and that order is skipped.
        for (ScanVehicleData vehicleData : successList) {
            String key = "";
            for (String s : scanDataMap.keySet()) {
                if (TextUtils.equals(vehicleData.getOdLinkId(), s)) {
                    key = s;
                    break;
                }
            }
            // pos is the index of the same object, so currentData is vehicleData itself.
            int pos = scanVehicleDataList.indexOf(vehicleData);
            try {
                ScanVehicleData mapDate = scanDataMap.get(key);
                ScanVehicleData currentData = scanVehicleDataList.get(pos);
                // A bundled order has nothing left to scan. Otherwise the remaining count is
                // expected minus scanned, so 10 and 7 leaves 3.
                if (currentData.isBundle()) {
                    mapDate.updateCanScanCount(0);
                } else {
                    mapDate.updateCanScanCount(currentData.getCanScanCount() - currentData.getScanCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        setDataList(successList);
        // Shows how many orders failed, or a success tip when none did.
        if (inwhResponse.failedOrders != null && !inwhResponse.failedOrders.isEmpty()) {
            new AppDialog.DialogBuilder(this)
                    .setTitle("温馨提示")
                    .setMessage(String.format("有%s单货物有异常，其他已正常入库", inwhResponse.failedOrders.size()))
                    .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            showTips("全部入库成功");
        }
        // The pending remote state is cleared before the list is reloaded, so the next
        // showScanVehicles takes the local-merge path.
        remoteQueryPending = false;
        scanPresenter.onInwhStart();
    }

    /**
     * This is the failure path of the inbound submission. It clears the progress dialog,
     * re-enables the button and shows the message.
     */
    @Override
    public void showMessage(String msg) {
        dismissProgressDialog();
        mTvConfirmBtn.setEnabled(true);
        showTips(msg);
    }

    @Override
    public void showError(String msg) {
        showTips(msg);
        // Clears the order input after a scan error, so the next code starts from an empty field.
        mActvOrder.setText("");
    }

    @Override
    public void showOpTypeMessage(int reqType, String message) {
        dismissProgressDialog();
        showTips(message);
    }

    @Override
    public void showOpTypeResult(int reqType, ApiResponse apiResponse) {
        // Confirms a single abnormality registration made through registerAbnormal.
        dismissProgressDialog();
        showTips("异常登记成功");
    }

    @Override
    public void showSubmitResult(ScanVehicleResponse data, boolean success) {

    }

    @Override
    public void showScanDetails(ArrayList<ScanVehicleData> scanSnList, String scanType, int pageNo) {
        // Follows the same pending or local merge rule as showScanVehicles, applied to the queried
        // details.
        if (remoteQueryPending) {
            for (ScanVehicleData vehicleData : scanSnList) {
                scanDataMap.put(vehicleData.getOdLinkId(), vehicleData);
            }
            setEmptyVisible(true);
            retryLastScan();
        } else {
            loadLocalScanData(scanSnList);
        }
    }

    @Override
    public void onRefreshRequested() {
        // With no code waiting, the inbound list is reloaded. Otherwise that code's details are
        // queried, and the result arrives through showScanDetails.
        if (TextUtils.isEmpty(pendingQueryCode)) {
            scanPresenter.onInwhStart();
        } else {
            showTips("网络请求中...");
            scanInPresenter.queryOrders(linkId, pendingQueryCode, "app_scan_in_wh", "");
        }
    }
}
