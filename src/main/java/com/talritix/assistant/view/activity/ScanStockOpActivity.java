/*
 * Drives a stock-in scanning screen. Scanned waybill entries held by the base activity are
 * submitted through StockInPresenter, and the response splits them into stocked-in items, which
 * leave the list, and failed items, which stay with an error reason. A freshly loaded scan list
 * goes either straight into orderMap when manualLoad is set, or through loadLocalScanData, which
 * first restores the order and scan log saved locally under batchNo and businessType. Before
 * submitting, entries returned by getSubmitScanData can be registered as abnormal in one batch
 * through a confirmation dialog, and single entries can be registered from showSingleOrderDialog.
 * A successful stock-in clears the local save, resets manualLoad and reloads the scan list, so
 * orderMap is rebuilt from the new data.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import assistant.common.internet.NetworkException;
import assistant.common.utility.gson.GsonHelper;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.contract.AbnormalCallbacks;
import com.talritix.assistant.components.abnormal.presenter.AbnormalPresenter;
import com.talritix.assistant.components.common.notice.message.MessageHelper;
import com.talritix.assistant.contract.pda.OrderSubmitCallbacks;
import com.talritix.assistant.contract.pda.ScanCallbacks;
import com.talritix.assistant.presenter.pda.DeliveryPresenter;
import com.talritix.assistant.presenter.pda.StockInPresenter;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanStockResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.view.widget.ConfirmDialog;
import com.talritix.library.widget.dialog.CommonDialog;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import core.data.store.JsonSupport;
import framework.common.base.utils.DisplayUtils;
import framework.common.base.utils.task.AsyncTaskBase;
import framework.common.base.utils.task.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.List;

public class ScanStockOpActivity extends ScanVehicleBaseActivity implements ScanCallbacks.Listener, AbnormalCallbacks.Listener, OrderSubmitCallbacks.Listener {

    /**
     * Submits the scan list for stock-in in showCameraError and reloads the scan list from
     * onConfirmScan and onStockInSuccess.
     */
    private StockInPresenter stockPresenter;
    /**
     * Created as a DeliveryPresenter and used only to send a single scanned code from
     * onConfirmScan.
     */
    private OrderSubmitCallbacks.Presenter savePresenter;
    /**
     * Bound to this activity as listener, so registerAbnormal results arrive in onAbnormalSuccess
     * and onAbnormalFailure here; the batch registration in submitData uses its own presenter
     * instead.
     */
    private AbnormalPresenter abnormalPresenter;

    @Override
    protected String getScanHint() {
        return "运单无法入库,可能原因有:未知运单、重复入库";
    }
    /**
     * Sends the whole current scan list to the stock-in call and disables the confirm button until
     * onStockInSuccess or onStockInFailure re-enables it, so the button cannot start a second
     * submit while one is pending.
     */
    private void showCameraError() {

        stockPresenter.stockIn(this.getScanDataList());
        showProgress("");
        mTvConfirmBtn.setEnabled(false);
    }


    @Override
    void onScanFinished() {

    }

    /**
     * The background step fills requestJson with the batch id and the saved scan log, then
     * re-applies the saved input mode and order list; the UI step then rebuilds orderMap from the
     * scanList argument.
     */
    private void loadLocalScanData(final ArrayList<ScanVehicleData> scanList) {

        AsyncTaskRunner.execute(new AsyncTaskBase<Object, ArrayList<ScanVehicleData>>(null){

            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object initParam){

                final ArrayList<ScanVehicleData> submitList = new ArrayList<>();


                try {

                    LocalSaveOrder dbOrderObj = LocalSaveOrder.getLocalData(batchNo, businessType);
                    List<LocalSaveScanLog> scanLogList = LocalSaveScanLog.getLocalData(batchNo, businessType);
                    requestJson.addProperty("b_link_id", batchNo);
                    // Each log row becomes one entry of scanDataJson keyed by its scanned content,
                    // so two rows with the same content leave only the later one.
                    for(LocalSaveScanLog scanLog : scanLogList) {

                        JsonObject tempData = new JsonObject();
                        tempData.addProperty("", scanLog.scanTime);
                        tempData.addProperty("", scanLog.op);
                        scanDataJson.add(scanLog.scanContent, tempData);
                    }
                    requestJson.add("scan_data", scanDataJson);
                    // Without a saved order, the input mode and the scan list are left as they
                    // are.
                    if(dbOrderObj != null) {
                        switchInputMode(dbOrderObj.inputType, dbOrderObj.countType);
                        // The saved order list is stored as JSON text and parsed back with a
                        // TypeToken, so the generic element type ScanVehicleData is kept.
                        final ArrayList<ScanVehicleData> submitVehicleDataList = GsonHelper.getGson().fromJson(dbOrderObj.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                        }.getType());
                        appendScanList(submitVehicleDataList);
                    }
                } catch(Exception e1) {
                    e1.printStackTrace();
                }
                return submitList;
            }

            @Override
            public void onPostExecute(Object initParam, ArrayList<ScanVehicleData> result) {


                if(!manualLoad) {
                    //首次加载,清空相关信息
                    orderMap.clear();
                }
                // Entries are keyed by odLinkId, so a repeated id replaces the older entry.
                for (ScanVehicleData vData : scanList) {

                    orderMap.put(vData.getOdLinkId(), vData);
                }

                refreshList(true);
            }
        });

    }

    /**
     * Three outcomes: an empty scan list only shows a tip; if getSubmitScanData returns nothing,
     * the list is stocked in at once; otherwise the user is asked about the returned entries
     * first.
     */
    @Override
    void submitData() {
        if (getScanDataList().isEmpty()) {

            showTips("请录入运单后操作");
        } else {

            List<ScanVehicleData> submitDataList = getSubmitScanData();

            if (submitDataList.isEmpty()) {
                showCameraError();
            } else {
                List<String> numList = new ArrayList<>();

                for (ScanVehicleData deliveryStatusData : submitDataList) {

                    numList.add(deliveryStatusData.getOrderNum());
                }

                // The title gives the number of returned entries, and the message lists their
                // order numbers joined by commas, e.g. three entries give "A,B,C".
                String title = String.format("有%d个运单的扫描件数与装车件数不等", submitDataList.size());
                String message = TextUtils.join(",", numList);

                MessageHelper.getInstance().prompt("", R.string.error_msg);
                new ConfirmDialog(this).setContent(title, message).setConfirmText("").setCancelText("")
                        .setListener(new ConfirmDialog.Listener() {
                            @Override
                            public boolean onResult(boolean isLink, boolean submit) {

                                // Confirming registers the entries as abnormal before stock-in;
                                // declining goes straight to stock-in.
                                if (submit) {

                                    JsonObject payloadObj = new JsonObject();
                                    payloadObj.addProperty("add_company_id", JsonSupport.readValue("", "", new int[0]));
                                    payloadObj.addProperty("add_user_id", JsonSupport.readValue("", "", new int[0]));

                                    payloadObj.addProperty("type", "");
                                    payloadObj.addProperty("assign_company_id", JsonSupport.readValue("", "", new int[0]));
                                    payloadObj.addProperty("", "");

                                    // residueObj maps each odLinkId to the quantity still missing,
                                    // canScanCount minus scanCount; e.g. 5 loadable and 3 scanned
                                    // records 2.
                                    JsonObject residueObj = new JsonObject();
                                    List<String> linkIdList = new ArrayList<>();
                                    for (ScanVehicleData scanItem : submitDataList) {

                                        linkIdList.add(scanItem.getOdLinkId());
                                        JsonObject residueItem = new JsonObject();
                                        residueItem.addProperty("quantity", scanItem.getCanScanCount() - scanItem.getScanCount());
                                        residueObj.add(scanItem.getOdLinkId(), residueItem);
                                    }

                                    showProgress("");
                                    // A separate presenter with its own listener is used so that a
                                    // successful registration continues into stock-in, while the
                                    // activity-level listener only shows a tip; on failure the
                                    // message is shown and nothing is submitted.
                                    new AbnormalPresenter(new AbnormalCallbacks.Listener() {
                                        @Override
                                        public void onAbnormalSuccess(int totalCount, NetworkException e) {

                                            dismissProgress();
                                            showCameraError();
                                        }

                                        @Override
                                        public void onAbnormalFailure(int requestType, String message123) {

                                            dismissProgress();
                                            showTips(message123);
                                        }
                                    }).registerBatch(linkIdList,"1", payloadObj, residueObj);
                                } else {

                                    showCameraError();
                                }

                                return true;
                            }
                        }).show();

            }
        }
    }

    @Override
    public void onVehicleResponse(ScanVehicleResponse responseResult, boolean scanSuccess) {

    }

    /**
     * In manual mode the received list is merged into orderMap without clearing it, the list is
     * refreshed and rescanLastCode() is called; otherwise loadLocalScanData restores the local
     * save first.
     */
    @Override
    public void onScanDataReceived(ArrayList<ScanVehicleData> scanList) {

        if(manualLoad){

            for (ScanVehicleData vData : scanList) {

                orderMap.put(vData.getOdLinkId(), vData);
            }
            refreshList(true);
            rescanLastCode();
        }
        else loadLocalScanData(scanList);
    }

    /**
     *  到店入库
     */
    @Override
    public void onConfirmScan() {
        // With no pending code, the scan list is only reloaded; otherwise the last scanned code is
        // sent for this batch with the "app_scan_in_wh" operation.
        if(TextUtils.isEmpty(lastSn)){
             stockPresenter.loadScanList();
        }else{
            showTips("");
            savePresenter.scanOrder(batchNo, lastSn, "app_scan_in_wh", "");
        }
    }

    @Override
    public void onStockInSuccess(final ScanStockResponse response) {
        dismissProgress();

        // requestJson, built in loadLocalScanData from the saved scan log, is submitted with
        // scan_op set before the local copies are deleted.
        requestJson.addProperty("scan_op", "5");
        submitHelper.submit(requestJson);

        mTvConfirmBtn.setEnabled(true);

        // The local order and scan log for this batch are removed once stock-in has succeeded, so
        // they are not restored on the next load.
        LocalSaveOrder.clearData(batchNo, businessType);
        LocalSaveScanLog.clearData(batchNo, businessType);

        ArrayList<ScanVehicleData> scanList = new ArrayList<>();
        ArrayList<ScanVehicleData> originScanList = getScanDataList();
        // Entries whose odLinkId is in successOrders are collected for removal. The rest stay, and
        // any failedOrders item with the same order number sets their error reason, so success is
        // matched by odLinkId but failure by order number.
        for (ScanVehicleData scan : originScanList) {

            if (response.successOrders.contains(scan.getOdLinkId())) {

                scanList.add(scan);
            } else {

                if (response.failedOrders != null) {

                    for (ScanStockResponse.ErrMsg errMsg : response.failedOrders) {

                        if (scan.getOrderNum().equals(errMsg.num)) {

                            scan.setErrorReason(errMsg.detail);
                        }
                    }
                }
            }
        }

        //更新orderMap中可装车数
        for(ScanVehicleData vData : scanList){

            String matchKey = "";
            // orderMap is searched key by key for this entry's odLinkId. The remaining loadable
            // count becomes 0 for a bundle entry, and otherwise canScanCount minus scanCount, e.g.
            // 10 and 6 give 4. Any exception here is printed and that entry is skipped.
            for (String key : orderMap.keySet()) {

                if(TextUtils.equals(vData.getOdLinkId(), key)){

                    matchKey = key;
                    break;
                }
            }
            int idx = originScanList.indexOf(vData);
            try{

                ScanVehicleData orderData = orderMap.get(matchKey);
                ScanVehicleData scanResultData = originScanList.get(idx);
                if(scanResultData.isBundle()){

                    orderData.updateCanScanCount(0);

                }else {
                    orderData.updateCanScanCount(scanResultData.getCanScanCount() - scanResultData.getScanCount());
                }
            }catch (Exception e1){

                e1.printStackTrace();
            }
        }

        // Only the entries that were not stocked in remain on screen, passed as a new list copy.
        originScanList.removeAll(scanList);
        setScanList(new ArrayList<>(originScanList));

        // A failure dialog shows the number of failed orders; with no failures only a success tip
        // is shown.
        if (response.failedOrders != null && response.failedOrders.size() > 0) {

            CommonDialog dialog = new CommonDialog.Builder(this).setTitle("")
                    .setMessage(String.format("有%s单货物有异常，其他已正常入库", response.failedOrders.size()))
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            dialog.show();
        } else {

            showTips("全部入库成功");
        }
        // Clearing manualLoad sends the reloaded list down the non-manual path, where
        // onPostExecute clears orderMap and refills it from the fresh list.
        manualLoad = false;
        stockPresenter.loadScanList();
    }

    @Override
    public void onStockInFailure(String msg) {

        // The confirm button is re-enabled so the user can submit again.
        dismissProgress();
        mTvConfirmBtn.setEnabled(true);
    }

    @Override
    public void showMessage(String errMsg) {

        showTips(errMsg);
    }

    @Override
    protected void showSingleOrderDialog(final ScanVehicleData data) {

        // With no scanned serials and no sub-items, the order is summarised in a dialog whose
        // missing count is leftCount minus scanCount, e.g. 8 and 5 show 3 missing; otherwise a
        // detail curtain lists the items.
        if(data.scanSnList.isEmpty() && data.scanSubList.isEmpty()){

            new CommonDialog.Builder(this)
                    .setIcon(R.mipmap.ass_icon_mark_info)
                    .setTitle(String.format("", data.getOrderNum()))
                    .setMessage(String.format("本运单已按%s扫描方式装入%s件，缺失%s件", data.isBundle() ? "" : "", data.getScanCount(), data.leftCount - data.getScanCount()))
                    .setNegativeButton("", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setPositiveButton("", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogInterface.dismiss();

                            registerAbnormal(data);
                        }
                    })
                    .create().show();

        }else {

            showLoadDetailCurtain();

            curtainHolder.mLlBottom.setVisibility(View.VISIBLE);
            curtainHolder.mBtnConfirm.setVisibility(View.VISIBLE);
            curtainHolder.mBtnConfirm.setText("");
            // Like the dialog's positive button, this closes the curtain and then calls
            // registerAbnormal for the same order.
            curtainHolder.mBtnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    curtainPopup.dismiss();
                    registerAbnormal(data);
                }
            });
            curtainHolder.mBtnSplit.setVisibility(View.GONE);
            curtainHolder.mTvTitle.setText(String.format("", data.getOrderNum()));
            orderDetailAdapter.setData(data);

            // The list is capped at 40% of the screen height when its rows, estimated as
            // canScanCount times 40dp, would exceed that. E.g. a 2000px screen caps at 800px; at
            // 120px per row, 7 rows (840px) are capped and 6 rows (720px) wrap.
            int maxHeight = (int) (DisplayUtils.getScreenHeight(this) * 0.4f);
            int itemHeight = DisplayUtils.dp2px(this, 40);
            if (data.getCanScanCount() * itemHeight > maxHeight) {

                curtainHolder.mRecyclerView.getLayoutParams().height = maxHeight;
            } else {

                curtainHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            curtainPopup.show();
        }
    }

    @Override
    public void onInternetResult(NetworkException e) {

    }

    /**
     * Receives only registerAbnormal results, because the batch registration in submitData reports
     * to its own listener.
     */
    @Override
    public void onAbnormalSuccess(int requestType, NetworkException e) {
        dismissProgress();
        showTips("异常登记成功");
    }

    @Override
    public void onAbnormalFailure(int i, String s) {
        dismissProgress();
        showTips(s);
    }

    /**
     * Registers one order as abnormal with the missing quantity canScanCount minus scanCount, e.g.
     * 4 loadable and 1 scanned gives 3; the progress shown here is dismissed in onAbnormalSuccess
     * or onAbnormalFailure.
     */
    protected void registerAbnormal(ScanVehicleData data) {

        showProgress("");
        JsonObject payloadObj = new JsonObject();
        payloadObj.addProperty("add_company_id", JsonSupport.readValue("", "", new int[0]));
        payloadObj.addProperty("add_user_id", JsonSupport.readValue("", "", new int[0]));

        payloadObj.addProperty("type", "");
        payloadObj.addProperty("quantity", data.getCanScanCount() - data.getScanCount());
        payloadObj.addProperty("assign_company_id", JsonSupport.readValue("", "", new int[0]));
        payloadObj.addProperty("", "");

        abnormalPresenter.registerSingle(data.getOdLinkId(),"1", "", payloadObj);
    }
    @Override
    int getPageMode() {
        return 0;
    }

    // title 标题文字
    @Override
    String getTitleText() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // businessType and batchNo are the keys for the local saved order and scan log that
        // loadLocalScanData and onStockInSuccess use; they and the three presenters are set before
        // initPage() runs.
        mLlBatchInfo.setVisibility(View.GONE);
        mTvConfirmBtn.setText("");
        businessType = "";
        stockPresenter = new StockInPresenter(this);
        abnormalPresenter = new AbnormalPresenter(this);
        savePresenter = new DeliveryPresenter(this);
        batchNo = "";
        initPage();
        showMenu(R.menu.ass_common_menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.ass_common_menu, menu);

        // Only the first item of the inflated menu is retitled.
        MenuItem item = menu.getItem(0);
        item.setTitle("");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //跳转入库记录
        if (id == R.id.action_btn) {

            Intent intent = new Intent(this, ScanStockHistoryActivity.class);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same routing as onScanDataReceived: merge, refresh and rescan in manual mode, otherwise
     * restore the local save first.
     */
    @Override
    public void onScanDataLoaded(ArrayList<ScanVehicleData> orderList, String errMsg, int returnCode) {

        if(manualLoad){

            for (ScanVehicleData vData : orderList) {

                orderMap.put(vData.getOdLinkId(), vData);
            }
            refreshList(true);
            rescanLastCode();
        }
        else loadLocalScanData(orderList);
    }

    @Override
    public void onOrderError(String errorMsg) {
        showTips(errorMsg);
        // The order input is emptied after an error, so the next code starts from a blank field.
        mActvOrder.setText("");
    }
}
