/*
 * Collects waybill scans for order creation, submits them to the server in batches of twenty and
 * shows a per-row result. On create, the setting presenter fetches "bill_scan_code".
 * onGetSettingSuccess hands that setting's value to a JsBridgeView, whose scan callback adds rows
 * to orderItems and stores their request JSON in requestParams, keyed by order number. Scanned or
 * typed text goes through handleScanInput to the bridge's "scanCo" call. Confirm copies
 * requestParams into pendingJsonItems, and submit and handleScanResult2 then alternate batch by
 * batch, with submittedCount shared between them. Unsent rows can be stashed in DBStashInfo under
 * "key_create_order" and restored by onRefreshRequested.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.NonNull;

import app.api.CoHandleContract;
import app.model.AccountInfo2;
import app.route.RoutePath;

import android.app.Activity;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.components.settings.presenter.SettingPresenter;
import com.talritix.assistant.internet.JsBridgeView;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.pda.ScanInfoPresenter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;
import contract.ShipperApiContract;
import app.waybill.api.CoBatchApi;

/**
 * onGetSettingSuccess and onGetSettingError handle the setting lookup. onComplete and onFailure
 * handle the reply to each batch submit and feed it to handleScanResult2.
 */
@RoutePath(path = "scan/createOrder")
public class ScanCreateOrderActivity extends ScanOpBaseActivity implements ShipperApiContract.View, CoBatchApi.ResultListener {
    /**
     * inputMode only ever holds one of these two values; setInputMode maps any other argument to
     * MODE_INPUT.
     */
    private final int MODE_SCAN = 0, MODE_INPUT = 1;
    /**
     * onBackPressed compares these with the inherited viewState: STATE_ABNORMAL goes back at once,
     * without the stash prompt.
     */
    private final int STATE_NORMAL = 0, STATE_ABNORMAL = 1;
    private int inputMode = MODE_SCAN;
    /**
     * Set by every scan callback and every row removal. Cleared after a stash, after batch results
     * arrive, and after the back-press prompt. While true, going back asks whether to stash.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * Rows shown in the list. The AccountInfo2 event uses its status field as an index into this
     * list.
     */
    private List<SubOrderItem> orderItems = new ArrayList<>();
    /**
     * Request JSON per order number. Only scans with a non-empty order_num get an entry, so this
     * map can have fewer entries than orderItems, and each order number appears at most once.
     */
    private HashMap<String, JSONObject> requestParams = new HashMap<>();
    /**
     * Filled from requestParams on confirm and cleared only in onClickConfirmResult. submit sends
     * slices of it starting at submittedCount.
     */
    private ArrayList<JSONObject> pendingJsonItems = new ArrayList<>();
    /**
     * submittedCount is how many pendingJsonItems have been sent so far. successCount and
     * failCount add up across all batches. All three are reset only in onClickConfirmResult.
     */
    private int successCount = 0, failCount = 0, submittedCount = 0;
    /**
     * Cleaned text of the latest scan, resent by the retry button when the bridge reports status
     * 1.
     */
    private String lastScanCode = "";
    private JsBridgeView apiClient;
    private CoHandleContract.CoHandleContractListener submitPresenter;
    private ShipperApiContract.Presenter scanPresenter;
    private PopupWindow switchPopup;
    private TextView scanModeButton;
    private TextView inputModeButton;
    private OrderItemAdapter orderAdapter;
    /**
     * Message 0 is sent after every bridge scan result. It marks the list unsaved, redraws it and
     * clears the input box on the looper of the thread that built the activity.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hasUnsavedChanges = true;
                orderAdapter.notifyDataSetChanged();
                mTVOrder.setText("");
            }
        }
    };

    @BindView(2840)
    CheckBox cbScanLock;
    @BindView(5179)
    TextView tvConfirmBtn;
    @BindView(5662)
    TextView tvScanResultErrorCount;
    @BindView(5665)
    TextView tvScanResultSuccessCount;
    @BindView(5748)
    TextView mTvSwitchInputType;
    @BindView(5805)
    TextView tvTopOrderNum;
    @BindView(5806)
    TextView tvTopOrderResult;
    @BindView(5808)
    TextView tvTopScanCount;
    @BindView(2670)
    AutoCompleteTextView mTVOrder;
    @BindView(3573)
    ImpedeFrameLayout mIFLInput;
    @BindView(4160)
    LinearLayout llScanBottom;
    @BindView(4166)
    LinearLayout llScanResult;
    @BindView(4667)
    RecyclerView mRvContent;

    /**
     * Marks a row abnormal. status must be a valid index into orderItems, and message becomes that
     * row's abnormalId, which the adapter uses for highlighting.
     */
    private RxBus.OnEventListener orderEventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof AccountInfo2) {
                AccountInfo2 result = (AccountInfo2) event;
                orderItems.get(result.status).abnormalId = result.message;
                orderAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.scan_create_order);  // 设置布局资源
        ButterKnife.bind(this);
        // Registered for AccountInfo2 only and unregistered in onDestroy, so events stop once the
        // activity is destroyed.
        RxBus.getDefault().register(orderEventListener, new Class[]{AccountInfo2.class});
        // init runs before bindScanLockListener so that restoring the checkbox state in init does
        // not fire onScanLockChanged, which would show a tip and rewrite the preference.
        init();
        bindScanLockListener();
        resetState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(orderEventListener);
    }

    @Override
    public void onBackPressed() {
        // Three outcomes. An abnormal view state goes straight back. Unsaved changes either prompt
        // (when rows exist) or drop the stash. Otherwise the activity goes back normally.
        if (viewState == STATE_ABNORMAL) {
            super.onBackPressed();
        } else if (hasUnsavedChanges) {
            // Both dialog buttons finish the activity after their background task, so
            // super.onBackPressed is not called on this branch.
            if (orderItems.size() > 0) {
                new AlertDialogHelper(this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", (dialogX, which) -> stashOrders(dialogX, which))
                        .setNegativeButton("清空暂存", (dialogX, which) -> clearStashedOrders(dialogX, which))
                        .show();
            } else {
                // No rows left: the old stash is removed so a later refresh doesn't restore rows
                // the user already deleted.
                DBStashInfo.clearData("key_create_order");
                super.onBackPressed();
            }
            // Cleared even when the dialog is dismissed without a choice, so the next back press
            // leaves without asking again.
            hasUnsavedChanges = false;
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(5748)
    void switchInputType() {
        // The popup is built once, on first use, and reused. Each button switches the mode and
        // then dismisses it.
        if (switchPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView = inflater.inflate(R.layout.popup_switch_input, null);
            scanModeButton = popupView.findViewById(R.id.switch_scan_mode);
            inputModeButton = popupView.findViewById(R.id.switch_input_mode);
            scanModeButton.setText("按单扫描");
            inputModeButton.setText("按单输入");
            scanModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(MODE_SCAN);
                    switchPopup.dismiss();
                }
            });
            inputModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(MODE_INPUT);
                    switchPopup.dismiss();
                }
            });
            switchPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            switchPopup.setTouchable(true);
            switchPopup.setOutsideTouchable(true);
            // A background drawable lets setOutsideTouchable dismiss the popup on touches outside
            // it on older platform releases.
            switchPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        switchPopup.showAsDropDown(mTvSwitchInputType);
    }

    @OnClick(5179)
    void onClickConfirm() {
        // Rows without a requestParams entry (scans whose JSON had no order_num) are never
        // submitted, but they still count for this empty check.
        if (orderItems.isEmpty()) {
            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Values are appended in HashMap iteration order, not scan order. The batch slicing
            // later depends only on this list's order.
            Set<String> keys = requestParams.keySet();
            for (String key : keys) {
                pendingJsonItems.add(requestParams.get(key));
            }
            submit();
        }
    }

    @OnClick(5180)
    void onClickConfirmResult() {
        // Clears every list, counter and stash after the user accepts the results, ready for a
        // fresh round of scans.
        DBStashInfo.clearData("key_create_order");
        requestParams.clear();
        pendingJsonItems.clear();
        orderItems.clear();
        orderAdapter.notifyDataSetChanged();

        successCount = 0;
        failCount = 0;
        submittedCount = 0;

        llScanBottom.setVisibility(View.VISIBLE);
        llScanResult.setVisibility(View.GONE);
        tvScanResultSuccessCount.setText("成功：0单");
        tvScanResultErrorCount.setText("失败：0单");
        tvTopOrderResult.setText("移除");
        // Resetting listLoaded lets the adapter show abnormal-row highlighting again for new
        // scans.
        listLoaded = false;

        // When scan lock is checked the page stays open for the next round; otherwise it closes.
        if (!cbScanLock.isChecked()) {
            finish();
        }
    }

    @OnClick(5111)
    void onClickStash() {
        if (orderItems.isEmpty()) {
            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            hasUnsavedChanges = false;
            // Copies are taken on the UI thread so the background task serialises fixed lists,
            // even if rows are added or removed meanwhile.
            final List<SubOrderItem> stashItems = new ArrayList<>(orderItems);
            final HashMap<String, JSONObject> stashParams = new HashMap<>(requestParams);
            AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                @Override
                public Object doInBackground(Object param) {
                    // Stored shape: "show_data" holds each row's JSON, and "req_data" holds {key,
                    // value} pairs from requestParams. onRefreshRequested reads back the same
                    // shape.
                    JSONObject json = new JSONObject();
                    JSONArray showDataArray = new JSONArray();
                    JSONArray orderArray = new JSONArray();
                    for (SubOrderItem item : stashItems) {
                        showDataArray.put(item.toJSONObject());
                    }
                    Set<String> keys = stashParams.keySet();
                    for (String key : keys) {
                        JSONObject item = new JSONObject();
                        try {
                            item.put("key", key);
                            item.put("value", stashParams.get(key));
                            orderArray.put(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        json.put("show_data", showDataArray);
                        json.put("req_data", orderArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DBStashInfo.saveLocalData("key_create_order", json.toString());
                    return null;
                }

                @Override
                public void onPostExecute(Object param, Object result) {
                    showTips("暂存成功");
                }
            });
        }
    }

    @Override
    protected void updateView() {
        // Only scan mode refocuses and clears the input box and keeps the soft keyboard hidden;
        // input mode is left as is.
        if (inputMode == MODE_SCAN) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onFailure(String err) {
        // err is parsed as a JSON array of results. If it isn't one, the parse exception is only
        // logged: no row is marked and no further batch is sent.
        dismissProgressDialog();
        handleScanResult2(err);
    }

    @Override
    public void onComplete(ApiResponse apiResponse) {
        dismissProgressDialog();
        // Empty data shows the error message for this batch. handleScanResult2 is not called, so
        // the remaining batches are not submitted.
        if (TextUtils.isEmpty(apiResponse.getData())) {
            showCompatTips(apiResponse.getErrMsg(), 3);
        } else {
            handleScanResult2(apiResponse.getData());
        }
    }

    @Override
    public void onGetSettingSuccess(ApiResponse apiResponse) {
        dismissProgressDialog();
        // The setting must contain bill_scan_code with a non-empty value. Each missing piece shows
        // a tip and finishes the activity. Malformed JSON is only logged and leaves the activity
        // open.
        try {
            JSONObject data = new JSONObject(apiResponse.getData());
            if (data.has("bill_scan_code")) {
                JSONObject scanCodeObj = data.optJSONObject("bill_scan_code");
                if (scanCodeObj.has("value")) {
                    String value = scanCodeObj.optString("value");
                    if (!TextUtils.isEmpty(value)) {
                        // The setting value is given to the bridge, and the listener receives the
                        // result of every later "scanCo" invocation.
                        apiClient.attach(this, value, new JsBridgeView.ScanResultListener() {
                            @Override
                            public void onScanResult(String orderNum, int status, String errMsg, String jsonData) {
                                dismissProgressDialog();
                                // Status 0 adds a row, status 1 offers a retry of lastScanCode,
                                // and any other status speaks an error and shows errMsg.
                                if (status == 0) {
                                    MediaPlayerQueue.getInstance().play(R.raw.sound_success);
                                    try {
                                        JSONObject jsonObj = new JSONObject(jsonData);
                                        String orderId = "";
                                        if (jsonObj.has("order_num")) {
                                            orderId = jsonObj.optString("order_num");
                                        }
                                        // The duplicate check compares the JSON's order_num
                                        // (possibly empty) with every row. For example, scanning a
                                        // code whose order_num is "A1" while a row "A1" exists
                                        // only plays the repeat warning and adds nothing.
                                        boolean isUnique = true;
                                        for (SubOrderItem item : orderItems) {
                                            if (TextUtils.equals(orderId, item.orderNum)) {
                                                isUnique = false;
                                                break;
                                            }
                                        }
                                        if (isUnique) {
                                            // With no order_num, a display-only row is added using
                                            // the callback's orderNum and errMsg. It has no
                                            // request entry, so it shows its error but is never
                                            // submitted.
                                            if (!TextUtils.isEmpty(orderId)) {
                                                requestParams.put(orderId, jsonObj);
                                                orderItems.add(new SubOrderItem(orderId));
                                            } else {
                                                SubOrderItem item = new SubOrderItem();
                                                item.orderNum = orderNum;
                                                item.errMsg = errMsg;
                                                orderItems.add(item);
                                            }
                                        } else {
                                            showTips("扫码重复了");
                                            BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.sound_error);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (status == 1) {
                                    BaiduTtsSpeaker.getInstance().speakOrFallback("错误了", R.raw.sound_error);
                                    new AlertDialogHelper(ScanCreateOrderActivity.this)
                                            .setTitle("获取失败是否重试")
                                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The retry goes through the same bridge call, so
                                                    // its answer returns to this same listener.
                                                    showProgressDialog("运单数据获取中");
                                                    apiClient.invokeJs("scanCo", new JSONBuilder().putString("qrcode", lastScanCode).build());
                                                }
                                            })
                                            .setNegativeButton("取消", null)
                                            .show();
                                } else {
                                    BaiduTtsSpeaker.getInstance().speakOrFallback("错误了", R.raw.sound_error);
                                    showTips(errMsg);
                                }
                                // Sent for every status, so the list redraws and the input clears
                                // even after an error, and hasUnsavedChanges becomes true.
                                uiHandler.sendEmptyMessage(0);
                            }
                        });
                    } else {
                        showCompatTips("扫码开单获取设置信息失败", 3);
                        finish();
                    }
                } else {
                    showCompatTips("扫码开单获取设置信息失败", 3);
                    finish();
                }
            } else {
                showCompatTips("扫码开单获取设置信息失败", 3);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetSettingError(ApiResponse apiResponse) {
        // Without the setting there is no script to attach to the bridge, so the page closes.
        dismissProgressDialog();
        showCompatTips("网络不稳定，请稍后重试", 3);
        finish();
    }

    private void init() {
        // The progress dialog stays up until one of the setting callbacks dismisses it.
        initAppBar("开单扫描", true);
        tvTopScanCount.setVisibility(View.GONE);
        tvConfirmBtn.setText("提交开单");
        scanPresenter = new SettingPresenter(this, this);
        submitPresenter = new ScanInfoPresenter(this);
        apiClient = new JsBridgeView();
        showProgressDialog("");
        scanPresenter.getSetting("bill_scan_code");
        orderAdapter = new OrderItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(orderAdapter);
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Scanners that send Enter usually report IME_ACTION_UNSPECIFIED, and the
                // keyboard's done key reports IME_ACTION_DONE. Returning true consumes every
                // editor action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    onDecodedContent(v.getText().toString());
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
                // Debounce in scan mode: each change cancels the pending message 1000 and reposts
                // the current text 50 ms later. A scanner's burst of characters therefore yields
                // one message, about 50 ms after the last character.
                if (inputMode == MODE_SCAN) {
                    handler.removeMessages(1000);
                    String content = mTVOrder.getText().toString();
                    if (!content.isEmpty()) {
                        Message msg = handler.obtainMessage(1000);
                        msg.obj = content;
                        handler.sendMessageDelayed(msg, 50L);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Restored before the change listener is bound, defaulting to unchecked.
        cbScanLock.setChecked(SharedPrefsHelper.getBoolean2("152e071200d0435c", "1c71c79b98cf91bb", false));
        // Persisted source: -1 means never set, 0 maps to scan mode and 2 to input mode. Any other
        // stored value keeps the current inputMode, which starts as MODE_SCAN, and still goes
        // through setInputMode.
        scanSource = SharedPrefsHelper.getInteger("152e071200d0435c", "key_create_order", -1);
        if (scanSource != -1) {
            switch (scanSource) {
                case 0:
                    inputMode = MODE_SCAN;
                    break;
                case 2:
                    inputMode = MODE_INPUT;
                    break;
            }
            setInputMode(inputMode);
        } else {
            setInputMode(MODE_SCAN);
        }
    }

    private void setInputMode(int mode) {
        mTVOrder.requestFocus();
        mTVOrder.setText("");
        // Whatever is passed, the result is one of the two modes, and the matching scanSource (0
        // or 2) is written back under the same preference keys init reads.
        inputMode = mode == MODE_SCAN ? MODE_SCAN : MODE_INPUT;
        if (inputMode == MODE_SCAN) {
            scanSource = 0;
        } else if (inputMode == MODE_INPUT) {
            scanSource = 2;
        }
        SharedPrefsHelper.putInt("152e071200d0435c", "key_create_order", scanSource);
        mTVOrder.setHint(String.format("请%s运单号", inputMode == MODE_SCAN ? "扫描" : "输入"));
        mTvSwitchInputType.setText(String.format("按单%s", inputMode == MODE_SCAN ? "扫描" : "输入"));
        if (inputMode == MODE_SCAN) {
            // Scan mode calls setImpedeChildrenTouch(true) on the input frame and hides the
            // keyboard, since input arrives from the scanner.
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's visibility, so it shows the keyboard only when
            // it was hidden.
            if (imm != null) imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        tvTopOrderNum.setText("运单号");
    }

    private void bindScanLockListener() {
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> onScanLockChanged(buttonView, isChecked));
    }

    /**
     * Worked example with 45 pending entries: the first call sends indexes 0 to 19 (submittedCount
     * 20), the next sends 20 to 39 (40), and the last sends 40 to 44 (45). If pendingJsonItems is
     * empty, an empty imp_infos array is sent and submittedCount stays 0.
     */
    private void submit() {
        try {
            showProgressDialog("提交中");
            JSONObject json = new JSONObject();
            JSONArray itemsArray = new JSONArray();
            // send at most 20 items per request, continuing from the last submitted one
            for (int i = submittedCount; i < pendingJsonItems.size(); i++) {
                itemsArray.put(pendingJsonItems.get(i));
                submittedCount++;
                // The break fires when a multiple of 20 is reached, so a batch ends on a 20
                // boundary even when submittedCount starts mid-list.
                if (submittedCount % 20 == 0) break;
            }
            json.put("app_scan_co", true);
            json.put("imp_infos", itemsArray);
            submitPresenter.submitCoHandle(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleScanResult2(String jsonData) {
        // Only entries with both order_num and msg are recorded; a later entry for the same order
        // number overwrites an earlier one.
        HashMap<String, String> errorMap = new HashMap<>();
        tvTopOrderResult.setText("结果");
        listLoaded = true;
        try {
            JSONArray infoArray = new JSONArray(jsonData);
            for (int i = 0; i < infoArray.length(); i++) {
                JSONObject infoObj = infoArray.optJSONObject(i);
                if (infoObj.has("order_num") && infoObj.has("msg")) {
                    errorMap.put(infoObj.optString("order_num"), infoObj.optString("msg"));
                }
            }
            Set<String> errorKeys = errorMap.keySet();
            // Only the rows sent in the latest batch are counted for this response.
            Set<String> batchKeys = new HashSet<>();
            // The start index rounds submittedCount - 1 down to a multiple of 20. With 45 sent, 44
            // / 20 * 20 = 40, giving indexes 40 to 44. With 0 sent, -1 / 20 truncates to 0 and the
            // range is empty.
            for (int i = ((submittedCount - 1) / 20) * 20; i < submittedCount; i++) {
                batchKeys.add(pendingJsonItems.get(i).optString("order_num"));
            }
            for (SubOrderItem item : orderItems) {
                if (!batchKeys.contains(item.orderNum)) continue;
                // A row fails only when its msg is present, non-empty and not the literal text
                // "null". Every other row of this batch, including ones missing from the
                // response, counts as a success.
                if (errorKeys.contains(item.orderNum) && !TextUtils.isEmpty(errorMap.get(item.orderNum)) && !TextUtils.equals("null", errorMap.get(item.orderNum))) {
                    failCount++;
                    item.st = 0;
                    item.errMsg = errorMap.get(item.orderNum);
                } else {
                    item.st = 1;
                    successCount++;
                }
            }
            // Counts are cumulative, so after each batch the panel shows totals for every batch
            // answered so far.
            orderAdapter.notifyDataSetChanged();
            llScanBottom.setVisibility(View.GONE);
            llScanResult.setVisibility(View.VISIBLE);
            tvScanResultSuccessCount.setText(String.format("成功：%d单", successCount));
            tvScanResultErrorCount.setText(String.format("失败：%d单", failCount));
            hasUnsavedChanges = false;
            // The stash is dropped as soon as any batch answers, since rows are now submitted.
            DBStashInfo.clearData("key_create_order");
            // Each response triggers the next batch until submittedCount reaches the number of
            // pending entries.
            if (submittedCount < pendingJsonItems.size()) {
                submit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDecodedContent(String data) {
        // Called for editor actions (done or Enter); the box is cleared afterwards, unlike
        // onScanValue.
        showProgressDialog("运单数据获取中");
        handleScanInput(data);
        mTVOrder.setText("");
    }

    @Override
    public void onScanValue(String data) {
        showProgressDialog("运单数据获取中");
        handleScanInput(data);
    }

    private void handleScanInput(String content) {
        // Once 100 or more rows exist, new scans are refused and the dialog's button submits
        // everything through onClickConfirm.
        if (orderItems.size() > 99) {
            dismissProgressDialog();
            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", orderItems.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();
        } else if (!TextUtils.isEmpty(content)) {
            // Scanner control characters are stripped before use: "AB12\r\n" becomes "AB12", which
            // is kept for retry and passed as "qrcode".
            content = content.replace("\r", "").replace("\n", "").replace("\t", "").trim();
            lastScanCode = content;
            apiClient.invokeJs("scanCo", new JSONBuilder().putString("qrcode", content).build());
        } else {
            // Empty input only closes the progress dialog; no bridge call is made.
            dismissProgressDialog();
        }
    }

    @Override
    public void onRefreshRequested() {
        // requestParams is emptied, but orderItems is not: the restored rows are appended to any
        // rows already in the list.
        requestParams.clear();
        // Filled on the background thread and read only in onPostExecute, which runs after
        // doInBackground has returned.
        final HashMap<String, JSONObject> stashedParams = new HashMap<>();
        AsyncTaskRunner.execute(new AsyncTask2<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object param) {
                List<SubOrderItem> items = new ArrayList<>();
                try {
                    DBStashInfo stashInfo = DBStashInfo.getLocalData("key_create_order");
                    if (stashInfo != null && stashInfo.value != null) {
                        JSONObject jsonObj = new JSONObject(stashInfo.value);
                        JSONArray showDataArray = new JSONArray();
                        JSONArray reqDataArray = new JSONArray();
                        if (jsonObj.has("show_data")) {
                            showDataArray = jsonObj.optJSONArray("show_data");
                        }
                        if (jsonObj.has("req_data")) {
                            reqDataArray = jsonObj.optJSONArray("req_data");
                        }
                        // Each show_data entry rebuilds one row. Each req_data pair restores one
                        // requestParams entry, keyed by "key".
                        for (int i = 0; i < showDataArray.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(showDataArray.optString(i));
                            items.add(item);
                        }
                        for (int i = 0; i < reqDataArray.length(); i++) {
                            stashedParams.put(reqDataArray.optJSONObject(i).optString("key"), reqDataArray.optJSONObject(i).optJSONObject("value"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return items;
            }

            @Override
            public void onPostExecute(Object param, List<SubOrderItem> result) {
                setEmptyVisible(true);
                requestParams.putAll(stashedParams);
                if (result != null) {
                    orderItems.addAll(result);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private static class OrderItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView abnormalIcon;
        ImageView actionButton;
        TextView orderNumView;
        TextView errMsgView;
        TextView abnormalLabel;

        OrderItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            orderNumView = itemView.findViewById(R.id.order_num);
            errMsgView = itemView.findViewById(R.id.err_msg);
            abnormalIcon = itemView.findViewById(R.id.abnormal_icon);
            abnormalLabel = itemView.findViewById(R.id.abnormal_label);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }

    private class OrderItemAdapter extends RecyclerView.Adapter<OrderItemViewHolder> {
        @Override
        public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(ScanCreateOrderActivity.this);
            View itemView = inflater.inflate(R.layout.item_order, parent, false);
            return new OrderItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OrderItemViewHolder holder, int position) {
            // Holders are recycled, so every view is reset to its default before this row's state
            // is applied.
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.errMsgView.setVisibility(View.GONE);
            holder.abnormalLabel.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.abnormalIcon.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundResource(android.R.color.white);
            SubOrderItem item = orderItems.get(position);
            // The abnormal highlight applies only before results are shown. A later st of 0 or 2
            // overrides the background with its own colour.
            if (!listLoaded && !TextUtils.isEmpty(item.abnormalId)) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.COLOR_ABNORMAL));
            }
            holder.orderNumView.setText(item.orderNum);
            if (!TextUtils.isEmpty(item.errMsg)) {
                holder.errMsgView.setVisibility(View.VISIBLE);
                holder.errMsgView.setText(item.errMsg);
            } else {
                holder.errMsgView.setVisibility(View.GONE);
            }
            // st 0 is a failed row, 1 a successful row, 2 an abnormal row, and -1 a pending row.
            // Any other value keeps the defaults set above.
            switch (item.st) {
                case 0:
                    holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.COLOR_FAILED));
                    holder.actionButton.setImageResource(R.drawable.icon_failed);
                    break;
                case 1:
                    holder.actionButton.setImageResource(R.drawable.icon_success);
                    break;
                case 2:
                    holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.COLOR_ABNORMAL));
                    holder.actionButton.setImageResource(R.drawable.icon_abnormal);
                    break;
                case -1:
                    holder.actionButton.setImageResource(R.drawable.icon_default);
                    break;
            }
            // The position is captured at bind time. Because removal calls notifyDataSetChanged,
            // every row is rebound and picks up its new position.
            holder.actionButton.setOnClickListener(v -> removeItem(position, item, v));
        }

        /**
         * Removes both the row and its request entry, so a removed scan is neither shown nor
         * submitted. Rows without an entry are only removed from the list.
         */
        private void removeItem(int position, SubOrderItem item, View v) {
            hasUnsavedChanges = true;
            orderItems.remove(position);
            if (requestParams.get(item.orderNum) != null) {
                requestParams.remove(item.orderNum);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return orderItems.size();
        }
    }

    /**
     * Writes the same show_data/req_data shape as onClickStash, then closes the page once the
     * write finishes.
     */
    private void stashOrders(DialogInterface dialog, int which) {
        final List<SubOrderItem> stashItems = new ArrayList<>(orderItems);
        final HashMap<String, JSONObject> stashParams = new HashMap<>(requestParams);
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                JSONObject json = new JSONObject();
                JSONArray showDataArray = new JSONArray();
                JSONArray reqDataArray = new JSONArray();
                for (SubOrderItem item : stashItems) {
                    showDataArray.put(item.toJSONObject());
                }
                Set<String> keys = stashParams.keySet();
                for (String key : keys) {
                    JSONObject item = new JSONObject();
                    try {
                        item.put("key", key);
                        item.put("value", stashParams.get(key));
                        reqDataArray.put(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    json.put("show_data", showDataArray);
                    json.put("req_data", reqDataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DBStashInfo.saveLocalData("key_create_order", json.toString());
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object result) {
                showTips("暂存成功");
                finish();
            }
        });
    }

    /**
     * The stash is removed on a background thread, and the page closes once that finishes.
     */
    private void clearStashedOrders(DialogInterface dialog, int which) {
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                DBStashInfo.clearData("key_create_order");
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object result) {
                showTips("已清空暂存");
                finish();
            }
        });
    }

    /**
     * The saved value is restored in init, and onClickConfirmResult checks the box to decide
     * whether to close the page.
     */
    private void onScanLockChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsHelper.putBoolean("152e071200d0435c", "1c71c79b98cf91bb", isChecked);
        if (isChecked) {
            showTips("已锁定当前页！扫描完成后会回到扫描页！");
        } else {
            showTips("已取消锁定！扫描完成后将关闭扫描页！");
        }
    }
}
