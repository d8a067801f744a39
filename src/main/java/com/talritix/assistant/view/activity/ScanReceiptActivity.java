/*
 * Screen that collects receipt or waybill numbers from a barcode scanner or the keyboard, lists
 * them, and submits them in one batch for one of four receipt operations chosen by the rcpType
 * bundle value. Each accepted code becomes a ReceiptNums in scanList. After every change
 * displayList is rebuilt from scanList, reversed when pendingCount is 1, and ScanAdapter draws it.
 * submit() sends the numbers through one of two presenters, and the result callbacks write each
 * item's status back into scanList and set isScanning so the list switches from editing to result
 * display. An unsent list can be stashed locally per rcpType and is read back by loadStashedData;
 * scan/input mode, count type, sort order and page lock are kept in preferences.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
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

import assistant.common.internet.NetworkException;
import assistant.common.utility.gson.GsonHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.components.abnormal.ui.event.AbnormalEvent;
import com.talritix.assistant.components.common.media.sound.SoundPlayer;
import com.talritix.assistant.components.common.media.sound.VoicePlayer;
import com.talritix.assistant.contract.scan.ReceiptContract;
import com.talritix.assistant.contract.scan.SubOrderContract;
import com.talritix.assistant.presenter.scan.ReceiptPresenter;
import com.talritix.assistant.presenter.scan.SubOrderPresenter;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.ScanReceiptData;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.common.CommonDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import core.app.prefs.JsonSupport;

import framework.common.app.route.PageRouter;
import framework.common.base.util.UrlUtil;
import framework.common.base.util.task.AsyncTaskBase;
import framework.common.base.util.task.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * 运单回单扫描
 */
public class ScanReceiptActivity extends ScanOpBaseActivity implements ReceiptContract.View, SubOrderContract.View {

    /**
     * Values of the rcpType bundle extra. Each one selects the title, batchType and lock
     * preference key in initCamera, and rcpType itself keys the stash and the saved mode.
     */
    public static final String TYPE_RECEIPT = "rcp_receipt";
    public static final String TYPE_SEND = "rcp_send";
    public static final String TYPE_RECEIVE = "rcp_receive";
    public static final String TYPE_GRANT = "rcp_grant";

    /**
     * Operation codes passed as batchType to submitBatch, one per rcpType constant.
     */
    private int rcpReceiptType = 1;
    private int rcpSendType = 2;
    private int rcpReceiveType = 3;
    private int rcpGrantType = 4;
    /**
     * inputType values: 0 means codes arrive from a scanner, 1 means they are typed by hand.
     */
    private final int inputTypeScan = 0;
    private final int inputTypeInput = 1;
    /**
     * countType values give the kind of number being collected, which decides scan_type on submit
     * and whether the batch presenter is used.
     */
    private final int countTypeOrder = 0;
    private final int countTypeReceipt = 1;
    private final int countTypeBatch = 2;
    View scanListPosView, scanListRevView;//扫描列表排序的正序、倒序布局
    private PopupWindow scanListSortPopup;
    private PopupWindow inputTypePopup;
    private TextView tvScanByOrder, tvInputByOrder, tvScanByOrderSn, tvInputByOrderSn;
    private TextView tvScanByBatch, tvInputByBatch; //车次

    /**
     * Current mode pair. applyInputMode encodes it into orderType (0..5) and saves it under
     * rcpType; initCamera decodes it back.
     */
    private int inputType = inputTypeScan;
    private int countType = countTypeOrder;
    /**
     * Set when the list changes after the last stash or result; onBackPressed only offers to stash
     * when it is true.
     */
    private boolean hasUnsavedChanges = false;//未保存的改变
    private ScanAdapter scanAdapter;

    @BindView(R2.id.tv_top_scan_count) TextView tvTopScanCount;//顶部扫描个数
    @BindView(R2.id.ll_list_top) LinearLayout llListTop;
    @BindView(R2.id.ll_scan_result) LinearLayout llScanResult;
    @BindView(R2.id.tv_confirm_result) TextView tvConfirmResult;
    @BindView(R2.id.tv_scan_result_success_count) TextView tvScanResultSuccessCount;
    @BindView(R2.id.tv_scan_result_error_count) TextView tvScanResultErrorCount;
    @BindView(R2.id.iv_scan_list_sort) ImageView mIvScanListSort;
    @BindView(R2.id.cb_scan_lock) CheckBox cbScanLock;
    @BindView(R2.id.rv_content) RecyclerView mRvContent;
    /**
     * Frame around the input field; applyInputMode turns its blocking of child touches on and off.
     */
    @BindView(R2.id.iv_impede_frame_input) ImpedeFrameLayout mIFLInput;
    @BindView(R2.id.tv_order) AutoCompleteTextView mTVOrder;
    @BindView(R2.id.tv_switch_input_type) TextView mTvSwitchInputType;
    @BindView(R2.id.ll_scan_order_num) LinearLayout mLlScanOrderNum;
    @BindView(R2.id.tv_top_order_num) TextView tvTopOrderNum;
    @BindView(R2.id.tv_top_order_result) TextView tvTopOrderResult;
    @BindView(R2.id.ll_abnormal_count) LinearLayout llAbnormalCount;
    @BindView(R2.id.ll_scan_bottom) LinearLayout llScanBottom;
    @BindView(R2.id.tv_confirm_btn) TextView mTvConfirmBtn;

    /**
     * Filled from the bundle in showCameraError before initCamera branches on it.
     */
    String rcpType = "";
    private int batchType = 0;
    /**
     * Source of truth, in scan order. Every add, remove and result update happens here, and
     * displayList is then rebuilt from it. Indexes sent out (currentIndex, AbnormalEvent.position)
     * refer to this list.
     */
    List<ScanReceiptData.ReceiptNums> scanList = new ArrayList<>();
    /**
     * Copy of scanList for the adapter, reversed when pendingCount is 1 so the newest scan is on
     * top; it is only ever cleared and refilled from scanList.
     */
    private List<ScanReceiptData.ReceiptNums> displayList = new ArrayList<>();
    private ReceiptContract.Presenter receiptPresenter;
    private SubOrderContract.Presenter subOrderPresenter;
    /**
     * Preference key for the lock checkbox, chosen per rcpType in initCamera.
     */
    private String lockKey = "";

    /**
     * Reads the operation type from the launch bundle. It must run before initCamera, which
     * branches on rcpType and uses it as a preference and stash key.
     */
    private void showCameraError() {
        rcpType = getBundle().getString("rcpType");
    }

    /**
     * Sets up everything that depends on rcpType: title, batchType, lock key, presenters, list,
     * input listeners and saved modes. An rcpType matching none of the four constants leaves the
     * title unset and batchType at 0.
     */
    private void initCamera() {
        llListTop.setVisibility(View.VISIBLE);
        mTvConfirmBtn.setText("扫描完成");
        if (TextUtils.equals(rcpType, TYPE_RECEIPT)) {
            initAppBar("回单回收扫描", true);
            batchType = rcpReceiptType;
            lockKey = "a68bff7c4c3aaf10";
        } else if (TextUtils.equals(rcpType, TYPE_SEND)) {
            initAppBar("回单寄出扫描", true);
            batchType = rcpSendType;
            lockKey = "4871ca5019c2e0f7";
        } else if (TextUtils.equals(rcpType, TYPE_RECEIVE)) {
            initAppBar("回单接收扫描", true);
            batchType = rcpReceiveType;
            lockKey = "dc3ac7c131c6d2a5";
        } else if (TextUtils.equals(rcpType, TYPE_GRANT)) {
            initAppBar("回单发放扫描", true);
            batchType = rcpGrantType;
            lockKey = "e0591be8de4561a6";
        }
        // Both presenters report back to this activity as their view; submit picks one by
        // countType.
        receiptPresenter = new ReceiptPresenter(ScanReceiptActivity.this);
        subOrderPresenter = new SubOrderPresenter(ScanReceiptActivity.this);
        scanAdapter = new ScanAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(scanAdapter);
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key and DONE covers the soft keyboard action;
                // either one passes the whole field text to onDecoded. Returning true consumes
                // every editor action.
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
                // Only in scan mode. Each change cancels any pending message 1000 and schedules a
                // new one 30 ms later with the current text, so a burst of characters from a
                // scanner yields a single message carrying the final text. An empty field
                // schedules nothing, which also covers the setText("") calls elsewhere.
                if (inputType == 0) {
                    uiHandler.removeMessages(1000);
                    String number = mTVOrder.getText().toString();
                    if (!number.isEmpty()) {
                        Message message = uiHandler.obtainMessage(1000);
                        message.obj = number;
                        uiHandler.sendMessageDelayed(message, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Saved sort order: 0 shows scans oldest first, 1 shows them reversed; the default is 0.
        pendingCount = JsonSupport.getInt("152e071200d0435c", "5a9af20bd2000663", 0);
        if (pendingCount == 0) {
            mIvScanListSort.setImageResource(R.drawable.icon_scan_list_pos);
        } else {
            mIvScanListSort.setImageResource(R.drawable.icon_scan_list_rev);
        }
        // Restored before startPreview attaches the change listener, so restoring the state
        // neither writes it back nor shows a toast.
        cbScanLock.setChecked(JsonSupport.getBoolean("152e071200d0435c", lockKey, false));
        // Saved mode for this rcpType. -1 (never saved) or any other value outside 0..5 matches no
        // case and keeps the defaults, scan mode with order numbers. The cases mirror the encoding
        // in applyInputMode; for example, 3 becomes input mode with receipt numbers.
        orderType = JsonSupport.getInt("152e071200d0435c", rcpType, -1);
        switch (orderType) {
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
        // Reapplies the mode so the hint, label, keyboard and touch blocking match it, and saves
        // orderType again.
        applyInputMode(inputType, countType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_sub_order);
        // Views must be bound before initCamera and startPreview touch them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so abnormal records created from this
        // screen update the list while the screen exists.
        RxBus.getDefault().register(eventListener, new Class[] {AbnormalEvent.class});
        // Order matters: rcpType is read first, initCamera restores the lock state, and only after
        // that does startPreview add the lock listener.
        showCameraError();
        initCamera();
        startPreview();
        initScanView();
    }

    @Override
    public void loadStashedData() {
        // Reads the stash in a background task and merges it into the list when the task
        // completes.
        AsyncTaskRunner.execute(new AsyncTaskBase<Object, List<ScanReceiptData.ReceiptNums>>(null) {

            @Override
            public List<ScanReceiptData.ReceiptNums> doInBackground(Object param) {
                List<ScanReceiptData.ReceiptNums> staticThis = new ArrayList<>();
                try {
                    // The stash is a JSON array stored under rcpType. onClickStash writes
                    // JSONObjects, optString returns each one's JSON text, and fromJSON parses
                    // that text back.
                    DBStashInfo cacheStored = DBStashInfo.getLocalData(rcpType);
                    if (cacheStored != null && cacheStored.value != null) {
                        JSONArray jsonArray = new JSONArray(cacheStored.value);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String strJson = jsonArray.optString(i);
                            ScanReceiptData.ReceiptNums object = new ScanReceiptData.ReceiptNums();
                            object.fromJSON(strJson);
                            staticThis.add(object);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return staticThis;
            }

            @Override
            public void onPostExecute(Object param, List<ScanReceiptData.ReceiptNums> result) {
                // Marked as loaded before the result is applied, even when nothing was stored.
                setStashLoaded(true);
                if (result != null) {
                    // Appended rather than replaced, so codes scanned before the load finished
                    // stay in the list; duplicates between the two sets are not filtered here.
                    scanList.addAll(result);
                    displayList.clear();
                    displayList.addAll(scanList);
                    if (pendingCount == 1) {
                        Collections.reverse(displayList);
                    }
                    scanAdapter.notifyDataSetChanged();
                    // The list takes the modes of its first stashed item, so a resumed list is
                    // submitted with the scan_type it was collected under. An empty stash keeps
                    // the current modes.
                    if (result.size() > 0) {
                        inputType = result.get(0).inputType;
                        countType = result.get(0).countType;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(eventListener);
    }

    /**
     * Attaches the lock listener. The chosen state is saved per rcpType, and onClickConfirmResult
     * reads the checkbox to decide whether to close after results.
     */
    private void startPreview() {
        cbScanLock.setOnCheckedChangeListener((compoundButton, flag) -> {
            JsonSupport.putValue("152e071200d0435c", lockKey, Boolean.valueOf(flag));
            String str = "";
            if (flag) {
                str = "已锁定当前页！扫描完成后会回到扫描页！";
            } else {
                str = "已取消锁定！扫描完成后将关闭扫描页！";
            }
            showToast(str);
        });
    }

    @Override
    public void onDecoded(String result) {
        // While results are displayed (isScanning true), new codes are dropped and the field is
        // cleared until the user confirms the result.
        if (isScanning) {
            mTVOrder.setText("");
            return;
        }
        String barcode = result;
        // For an http link only the extracted code is kept. If the extraction still yields a link,
        // handleScanInput rejects it.
        if (UrlUtil.isHttpUrl(result)) {
            barcode = UrlUtil.extractCode(result);
        }
        handleScanInput(barcode);
    }

    @Override
    public void onBarcodeFound(String result) {
        if (isScanning) {
            mTVOrder.setText("");
            return;
        }
        // Unlike onDecoded, links are passed through unchanged and are therefore rejected by
        // handleScanInput.
        handleScanInput(result);
    }

    /**
     * Validates one code and appends it to scanList. The checks run in this order: list size
     * limit, empty code, link, duplicate.
     */
    private void handleScanInput(String code) {
        // More than 499 means 500 or more codes; nothing is added, and the dialog offers to submit
        // right away. The limit is checked before the code itself, so once it is reached even an
        // empty or duplicate code brings up this dialog.
        if (scanList.size() > 499) {
            // Only countType 0 gets the waybill wording; receipt and batch modes both get the
            // receipt-number text.
            String msg = countType == 0 ? "您已经扫了500个运单号!\r\n为保证数据及时同步，先提交一下吧!" : "您已经扫了500个回单号!\r\n为保证数据及时同步，先提交一下吧!";
            new CommonDialog(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format(msg, scanList.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onClickConfirm();
                        }
                    })
                    .show();
            return;
        }
        if (TextUtils.isEmpty(code)) return;
        /*非法操作*/
        if (UrlUtil.isHttpUrl(code) || UrlUtil.isAppUrl(code)) {
            new CommonDialog(this)
                    .setMessage("不支持扫描二维码链接！")
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }

        boolean isNeedAdd = true;
        // Carriage returns, line feeds and tabs are stripped anywhere in the code, then outer
        // spaces are trimmed; for example, "AB12\r\n" is stored as "AB12".
        code = code.replace("\r", "").replace("\n", "").replace("\t", "").trim();
        // Linear search over scanList by exact number; the first match marks the code as a
        // duplicate.
        for (ScanReceiptData.ReceiptNums receiptNums : scanList) {
            if (TextUtils.equals(code, receiptNums.num)) {
                isNeedAdd = false;
                break;
            }
        }

        if (isNeedAdd) {
            hasUnsavedChanges = true;
            SoundPlayer.getInstance().play(R.string.ass_pay_success);
            mTVOrder.setText("");
            ScanReceiptData.ReceiptNums receiptNums = new ScanReceiptData.ReceiptNums();
            receiptNums.num = code;
            // Each item records the modes it was collected under, which loadStashedData relies on
            // after a stash.
            receiptNums.inputType = inputType;
            receiptNums.countType = countType;

            scanList.add(receiptNums);
            // displayList is rebuilt so the reversed view keeps the newest item first.
            displayList.clear();
            displayList.addAll(scanList);
            if (pendingCount == 1) {
                Collections.reverse(displayList);
            }
            scanAdapter.notifyDataSetChanged();
        } else {
            showToast("扫码重复了");
            VoicePlayer.getInstance().play("扫码重复了", R.string.error_msg);
        }

        mTVOrder.setText("");
    }

    /*扫描模式*/
    private void applyInputMode(int input, int count) {
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        inputType = input;
        countType = count;


        if (inputType == 0) {   /*扫描*/
            if (countType == 0) { /*运单*/
                orderType = 0;
            } else if (countType == 1) {  /*回单*/
                orderType = 1;
            } else if (countType == 2) {   /*车次*/
                orderType = 4;
            }
        } else if (inputType == 1) {    /*输入*/
            if (countType == 0) {  /*运单*/
                orderType = 2;
            } else if (countType == 1) {  /*回单*/
                orderType = 3;
            } else if (countType == 2) {  /*车次*/
                orderType = 5;
            }
        }

        // Saved under rcpType so each operation remembers its own mode; initCamera reads it back.
        JsonSupport.putInt("152e071200d0435c", rcpType, orderType);

        String addLabel = "";
        if (countType == 0) { /*运单*/
            addLabel = "运单号";//补充label
        } else if (countType == 1) {  /*回单*/
            addLabel = "回单号";//补充label
        } else if (countType == 2) {   /*车次*/
            addLabel = "批次号";//补充label
        }

        // Example: input mode with receipt numbers gives the hint 请输入回单号 and the switch label
        // 按回单号输入.
        mTVOrder.setHint(String.format("请%s%s", inputType == 0 ? "扫描" : "输入", addLabel));
        mTvSwitchInputType.setText(String.format("按%s%s", addLabel, inputType == 0 ? "扫描" : "输入"));

        // In scan mode the frame blocks touches on the field and the keyboard is hidden, since
        // codes arrive from the scanner. Input mode re-enables touch and toggles the soft
        // keyboard.
        if (inputType == 0) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {    /*输入*/
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        tvTopOrderNum.setText(addLabel);

    }

    @OnClick(R2.id.tv_confirm_btn)
    void onClickConfirm() {
        if (scanList.isEmpty()) {
            String msg = countType == 0 ? "请先扫描/输入运单号！" : "请先扫描/输入回单号！";
            new CommonDialog(this)
                    .setTitle("操作提醒")
                    .setMessage(msg)
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }
        submit();
    }

    @OnClick(R2.id.tv_confirm_result)
    void onClickConfirmResult() {
        // Restores the bottom bar and abnormal column that the result callbacks hid.
        llScanBottom.setVisibility(View.VISIBLE);
        llScanResult.setVisibility(View.GONE);
        llAbnormalCount.setVisibility(View.VISIBLE);
        displayList.clear();
        scanList.clear();
        scanAdapter.notifyDataSetChanged();
        tvTopOrderResult.setText("移除");
        isScanning = false;
        if (!cbScanLock.isChecked()) {
            finish();
        }
    }

    @OnClick(R2.id.tv_stash_btn)
    void onClickStash() {
        if (scanList.isEmpty()) {
            String msg = countType == 0 ? "请先扫描/输入运单号！" : "请先扫描/输入回单号！";
            new CommonDialog(this)
                    .setTitle("操作提醒")
                    .setMessage(msg)
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }
        // Cleared before the write so that onBackPressed does not ask again.
        hasUnsavedChanges = false;
        AsyncTaskRunner.execute(new AsyncTaskBase<Object, Object>(null) {

            @Override
            public Object doInBackground(Object param) {
                JSONArray jsonArray = new JSONArray();
                for (ScanReceiptData.ReceiptNums nums : scanList) {
                    jsonArray.put(nums.toJSONObject());
                }
                DBStashInfo.saveLocalData(rcpType, jsonArray.toString());
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object result) {
                showToast("暂存成功");
                VoicePlayer.getInstance().play("暂存成功", R.string.error_msg);
                // The screen finishes only after the write has completed.
                finish();
            }
        });
    }

    @OnClick(R2.id.ll_scan_order_num)
    void scanListSort() {
        if (scanListSortPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            scanListPosView = view.findViewById(R.id.ll_scan_list_pos);
            scanListRevView = view.findViewById(R.id.ll_scan_list_rev);
            scanListPosView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JsonSupport.putInt("152e071200d0435c", "5a9af20bd2000663", 0);
                    pendingCount = 0;

                    displayList.clear();
                    displayList.addAll(scanList);
                    if (pendingCount == 1) {
                        Collections.reverse(displayList);
                    }
                    scanAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.icon_scan_list_pos);

                    scanListSortPopup.dismiss();
                }
            });
            scanListRevView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JsonSupport.putInt("152e071200d0435c", "5a9af20bd2000663", 1);
                    pendingCount = 1;

                    displayList.clear();
                    displayList.addAll(scanList);
                    if (pendingCount == 1) {
                        Collections.reverse(displayList);
                    }
                    scanAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.icon_scan_list_rev);

                    scanListSortPopup.dismiss();
                }
            });

            // Focusable popup; outside touch together with a background drawable lets a tap
            // outside close it.
            scanListSortPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            scanListSortPopup.setTouchable(true);
            scanListSortPopup.setOutsideTouchable(true);
            scanListSortPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        scanListSortPopup.showAsDropDown(mLlScanOrderNum);
    }

    @OnClick(R2.id.tv_switch_input_type)
    void switchInputType() {
        if (inputTypePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            tvScanByOrder = (TextView) view.findViewById(R.id.item_scan_by_order);
            tvInputByOrder = (TextView) view.findViewById(R.id.item_input_by_order);
            tvScanByOrderSn = (TextView) view.findViewById(R.id.item_scan_by_order_sn);
            tvInputByOrderSn = (TextView) view.findViewById(R.id.item_input_by_order_sn);
            tvScanByBatch = (TextView) view.findViewById(R.id.item_scan_by_batch);
            tvInputByBatch = (TextView) view.findViewById(R.id.item_input_by_batch);
            tvScanByOrder.setText("按运单号扫描");
            tvInputByOrder.setText("按运单号输入");
            tvScanByOrderSn.setText("按回单号扫描");
            tvInputByOrderSn.setText("按回单号输入");

            tvScanByOrderSn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputTypeScan, countTypeReceipt);
                    inputTypePopup.dismiss();
                }
            });
            tvInputByOrderSn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputTypeInput, countTypeReceipt);
                    inputTypePopup.dismiss();
                }
            });
            tvScanByOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputTypeScan, countTypeOrder);
                    inputTypePopup.dismiss();
                }
            });
            tvInputByOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputTypeInput, countTypeOrder);
                    inputTypePopup.dismiss();
                }
            });

            tvScanByBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputTypeScan, countTypeBatch);
                    inputTypePopup.dismiss();
                }
            });
            tvInputByBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputTypeInput, countTypeBatch);
                    inputTypePopup.dismiss();
                }
            });

            inputTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }

        if (scanList.size() > 0) {
            //大于0时，需进行个数判断
            switch (countType) {
                case countTypeOrder:
                    tvScanByOrderSn.setVisibility(View.GONE);
                    tvInputByOrderSn.setVisibility(View.GONE);

                    tvScanByOrder.setVisibility(View.VISIBLE);
                    tvInputByOrder.setVisibility(View.VISIBLE);

                    tvScanByBatch.setVisibility(View.GONE);
                    tvInputByBatch.setVisibility(View.GONE);

                    break;
                case countTypeReceipt:
                    tvScanByOrderSn.setVisibility(View.VISIBLE);
                    tvInputByOrderSn.setVisibility(View.VISIBLE);

                    tvScanByOrder.setVisibility(View.GONE);
                    tvInputByOrder.setVisibility(View.GONE);

                    tvScanByBatch.setVisibility(View.GONE);
                    tvInputByBatch.setVisibility(View.GONE);

                    break;
                case countTypeBatch:
                    tvScanByOrderSn.setVisibility(View.GONE);
                    tvInputByOrderSn.setVisibility(View.GONE);

                    tvScanByOrder.setVisibility(View.GONE);
                    tvInputByOrder.setVisibility(View.GONE);

                    tvScanByBatch.setVisibility(View.VISIBLE);
                    tvInputByBatch.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvScanByOrderSn.setVisibility(View.VISIBLE);
                    tvInputByOrderSn.setVisibility(View.VISIBLE);

                    tvScanByOrder.setVisibility(View.VISIBLE);
                    tvInputByOrder.setVisibility(View.VISIBLE);

                    tvScanByBatch.setVisibility(View.VISIBLE);
                    tvInputByBatch.setVisibility(View.VISIBLE);
                    break;

            }
        } else {
            tvScanByOrderSn.setVisibility(View.VISIBLE);
            tvInputByOrderSn.setVisibility(View.VISIBLE);

            tvScanByOrder.setVisibility(View.VISIBLE);
            tvInputByOrder.setVisibility(View.VISIBLE);

            tvScanByBatch.setVisibility(View.VISIBLE);
            tvInputByBatch.setVisibility(View.VISIBLE);
        }

        inputTypePopup.showAsDropDown(mTvSwitchInputType);

    }

    /**
     * Builds the request body from the current countType and all numbers in scan order, then hands
     * it to a presenter. Example: receipt numbers R1 and R2 under TYPE_SEND give
     * {"scan_type":"receipt_num","nums":["R1","R2"],"rcp_type":"rcp_send"}. The result callbacks
     * dismiss the progress dialog opened here.
     */
    private void submit() {
        showProgressDialog("提交中");
        JsonObject obj = new JsonObject();
        if (countType == 0) { /*运单*/
            obj.addProperty("scan_type", "order_num");
        } else if (countType == 1) {  /*回单*/
            obj.addProperty("scan_type", "receipt_num");
        } else if (countType == countTypeBatch) {
            obj.addProperty("scan_type", "car_batch");
        }
        JsonArray array = new JsonArray();
        for (ScanReceiptData.ReceiptNums nums : scanList) {
            array.add(nums.num);
        }
        obj.add("nums", array);

        // Batch numbers go to the sub-order presenter with batchType and without rcp_type; the
        // other kinds carry rcp_type instead.
        if (countType == countTypeBatch) {
            subOrderPresenter.submitBatch(obj.toString(), batchType);
        } else {
            obj.addProperty("rcp_type", rcpType);
            receiptPresenter.submitReceipt(obj.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // With entryMode 1, or with nothing changed since the last stash or result, back behaves
        // normally.
        if (entryMode == 1 || !hasUnsavedChanges) {
            super.onBackPressed();
        } else {
            if (scanList.size() > 0) {//如果有操作未同步，需要询问下是否将操作暂存，以便下次继续
                new CommonDialog(this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", (dialog, which) -> {
                            AsyncTaskRunner.execute(new StashTask(ScanReceiptActivity.this, null));
                        })
                        .setNegativeButton("清空暂存", (dialog, which) -> {
                            AsyncTaskRunner.execute(new ClearStashTask(ScanReceiptActivity.this, null));
                        })
                        .show();
            } else {
                // With no items left, any old stash for this rcpType is removed so it is not
                // reloaded next time.
                DBStashInfo.clearData(rcpType);
            }
            // Reset on both paths, so a second back press leaves the screen.
            hasUnsavedChanges = false;
        }
    }

    /**
     * Caches the row views of one list item.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvOrderNum;
        TextView tvErrorReason;
        ImageView ivAddAbnormal;
        TextView tvActionName;
        ImageView ivAction;

        ItemViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_sub_order);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            tvErrorReason = (TextView) itemView.findViewById(R.id.tv_error_reason);
            ivAddAbnormal = (ImageView) itemView.findViewById(R.id.iv_scan_add_abnormal);
            tvActionName = (TextView) itemView.findViewById(R.id.tv_action_name);
            ivAction = (ImageView) itemView.findViewById(R.id.iv_action);
        }
    }

    /**
     * Binds rows from displayList. Rows are recycled, so each bind first resets visibility and
     * background before applying the item's state.
     */
    private class ScanAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            holder.tvOrderNum.setVisibility(View.VISIBLE);
            holder.tvErrorReason.setVisibility(View.GONE);
            holder.tvActionName.setVisibility(View.GONE);

            holder.ivAction.setVisibility(View.VISIBLE);
            holder.llItem.setBackgroundResource(android.R.color.white);

            final ScanReceiptData.ReceiptNums nums = displayList.get(position);

            // The abnormal button and the top count show only in editing mode.
            holder.ivAddAbnormal.setVisibility(isScanning ? View.GONE : View.VISIBLE);
            tvTopScanCount.setVisibility(isScanning ? View.GONE : View.VISIBLE);
            // In editing mode, items that already have an abnormal record get a highlighted
            // background.
            if (!isScanning && !TextUtils.isEmpty(nums.abnormalId)) {
                holder.llItem.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
            }

            holder.tvOrderNum.setText(nums.num);

            // In result mode the icon shows failure for st "1" and success otherwise; in editing
            // mode it acts as a remove button.
            if (isScanning) {
                holder.ivAction.setImageResource(TextUtils.equals("1", nums.st) ? R.drawable.icon_scan_result_tip_not_order : R.drawable.icon_scan_result_tip_success);
            } else {
                holder.ivAction.setImageResource(R.drawable.ass_scan_remove);
            }
            holder.ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isScanning) {
                        // Only failures (st "1") open a dialog with the server message.
                        if (TextUtils.equals("1", nums.st)) {
                            new CommonDialog(ScanReceiptActivity.this)
                                    .setMessage(nums.msg)
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                    } else {
                        hasUnsavedChanges = true;
                        // Removes this item from scanList, then rebuilds the display list in the
                        // current order.
                        scanList.remove(nums);
                        displayList.clear();
                        displayList.addAll(scanList);
                        if (pendingCount == 1) {
                            Collections.reverse(displayList);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            holder.ivAddAbnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an abnormal record, the number is first checked through checkScanNum
                    // with scan_type 0, and its index in scanList (not in the possibly reversed
                    // display) is kept in currentIndex. With a record, its edit page opens
                    // instead.
                    if (TextUtils.isEmpty(nums.abnormalId)) {
                        currentIndex = scanList.indexOf(nums);//当前position，用于获取原数据

                        showProgressDialog("");

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("scan_type", 0);
                        JsonArray array = new JsonArray();
                        array.add(nums.num);
                        jsonObject.add("scan_num", array);

                        presenter.checkScanNum(jsonObject.toString());
                    } else {
                        PageRouter.getInstance().build("abnormal/modify")
                                .withString("abnormal_id", nums.abnormalId)
                                .withInt("option_type", 1)
                                .navigate();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // displayList is always a full copy of scanList, so both have the same size.
            return scanList.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(ScanReceiptActivity.this).inflate(R.layout.ass_list_item_scan_sub_order, parent, false));
        }
    }

    @Override
    public void onScanCheckResult(NetworkException result) {
        dismissProgressDialog();
        hasUnsavedChanges = false;
        // Clearing the stash here means a list that has been sent is not reloaded later.
        DBStashInfo.clearData(rcpType);
        ScanReceiptData scanReceiptData = GsonHelper.getGson().fromJson(result.getData(), ScanReceiptData.class);
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        llAbnormalCount.setVisibility(View.GONE);
        tvTopOrderResult.setText("结果");
        int successTotal = 0;
        int errorTotal = 0;

        // Each scanned item is matched by number against the response, and the first match wins.
        // st "0" counts as success; any other value, including empty, counts as failure; items
        // missing from the response are not counted. Example: scanned A, B and C, with A st "0", B
        // st "1" and C absent, give 成功1单 and 失败1单.
        for (int k = 0; k < scanList.size(); k++) {
            for (ScanReceiptData.ReceiptNums tempNum : scanReceiptData.scanNum) {
                if (TextUtils.equals(scanList.get(k).num, tempNum.num)) {
                    if (!TextUtils.isEmpty(tempNum.st)) {
                        scanList.get(k).st = tempNum.st;
                        scanList.get(k).msg = tempNum.msg;
                    }
                    if (TextUtils.equals("0", tempNum.st)) {
                        successTotal++;
                    } else {
                        errorTotal++;
                    }
                    break;
                }
            }
            // The counters, the isScanning switch and the display rebuild run inside the loop
            // after each item, so the last pass leaves the final totals; when scanList is empty
            // none of them run.
            tvScanResultSuccessCount.setText(String.format("成功%d单", successTotal));
            tvScanResultErrorCount.setText(String.format("失败%d单", errorTotal));
            // isScanning true switches the adapter to result icons and makes onDecoded ignore new
            // codes until the result is confirmed.
            isScanning = true;
            displayList.clear();
            displayList.addAll(scanList);
            if (pendingCount == 1) {
                Collections.reverse(displayList);
            }
            scanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScanCheckResultWithReason(NetworkException result) {
        dismissProgressDialog();
        hasUnsavedChanges = false;
        DBStashInfo.clearData(rcpType);
        ScanReceiptData scanReceiptData = GsonHelper.getGson().fromJson(result.getData(), ScanReceiptData.class);
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        llAbnormalCount.setVisibility(View.GONE);
        tvTopOrderResult.setText("结果");

        int successTotal = 0;
        int errorTotal = 0;

        for (int k = 0; k < scanList.size(); k++) {
            for (ScanReceiptData.ReceiptNums tempNum : scanReceiptData.scanNum) {
                if (TextUtils.equals(scanList.get(k).num, tempNum.num)) {
                    if (!TextUtils.isEmpty(tempNum.st)) {
                        scanList.get(k).st = tempNum.st;
                        // The text is the number, 批次, the server msg, then 不能进行 and the operation
                        // name. For example, number B1 and msg X under TYPE_GRANT give
                        // B1批次X，不能进行发放操作. An rcpType matching no case leaves the sentence without
                        // an operation name.
                        StringBuilder builder = new StringBuilder();
                        builder.append(tempNum.num)
                                .append("批次")
                                .append(tempNum.msg)
                                .append("，不能进行");
                        switch (rcpType) {
                            case TYPE_RECEIPT:
                                builder.append("回收操作");
                                break;
                            case TYPE_SEND:
                                builder.append("寄出操作");
                                break;
                            case TYPE_RECEIVE:
                                builder.append("接收操作");
                                break;
                            case TYPE_GRANT:
                                builder.append("发放操作");
                                break;
                            default:
                                break;
                        }
                        scanList.get(k).msg = builder.toString();
                    }
                    if (TextUtils.equals("0", tempNum.st)) {
                        successTotal++;
                    } else {
                        errorTotal++;
                    }
                    break;
                }
            }
            tvScanResultSuccessCount.setText(String.format("成功%d单", successTotal));
            tvScanResultErrorCount.setText(String.format("失败%d单", errorTotal));
            isScanning = true;
            displayList.clear();
            displayList.addAll(scanList);
            if (pendingCount == 1) {
                Collections.reverse(displayList);
            }
            scanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScanSubmitResult(NetworkException result) {
        dismissProgressDialog();
        hasUnsavedChanges = false;
        DBStashInfo.clearData(rcpType);
        ScanReceiptData scanReceiptData = GsonHelper.getGson().fromJson(result.getData(), ScanReceiptData.class);
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        llAbnormalCount.setVisibility(View.GONE);
        tvTopOrderResult.setText("结果");
        int successTotal = 0;
        int errorTotal = 0;

        for (int k = 0; k < scanList.size(); k++) {
            for (ScanReceiptData.ReceiptNums tempNum : scanReceiptData.scanNum) {
                if (TextUtils.equals(scanList.get(k).num, tempNum.num)) {
                    if (!TextUtils.isEmpty(tempNum.st)) {
                        scanList.get(k).st = tempNum.st;
                        scanList.get(k).msg = tempNum.msg;
                    }
                    if (TextUtils.equals("0", tempNum.st)) {
                        successTotal++;
                    } else {
                        errorTotal++;
                    }
                    break;
                }
            }
            tvScanResultSuccessCount.setText(String.format("成功%d单", successTotal));
            tvScanResultErrorCount.setText(String.format("失败%d单", errorTotal));
            isScanning = true;
            displayList.clear();
            displayList.addAll(scanList);
            if (pendingCount == 1) {
                Collections.reverse(displayList);
            }
            scanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScanQueryResult(NetworkException result) {
        dismissProgressDialog();
        DBStashInfo.clearData(rcpType);
        hasUnsavedChanges = false;
        tvTopOrderResult.setText("结果");
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        llAbnormalCount.setVisibility(View.GONE);
        // Empty data or an empty JSON array only shows the server message through showTips; the
        // list keeps its current state and isScanning is not set.
        if (TextUtils.isEmpty(result.getData()) || TextUtils.equals("[]", result.getData())) {
            showTips(result.getMsg(), 3);
            return;
        }
        ScanReceiptData scanReceiptData = GsonHelper.getGson().fromJson(result.getData(), ScanReceiptData.class);
        if (scanReceiptData != null) {
            int successTotal = 0;
            int errorTotal = 0;
            // Here the totals and the display refresh run once after the loop, so an empty
            // scanList still shows zero counts.
            for (int k = 0; k < scanList.size(); k++) {
                for (ScanReceiptData.ReceiptNums tempNum : scanReceiptData.scanNum) {
                    if (TextUtils.equals(scanList.get(k).num, tempNum.num)) {
                        if (!TextUtils.isEmpty(tempNum.st)) {
                            scanList.get(k).st = tempNum.st;
                            scanList.get(k).msg = tempNum.msg;
                        }
                        if (TextUtils.equals("0", tempNum.st)) {
                            successTotal++;
                        } else {
                            errorTotal++;
                        }
                        break;
                    }
                }
            }
            tvScanResultSuccessCount.setText(String.format("成功%d单", successTotal));
            tvScanResultErrorCount.setText(String.format("失败%d单", errorTotal));
            isScanning = true;
            displayList.clear();
            displayList.addAll(scanList);
            if (pendingCount == 1) {
                Collections.reverse(displayList);
            }
            scanAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Receives abnormal records created for a scanned number. event.position is used as an index
     * into scanList, matching the currentIndex taken in the adapter. The record id is stored on
     * that item, so its row is highlighted and its button opens the record.
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object result) {
            if (result instanceof AbnormalEvent) {
                AbnormalEvent event = (AbnormalEvent) result;
                scanList.get(event.position).abnormalId = event.abnormalId;
                displayList.clear();
                displayList.addAll(scanList);
                if (pendingCount == 1) {
                    Collections.reverse(displayList);
                }
                scanAdapter.notifyDataSetChanged();
            }
        }
    };
}
