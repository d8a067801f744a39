/*
 * Builds a create-order screen where waybill codes are scanned or typed, resolved one by one
 * through ScanOrderService and collected into a list with a request payload per order number.
 * Scanning starts only after onSettingsFetched reads the bill_scan_code setting and binds the
 * service callback; each callback result posts to messageHandler to refresh the list. Confirming
 * copies the payloads into importInfos and submits them in batches of at most 20, and
 * handleScanResult marks each batch item as success or failure, then sends the next batch. Unsaved
 * lists can be stashed to DBStashInfo under key_create_order and read back in loadStashedOrders,
 * and the chosen input mode and lock checkbox persist in JsonSupport preferences.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.NetworkException;
import assistant.common.internet.RequestParamsBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.components.abnormal.model.event.AbnormalEvent;
import com.talritix.assistant.components.common.media.audio.SoundPlayer;
import com.talritix.assistant.components.common.media.audio.SpeechPlayer;
import com.talritix.assistant.components.settings.mvp.contract.SettingsPresenter;
import com.talritix.assistant.components.settings.mvp.contract.SettingsView;
import com.talritix.assistant.components.settings.presenter.SettingsPresenterImpl;
import com.talritix.assistant.contract.scan.OrderScanContract;
import com.talritix.assistant.contract.submit.OrderSubmitContract;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.submit.OrderSubmitPresenterImpl;
import com.talritix.assistant.service.ScanOrderService;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.dialog.CommonDialogBuilder;
import com.talritix.rxbus.RxBus;

import storage.local.prefs.JsonSupport;

import lib.common.base.util.async.AsyncTaskBase;
import lib.common.base.util.async.AsyncTaskRunner;
import lib.common.router.api.annotation.RouterPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterPath(path = "scan/createOrder")
public class ScanCreateOrderActivity extends ScanOpBaseActivity implements SettingsView, OrderScanContract.OrderScanView {
    /**
     * The value and code pairs are equal (scan 0, input 1), so comparisons against either name
     * behave the same.
     */
    private final int scanModeValue = 0;
    private final int inputModeValue = 1;
    private final int scanModeCode = 0;
    private final int inputModeCode = 1;
    private OrderSubmitContract.OrderSubmitPresenter orderSubmitPresenter;
    private ScanOrderService scanOrderService;

    private SettingsPresenter settingsPresenter;
    @BindView(R2.id.cb_scan_lock)
    CheckBox cbScanLock;
    private PopupWindow switchInputPopup;//切换输入方式 pop
    private TextView inputByOrderView;//按单输入
    private TextView scanByOrderView;//按单扫描


    @BindView(R2.id.ll_scan_bottom)
    LinearLayout llScanBottom;
    @BindView(R2.id.ll_scan_result)
    LinearLayout llScanResult;
    @BindView(R2.id.tv_confirm_btn)
    TextView tvConfirmBtn;
    @BindView(R2.id.tv_top_order_num)
    TextView tvTopOrderNum;
    @BindView(R2.id.tv_top_order_result)
    TextView tvTopOrderResult;
    @BindView(R2.id.tv_top_scan_count)
    TextView tvTopScanCount;
    @BindView(R2.id.tv_scan_result_success_count)
    TextView tvScanResultSuccessCount;
    @BindView(R2.id.tv_scan_result_error_count)
    TextView tvScanResultErrorCount;
    @BindView(R2.id.et_order)
    AutoCompleteTextView mTVOrder;

    @BindView(R2.id.tv_switch_input_type)
    TextView mTvSwitchInputType;
    @BindView(R2.id.ll_scan_input)
    ImpedeFrameLayout mIFLInput;
    @BindView(R2.id.rv_content)
    RecyclerView mRvContent;
    private OrderItemAdapter orderAdapter;
    /**
     * Set when the list changes through messageHandler or an item removal; cleared after stashing,
     * after a batch result and in onBackPressed. It decides whether back asks to stash.
     */
    private boolean dataChanged = false;
    private int inputMode = scanModeValue;
    /**
     * Rows shown by OrderItemAdapter; AbnormalEvent.position and the adapter both index into this
     * list directly.
     */
    List<SubOrderItem> orderItems = new ArrayList<>();
    /**
     * Request payload for each resolved order number; keying by number means an order has at most
     * one payload, and rows without a number have none.
     */
    HashMap<String, JSONObject> scannedDataByOrderNum = new HashMap<>();
    /**
     * Queue of payloads to submit; submittedCount counts how many have been sent and batchStart
     * marks where the batch in flight began.
     */
    private ArrayList<JSONObject> importInfos = new ArrayList<>();
    private int successCount = 0;
    private int errorCount = 0;
    /**
     * Example with 45 queued payloads: batches cover indices 0–19, 20–39 and 40–44, with
     * batchStart 0, 20 and 40.
     */
    private int submittedCount = 0;
    /**
     * Cleaned code of the most recent scan, resent by the retry dialog in the service callback.
     */
    private String lastScanCode = "";
    private int batchStart = 0;

    /**
     * Called once from onCreate after ButterKnife binding: sets the toolbar and confirm text,
     * creates the presenters and service, wires the list and input listeners, starts the settings
     * fetch and restores the saved input mode.
     */
    private void showCameraError() {
        //设置toolbar
        initAppBar("开单扫描", true);
        tvTopScanCount.setVisibility(View.GONE);
        tvConfirmBtn.setText("提交开单");

        settingsPresenter = new SettingsPresenterImpl(this, this);
        orderSubmitPresenter = new OrderSubmitPresenterImpl(this);
        scanOrderService = new ScanOrderService();

        // This dialog stays up until onSettingsFetched dismisses it.
        showProgressDialog("");
        settingsPresenter.fetchSettings("bill_scan_code");
        orderAdapter = new OrderItemAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(linearLayoutManager);
        mRvContent.setAdapter(orderAdapter);

        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key; returning true consumes every editor
                // action, not only these two.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    onDecoded(v.getText().toString());
                }
                return true;
            }
        });
        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In scan mode every change cancels the pending message 1000 and reposts it 30 ms
                // later with the full text, so a burst of characters from a scanner yields one
                // message carrying the last text. Empty text, such as after setText(""), posts
                // nothing.
                if (inputMode == scanModeCode) {
                    uiHandler.removeMessages(1000);
                    final String orderNum = mTVOrder.getText().toString();
                    if (!orderNum.isEmpty()) {
                        Message message = uiHandler.obtainMessage(1000);
                        message.obj = orderNum;
                        uiHandler.sendMessageDelayed(message, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Restores the lock checkbox; false when nothing was saved.
        boolean b = JsonSupport.getBoolean("152e071200d0435c", "1c71c79b98cf91bb", false, new int[0]);
        cbScanLock.setChecked(b);
        // The saved mode is stored as orderType: 2 selects input mode, 0 selects scan mode, and
        // any other stored value leaves inputMode at its scan default.
        orderType = JsonSupport.getInt("152e071200d0435c", "key_create_order", -1, new int[0]);
        if (orderType != -1) {
            switch (orderType) {
                case 2:
                    inputMode = inputModeCode;
                    break;
                case 0:
                    inputMode = scanModeCode;
                    break;
                default:
                    break;
            }
            switchScanMode(inputMode);
        } else {
            // -1 means no mode was ever saved.
            switchScanMode(scanModeCode);
        }
    }

    private void initCamera() {
        // Saves each toggle; onClickConfirmResult reads the checkbox to decide whether the screen
        // stays open after a result.
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            JsonSupport.put("152e071200d0435c", "1c71c79b98cf91bb", Boolean.valueOf(isChecked), new int[0]);
            showToast(isChecked ? "已锁定当前页！扫描完成后会回到扫描页！" : "已取消锁定！扫描完成后将关闭扫描页！");
        });
    }

    /**
     * Every path either sends a scan request or dismisses the progress dialog that onDecoded and
     * onBarcodeFound opened.
     */
    private void submitScanCode(String qrcode) {

        // From 100 items on, new scans are refused and the dialog offers to submit via
        // onClickConfirm; the code is dropped, not queued.
        if (orderItems.size() > 99) {
            new CommonDialogBuilder(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", orderItems.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();
            dismissProgressDialog();
            return;
        }
        if (TextUtils.isEmpty(qrcode)) {
            dismissProgressDialog();
            return;
        }
        // Removes CR, LF and tab anywhere in the code, then trims the ends; " AB\r\n12 " becomes
        // "AB12".
        qrcode = qrcode.replace("\r", "").replace("\n", "").replace("\t", "").trim();
        // Stored before the request so a retry sends exactly the same cleaned code.
        lastScanCode = qrcode;
        scanOrderService.scan("scanCo", new RequestParamsBuilder()
                .put("qrcode", qrcode)
                .build());
    }

    /**
     * Parses the submit result, a JSON array of objects. Only entries carrying both order_num and
     * msg are collected as errors. Every call updates only the listed items of the latest batch and adds to
     * successCount and errorCount.
     */
    private void handleScanResult(String response) {
        HashMap<String, String> errMsgMap = new HashMap<>();
        tvTopOrderResult.setText("结果");
        // While isScanning is true the adapter skips the abnormal-row highlight.
        isScanning = true;
        try {
            JSONObject jsonObject = null;
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                // Entries lacking either key are ignored, so a batch item not listed in the
                // response is counted as a success.
                if (jsonObject.has("order_num") && jsonObject.has("msg")) {
                    String orderNum = jsonObject.optString("order_num");
                    String msg = jsonObject.optString("msg");
                    errMsgMap.put(orderNum, msg);
                }
            }

            //获取失败的
            Set<String> orderNums = errMsgMap.keySet();
            // Collects the order numbers sent in the current batch only, so items from earlier
            // batches are not counted again; with batchStart 20 and submittedCount 40 this reads
            // importInfos 20 to 39.
            Set<String> batchOrderNums = new HashSet<>();
            for (int i = batchStart; i < submittedCount; i++) {
                JSONObject info = importInfos.get(i);
                if (info != null) {
                    batchOrderNums.add(info.optString("order_num"));
                }
            }
            for (SubOrderItem item : orderItems) {
                if (!batchOrderNums.contains(item.orderNum)) {
                    continue;
                }
                // A message counts as empty when absent, empty or the text "null"; such an item is
                // treated as a success even if listed.
                boolean msgEmpty = errMsgMap.get(item.orderNum) == null
                        || TextUtils.isEmpty(errMsgMap.get(item.orderNum))
                        || TextUtils.equals("null", errMsgMap.get(item.orderNum));
                // Example: response [{"order_num":"A","msg":"bad"},{"order_num":"B","msg":""}] for
                // a batch A, B, C sets A to st 0 with errMsg "bad" and B and C to st 1, adding 1
                // to errorCount and 2 to successCount.
                if (orderNums.contains(item.orderNum) && !msgEmpty) {
                    //失败
                    errorCount++;
                    item.st = 0;
                    item.errMsg = errMsgMap.get(item.orderNum);
                } else {
                    item.st = 1;
                    successCount++;
                }
            }
            orderAdapter.notifyDataSetChanged();

            llScanBottom.setVisibility(View.GONE);
            llScanResult.setVisibility(View.VISIBLE);
            tvScanResultSuccessCount.setText(String.format("成功：%d单", successCount));
            tvScanResultErrorCount.setText(String.format("失败：%d单", errorCount));
            dataChanged = false;
            // Once a batch has a result, the stash is dropped so stale data is not restored later.
            DBStashInfo.clearData("key_create_order");

            // 分批提交，还有未提交的继续
            if (submittedCount < importInfos.size()) {
                submit();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the next slice of importInfos starting at submittedCount; the loop stops when the
     * running count reaches a multiple of 20 or the queue ends. With 45 payloads three calls send
     * 20, 20 and 5.
     */
    private void submit() {
        try {
            showProgressDialog("提交中");
            JSONObject param = new JSONObject();
            JSONArray arr = new JSONArray();
            // Saved before the loop so handleScanResult can find exactly which payloads this
            // request carried.
            batchStart = submittedCount;
            // 每批最多 20 条
            for (int i = submittedCount; i < importInfos.size(); i++) {
                arr.put(importInfos.get(i));
                submittedCount++;
                if (submittedCount % 20 == 0) break;
            }
            // Request body has the form {"app_scan_co":true,"imp_infos":[payload, ...]}.
            param.put("app_scan_co", true);
            param.put("imp_infos", arr);

            orderSubmitPresenter.submitOrders(param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any type other than scanModeCode selects input mode. The mode is saved as orderType 0 or 2,
     * the same mapping showCameraError reads back.
     */
    private void switchScanMode(int type) {
        mTVOrder.requestFocus();
        // Clearing the field fires the text watcher with empty text, which posts nothing.
        mTVOrder.setText("");
        inputMode = type == scanModeCode ? scanModeCode : inputModeCode;
        if (inputMode == scanModeCode) {
            orderType = 0;
        } else if (inputMode == inputModeCode) {
            orderType = 2;
        }
        JsonSupport.putInt("152e071200d0435c", "key_create_order", orderType, new int[0]);
        mTVOrder.setHint(String.format("请%s运单号", inputMode == scanModeValue ? "扫描" : "输入"));
        mTvSwitchInputType.setText(String.format("按单%s", inputMode == scanModeValue ? "扫描" : "输入"));
        // Scan mode blocks touches on the input container and hides the keyboard so scanner input
        // arrives without the user typing; input mode allows touches and toggles the keyboard.
        if (inputMode == scanModeCode) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        tvTopOrderNum.setText("运单号");
    }

    /**
     * Reached from the keyboard's done or Enter action; the field is cleared after the code is
     * taken.
     */
    @Override
    public void onDecoded(String s) {
        showProgressDialog("运单数据获取中");
        submitScanCode(s);
        mTVOrder.setText("");
    }

    @Override
    public void onBarcodeFound(String bc) {
        showProgressDialog("运单数据获取中");
        submitScanCode(bc);
    }

    @Override
    public void onScanResultSuccess(String s) {
        dismissProgressDialog();
        handleScanResult(s);
    }

    /**
     * Any network failure closes the screen after the tip.
     */
    @Override
    public void onNetworkError(NetworkException e) {
        dismissProgressDialog();
        showTips("网络不稳定，请稍后重试", 3);
        finish();
    }

    /**
     * Expects data shaped like {"bill_scan_code":{"value":...}}. A non-empty value binds the scan
     * service and returns; a missing or empty setting shows a tip and closes the screen. A missing
     * "value" key or a JSONException returns with the screen left open and no tip.
     */
    @Override
    public void onSettingsFetched(NetworkException e) {
        dismissProgressDialog();
        try {
            JSONObject settings = new JSONObject(e.getData());

            if (settings.has("bill_scan_code")) {
                JSONObject codeSettings = settings.optJSONObject("bill_scan_code");

                if (!codeSettings.has("value")) {
                    return;
                }
                String code = codeSettings.optString("value");
                if (!TextUtils.isEmpty(code)) {
                    // Callback outcome by type: 0 parses data and adds a row, 1 offers to retry,
                    // any other value speaks an error and shows err.
                    scanOrderService.bind(this, code, new ScanOrderService.ScanOrderCallback() {
                        @Override
                        public void onResult(String qrcode, int type, String err, String data) {
                            dismissProgressDialog();
                            if (type == 0) {
                                SoundPlayer.getInstance().play(R.raw.ass_pay_success);
                                try {
                                    JSONObject singleInfo = new JSONObject(data);
                                    String orderNum = "";
                                    boolean scanned = false;
                                    if (singleInfo.has("order_num")) {
                                        orderNum = singleInfo.optString("order_num");
                                    }
                                    // Duplicate check is a linear scan of orderItems by order
                                    // number.
                                    for (SubOrderItem item : orderItems) {
                                        if (TextUtils.equals(orderNum, item.orderNum)) {
                                            scanned = true;
                                            break;
                                        }
                                    }

                                    // A result without order_num is listed under the raw qrcode
                                    // with err as its message but gets no payload, so submitting
                                    // never includes it.
                                    if (!scanned) {
                                        if (!TextUtils.isEmpty(orderNum)) {
                                            scannedDataByOrderNum.put(orderNum, singleInfo);
                                            orderItems.add(new SubOrderItem(orderNum));
                                        } else {
                                            SubOrderItem item = new SubOrderItem();
                                            item.orderNum = qrcode;
                                            item.errMsg = err;
                                            orderItems.add(item);
                                        }
                                    } else {
                                        showToast("扫码重复了");
                                        SpeechPlayer.getInstance().speak("扫码重复了", R.raw.error_msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else if (type == 1) {
                                SpeechPlayer.getInstance().speak("错误了", R.raw.error_msg);

                                new CommonDialogBuilder(ScanCreateOrderActivity.this)
                                        .setTitle("获取失败是否重试")
                                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                showProgressDialog("运单数据获取中");
                                                // Resends lastScanCode, the last cleaned code sent,
                                                // rather than the qrcode passed to this callback.
                                                scanOrderService.scan("scanCo", new RequestParamsBuilder()
                                                        .put("qrcode", lastScanCode)
                                                        .build());
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            } else {
                                SpeechPlayer.getInstance().speak("错误了", R.raw.error_msg);
                                showToast(err);
                            }
                            // Posted for every outcome, including duplicates and errors, so the
                            // list refreshes, dataChanged becomes true and the input clears.
                            messageHandler.sendEmptyMessage(0);
                        }
                    });
                    return;
                } else {
                    showTips("扫码开单获取设置信息失败", 3);
                }
            } else {
                showTips("扫码开单获取设置信息失败", 3);
            }
            finish();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Empty data shows the exception message; any other data is parsed as a submit result like
     * onScanResultSuccess.
     */
    @Override
    public void onScanResultFetched(NetworkException exception) {
        dismissProgressDialog();
        if (TextUtils.isEmpty(exception.getData())) {
            showTips(exception.getMsg(), 3);
        } else {
            handleScanResult(exception.getData());
        }
    }

    /**
     * Leaves directly when openMode is 1 or nothing changed. With unsaved rows the stash dialog is
     * shown and the screen stays; with no rows the stash is cleared and the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (openMode == 1 || !dataChanged) {
            super.onBackPressed();
        } else {
            if (orderItems.size() > 0) {
                new CommonDialogBuilder(ScanCreateOrderActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", (dialog, which) -> AsyncTaskRunner.run(new SaveStashTask(this, null)))
                        .setNegativeButton("清空暂存", (dialog, which) -> AsyncTaskRunner.run(new ClearStashTask(this, null)))
                        .show();
            } else {
                DBStashInfo.clearData("key_create_order");
                super.onBackPressed();
            }
            // Reset so that a second back press leaves without asking again.
            dataChanged = false;
        }
    }

    /**
     * Appends every payload to importInfos after any entries already there, then submits starting
     * at submittedCount. Rows with no payload take no part in the request.
     */
    @OnClick(R2.id.tv_confirm_btn)
    void onClickConfirm() {
        if (orderItems.isEmpty()) {
            new CommonDialogBuilder(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            for (String orderNum : scannedDataByOrderNum.keySet()) {
                importInfos.add(scannedDataByOrderNum.get(orderNum));
            }
            submit();
        }
    }

    /**
     * Resets the lists, counters and result panel for a fresh round; batchStart is not reset, and
     * the next submit call overwrites it.
     */
    @OnClick(R2.id.tv_confirm_result)
    void onClickConfirmResult() {
        DBStashInfo.clearData("key_create_order");
        scannedDataByOrderNum.clear();
        importInfos.clear();
        orderItems.clear();
        orderAdapter.notifyDataSetChanged();
        successCount = 0;
        errorCount = 0;
        submittedCount = 0;
        llScanBottom.setVisibility(View.VISIBLE);
        llScanResult.setVisibility(View.GONE);
        tvScanResultSuccessCount.setText("成功：0单");
        tvScanResultErrorCount.setText("失败：0单");

        // isScanning false brings back the abnormal highlight in the adapter.
        tvTopOrderResult.setText("移除");
        isScanning = false;
        // Without the lock the screen closes after the result is acknowledged.
        if (!cbScanLock.isChecked()) {
            finish();
        }
    }

    @OnClick(R2.id.tv_confirm_btn_stash)
    void onClickStash() {
        if (orderItems.isEmpty()) {
            new CommonDialogBuilder(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            dataChanged = false;
            // Copies are taken on the UI thread so the background task reads lists the UI cannot
            // change under it.
            final List<SubOrderItem> stashItems = new ArrayList<>(orderItems);
            final HashMap<String, JSONObject> stashData = new HashMap<>(scannedDataByOrderNum);
            AsyncTaskRunner.run(new AsyncTaskBase<Object, Object>(null) {
                @Override
                public Object doInBackground(Object param) {
                    // Stored shape is {"show_data":[row
                    // json],"req_data":[{"key":orderNum,"value":payload}]}, which
                    // loadStashedOrders reads back.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray showDataArray = new JSONArray();
                    JSONArray reqDataArray = new JSONArray();

                    for (SubOrderItem item : stashItems) {
                        showDataArray.put(item.toJSONObject());
                    }

                    for (String key : stashData.keySet()) {
                        JSONObject o = new JSONObject();
                        try {
                            o.put("key", key);
                            o.put("value", stashData.get(key));
                            reqDataArray.put(o);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        jsonObject.put("show_data", showDataArray);
                        jsonObject.put("req_data", reqDataArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DBStashInfo.saveLocalData("key_create_order", jsonObject.toString());
                    return null;
                }

                @Override
                public void onPostExecute(Object o, Object obj) {
                    showToast("暂存成功");
                }
            });
        }
    }

    /**
     * Views must be bound before showCameraError touches them; the RxBus listener registered here
     * is removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_sub_order);
        ButterKnife.bind(this);
        RxBus.getDefault().register(abnormalEventListener, new Class[]{AbnormalEvent.class});
        showCameraError();
        initCamera();
        afterInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(abnormalEventListener);
    }

    /**
     * The popup is built on first use and reused; each option switches the mode and dismisses it.
     */
    @OnClick(R2.id.tv_switch_input_type)
    void switchInputType() {
        if (switchInputPopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            scanByOrderView = (TextView) popView.findViewById(R.id.item_scan_by_order);
            inputByOrderView = (TextView) popView.findViewById(R.id.item_input_by_order);

            scanByOrderView.setText("按单扫描");
            inputByOrderView.setText("按单输入");

            scanByOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchScanMode(scanModeValue);
                    switchInputPopup.dismiss();
                }
            });
            inputByOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchScanMode(inputModeValue);
                    switchInputPopup.dismiss();
                }
            });

            switchInputPopup = new PopupWindow(popView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            switchInputPopup.setTouchable(true);
            switchInputPopup.setOutsideTouchable(true);
            switchInputPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        switchInputPopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * Clears the request map at once, parses the stash in the background into local holders and
     * merges them on the UI thread. orderItems is not cleared, so restored rows are appended to
     * any already present.
     */
    @Override
    public void loadStashedOrders() {
        // 清空请求数据
        scannedDataByOrderNum.clear();
        final HashMap<String, JSONObject> stashedData = new HashMap<>();
        AsyncTaskRunner.run(new AsyncTaskBase<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object param) {
                List<SubOrderItem> result = new ArrayList<>();
                JSONObject jsonObject;
                try {
                    DBStashInfo stashInfo = DBStashInfo.getLocalData("key_create_order");
                    // No stash, or a stash with no value, yields an empty list and empty map.
                    if (stashInfo != null && stashInfo.value != null) {

                        jsonObject = new JSONObject(stashInfo.value);
                        JSONArray showDataArray = new JSONArray();
                        JSONArray reqDataArray = new JSONArray();
                        if (jsonObject.has("show_data")) {
                            showDataArray = jsonObject.optJSONArray("show_data");
                        }
                        if (jsonObject.has("req_data")) {
                            reqDataArray = jsonObject.optJSONArray("req_data");
                        }

                        // Each show_data entry is read as a string and rebuilt with
                        // SubOrderItem.fromJSON.
                        for (int i = 0; i < showDataArray.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(showDataArray.optString(i));
                            result.add(item);
                        }

                        // Rebuilds the order-number-to-payload map from the key and value pairs
                        // written by onClickStash.
                        for (int i = 0; i < reqDataArray.length(); i++) {
                            stashedData.put(reqDataArray.optJSONObject(i).optString("key"),
                                    reqDataArray.optJSONObject(i).optJSONObject("value"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onPostExecute(Object o, List<SubOrderItem> subOrderItems) {
                // Marked loaded even when nothing was stored or parsing failed.
                setDataLoaded(true);
                scannedDataByOrderNum.putAll(stashedData);
                if (subOrderItems != null) {
                    orderItems.addAll(subOrderItems);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 消息处理
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://更新列表
                    dataChanged = true;
                    orderAdapter.notifyDataSetChanged();
                    mTVOrder.setText("");
                    break;
            }
        }
    };


    /**
     * Stores the abnormal id on the row at event.position; the adapter then highlights that row
     * while not in result mode.
     */
    private RxBus.OnEventListener abnormalEventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            if (o instanceof AbnormalEvent) {
                AbnormalEvent event = (AbnormalEvent) o;
                orderItems.get(event.position).abnormalId = event.abnormalId;
                orderAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Reads orderItems directly, so every change to that list must be followed by a notify call.
     */
    private class OrderItemAdapter extends RecyclerView.Adapter<OrderItemViewHolder> {

        @Override
        public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderItemViewHolder(LayoutInflater.from(ScanCreateOrderActivity.this).inflate(R.layout.ass_list_item_scan_sub_order, parent, false));
        }

        @Override
        public void onBindViewHolder(OrderItemViewHolder holder, int position) {

            // Views are recycled, so visibility and background are reset on each bind before the
            // row state is applied.
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setVisibility(View.GONE);
            holder.actionNameView.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.abnormalIcon.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundResource(android.R.color.white);
            SubOrderItem item = orderItems.get(position);
            // The abnormal highlight is skipped in result mode; a later st branch can still
            // replace the background.
            if (!isScanning && !TextUtils.isEmpty(item.abnormalId)) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
            }
            holder.orderNumView.setText(item.orderNum);

            if (!TextUtils.isEmpty(item.errMsg)) {
                holder.errorReasonView.setVisibility(View.VISIBLE);
                holder.errorReasonView.setText(item.errMsg);
            } else {
                holder.errorReasonView.setVisibility(View.GONE);
            }

            // Status codes: 1 success icon, 0 red background with not-found icon, 2 orange
            // background with unload icon, -1 remove icon. Rows from scanning have their status
            // set only by handleScanResult.
            if (item.st == 1) {
                //成功
                holder.actionIcon.setImageResource(R.mipmap.icon_scan_result_tip_success);
            } else if (item.st == 0) {
                //运单不存在
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
                holder.actionIcon.setImageResource(R.mipmap.icon_scan_result_tip_not_order);

            } else if (item.st == 2) {
                //未卸车
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                holder.actionIcon.setImageResource(R.mipmap.icon_scan_result_tip_unload);
            } else if (item.st == -1) {
                //移除
                holder.actionIcon.setImageResource(R.mipmap.ass_scan_remove);
            }

            // Removes the row and its payload, so it is neither submitted nor stashed, and marks
            // the data as changed.
            holder.actionIcon.setOnClickListener(view -> {
                dataChanged = true;
                orderItems.remove(position);
                if (scannedDataByOrderNum.get(item.orderNum) != null) {
                    scannedDataByOrderNum.remove(item.orderNum);
                }
                notifyDataSetChanged();
            });

        }

        @Override
        public int getItemCount() {
            return orderItems.size();
        }
    }

    /**
     * Caches the row views once per holder; abnormalIcon and actionNameView are only ever hidden
     * in onBindViewHolder.
     */
    private static class OrderItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView orderNumView;
        TextView errorReasonView;
        ImageView abnormalIcon;
        TextView actionNameView;
        ImageView actionIcon;


        OrderItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_sub_order);
            orderNumView = (TextView) itemView.findViewById(R.id.tv_order_num);
            errorReasonView = (TextView) itemView.findViewById(R.id.tv_error_reason);
            abnormalIcon = (ImageView) itemView.findViewById(R.id.iv_scan_add_abnormal);
            actionNameView = (TextView) itemView.findViewById(R.id.tv_action_name);
            actionIcon = (ImageView) itemView.findViewById(R.id.iv_action);
        }
    }


}
