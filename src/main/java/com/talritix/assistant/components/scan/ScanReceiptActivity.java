/*
 * Runs a scan screen for receipt operations. Numbers can come from a scanner, from the keyboard's
 * confirm key, or from a text watcher that waits 50 ms after the last change. They reach
 * addScanNum, which filters them, drops duplicates and appends them to scanList. displayList is
 * rebuilt as a copy of scanList, reversed when subOrderIndex is 1, and the adapter renders only
 * displayList. Submitting sends the numbers through one of two presenters, chosen by countType;
 * the four result callbacks merge each number's status back into scanList and set listLoaded,
 * which makes new input be discarded until the result is dismissed. Unsent scans are stashed
 * locally under rcpType and restored by onRefreshRequested, while input mode, sort order and lock
 * state persist through SharedPrefsHelper.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.ScanReceiptData;
import com.talritix.assistant.presenter.pda.OrderDetailPresenter;
import com.talritix.assistant.presenter.pda.ScanQueryPresenter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ReceiptOpContract;
import app.api.ReceiptScanContract;
import app.model.AccountInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements two view contracts: ReceiptOpContract receives results for order and receipt numbers,
 * and ReceiptScanContract receives results for batch numbers. Fields such as subOrderIndex,
 * listLoaded, viewState, scanSource, handler, presenter and pendingIndex are not declared in this
 * class, so they come from the base class.
 */
public class ScanReceiptActivity extends ScanOpBaseActivity implements
        ReceiptOpContract.ReceiptOpContractView,
        ReceiptScanContract.ReceiptScanContractView {

    /**
     * rcpType values that init matches against the "rcpType" bundle entry to pick the title,
     * scanType and lockKey. The same string also keys the local stash, the saved input mode and
     * the rcp_type request field.
     */
    public static final String TYPE_RECEIPT = "rcp_receipt";
    public static final String TYPE_SEND = "rcp_send";
    public static final String TYPE_RECEIVE = "rcp_receive";
    public static final String TYPE_GRANT = "rcp_grant";
    /**
     * Each view below is injected by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(2670)
    AutoCompleteTextView mTVOrder;
    @BindView(5808)
    TextView tvTopScanCount;
    @BindView(5748)
    TextView mTvSwitchInputType;
    @BindView(5179)
    TextView mTvConfirmBtn;
    @BindView(3573)
    ImpedeFrameLayout mIFLInput;
    @BindView(5665)
    TextView tvScanResultSuccessCount;
    @BindView(5662)
    TextView tvScanResultErrorCount;
    @BindView(5180)
    TextView tvConfirmResult;
    @BindView(5805)
    TextView tvTopOrderNum;
    @BindView(5806)
    TextView tvTopOrderResult;
    @BindView(3720)
    ImageView mIvScanListSort;
    @BindView(4165)
    LinearLayout mLlScanOrderNum;
    @BindView(4667)
    RecyclerView mRvContent;

    @BindView(3846)
    LinearLayout llAbnormalCount;
    @BindView(4039)
    LinearLayout llListTop;
    @BindView(4160)
    LinearLayout llScanBottom;
    @BindView(4166)
    LinearLayout llScanResult;
    @BindView(2840)
    CheckBox cbScanLock;
    /**
     * Handles order-number and receipt-number submissions, which submit sends with an rcp_type
     * field.
     */
    private ReceiptOpContract.ReceiptOpContractListener receiptPresenter;
    /**
     * Handles batch-number submissions (countType 2), which submit sends with the numeric scanType
     * instead of rcp_type.
     */
    private ReceiptScanContract.ReceiptScanContractListener batchPresenter;
    private ReceiptAdapter receiptAdapter;

    // 回单操作CODE
    private int receiptTypeCode = 1;  // 回单回收
    /**
     * The four operation codes 1 to 4 match the four TYPE_ strings in the same order; init copies
     * one of them into scanType.
     */
    private int sendTypeCode = 2;  // 回单寄出
    private int receiveTypeCode = 3;   // 回单接收
    private int grantTypeCode = 4;   // 回单发放
    private final int orderScanMode = 0;
    private final int orderInputMode = 1;
    private final int receiptScanMode = 0;
    private final int receiptInputMode = 1;
    private final int batchScanMode = 2;
    private TextView receiptScanOption;
    private TextView receiptInputOption;
    private TextView orderScanOption;
    private TextView orderInputOption;
    private TextView batchScanOption;
    private TextView batchInputOption;
    private PopupWindow inputTypePopup;
    private PopupWindow sortPopup;
    /**
     * 0 means scanner input, where typing is blocked and text is debounced; 1 means manual typing
     * with the soft keyboard.
     */
    private int inputType = 0;
    /**
     * What kind of number is collected: 0 is order numbers, 1 is receipt numbers and 2 is batch
     * numbers, as the labels in setInputMode show.
     */
    private int countType = 0;
    /**
     * Set when an item is added or removed, and cleared by stashing, by the submit callbacks and
     * by onBackPressed. onBackPressed offers the stash dialog only while this is true.
     */
    private boolean hasUnsavedScans = false;
    private String rcpType = "";
    View descendSortOption;
    View ascendSortOption;
    /**
     * Operation code from 1 to 4 chosen in init. It stays 0 if rcpType matches none of the four
     * types.
     */
    private int scanType = 0;

    /**
     * Source of truth for the current scans, kept in scan order. Every list change is made here
     * first and then copied into displayList.
     */
    private List<ScanReceiptData.ReceiptNums> scanList = new ArrayList<>();
    /**
     * Copy of scanList in display order, rebuilt after every change; reversed when subOrderIndex
     * is 1, so the newest scan shows first.
     */
    private List<ScanReceiptData.ReceiptNums> displayList = new ArrayList<>();
    /**
     * Preferences key for the scan-lock checkbox. Each rcpType has its own key, so the four screen
     * types remember their lock separately.
     */
    private String lockKey = "";
    // 更新扫描项的异常ID
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof AccountInfo2) {
                AccountInfo2  accountInfo = (AccountInfo2) event;
                scanList.get(accountInfo.status).abnormalId = accountInfo.message;
                displayList.clear();
                displayList.addAll(scanList);
                if (subOrderIndex == 1) {
                    Collections.reverse(displayList);
                }
                receiptAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Saves the current scans to local storage and closes the screen. With an empty list it only
     * shows a reminder: countType 0 asks for order numbers, and any other countType asks for
     * receipt numbers.
     */
    @OnClick(5111)
    void onClickStash() {
        if (scanList.isEmpty()) {
            String scan_info = "";
            if (countType == 0) {
                scan_info = "请先扫描/输入运单号！";
            } else {
                scan_info = "请先扫描/输入回单号！";
            }
            new AlertDialogHelper(ScanReceiptActivity.this)
                    .setTitle("操作提醒")
                    .setMessage(scan_info)
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Cleared before the background save starts, so that a back press during the save does
            // not open the stash dialog again.
            hasUnsavedScans = false;
            //保存数据
            final List<ScanReceiptData.ReceiptNums> stashItems = new ArrayList<>(scanList);
            // Serialises each item with toJSONObject into one JSON array string, saved under
            // rcpType. finish runs only after the save has completed, in onPostExecute.
            AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                @Override
                public Object doInBackground(Object o) {
                    JSONArray jsonArray = new JSONArray();
                    for (ScanReceiptData.ReceiptNums receiptNums : stashItems) {
                        JSONObject jsonObject = receiptNums.toJSONObject();
                        jsonArray.put(jsonObject);
                    }
                    DBStashInfo.saveLocalData(rcpType, jsonArray.toString());
                    return null;
                }

                @Override
                public void onPostExecute(Object o, Object o2) {
                    showTips("暂存成功");
                    BaiduTtsSpeaker.getInstance().speakOrFallback(
                            "暂存成功", R.raw.operate_repeat);
                    finish();
                }
            });
        }
    }

    /**
     * Bound to the confirm button and also called from the 500-item dialog in addScanNum. It
     * applies the same empty-list reminder as onClickStash before submitting.
     */
    @OnClick(5179)
    void onClickConfirm() {
        if (scanList.isEmpty()) {
            String scan_info = "";
            if (countType == 0) {
                scan_info = "请先扫描/输入运单号！";
            } else {
                scan_info = "请先扫描/输入回单号！";
            }
            new AlertDialogHelper(ScanReceiptActivity.this)
                    .setTitle("操作提醒")
                    .setMessage(scan_info)
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            submit();
        }
    }

    /**
     * Dismisses the result view and starts a new round: both lists are emptied and listLoaded is
     * reset, so onDecodedContent and onScanValue accept input again. Unless the scan lock is
     * checked, the screen then closes.
     */
    @OnClick(5180)
    void onClickConfirmResult() {
        llScanBottom.setVisibility(View.VISIBLE);
        llScanResult.setVisibility(View.GONE);
        llAbnormalCount.setVisibility(View.VISIBLE);
        displayList.clear();
        scanList.clear();
        receiptAdapter.notifyDataSetChanged();
        tvTopOrderResult.setText("移除");
        listLoaded = false;
        if (!cbScanLock.isChecked()) {
            finish();
        }
    }

    /**
     * Order matters here. Views must be bound before init uses them, rcpType must be loaded before
     * init branches on it, and bindScanLock runs after init's setChecked, so restoring the saved
     * lock state neither writes the preference nor shows a tip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.view_scan_header_layout);
        ButterKnife.bind(this);
        // Subscribes only to AccountInfo2 events. onDestroy unregisters the same listener
        // instance.
        RxBus.getDefault().register(eventListener, new Class[]{AccountInfo2.class});
        loadRcpType();
        init();
        bindScanLock();
        resetState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(eventListener);
    }

    /**
     * Reads the operation type from the launch bundle. If the key is absent, rcpType becomes null,
     * no branch in init matches, and the title, scanType and lockKey keep their defaults.
     */
    private void loadRcpType() {
        Bundle bundle = this.getBundle();
        this.rcpType = bundle.getString("rcpType");
    }

    /**
     * A viewState of 1 bypasses every prompt. With unsaved scans, the dialog offers to stash them
     * or to clear the stash, and both choices finish the screen only after their background work
     * ends. With the flag set but the list empty, for example after every item was removed, the
     * stash is cleared and the screen stays open for this press. The flag is cleared as soon as
     * the dialog appears, so if the dialog is dismissed, the next back press exits without a
     * prompt.
     */
    @Override
    public void onBackPressed() {
        if (viewState == 1) {
            super.onBackPressed();
        } else if (hasUnsavedScans) {
            if (scanList.size() > 0) {
                new AlertDialogHelper(ScanReceiptActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", (dialog, which) -> {
                            //保存数据
                            AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                                @Override
                                public Object doInBackground(Object o) {
                                    JSONArray jsonArray = new JSONArray();
                                    for (ScanReceiptData.ReceiptNums receiptNums : scanList) {
                                        JSONObject jsonObject = receiptNums.toJSONObject();
                                        jsonArray.put(jsonObject);
                                    }
                                    DBStashInfo.saveLocalData(rcpType, jsonArray.toString());
                                    return null;
                                }

                                @Override
                                public void onPostExecute(Object o, Object o2) {
                                    showTips("暂存成功");
                                    BaiduTtsSpeaker.getInstance().speakOrFallback(
                                            "暂存成功", R.raw.operate_repeat);
                                    finish();
                                }
                            });
                        })
                        .setNegativeButton("清空暂存", (dialog, which) -> {
                            //清空暂存
                            AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                                @Override
                                public Object doInBackground(Object o) {
                                    DBStashInfo.clearData(rcpType);
                                    return null;
                                }

                                @Override
                                public void onPostExecute(Object o, Object o2) {
                                    showTips("已清空暂存");
                                    finish();
                                }
                            });
                        })
                        .show();
            }else {  //如果没有数据，则直接清空暂存
                DBStashInfo.clearData(rcpType);
            }
            hasUnsavedScans = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Persists the lock state under the per-type lockKey and shows a tip. onClickConfirmResult
     * reads the checkbox to decide whether to stay on this page.
     */
    private void bindScanLock() {
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefsHelper.putBoolean("152e071200d0435c", lockKey, isChecked);
            if (isChecked) {
                showTips("已锁定当前页！扫描完成后会回到扫描页！");
            } else {
                showTips("已取消锁定！扫描完成后将关闭扫描页！");
            }
        });
    }

    /**
     * Sets the title, operation code and lock key from rcpType, creates both presenters and the
     * adapter, wires the input listeners, and then restores the saved sort order, lock state and
     * input mode.
     */
    private void init() {
        llListTop.setVisibility(View.VISIBLE);
        mTvConfirmBtn.setText("扫描完成");
        if (TextUtils.equals(rcpType, TYPE_RECEIPT)) {
            initAppBar("回单回收扫描", true);
            scanType = receiptTypeCode;
            lockKey = "a68bff7c4c3aaf10";
        } else if (TextUtils.equals(rcpType, TYPE_SEND)) {
            initAppBar("回单寄出扫描", true);
            scanType = sendTypeCode;
            lockKey = "4871ca5019c2e0f7";
        } else if (TextUtils.equals(rcpType, TYPE_RECEIVE)) {
            initAppBar("回单接收扫描", true);
            scanType = receiveTypeCode;
            lockKey = "dc3ac7c131c6d2a5";
        } else if (TextUtils.equals(rcpType, TYPE_GRANT)) {
            initAppBar("回单发放扫描", true);
            scanType = grantTypeCode;
            lockKey = "e0591be8de4561a6";
        }
        receiptPresenter = new OrderDetailPresenter(this);
        batchPresenter = new ScanQueryPresenter(this);
        receiptAdapter = new ReceiptAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(receiptAdapter);

        // 键盘确认键监听
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    onDecodedContent(textView.getText().toString());
                }
                return true;
            }
        });

        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Debounces scanner input. Each change cancels the pending message 1000 and, if
                // the text is non-empty, posts a new one carrying the current text after 50 ms.
                // Only text that stays unchanged for 50 ms is handed to the handler, and clearing
                // the field posts nothing.
                if (inputType == 0) {  // 只在扫描模式时生效
                    handler.removeMessages(1000);
                    String message = mTVOrder.getText().toString();
                    if (!message.isEmpty()) {
                        Message newMessage = handler.obtainMessage(1000);
                        newMessage.obj = message;
                        handler.sendMessageDelayed(newMessage, 50);
                        }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 设置数据排序为本地缓存的ID
        subOrderIndex = SharedPrefsHelper.getInteger("152e071200d0435c", "5a9af20bd2000663", 0);
        mIvScanListSort.setImageResource(subOrderIndex == 0 ? R.drawable.ic_order_sort_0 : R.drawable.ic_order_sort_1);
        // 扫描页锁定：默认不锁定
        boolean scanLockState = SharedPrefsHelper.getBoolean2("152e071200d0435c", lockKey, false);
        cbScanLock.setChecked(scanLockState);
        // 从本地获取上次的输入方式
        scanSource = SharedPrefsHelper.getInteger("152e071200d0435c", rcpType, -1);
        if (scanSource != -1) {
            switch (scanSource) {
                case 0:
                    inputType = 0;
                    countType = 0;
                    break;
                case 1:
                    inputType = 0;
                    countType = 1;
                    break;
                case 2:
                    inputType = 1;
                    countType = 0;
                    break;
                case 3:
                    inputType = 1;
                    countType = 1;
                    break;
                case 4:
                    inputType = 0;
                    countType = 2;
                    break;
                case 5:
                    inputType = 1;
                    countType = 2;
                    break;
            }
        }
        // Applies the modes to the UI and writes scanSource back, even when it was just read.
        setInputMode(inputType, countType);
    }

    /**
     * @return void
     * @funtion 设置输入模式
     **/
    private void setInputMode(int inputType, int countType) {
        mTVOrder.requestFocus();
        mTVOrder.setText("");
        this.inputType = inputType;
        this.countType = countType;

        // 扫描来源记录
        if (this.inputType == 0) {
            if (this.countType == 0) {
                scanSource = 0;
            } else if (this.countType == 1) {
                scanSource = 1;
            } else if (this.countType == 2) {
                scanSource = 4;
            }
        } else if (this.inputType == 1) {
            if (this.countType == 0) {
                scanSource = 2;
            } else if (this.countType == 1) {
                scanSource = 3;
            } else if (this.countType == 2) {
                scanSource = 5;
            }
        }

        // Saved per rcpType, so init restores the last mode each type used.
        SharedPrefsHelper.putInt("152e071200d0435c", rcpType, scanSource);

        String countText = "";
        if (this.countType == 0) {
            countText = "运单号";
        } else if (this.countType == 1) {
            countText = "回单号";
        } else if (this.countType == 2) {
            countText = "批次号";
        }

        String scanText = inputType == 0 ? "扫描" : "输入";
        mTVOrder.setHint(String.format("请%s%s", scanText, countText));
        String scanOption = this.inputType != 0 ? "输入" : "扫描";
        mTvSwitchInputType.setText(String.format("按%s%s", countText, scanOption));
        // In scan mode, touches on the input container's children are blocked and the keyboard is
        // hidden, so input comes only from the scanner. In typing mode, touches are allowed and
        // the keyboard is requested.
        if (this.inputType == 0) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // showSoftInput shows the keyboard for manual entry, whether or not it is already
                // open.
                imm.showSoftInput(mTVOrder, 0);
            }
        }
        tvTopOrderNum.setText(countText);
    }

    /**
     * Builds a JSON body listing every number in scanList in scan order. For example, two receipt
     * numbers under TYPE_SEND become
     * {"scan_type":"receipt_num","nums":[a,b],"rcp_type":"rcp_send"}, sent through
     * receiptPresenter. Batch numbers instead go to batchPresenter together with the numeric
     * scanType. Each result callback dismisses the progress dialog opened here.
     */
    private void submit() {
        showProgressDialog("提交中");
        JsonObject requestParams = new JsonObject();
        if (countType == 0) {
            requestParams.addProperty("scan_type", "order_num");
        } else if (countType == 1) {
            requestParams.addProperty("scan_type", "receipt_num");
        } else if (countType == 2) {
            requestParams.addProperty("scan_type", "car_batch");
        }
        JsonArray jsonArray = new JsonArray();
        for (ScanReceiptData.ReceiptNums receiptNums : scanList) {
            jsonArray.add(receiptNums.num);
        }
        requestParams.add("nums", jsonArray);
        if (countType == 2) {
            batchPresenter.submitReceiptScan(requestParams.toString(), scanType);
        } else {
            requestParams.addProperty("rcp_type", rcpType);
            receiptPresenter.submitReceiptOp(requestParams.toString());
        }
    }

    /**
     * Accepts one number into scanList. The checks run in order: the 500-item cap, empty input, QR
     * rejection, whitespace cleanup and duplicates.
     */
    private void addScanNum(String num) {
        // At 500 items, the 501st number is dropped, not queued, and a dialog offers to submit
        // through onClickConfirm.
        if (scanList.size() > 499) {
            String txt = "";
            if (countType == 0) {
                txt = "您已经扫了500个运单号!\r\n为保证数据及时同步，先提交一下吧!";
            } else {
                txt = "您已经扫了500个回单号!\r\n为保证数据及时同步，先提交一下吧!";
            }
            String content = String.format(txt, scanList.size());
            new AlertDialogHelper(ScanReceiptActivity.this)
                    .setTitle("操作提醒")
                    .setMessage(content)
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();
            return;
        }
        if (TextUtils.isEmpty(num)) {
            return;
        }
        // The QR check runs on the raw string, before whitespace is stripped.
        if (ScanCodeUtils.isQrLink(num) || ScanCodeUtils.isQrCode(num)) {
            new AlertDialogHelper(ScanReceiptActivity.this)
                    .setMessage("不支持扫描二维码链接！")
                    .setPositiveButton("确定", null)
                    .show();
        } else {
            // Removes scanner line breaks and tabs anywhere in the string, then trims. A string
            // made only of those characters becomes empty and is ignored.
            num = num.replace("\r", "").replace("\n", "").replace("\t", "").trim();
            if (TextUtils.isEmpty(num)) {
                return;
            }
            boolean valid = true;
            // Linear search comparing the cleaned string exactly, so different cases or inner
            // spaces count as distinct numbers.
            for (ScanReceiptData.ReceiptNums receiptNums : scanList) {
                if (TextUtils.equals(num, receiptNums.num)) {
                    valid = false;
                    break;
                }
            }

            if (valid) {
                hasUnsavedScans = true;
                MediaPlayerQueue.getInstance().play(R.raw.batch_matched);
                mTVOrder.setText("");
                ScanReceiptData.ReceiptNums receiptNums = new ScanReceiptData.ReceiptNums();
                receiptNums.num = num;
                // Each item records the modes it was captured with. onRefreshRequested restores
                // the input mode from the first stashed item.
                receiptNums.inputType = inputType;
                receiptNums.countType = countType;
                scanList.add(receiptNums);
                // 转换扫描结果
                displayList.clear();
                displayList.addAll(scanList);
                if (subOrderIndex == 1) {
                    Collections.reverse(displayList);
                }
                receiptAdapter.notifyDataSetChanged();
            } else {
                showTips("扫码重复了");
                BaiduTtsSpeaker.getInstance().speakOrFallback(
                        "扫码重复了", R.raw.operate_repeat);
            }
            // The input is cleared in both branches, so the next scan starts from an empty field.
            mTVOrder.setText("");
        }
    }

    /**
     * Result of an order or receipt submission. The stash is cleared and the layout switches to
     * the result view. Each scanList entry takes the status of the first response entry with the
     * same number. A status of "0" counts as success, any other status, including empty, counts as
     * failure, and numbers missing from the response count as neither.
     */
    @Override
    public void showReceiptOpSuccess(ApiResponse response) {
        dismissProgressDialog();
        hasUnsavedScans = false;
        DBStashInfo.clearData(rcpType);
        ScanReceiptData scanReceiptData = GsonHolder.getInstance()
                .fromJson(response.getData(), ScanReceiptData.class);
        int successCount = 0;
        int errorCount = 0;
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        llAbnormalCount.setVisibility(View.GONE);
        tvTopOrderResult.setText("结果");
        // The loop condition also checks scanReceiptData for null. The count labels, listLoaded
        // and the list refresh sit inside the outer loop, so they are refreshed on each pass, the
        // last pass leaves the final totals, and none of them run when the data is null or
        // scanList is empty.
        for (int i = 0; scanReceiptData != null && i < scanList.size(); i++) {
            for (ScanReceiptData.ReceiptNums receiptNums : scanReceiptData.scanNum) {
                if (TextUtils.equals(scanList.get(i).num, receiptNums.num)) {
                    if (!TextUtils.isEmpty(receiptNums.st)) {
                        scanList.get(i).st = receiptNums.st;
                        StringBuilder stringBuilder = new StringBuilder();
                        // Builds a message such as "<num>批次<msg>，不能进行寄出操作" for TYPE_SEND. The last
                        // phrase depends on the operation type.
                        stringBuilder.append(receiptNums.num).append("批次")
                                .append(receiptNums.msg).append("，不能进行");
                        switch (rcpType) {
                            case TYPE_RECEIPT:
                                stringBuilder.append("回收操作");
                                break;
                            case TYPE_SEND:
                                stringBuilder.append("寄出操作");
                                break;
                            case TYPE_RECEIVE:
                                stringBuilder.append("接收操作");
                                break;
                            case TYPE_GRANT:
                                stringBuilder.append("发放操作");
                                break;
                        }
                        scanList.get(i).msg = stringBuilder.toString();
                    }
                    if (TextUtils.equals("0", receiptNums.st)) {
                        successCount++;
                    } else {
                        errorCount++;
                    }
                    break;
                }
            }
            tvScanResultSuccessCount.setText(String.format("成功%d单", successCount));
            tvScanResultErrorCount.setText(String.format("失败%d单", errorCount));
            listLoaded = true;
            // 转换扫描结果
            displayList.clear();
            displayList.addAll(scanList);
            if (subOrderIndex == 1) {
                Collections.reverse(displayList);
            }
            receiptAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Result of a batch submission. Unlike the other callbacks, it first treats empty data or a
     * literal "[]" as having nothing to merge and shows the response's error message instead.
     * Otherwise it merges statuses like showReceiptOpSuccess, but copies the server message
     * without change, and sets the count labels once after the loop.
     */
    @Override
    public void showReceiptScanSuccess(ApiResponse response) {
        dismissProgressDialog();
        DBStashInfo.clearData(rcpType);
        hasUnsavedScans = false;
        tvTopOrderResult.setText("结果");
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        llAbnormalCount.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(response.getData()) && !TextUtils.equals("[]", response.getData())) {
            ScanReceiptData scanReceiptData = GsonHolder.getInstance()
                    .fromJson(response.getData(), ScanReceiptData.class);
            if (scanReceiptData != null) {
                int successCount = 0;
                int errorCount = 0;
                for (int i = 0; i < scanList.size(); i++) {
                    for (ScanReceiptData.ReceiptNums receiptNums : scanReceiptData.scanNum) {
                        if (TextUtils.equals(scanList.get(i).num, receiptNums.num)) {
                            if (!TextUtils.isEmpty(receiptNums.st)) {
                                scanList.get(i).st = receiptNums.st;
                                scanList.get(i).msg = receiptNums.msg;
                            }
                            if (TextUtils.equals("0", receiptNums.st)) {
                                successCount++;
                            } else {
                                errorCount++;
                            }
                            break;
                        }
                    }
                }
                tvScanResultSuccessCount.setText(String.format("成功%d单", successCount));
                tvScanResultErrorCount.setText(String.format("失败%d单", errorCount));
                listLoaded = true;
                // 转换扫描结果
                displayList.clear();
                displayList.addAll(scanList);
                if (subOrderIndex == 1) {
                    Collections.reverse(displayList);
                }
                receiptAdapter.notifyDataSetChanged();
            }
        } else {
            showCompatTips(response.getErrMsg(), 3);
        }
    }

    /**
     * Only in scan mode: focus returns to the input, its text is cleared, and the window's soft
     * input mode is set so the keyboard stays hidden. Typing mode is left unchanged.
     */
    @Override
    protected void updateView() {
        if (inputType == 0) {  // 扫描模式下重新请求焦点
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            //禁用虚拟键盘
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    @NonNull
    public Activity getActivity() {
        return this;
    }

    /**
     * Shows the input-mode menu. The popup and its six listeners are built on the first click and
     * reused afterwards. The batch option labels are not set here, so they keep their text from
     * the layout.
     */
    @OnClick(5748)
    void switchInputType() {
        if (inputTypePopup == null) {
            View view = LayoutInflater.from(ScanReceiptActivity.this).inflate(R.layout.item_scan_op_type, null);
            orderScanOption = view.findViewById(R.id.scan_op_order_scan);
            orderInputOption = view.findViewById(R.id.scan_op_order_input);
            receiptScanOption = view.findViewById(R.id.scan_op_receipt_scan);
            receiptInputOption = view.findViewById(R.id.scan_op_receipt_input);
            batchScanOption = view.findViewById(R.id.scan_op_batch_scan);
            batchInputOption = view.findViewById(R.id.scan_op_batch_input);
            orderScanOption.setText("按运单号扫描");
            orderInputOption.setText("按运单号输入");
            receiptScanOption.setText("按回单号扫描");
            receiptInputOption.setText("按回单号输入");
            receiptScanOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(0, 1);
                    inputTypePopup.dismiss();
                }
            });
            receiptInputOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(1, 1);
                    inputTypePopup.dismiss();
                }
            });
            orderScanOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(0, 0);
                    inputTypePopup.dismiss();
                }
            });
            orderInputOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(1, 0);
                    inputTypePopup.dismiss();
                }
            });
            batchScanOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(0, 2);
                    inputTypePopup.dismiss();
                }
            });
            batchInputOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(1, 2);
                    inputTypePopup.dismiss();
                }
            });
            // The last argument makes the popup focusable; together with the outside-touchable
            // flag, tapping outside it closes it.
            inputTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }

        // While scans exist, only the two options for the current countType are shown, so a list
        // never mixes order, receipt and batch numbers; only scanning versus typing can change.
        // With an empty list, all six options are available.
        if (scanList.size() > 0) {
            if (countType == 0) {
                receiptScanOption.setVisibility(View.GONE);
                receiptInputOption.setVisibility(View.GONE);
                orderScanOption.setVisibility(View.VISIBLE);
                orderInputOption.setVisibility(View.VISIBLE);
                batchScanOption.setVisibility(View.GONE);
                batchInputOption.setVisibility(View.GONE);
            } else if (countType == 1) {
                receiptScanOption.setVisibility(View.VISIBLE);
                receiptInputOption.setVisibility(View.VISIBLE);
                orderScanOption.setVisibility(View.GONE);
                orderInputOption.setVisibility(View.GONE);
                batchScanOption.setVisibility(View.GONE);
                batchInputOption.setVisibility(View.GONE);
            } else if (countType == 2) {
                receiptScanOption.setVisibility(View.GONE);
                receiptInputOption.setVisibility(View.GONE);
                orderScanOption.setVisibility(View.GONE);
                orderInputOption.setVisibility(View.GONE);
                batchScanOption.setVisibility(View.VISIBLE);
                batchInputOption.setVisibility(View.VISIBLE);
            } else {
                receiptScanOption.setVisibility(View.VISIBLE);
                receiptInputOption.setVisibility(View.VISIBLE);
                orderScanOption.setVisibility(View.VISIBLE);
                orderInputOption.setVisibility(View.VISIBLE);
                batchScanOption.setVisibility(View.VISIBLE);
                batchInputOption.setVisibility(View.VISIBLE);
            }
        } else {
            receiptScanOption.setVisibility(View.VISIBLE);
            receiptInputOption.setVisibility(View.VISIBLE);
            orderScanOption.setVisibility(View.VISIBLE);
            orderInputOption.setVisibility(View.VISIBLE);
            batchScanOption.setVisibility(View.VISIBLE);
            batchInputOption.setVisibility(View.VISIBLE);
        }
        inputTypePopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * Shows the sort menu, built once. Both options only choose between scan order and reversed
     * scan order, with no sort by value. Each option persists its choice, rebuilds displayList and
     * updates the icon.
     */
    @OnClick(4165)
    void scanListSort() {
        if (sortPopup == null) {
            View view = LayoutInflater.from(ScanReceiptActivity.this).inflate(R.layout.item_scan_list_sort_option, null);
            ascendSortOption = view.findViewById(R.id.scan_list_sort_ascend);
            descendSortOption = view.findViewById(R.id.scan_list_sort_descend);
            ascendSortOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 升序
                    SharedPrefsHelper.putInt("152e071200d0435c", "5a9af20bd2000663", 0);
                    subOrderIndex = 0;
                    displayList.clear();
                    displayList.addAll(scanList);
                    if (subOrderIndex == 1) {
                        Collections.reverse(displayList);
                    }
                    receiptAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.ic_order_sort_0);
                    sortPopup.dismiss();
                }
            });

            descendSortOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 降序
                    SharedPrefsHelper.putInt("152e071200d0435c", "5a9af20bd2000663", 1);
                    subOrderIndex = 1;
                    displayList.clear();
                    displayList.addAll(scanList);
                    if (subOrderIndex == 1) {
                        Collections.reverse(displayList);
                    }
                    receiptAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.ic_order_sort_1);
                    sortPopup.dismiss();
                }
            });

            sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        sortPopup.showAsDropDown(mLlScanOrderNum);
    }

    /**
     * Failure result of an order or receipt submission. It still clears the stash and shows the
     * result view, then merges per-number statuses as the success path does, but copies the server
     * message without change.
     */
    @Override
    public void showReceiptOpError(ApiResponse response) {
        dismissProgressDialog();
        hasUnsavedScans = false;
        DBStashInfo.clearData(rcpType);
        ScanReceiptData scanReceiptData = GsonHolder.getInstance()
                .fromJson(response.getData(), ScanReceiptData.class);
        int successCount = 0;
        int errorCount = 0;
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        llAbnormalCount.setVisibility(View.GONE);
        tvTopOrderResult.setText("结果");
        for (int i = 0; scanReceiptData != null && i < scanList.size(); i++) {
            for (ScanReceiptData.ReceiptNums receiptNums : scanReceiptData.scanNum) {
                if (TextUtils.equals(scanList.get(i).num, receiptNums.num)) {
                    if (!TextUtils.isEmpty(receiptNums.st)) {
                        scanList.get(i).st = receiptNums.st;
                        scanList.get(i).msg = receiptNums.msg;
                    }
                    if (TextUtils.equals("0", receiptNums.st)) {
                        successCount++;
                    } else {
                        errorCount++;
                    }
                    break;
                }
            }
            tvScanResultSuccessCount.setText(String.format("成功%d单", successCount));
            tvScanResultErrorCount.setText(String.format("失败%d单", errorCount));
            listLoaded = true;
            // 转换扫描结果
            displayList.clear();
            displayList.addAll(scanList);
            if (subOrderIndex == 1) {
                Collections.reverse(displayList);
            }
            receiptAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure result of a batch submission. It follows the same merge and display steps as
     * showReceiptOpError.
     */
    @Override
    public void showReceiptScanError(ApiResponse response) {
        dismissProgressDialog();
        hasUnsavedScans = false;
        DBStashInfo.clearData(rcpType);
        ScanReceiptData scanReceiptData = GsonHolder.getInstance()
                .fromJson(response.getData(), ScanReceiptData.class);
        int successCount = 0;
        int errorCount = 0;
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        llAbnormalCount.setVisibility(View.GONE);
        tvTopOrderResult.setText("结果");
        for (int i = 0; scanReceiptData != null && i < scanList.size(); i++) {
            for (ScanReceiptData.ReceiptNums receiptNums : scanReceiptData.scanNum) {
                if (TextUtils.equals(scanList.get(i).num, receiptNums.num)) {
                    if (!TextUtils.isEmpty(receiptNums.st)) {
                        scanList.get(i).st = receiptNums.st;
                        scanList.get(i).msg = receiptNums.msg;
                    }
                    if (TextUtils.equals("0", receiptNums.st)) {
                        successCount++;
                    } else {
                        errorCount++;
                    }
                    break;
                }
            }
            tvScanResultSuccessCount.setText(String.format("成功%d单", successCount));
            tvScanResultErrorCount.setText(String.format("失败%d单", errorCount));
            listLoaded = true;
            // 转换扫描结果
            displayList.clear();
            displayList.addAll(scanList);
            if (subOrderIndex == 1) {
                Collections.reverse(displayList);
            }
            receiptAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While results are shown, input is discarded and the field cleared. Otherwise, QR-link
     * content is reduced to its extracted number before addScanNum sees it.
     */
    @Override
    public void onDecodedContent(String content) {
        if (listLoaded) {
            mTVOrder.setText("");
        } else {
            if (ScanCodeUtils.isQrLink(content)) {
                addScanNum(ScanCodeUtils.extractNumber(content));
            } else {
                addScanNum(content);
            }
        }
    }

    /**
     * Same gate as onDecodedContent, but the value goes to addScanNum without any QR extraction.
     */
    @Override
    public void onScanValue(String num) {
        if (listLoaded) {
            mTVOrder.setText("");
        } else {
            addScanNum(num);
        }
    }

    /**
     * Reloads stashed scans for this rcpType on a background thread. A parse error is caught, and
     * any items parsed before the failure are still returned.
     */
    @Override
    public void onRefreshRequested() {
        // 数据持久化回复
        AsyncTaskRunner.execute(new AsyncTask2<Object, List<ScanReceiptData.ReceiptNums>>(null) {
            @Override
            public List<ScanReceiptData.ReceiptNums> doInBackground(Object o) {
                List<ScanReceiptData.ReceiptNums> list = new ArrayList<>();
                try {
                    DBStashInfo dbStashInfo = DBStashInfo.getLocalData(rcpType);
                    if (dbStashInfo != null && dbStashInfo.value != null) {
                        JSONArray jsonArray = new JSONArray(dbStashInfo.value);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ScanReceiptData.ReceiptNums tempOrder = new ScanReceiptData.ReceiptNums();
                            tempOrder.fromJSON(jsonArray.optString(i));
                            list.add(tempOrder);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void onPostExecute(Object o, List<ScanReceiptData.ReceiptNums> scanOrders) {
                setEmptyVisible(true);
                if (scanOrders != null) {
                    // Appended to whatever is already in scanList, without the duplicate check
                    // that addScanNum applies.
                    scanList.addAll(scanOrders);
                    // 转换扫描结果
                    displayList.clear();
                    displayList.addAll(scanList);
                    if (subOrderIndex == 1) {
                        Collections.reverse(displayList);
                    }
                    receiptAdapter.notifyDataSetChanged();
                    if (scanOrders.size() > 0) {
                        // Restores the input and count type from the first stashed item. This also
                        // clears the input and saves the mode again.
                        setInputMode(scanOrders.get(0).inputType, scanOrders.get(0).countType);
                    }
                }
            }
        });
    }

    /**
     * Holds the views of one row of recyclerview_scan_rv, looked up once when the holder is
     * created.
     */
    private class ReceiptViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView numText;
        TextView extraText;
        ImageView abnormalIcon;
        TextView msgText;
        ImageView resultIcon;

        ReceiptViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.swipe_layout);
            numText = view.findViewById(R.id.scan_order_num);
            extraText = view.findViewById(R.id.scan_order_extra);
            abnormalIcon = view.findViewById(R.id.abnormal_icon);
            msgText = view.findViewById(R.id.scan_order_msg);
            resultIcon = view.findViewById(R.id.scan_order_state);
        }
    }

    /**
     * Rows are bound from displayList. getItemCount returns its size.
     */
    private class ReceiptAdapter extends RecyclerView.Adapter<ReceiptViewHolder> {
        @Override
        public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent so the row gets its layout params; the false argument
            // leaves attaching the row to the RecyclerView.
            return new ReceiptViewHolder(LayoutInflater.from(ScanReceiptActivity.this)
                    .inflate(R.layout.recyclerview_scan_rv, parent, false));
        }

        /**
         * Every visibility and the background are reset on each bind because row views are
         * recycled; otherwise one item's highlight or icon would show on another. This method also
         * toggles tvTopScanCount, a view of the activity, on each bind.
         */
        @Override
        public void onBindViewHolder(ReceiptViewHolder holder, int position) {
            holder.numText.setVisibility(View.VISIBLE);
            holder.extraText.setVisibility(View.GONE);
            holder.msgText.setVisibility(View.GONE);
            holder.resultIcon.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundResource(android.R.color.white);
            ScanReceiptData.ReceiptNums item = displayList.get(position);
            holder.abnormalIcon.setVisibility(listLoaded ? View.GONE : View.VISIBLE);
            tvTopScanCount.setVisibility(listLoaded ? View.GONE : View.VISIBLE);
            // Rows with an abnormal id are highlighted only while scanning; in the result view,
            // every row has the white background.
            if (!listLoaded && !TextUtils.isEmpty(item.abnormalId)) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.color6));
            }
            holder.numText.setText(item.num);
            if (listLoaded) {
                // Only a status of exactly "1" shows the failure icon, and any other status shows
                // success. This differs from the result counters, which count only "0" as success.
                if (TextUtils.equals("1", item.st)) {
                    holder.resultIcon.setImageResource(R.drawable.scan_confirm_fail);
                } else {
                    holder.resultIcon.setImageResource(R.drawable.scan_confirm_success);
                }
            } else {
                holder.resultIcon.setImageResource(R.drawable.scan_order_close);
            }
            holder.resultIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the result view, tapping the icon shows the server message for failed
                    // rows only. While scanning, the same icon removes the item and marks the list
                    // as changed.
                    if (listLoaded) {  // 详情模式下点击图片之间弹框显示异常
                        if (TextUtils.equals("1", item.st)) {
                            new AlertDialogHelper(ScanReceiptActivity.this)
                                    .setMessage(item.msg)
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                    } else {
                        hasUnsavedScans = true;
                        // The item is captured at bind time and removed from scanList itself, so
                        // the display order does not affect which entry is removed.
                        scanList.remove(item);
                        displayList.clear();
                        displayList.addAll(scanList);
                        if (subOrderIndex == 1) {
                            Collections.reverse(displayList);
                        }
                        receiptAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Without an abnormal id, it stores the item's position in scanList, the kind of index
            // the bus listener reads from status, and requests order info for this one number with
            // scan_type 0. With an id, it opens the "abnormal/modify" route with that id and
            // option_type 1.
            holder.abnormalIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.abnormalId)) {
                        pendingIndex = scanList.indexOf(item);
                        showProgressDialog("");
                        JsonObject requestParams = new JsonObject();
                        requestParams.addProperty("scan_type", 0);
                        JsonArray jsonArray = new JsonArray();
                        jsonArray.add(item.num);
                        requestParams.add("scan_num", jsonArray);
                        presenter.showScanOrderInfoLoading(requestParams.toString());
                    } else {
                        Router.getInstance().build("abnormal/modify")
                                .withString("abnormal_id", item.abnormalId)
                                .withInt("option_type", 1)
                                .navigate();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return displayList.size();
        }
    }
}
