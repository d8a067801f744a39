/*
 * Drives the vehicle-unload scanning screen. It reads the launch extras into the base-class
 * fields, then loads orders in one of two ways: through the delivery list query in manual load
 * mode, or through the unload manifest otherwise. Loaded orders are merged into the scan list, or
 * replaced by locally saved orders and scan logs, on background tasks. Each changed scan is
 * submitted right away through the scan presenter. On confirm, orders whose scanned count differs
 * from the loaded count pass through a dialog that can file an abnormal report before the unload
 * is submitted. A successful unload clears local history, resets counters and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.internet.NetworkException;
import assistant.common.utility.gson.GsonHelper;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.contract.AbnormalCallbacks;
import com.talritix.assistant.components.abnormal.submit.AbnormalSubmitter;
import com.talritix.assistant.components.common.media.voice.VoiceHelper;
import com.talritix.assistant.contract.pda.OrderSubmitCallbacks;
import com.talritix.assistant.contract.pda.ScanCallbacks;
import com.talritix.assistant.contract.pda.UnloadCallbacks;
import com.talritix.assistant.presenter.pda.DeliveryPresenter;
import com.talritix.assistant.presenter.pda.UnloadPresenter;
import com.talritix.assistant.presenter.pda.UnloadScanPresenter;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.view.widget.ConfirmDialog;
import com.talritix.library.widget.dialog.SimpleDialog;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import core.app.config.JsonSupport;

import framework.common.base.utils.task.AsyncTaskBase;
import framework.common.base.utils.task.AsyncTaskRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The presenters built in onCreate receive this activity, and their results come back through the
 * listener methods below.
 */
public class ScanVehicleUnloadActivity extends ScanVehicleBaseActivity implements UnloadCallbacks.Listener, ScanCallbacks.Listener, OrderSubmitCallbacks.Listener {

    /**
     * Submits scanned orders for unloading, both for each single scan change and for the final
     * confirm submit.
     */
    private UnloadScanPresenter scanPresenter;

    /**
     * Loads the batch manifest when manual load mode is off.
     */
    private UnloadPresenter unloadPresenter;

    /**
     * Queries the transport list by the last scanned serial when manual load mode is on.
     */
    private DeliveryPresenter trListPresenter;

    /**
     * onCreate reads its trNum directly, so start must always be given a car info.
     */
    private CarInfoModel carInfo;


    /**
     * Fills basicId, batchNo, carNo and carInfo from the bundle written by start; missing ids fall
     * back to "0".
     */
    private void showCameraError() {
        Bundle bundle = getDefaultBundle();
        basicId = bundle.getString("basic_id", "0");
        batchNo = bundle.getString("link_id", "0");
        carNo = bundle.getString("car_batch", "");
        // Reads the car info under the same key start used to store it.
        carInfo = (CarInfoModel) bundle.getSerializable("");
    }

    /**
     * All extras go into one bundle, stored under the default_bundle_key extra of the intent.
     */
    public static void start(Context context, String basicId, String link_id, String car_batch, CarInfoModel carInfo) {
        Intent newIntent = new Intent(context, ScanVehicleUnloadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("basic_id", basicId);
        bundle.putString("link_id", link_id);
        bundle.putString("car_batch", car_batch);//车次
        bundle.putSerializable("", carInfo);//车辆信息
        newIntent.putExtra("default_bundle_key", bundle);
        context.startActivity(newIntent);
    }

    /**
     * An unmatched scan needs no handling on this screen.
     */
    @Override
    public void onScanEmpty(String code) {
        return;
    }

    @Override
    void onScanFinished() {
        return;
    }

    /**
     * Converts each manifest order to scan data and records the manifest's batch link id in
     * requestJson. In manual mode the orders are merged into the current list; otherwise locally
     * saved orders, when present, are shown instead of them.
     */
    @Override
    public void onLoadManifest(LoadManifestResponse response, int mode) {
        ArrayList<ScanVehicleData> orders = new ArrayList<>();
        requestJson.addProperty("b_link_id", response.bInfo.bLinkId);
        for (LoadManifestResponse.OdInfoModel model : response.getOdInfo()) {
            ScanVehicleData data = model.toScanVehicleData();
            orders.add(data);
        }
        if (manualLoad) {
            mergeOrders(orders);
        } else {
            loadLocalOrders(orders);
        }
    }

    /**
     * Each changed scan is submitted alone with isAbn true. The confirm button stays disabled
     * until onUnloadSuccess or onUnloadFailed enables it again.
     */
    @Override
    protected void onScanDataChanged(ScanVehicleData data) {
        if (data != null) {
            ArrayList<ScanVehicleData> list = new ArrayList<>();
            list.add(data);
            scanPresenter.submit(batchNo, list, true);
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);
        }
    }

    @Override
    public void onUnloadResult(ScanVehicleResponse result, boolean success) {
    }

    /**
     * Sends the scan log with scan_op 4, drops local history for this batch and business type,
     * then splits the list. Orders whose od link id is among the success ids are reset, and the
     * rest get their server error message.
     */
    @Override
    public void onUnloadSuccess(ScanVehicleResponse result) {
        dismissProgressDialog();
        requestJson.addProperty("scan_op", "4");
        submitHelper.submit(requestJson);
        mTvConfirmBtn.setEnabled(true);

        //下面是删除本地历史纪录
        LocalSaveOrder.clearData(batchNo, businessType);

        ArrayList<ScanVehicleData> submits = new ArrayList<>();
        ArrayList<ScanVehicleData> originals = getScanDataList();
        // For an order that is not in the success ids, every unable detail with the same order
        // number sets the error reason, so with several matches the last one wins.
        for (ScanVehicleData var : originals) {
            if (result.getSuccessOpIds().contains(var.getOdLinkId())) {
                submits.add(var);
            } else {
                if (result.getUnableOpDetail() != null) {
                    for (ScanVehicleResponse.ErrorModel model : result.getUnableOpDetail()) {
                        if (var.getOrderNum().equals(model.getOrderNum())) {
                            var.setErrorReason(model.getMsg());
                        }
                    }
                }

            }
        }
        // Each successful order is looked up in orderMap by its od link id. If no key matches,
        // oiLinkId stays empty and the map lookup may give null, in which case the catch skips
        // that order.
        for (ScanVehicleData data : submits) {
            String oiLinkId = "";
            for (String linkId : orderMap.keySet()) {
                if (TextUtils.equals(data.getOdLinkId(), linkId)) {
                    oiLinkId = linkId;
                    break;
                }
            }
            // submits holds elements taken from originals, so indexOf finds each one.
            int position = originals.indexOf(data);
            try {
                ScanVehicleData dict = orderMap.get(oiLinkId);
                ScanVehicleData model = originals.get(position);
                model.setErrorReason("");
                if (!model.scanSnList.isEmpty()) {
                    model.scanSnList.clear();
                }
                if (!model.scanSubList.isEmpty()) {
                    model.scanSubList.clear();
                }
                // Both the orderMap entry and the list entry are zeroed, because loadLocalOrders
                // can show saved objects that differ from the ones in the map.
                dict.updateCanScanCount(0);
                model.updateCanScanCount(0);
                dict.setScanCount(0);
                model.setScanCount(0);
            } catch (Exception e) {
            }
        }
        // The cast selects the Collection overload of setScanList for the null argument.
        setScanList((Collection<ScanVehicleData>) null);

        showTips("", 0);
        VoiceHelper.getInstance().speak("");
        finish();
    }

    /**
     * Shows the server message at tip level 3 and enables confirm again so the user can retry.
     */
    @Override
    public void onUnloadFailed(NetworkException e) {
        showTips(e.getErrorMsg(), 3);
        dismissProgressDialog();
        mTvConfirmBtn.setEnabled(true);
    }

    @Override
    public void onUnloadError(NetworkException e) {
    }

    /**
     * Looks for the order whose sn, or any of its goodSn entries, equals lastSn, then marks it
     * isUnload and merges it. A match on sn returns at once. A match in goodSn only leaves the
     * inner loop, so later orders are still checked, and each further match merges the growing
     * newList again.
     */
    @Override
    public void onScanList(ArrayList<ScanVehicleData> list, String searchText, int totalCount) {
        ArrayList<ScanVehicleData> newList = new ArrayList<>();
        for (ScanVehicleData order : list) {
            if (TextUtils.equals(order.getSn(), lastSn)) {
                order.isUnload = true;
                newList.add(order);
                mergeOrders(newList);
                return;
            }

            ArrayList<String> tempList = order.goodSn;

            if (tempList != null && tempList.size() > 0) {
                for (String sn : order.goodSn) {
                    if (TextUtils.equals(sn, lastSn)) {
                        order.isUnload = true;
                        newList.add(order);
                        mergeOrders(newList);
                        break;
                    }
                }
            }
        }

        // With no match, an empty merge lets mergeOrders add a placeholder row for the last
        // scanned text in manual mode.
        if (newList.size() == 0) {
            mergeOrders(new ArrayList<ScanVehicleData>());
        }
    }

    /**
     * showCameraError has to run before the views are filled, because it loads carNo and carInfo.
     * After that, the adapter mode is set, the three presenters are built and loading starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCameraError();
        businessType = "";
        scanVehicleAdapter.setMode(1);
        // A missing car batch is shown as a dash.
        String carSource = TextUtils.isEmpty(carNo) ? "-" : carNo;
        mTvBatchNum.setText("" + carSource);
        mTvCarNum.setText(carInfo.trNum);
        mTvConfirmBtn.setText("");
        scanPresenter = new UnloadScanPresenter(this);
        trListPresenter = new DeliveryPresenter(this);
        unloadPresenter = new UnloadPresenter(this);
        startLoading();
    }

    @Override
    String getTitleText() {
        return "";
    }

    @Override
    int getPageMode() {
        return 1;
    }

    @Override
    protected String getScanHint() {
        return "运单无法卸车,可能原因有:非本批次运单、重复卸载";
    }

    /**
     * Manual mode queries the transport list for lastSn with the unload action; otherwise the
     * manifest for the batch and basic id is loaded with mode 2.
     */
    @Override
    public void loadData() {
        if (manualLoad) {
            trListPresenter.query(batchNo, lastSn, "app_tr_list", "unload");
        } else {
            unloadPresenter.load(batchNo, basicId, "", 2);
        }
    }

    /**
     * Typed order input is only shown as a toast, and the field is then cleared.
     */
    @Override
    public void onOrderInput(String order) {
        showToast(order);
        mActvOrder.setText("");
    }

    /**
     * getSubmitScanData gives the orders whose scanned count does not match the loaded count. If
     * there are any, a confirm dialog opens whose check box is hidden when splitValue is
     * not_add_abn_reload; if there are none, the unload is submitted directly.
     */
    @Override
    void submitData() {

        List<ScanVehicleData> errList = getSubmitScanData();

        if (!errList.isEmpty()) {

            final List<ScanVehicleData> submitList = errList;

            // With 3 such orders, the message reports 3 waybills with unequal counts, and it is
            // also played as voice.
            String msg = String.format("有%d个运单的扫描件数与装车件数不等", errList.size());
            VoiceHelper.getInstance().play(msg, R.raw.error_msg);
            new ConfirmDialog(this)
                    .setContent(msg, "")
                    .setConfirmText("")
                    .setCancelText("")
                    .setCheckText("")
                    .setCheckVisible(!TextUtils.equals("not_add_abn_reload", splitValue))
                    .setListener(new ConfirmDialog.Listener() {
                        @Override
                        public boolean onResult(boolean isPositive, boolean noLonger) {
                            // Both buttons end in submitUnload with isAbn true, and isReport is
                            // true only for the negative button. When the check box is ticked, an
                            // abnormal report for every listed order is sent first. The unload
                            // then runs only in its onSuccess, while onError shows the message and
                            // stops.
                            Date today = new Date();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            if (!isPositive) {
                                if (noLonger) {
                                    // Here the report header goes into root and the per-order
                                    // quantity and description into otherJson, keyed by od link
                                    // id. The positive branch swaps which object holds which part
                                    // and also swaps the argument order, so submit receives the
                                    // header third and the per-order data fourth in both branches.
                                    JsonObject root = new JsonObject();
                                    List<String> odLinkList = new ArrayList<>();
                                    JsonObject otherJson = new JsonObject();
                                    for (ScanVehicleData data : submitList) {
                                        odLinkList.add(data.getOdLinkId());
                                        JsonObject temp = new JsonObject();
                                        // Quantities are computed before submitUnload overwrites
                                        // the scanned lists in report mode.
                                        temp.addProperty("quantity", getScanQuantity(data));
                                        temp.addProperty("", buildScanDescription(data));
                                        otherJson.add(data.getOdLinkId(), temp);
                                    }
                                    root.addProperty("type", "");
                                    root.addProperty("assign_company_id", JsonSupport.get("", "", new int[]{}));
                                    root.addProperty("abn_expense", "1");
                                    root.addProperty("add_time", format.format(today));
                                    showProgressDialog("");
                                    new AbnormalSubmitter(new AbnormalCallbacks.Listener() {
                                        @Override
                                        public void onSuccess(int requestCode, NetworkException result) {
                                            dismissProgressDialog();
                                            submitUnload(true, true);
                                        }

                                        @Override
                                        public void onError(int requestCode, String errMsg) {
                                            dismissProgressDialog();
                                            ScanVehicleUnloadActivity.this.showToast(errMsg);
                                        }
                                    }).submit(odLinkList, "1", root, otherJson);
                                } else {
                                    submitUnload(true, true);
                                }
                            } else {
                                if (noLonger) {
                                    JsonObject root = new JsonObject();
                                    List<String> odLinkList = new ArrayList<>();
                                    JsonObject otherJson = new JsonObject();
                                    for (ScanVehicleData data : submitList) {
                                        odLinkList.add(data.getOdLinkId());
                                        JsonObject temp = new JsonObject();
                                        temp.addProperty("quantity", getScanQuantity(data));
                                        temp.addProperty("", buildScanDescription(data));
                                        root.add(data.getOdLinkId(), temp);
                                    }
                                    // This branch skips the report for an empty order list,
                                    // although submitList is non-empty whenever the dialog is
                                    // open.
                                    if (!odLinkList.isEmpty()) {
                                        otherJson.addProperty("type", "");
                                        otherJson.addProperty("assign_company_id", JsonSupport.get("", "", new int[]{}));
                                        otherJson.addProperty("abn_expense", "1");
                                        otherJson.addProperty("add_time", format.format(today));
                                        showProgressDialog("");
                                        new AbnormalSubmitter(new AbnormalCallbacks.Listener() {
                                            @Override
                                            public void onSuccess(int requestCode, NetworkException result) {
                                                dismissProgressDialog();
                                                submitUnload(true, false);
                                            }

                                            @Override
                                            public void onError(int requestCode, String errMsg) {
                                                dismissProgressDialog();
                                                ScanVehicleUnloadActivity.this.showToast(errMsg);
                                            }
                                        }).submit(odLinkList, "1", otherJson, root);
                                    } else {
                                        submitUnload(true, false);
                                    }

                                } else {
                                    submitUnload(true, false);
                                }
                            }
                            return true;
                        }
                    })
                    .show();

        } else {
            submitUnload(true, false);
        }
    }

    /**
     * Builds the unload list from the current scan list, skipping placeholder error rows and rows
     * already marked isUnload. With isReport, the loaded serial and sub-order lists are taken as
     * scanned. Otherwise only rows with a positive scan count are kept.
     */
    private void submitUnload(boolean isAbn, boolean isReport) {
        ArrayList<ScanVehicleData> list = new ArrayList<>();
        JsonSupport.query("", "", "", new int[]{});
        for (ScanVehicleData data : getScanDataList()) {
            if (data.isErrModel || data.isUnload) {
                continue;
            }
            if (isReport) {
                data.scanSnList = data.loadSerialNum;
                data.scanSubList = data.loadSuborderNum;
            } else {
                if (data.getScanCount() > 0) {
                    // The valid lists keep loaded entries that were also scanned. For example,
                    // loaded serials [A,B,C] with scanned [B,D] give validScanSnList [B].
                    ArrayList<String> list1 = new ArrayList<>();
                    ArrayList<String> list2 = new ArrayList<>();
                    if (data.loadSerialNum.size() > 0) {
                        for (String sn : data.loadSerialNum) {
                            if (data.scanSnList.contains(sn)) {
                                list1.add(sn);
                            }
                        }
                    }
                    if (data.loadSuborderNum.size() > 0) {
                        for (String sn : data.loadSuborderNum) {
                            if (data.scanSubList.contains(sn)) {
                                list2.add(sn);
                            }
                        }
                    }
                    data.validScanSnList = list1;
                    data.validScanSubList = list2;
                } else {
                    continue;
                }
            }
            list.add(data);
        }
        // When nothing qualifies, the scan log is still sent with scan_op 4 and a dialog says
        // nothing loaded was scanned. Its positive button closes the screen, and the negative one
        // does nothing by itself.
        if (!list.isEmpty() && list.size() > 0) {
            scanPresenter.submit(batchNo, list, isAbn);
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);
        } else {
            requestJson.addProperty("scan_op", "4");
            submitHelper.submit(requestJson);
            new SimpleDialog(this)
                    .setMessage("已装车的货物全都未扫描，无法卸车！")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * Rows marked isUnload report the can-scan count for scan types 0 and 2. Other scan types
     * report scanned serials plus sub-orders, or the scan count when both lists are empty. Any
     * other row reports the can-scan count minus the scanned entries plus twice errCount, so 10
     * can-scan, 6 scanned and 1 error give 10-6+2=6.
     */
    private String getScanQuantity(ScanVehicleData data) {
        int totalSize = data.scanSnList.size() + data.scanSubList.size();
        String quantity;
        if (data.isUnload) {
            if (TextUtils.equals("0", data.scanType) || TextUtils.equals("2", data.scanType)) {
                quantity = data.getCanScanCount() + "";
            } else {
                quantity = totalSize > 0 ? (data.scanSnList.size() + data.scanSubList.size() + "") : (data.getScanCount() + "");
            }
        } else {
            quantity = (data.getCanScanCount() - totalSize + data.errCount * 2) + "";
        }
        return quantity;
    }

    /**
     * Starts with a value from JsonSupport.query and the fixed unload text, then appends counts.
     * Rows marked isUnload get the same count choice as getScanQuantity. Other rows get rightSize
     * and errCount, each only when above zero. For example, 10 can-scan with 6 scanned and 1 error
     * gives scanedSize 5 and rightSize 5.
     */
    private String buildScanDescription(ScanVehicleData var) {
        String descrip = JsonSupport.query("", "", "", new int[]{});
        int goodSize = var.scanSnList.size();
        int barSize = var.scanSubList.size();
        int totalSize = goodSize + barSize;
        int scanedSize = totalSize - var.errCount;
        int rightSize = var.getCanScanCount() - scanedSize;
        StringBuilder temp = new StringBuilder();
        temp.append(descrip + "网点扫码卸车时");
        if (var.isUnload) {
            if (TextUtils.equals("0", var.scanType) || TextUtils.equals("2", var.scanType)) {
                temp.append("" + var.getCanScanCount() + "");
            } else {
                if (totalSize > 0) {
                    temp.append("" + totalSize + "");
                } else {
                    temp.append("" + (var.getScanCount()) + "");
                }
            }
        } else {
            if (rightSize > 0) {
                temp.append("" + rightSize + "");
            }
            if (var.errCount > 0) {
                temp.append("" + var.errCount + "");
            }
        }
        return temp.toString();
    }


    /**
     * Runs in the background: reads the saved orders and scan logs for this batch and business
     * type, replays the logs into scanDataJson under their scan content, attaches that as
     * scan_data, and restores the input mode. Any exception, or having no saved orders, returns
     * null.
     */
    private void loadLocalOrders(final ArrayList<ScanVehicleData> orders) {
        AsyncTaskRunner.execute(new AsyncTaskBase<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object params) {
                try {
                    LocalSaveOrder localOrder = LocalSaveOrder.getLocalData(batchNo, ScanVehicleBaseActivity.businessType);
                    List<LocalSaveScanLog> localScanlogs = LocalSaveScanLog.getLocalData(batchNo, ScanVehicleBaseActivity.businessType);
                    // This replaces the b_link_id that onLoadManifest set from the manifest with
                    // batchNo.
                    requestJson.addProperty("b_link_id", batchNo);
                    for (LocalSaveScanLog scanLog : localScanlogs) {
                        JsonObject temp = new JsonObject();
                        temp.addProperty("", scanLog.scanTime);
                        temp.addProperty("", scanLog.op);
                        scanDataJson.add(scanLog.scanContent, temp);
                    }
                    requestJson.add("scan_data", scanDataJson);
                    if (localOrder != null) {
                        switchInputMode(localOrder.inputType, localOrder.countType);
                        return GsonHelper.getGson().fromJson(localOrder.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object params, ArrayList<ScanVehicleData> localData) {
                // orderMap is always filled from the manifest orders, but the screen shows the
                // saved list whenever one was parsed.
                for (ScanVehicleData data : orders) {
                    orderMap.put(data.getOdLinkId(), data);
                }
                ScanVehicleUnloadActivity.this.showScanData((localData == null ? orders : localData));
                ScanVehicleUnloadActivity.this.refreshView(true);
            }
        });
    }

    /**
     * Merges incoming orders into the current list in the background, matching by equals. A known
     * order only takes the incoming leftCount, and a new order is appended after the existing
     * rows.
     */
    private void mergeOrders(final ArrayList<ScanVehicleData> data) {

        AsyncTaskRunner.execute(new AsyncTaskBase<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object params) {
                // 合并数据
                ArrayList<ScanVehicleData> currentData = getScanDataList();
                ArrayList<ScanVehicleData> newData = new ArrayList<>();
                for (ScanVehicleData d : data) {
                    int index = currentData.indexOf(d);
                    if (index == -1) {
                        newData.add(d);
                    } else {
                        currentData.get(index).leftCount = d.leftCount;
                    }
                }
                ArrayList<ScanVehicleData> resultData = new ArrayList<>();
                resultData.addAll(currentData);
                resultData.addAll(newData);
                return resultData;
            }

            @Override
            public void onPostExecute(Object params, ArrayList<ScanVehicleData> result) {
                // In manual mode, an empty input adds a placeholder row for lastScanText with
                // leftCount 1. It is marked isUnload and isErrModel, so submitUnload skips it.
                if (manualLoad) {
                    if (data.size() == 0) {
                        ScanVehicleData data2 = new ScanVehicleData();
                        data2.setOrderNum(lastScanText);
                        data2.setSn(lastScanText);
                        data2.setOdLinkId("");
                        data2.leftCount = 1;
                        data2.isUnload = true;
                        data2.isErrModel = true;
                        result.add(data2);
                        orderMap.put(data2.getOdLinkId(), data2);
                    }
                }
                ScanVehicleUnloadActivity.this.showScanData(result);
                // For orders already in the list, the map now holds the incoming object rather
                // than the list entry.
                for (ScanVehicleData d : data) {
                    orderMap.put(d.getOdLinkId(), d);
                }
                ScanVehicleUnloadActivity.this.refreshView(true);
                rescanLastCode();
            }
        });
    }
}
