/*
 * Runs the unload scanning screen for one vehicle batch, on top of the base scanning activity's
 * list, map, request parameters and dialogs. On creation it reads the launch bundle, sets business
 * type "3" and adapter mode 1, and builds three presenters. A refresh either queries orders for a
 * pending scan code or reloads the batch manifest. Manifest rows are merged with locally saved
 * orders and scan logs on a background task, and single-code query results are merged into the
 * current list by refreshScanList. Confirming first handles orders whose counts do not match,
 * optionally reporting them as abnormal in one batch, and then submits the unload; a successful
 * result clears local state, resets the successful orders and finishes the screen.
 */
package com.talritix.assistant.components.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import app.api.LoadScanContract.LoadScanView;
import app.api.LoadingListContract.LoadingListContractView;
import app.api.UnloadScanContract.UnloadScanView;

import app.abnormal.api.OpAbnormalContract.OpAbnormalView;

import com.talritix.assistant.R;

import com.talritix.assistant.components.abnormal.presenter.SubmitPresenter;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.presenter.pda.UnloadScanPresenter;
import com.talritix.assistant.view.widget.ActionDialog;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanVehicleUnloadActivity extends ScanVehicleBaseActivity implements UnloadScanView, LoadingListContractView, LoadScanView {

    /**
     * Car info from the launch bundle; onCreate reads its trNum, so the bundle must carry
     * "car_info" or creation throws a NullPointerException.
     */
    private CarInfoModel mCarInfo;
    /**
     * Sends unload submissions, both the whole list from submitUnload and single rows from
     * onConfirmItem.
     */
    private UnloadScanPresenter mSubmitPresenter;
    /**
     * Used by onRefreshRequested to query orders for the pending scan code while a remote query is
     * pending.
     */
    private com.talritix.assistant.presenter.pda.LoadScanPresenter mUnloadListPresenter;
    /**
     * Used by onRefreshRequested to reload the batch manifest when no remote query is pending.
     */
    private com.talritix.assistant.presenter.pda.LoadManifestPresenter mManifestPresenter;

    /**
     * Reads the keys that start() writes; missing ids default to "0" and a missing batch to an
     * empty string.
     */
    private void readArguments() {
        Bundle arguments = getBundle();

        basicId = arguments.getString("basic_id", "0");
        linkId = arguments.getString("link_id", "0");
        carBatch = arguments.getString("car_batch", "");

        mCarInfo = (CarInfoModel) arguments.getSerializable("car_info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();

        // Together with linkId, this business type keys the locally saved orders and scan logs
        // that loadLocalData reads and showUnloadResult clears.
        businessType = "3";

        scanAdapter.setMode(1);

        // An empty or missing batch is shown as "-".
        mTvBatchNum.setText("当前批次: " + (TextUtils.isEmpty(carBatch) ? "-" : carBatch));
        mTvCarNum.setText(mCarInfo.trNum);
        mTvConfirmBtn.setText("确认卸车");

        mSubmitPresenter = new UnloadScanPresenter(this);
        mUnloadListPresenter = new com.talritix.assistant.presenter.pda.LoadScanPresenter(this);
        mManifestPresenter = new com.talritix.assistant.presenter.pda.LoadManifestPresenter(this);

        resetState();
    }

    /**
     * Packs the arguments into a Bundle stored under "default_bundle_key"; the keys must match the
     * ones readArguments reads back.
     */
    public static void start(Context context, String basicId, String linkId, String carBatch, CarInfoModel carInfo) {
        Intent starter = new Intent(context, ScanVehicleUnloadActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("basic_id", basicId);
        bundle.putString("link_id", linkId);
        bundle.putString("car_batch", carBatch);
        bundle.putSerializable("car_info", carInfo);

        starter.putExtra("default_bundle_key", bundle);
        context.startActivity(starter);
    }

    @Override
    public void showSubmitResult(ScanVehicleResponse response, boolean isError) {

    }

    @Override
    int getLoadType() {
        return 1;
    }

    /**
     * Treats the rows from collectSubmitData as the orders whose scanned count differs from their
     * loaded count, as the spoken tip says. With none, it submits straight away with forceSubmit
     * true and reload false.
     */
    @Override
    void doSubmit() {
        // 检测异常
        final List<ScanVehicleData> scanned = collectSubmitData();

        if (scanned.isEmpty()) {
            submitUnload(true, false);
            return;
        }

        // 有异常，弹窗
        String tips = String.format("有%d个运单的扫描件数与装车件数不等", scanned.size());
        // Speaks the tip, or plays the alert sound through the fallback path of the speech helper.
        BaiduTtsSpeaker.getInstance().speakOrFallback(tips, R.raw.alert);
        // The abnormal-report checkbox starts ticked unless reloadSplitValue equals
        // "not_add_abn_reload".
        boolean check = !TextUtils.equals("not_add_abn_reload", reloadSplitValue);
        // When the callback's positive flag is false, the unload is submitted with reload true, so
        // loaded serial numbers stand in for scanned ones. Otherwise it is submitted with reload
        // false. Either way, a ticked checkbox first reports every mismatched order in one
        // abnormal batch.
        ActionDialog dialog = new ActionDialog(this).setTitle(tips, "")
                .setThirdButton("按扫描运单卸车")
                .setSecondButton("按装车运单卸车")
                .setFirstButton("返回扫描")
                .setChecked(check).setCallback(new ActionDialog.ConfirmCallback() {
                    @Override
                    public boolean onResult(boolean isPositiveBtn, boolean isChecked) {
                        Date date = new Date();
                        // Formats the abnormal add_time as "yyyy-MM-dd HH:mm:ss" in the device's
                        // default time zone.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (!isPositiveBtn) {
                            if (isChecked) {
                                JsonObject assignInfo = new JsonObject();
                                List<String> odIdList = new ArrayList<>();
                                JsonObject addInfo = new JsonObject();

                                // Builds a list of od link ids and an addInfo object keyed by the
                                // same ids, each holding a quantity and a remark. A duplicate id
                                // appears twice in the list but only once in addInfo, because the
                                // later entry replaces the earlier one.
                                for (ScanVehicleData unloadData : scanned) {
                                    odIdList.add(unloadData.getOdLinkId());

                                    JsonObject teamInfo = new JsonObject();
                                    teamInfo.addProperty("quantity", getScanQuantity(unloadData));
                                    teamInfo.addProperty("rmk", buildAbnormalRemark(unloadData));
                                    addInfo.add(unloadData.getOdLinkId(), teamInfo);
                                }


                                assignInfo.addProperty("type", "卸车扫描异常");
                                // The assigned company id is read from scoped shared preferences.
                                assignInfo.addProperty("assign_company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
                                assignInfo.addProperty("abn_expense", "1");
                                assignInfo.addProperty("add_time", dateFormat.format(date));

                                // Both view callbacks below dismiss this dialog.
                                showProgressDialog("处理异常中...");

                                //批量上传异常
                                new SubmitPresenter(new OpAbnormalView() {
                                    // On a message the unload is not submitted; the user stays on
                                    // the dialog's outcome with only the tip shown.
                                    @Override
                                    public void showOpTypeMessage(int opType, String msg) {
                                        dismissProgressDialog();
                                        showTips(msg);
                                    }

                                    @Override
                                    public void showOpTypeResult(int opType, ApiResponse res) {
                                        dismissProgressDialog();
                                        // The reload unload is submitted only after the abnormal
                                        // batch reports a result.
                                        submitUnload(true, true);
                                    }
                                }).onOpAbnormalBatch(odIdList, "1", assignInfo, addInfo);
                            } else {
                                submitUnload(true, true);
                            }
                        } else {
                            if (isChecked) {
                                JsonObject addInfo = new JsonObject();
                                List<String> odIdList = new ArrayList<>();
                                JsonObject assignInfo = new JsonObject();

                                for (ScanVehicleData unloadData : scanned) {
                                    odIdList.add(unloadData.getOdLinkId());

                                    JsonObject teamInfo = new JsonObject();
                                    teamInfo.addProperty("quantity", getScanQuantity(unloadData));
                                    teamInfo.addProperty("rmk", buildAbnormalRemark(unloadData));
                                    addInfo.add(unloadData.getOdLinkId(), teamInfo);
                                }

                                if (!odIdList.isEmpty()) {
                                    assignInfo.addProperty("type", "卸车扫描异常");
                                    assignInfo.addProperty("assign_company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
                                    assignInfo.addProperty("abn_expense", "1");
                                    assignInfo.addProperty("add_time", dateFormat.format(date));

                                    showProgressDialog("处理异常中...");

                                    //批量上传异常
                                    new SubmitPresenter(new OpAbnormalView() {
                                        @Override
                                        public void showOpTypeMessage(int opType, String msg) {
                                            dismissProgressDialog();
                                            showTips(msg);
                                        }

                                        @Override
                                        public void showOpTypeResult(int opType, ApiResponse res) {
                                            dismissProgressDialog();
                                            // The same flow as the reload branch, but it submits
                                            // with reload false, so only scanned numbers that were
                                            // also loaded count.
                                            submitUnload(true, false);
                                        }
                                    }).onOpAbnormalBatch(odIdList, "1", assignInfo, addInfo);
                                } else {
                                    submitUnload(true, false);
                                }
                            } else {
                                submitUnload(true, false);
                            }
                        }

                        return true;
                    }
                });
        dialog.show();
    }

    @Override
    void onSaveFinished() {
    }

    /**
     * 获取扫描件数
     */
    private String getScanQuantity(ScanVehicleData unloadData) {
        if (unloadData.isUnload) {
            if (TextUtils.equals("0", unloadData.scanType) || TextUtils.equals("2", unloadData.scanType)) {
                return unloadData.getCanScanCount() + "";
            } else {
                int scanned = unloadData.scanSnList.size() + unloadData.scanSubList.size();
                if (scanned > 0) {
                    return (unloadData.scanSnList.size() + unloadData.scanSubList.size()) + "";
                } else {
                    return unloadData.getScanCount() + "";
                }
            }
        } else {
            int scanned = unloadData.scanSnList.size() + unloadData.scanSubList.size();
            int canScan = unloadData.getCanScanCount() - scanned + unloadData.errCount * 2;
            return canScan + "";
        }
    }

    /**
     * Collects only rows that are neither error placeholders nor isUnload. With reload, each row's
     * scanned lists are replaced by its loaded lists and every such row is sent. Without reload,
     * only rows with a scan count above zero are sent, with valid lists that keep the loaded
     * numbers that were also scanned, in loaded order. For example, loaded [A,B,C] and scanned
     * [B,X] give [B].
     */
    private void submitUnload(boolean forceSubmit, boolean reload) {
        ArrayList<ScanVehicleData> dataList = new ArrayList<>();
        SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "");
        List<ScanVehicleData> scanVehicleDataList = getScanDataList();
        for (ScanVehicleData unloadData : scanVehicleDataList) {
            if (!unloadData.isErrModel && !unloadData.isUnload) {
                if (reload) {
                    unloadData.scanSnList = unloadData.loadSerialNum;
                    unloadData.scanSubList = unloadData.loadSuborderNum;
                    dataList.add(unloadData);
                } else if (unloadData.getScanCount() > 0) {
                    ArrayList<String> snList = new ArrayList<>();
                    ArrayList<String> subList = new ArrayList<>();

                    if (unloadData.loadSerialNum.size() > 0) {
                        for (String sn : unloadData.loadSerialNum) {
                            if (unloadData.scanSnList.contains(sn)) {
                                snList.add(sn);
                            }
                        }
                    }

                    if (unloadData.loadSuborderNum.size() > 0) {
                        for (String sn : unloadData.loadSuborderNum) {
                            if (unloadData.scanSubList.contains(sn)) {
                                subList.add(sn);
                            }
                        }
                    }

                    unloadData.validScanSnList = snList;
                    unloadData.validScanSubList = subList;
                    dataList.add(unloadData);
                }
            }
        }

        // The confirm button stays disabled until showUnloadResult or showError enables it again.
        if (!dataList.isEmpty() && dataList.size() > 0) {
            // The confirm button stays disabled until showUnloadResult or showError re-enables
            // it, which blocks a second submit while one is in flight.
            mSubmitPresenter.submitUnload(linkId, dataList, forceSubmit);
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);
        } else {
            // Sends scan_op "4" through the base presenter, as showUnloadResult does, even though
            // nothing is submitted here.
            requestParams.addProperty("scan_op", "4");
            pdaPresenter.submitScanOp(requestParams);

            new AlertDialogHelper(ScanVehicleUnloadActivity.this).setMessage("已装车的货物全都未扫描，无法卸车！")
                    .setPositiveButton("返回扫描页", new DialogInterface.OnClickListener() {
                        // This button only closes the dialog, leaving the scan page open.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("关闭扫描页", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScanVehicleUnloadActivity.this.finish();
                        }
                    }).show();
        }
    }

    @Override
    public void showSubmitError(ApiResponse result) {

    }

    /**
     * Enables confirm again and clears the saved local order for this link and business type. It
     * then splits the list: rows whose od link id is in the success ids are reset, and the others
     * get an error reason from the unable details matched by order number, where the last match
     * wins.
     */
    @Override
    public void showUnloadResult(ScanVehicleResponse result) {
        dismissProgressDialog();

        requestParams.addProperty("scan_op", "4");
        pdaPresenter.submitScanOp(requestParams);

        mTvConfirmBtn.setEnabled(true);

        LocalSaveOrder.clearData(linkId, businessType);

        ArrayList<ScanVehicleData> dataToDelete = new ArrayList<>();
        ArrayList<ScanVehicleData> scanVehicleDataList = getScanDataList();
        for (ScanVehicleData data : scanVehicleDataList) {
            if (result.getSuccessOpIds().contains(data.getOdLinkId())) {
                dataToDelete.add(data);
            } else {
                if (result.getUnableOpDetail() != null) {
                    for (ScanVehicleResponse.ErrorModel errorModel : result.getUnableOpDetail()) {
                        if (data.getOrderNum().equals(errorModel.getOrderNum())) {
                            data.setErrorReason(errorModel.getMsg());
                        }
                    }
                }
            }
        }

        // Resets both the map entry and the list row, because loadLocalData and refreshScanList
        // can leave different objects for the same order in the map and the list.
        for (ScanVehicleData dataToRemove : dataToDelete) {
            // If no key matches, outKey stays empty and the lookup uses the "" key, which
            // refreshScanList uses for placeholder rows.
            String outKey = "";
            for (String key : scanDataMap.keySet()) {
                if (TextUtils.equals(dataToRemove.getOdLinkId(), key)) {
                    outKey = key;
                    break;
                }
            }

            int index = scanVehicleDataList.indexOf(dataToRemove);
            // An exception in these resets ends the reset for that order only; the loop goes on
            // with the next one.
            try {
                ScanVehicleData scanData = scanDataMap.get(outKey);
                ScanVehicleData scanData1 = scanVehicleDataList.get(index);

                scanData1.setErrorReason("");

                // 重置已扫描的货物编号
                if (!scanData1.scanSnList.isEmpty()) {
                    scanData1.scanSnList.clear();
                }
                if (!scanData1.scanSubList.isEmpty()) {
                    scanData1.scanSubList.clear();
                }

                // 复位可扫描数量
                scanData.updateCanScanCount(0);
                scanData1.updateCanScanCount(0);

                // 复位已扫描的件数
                scanData.setScanCount(0);
                scanData1.setScanCount(0);

            } catch (Exception e) {
            }
        }

        // Clears the shown list before the success tip and speech, then closes the screen.
        setDataList(null);
        showCompatTips("卸车成功", 0);
        BaiduTtsSpeaker.getInstance().speak("卸车成功");

        finish();
    }

    @Override
    public void showError(ApiResponse result) {
        // Enables confirm again so the user can submit again after a failed unload.
        showCompatTips(result.getErrMsg(), 3);
        dismissProgressDialog();

        mTvConfirmBtn.setEnabled(true);
    }

    @Override
    protected String getDefaultTip() {
        return "运单无法卸车,可能原因有:非本批次运单、重复卸载";
    }

    @Override
    String getTitleText() {
        return "扫码卸车";
    }

    /**
     * Shows the message and empties the order input for the next scan.
     */
    @Override
    public void showError(String msg) {
        showTips(msg);

        mActvOrder.setText("");
    }

    /**
     * A pending remote query asks for orders matching pendingQueryCode, and the results return
     * through showScanDetails. Otherwise it reloads the manifest for this link and basic id.
     */
    @Override
    public void onRefreshRequested() {
        if (remoteQueryPending) {
            mUnloadListPresenter.queryOrders(linkId, pendingQueryCode, "app_tr_list", "unload");
        } else {
            mManifestPresenter.submitLoading(linkId, basicId, "", 2);
        }
    }

    /**
     * Submits a single row with forceSubmit true, skipping the mismatch dialog; a null row is
     * ignored.
     */
    @Override
    protected void onConfirmItem(ScanVehicleData data) {
        if (data == null) {
            return;
        }

        ArrayList<ScanVehicleData> scanVehicleDataList = new ArrayList<>();
        scanVehicleDataList.add(data);

        mSubmitPresenter.submitUnload(linkId, scanVehicleDataList, true);
        showProgressDialog("");
        mTvConfirmBtn.setEnabled(false);
    }

    @Override
    public void showLoadingManifest(LoadManifestResponse loadManifestResponse, int totalSn) {
        ArrayList<ScanVehicleData> scanVehicleDataList = new ArrayList<>();

        ScanVehicleData scanData;

        requestParams.addProperty("b_link_id", loadManifestResponse.bInfo.bLinkId);

        for (LoadManifestResponse.OdInfoModel odInfoModel : loadManifestResponse.getOdInfo()) {
            scanData = odInfoModel.toScanVehicleData();
            scanVehicleDataList.add(scanData);
        }
        if (remoteQueryPending) {
            refreshScanList(scanVehicleDataList);
        } else {
            loadLocalData(scanVehicleDataList);
        }

    }

    @Override
    public void showScanDetails(ArrayList<ScanVehicleData> result, String unknownSn, int odId) {
        ArrayList<ScanVehicleData> scanResult = new ArrayList<>();

        for (ScanVehicleData data : result) {
            if (TextUtils.equals(data.getSn(), pendingQueryCode)) {
                data.isUnload = true;
                scanResult.add(data);

                refreshScanList(scanResult);
                break;
            }

            ArrayList<String> goodSnList = data.goodSn;
            if (goodSnList != null && goodSnList.size() > 0) {
                for (String sn : data.goodSn) {
                    if (TextUtils.equals(sn, pendingQueryCode)) {
                        data.isUnload = true;
                        scanResult.add(data);

                        refreshScanList(scanResult);
                        break;
                    }
                }
            }
            // The inner break leaves only the goodSn loop, so this check stops the outer loop
            // after a match.
            if (!scanResult.isEmpty()) {
                break;
            }
        }

        // Passing an empty list lets refreshScanList add an error placeholder for the last scanned
        // code.
        if (scanResult.size() == 0) {
            refreshScanList(new ArrayList<ScanVehicleData>());
        }
    }

    /**
     * The remark is the preference prefix plus unload text. For an isUnload row it gives the
     * scanned count, using the same choice as getScanQuantity. For other rows, take a scannable
     * count of 10, 7 scanned and errCount 1: error = 7 − 1 = 6 and unloadCount = 10 − 6 = 4, so
     * the remark says 4 items were not unloaded and 1 unloaded item was scanned.
     */
    private String buildAbnormalRemark(ScanVehicleData data) {
        StringBuilder remark = new StringBuilder();
        String prefix = SharedPrefsHelper.getScopedString(
                "152e071200d0435c", "f9f64a2ee2d4ba99", "");
        int scanCount = data.scanSnList.size() + data.scanSubList.size();
        int error = scanCount - data.errCount;
        int unloadCount = data.getCanScanCount() - error;

        remark.append(prefix + "网点扫码卸车时");

        if (data.isUnload) {
            if (TextUtils.equals("0", data.scanType) || TextUtils.equals("2", data.scanType)) {
                remark.append("扫了" + data.getCanScanCount() + "件未装车货物");
            } else {
                if (scanCount > 0) {
                    remark.append("扫了" + scanCount + "件未装车货物");
                } else {
                    remark.append("扫了" + data.getScanCount() + "件未装车货物");
                }
            }
        } else {
            if (unloadCount > 0) {
                remark.append("有" + unloadCount + "件未卸车货物");
            }

            if (data.errCount > 0) {
                remark.append("扫了" + data.errCount + "件未装车货物");
            }
        }
        return remark.toString();
    }

    /**
     * In the background, it reads the saved order and scan logs for this link and business type.
     * Each log is added to scanLogs keyed by its scan content with time t and op, so repeated
     * content keeps only the last entry, and the set is attached as scan_data. Any exception is
     * printed and the result stays null.
     */
    private void loadLocalData(final ArrayList<ScanVehicleData> mScanVehicleDataList) {
        AsyncTask2<Object, ArrayList<ScanVehicleData>> task = new AsyncTask2<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object o) {
                ArrayList<ScanVehicleData> scanVehicleDataList = null;
                try {
                    LocalSaveOrder saveData = LocalSaveOrder.getLocalData(linkId, businessType);
                    List<LocalSaveScanLog> savScanLog = LocalSaveScanLog.getLocalData(linkId, businessType);
                    requestParams.addProperty("b_link_id", linkId);

                    for (LocalSaveScanLog scanIntput : savScanLog) {
                        JsonObject item = new JsonObject();
                        String retime = scanIntput.scanTime;
                        item.addProperty("t", retime);
                        item.addProperty("op", scanIntput.op);
                        scanLogs.add(scanIntput.scanContent, item);
                    }

                    requestParams.add("scan_data", scanLogs);

                    if (saveData != null) {
                        // Restores the saved input and count modes before the saved orders are
                        // deserialized.
                        setInputMode(saveData.inputType, saveData.countType);

                        Gson gson = GsonHolder.getGson();
                        scanVehicleDataList = gson.fromJson(saveData.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return scanVehicleDataList;
            }

            @Override
            public void onPostExecute(Object paramObject, ArrayList<ScanVehicleData> res) {
                // The map is built from the manifest rows even when saved rows replace them in the
                // list, so map and list can hold different objects for one order.
                for (ScanVehicleData unloadData : mScanVehicleDataList) {
                    scanDataMap.put(unloadData.getOdLinkId(), unloadData);
                }
                if (res != null) {
                    setScanDataList(res);
                } else {
                    setScanDataList(mScanVehicleDataList);
                }

                setEmptyVisible(true);
            }
        };
        AsyncTaskRunner.execute(task);
    }

    /**
     * 将查询结果合并到当前扫描列表
     */
    private void refreshScanList(final ArrayList<ScanVehicleData> scanList) {
        AsyncTask2<Object, ArrayList<ScanVehicleData>> task = new AsyncTask2<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object o) {
                List<ScanVehicleData> myScanVehicleDataList = getScanDataList();
                ArrayList<ScanVehicleData> myScanList = new ArrayList<>();
                for (ScanVehicleData scanData : scanList) {
                    int index = myScanVehicleDataList.indexOf(scanData);
                    if (index == -1) {
                        // Not in original scan data list, add to the extra list
                        myScanList.add(scanData);
                    } else if (index >= 0) {
                        // Found duplicated scanData, update leftCount of original data
                        ScanVehicleData tmp = myScanVehicleDataList.get(index);
                        tmp.leftCount = scanData.leftCount;
                    }
                }

                // Combine lists
                ArrayList<ScanVehicleData> res = new ArrayList<>();
                res.addAll(myScanVehicleDataList);
                res.addAll(myScanList);

                return res;
            }

            @Override
            public void onPostExecute(Object paramObject, ArrayList<ScanVehicleData> res) {
                // When a remote query returns no row, a placeholder for lastScanCode is added with
                // an empty od link id, leftCount 1, and the isUnload and isErrModel flags.
                // submitUnload skips such rows.
                if (remoteQueryPending && scanList.size() == 0) {
                    ScanVehicleData d = new ScanVehicleData();
                    d.setOrderNum(lastScanCode);
                    d.setSn(lastScanCode);
                    d.setOdLinkId("");
                    d.leftCount = 1;
                    d.isUnload = true;
                    d.isErrModel = true;
                    res.add(d);

                    // Placeholders share the "" key, so a later one replaces an earlier one in the
                    // map while both stay in the list.
                    scanDataMap.put(d.getOdLinkId(), d);
                }

                setScanDataList(res);

                // Maps the incoming rows after the list is set; for rows already present, the map
                // now points at the incoming object rather than the list row.
                for (ScanVehicleData unloadData : scanList) {
                    scanDataMap.put(unloadData.getOdLinkId(), unloadData);
                }

                setEmptyVisible(true);

                // Runs last, after the list and the map have both been updated.
                retryLastScan();
            }
        };
        AsyncTaskRunner.execute(task);
    }
}
