/*
 * Runs an inbound-storage scanning screen: codes arrive from a scanner, a decoder or the text box,
 * are cleaned and deduplicated into an in-memory list, and are submitted as one batch through a
 * presenter whose success callback swaps the list for per-code results. Two mode switches (scan
 * vs. manual input, by order vs. by item) are combined into one persisted value that also drives
 * the submitted scan_type and the text box hint. The list lives in two fields: subOrderItems,
 * which the adapter renders, and subOrders, which is rebuilt from it (or it from subOrders) and
 * reversed when subOrderIndex is 1. The listLoaded flag separates the scanning phase from the
 * result phase: while it is true new codes are ignored, and confirming the result resets it and
 * may submit a batch abnormal registration. Unsubmitted lists can be stashed to local storage
 * under one key and reloaded on refresh.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.BatchInwhContract;
import app.abnormal.api.OpAbnormalContract;
import app.model.AccountInfo2;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.abnormal.presenter.SubmitPresenter;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.model.entity.pda.ScanInStorageInfo;
import com.talritix.assistant.model.entity.pda.ScanResultModel;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.pda.ScanCheckPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the batch-inbound view: presenter2 sends the submission and calls back showInwhSuccess
 * or showInwhError.
 */
public class ScanInStorageActivity extends ScanOpBaseActivity implements BatchInwhContract.BatchInwhContractView {

    /**
     * Sort mode 0 keeps subOrders in its own order and 1 shows it reversed; the chosen value is
     * persisted and held in subOrderIndex.
     */
    private final int defaultSortMode = 0;
    private final int alternateSortMode = 1;
    /**
     * Input mode constants matching the 0/1 values stored in inputMode below.
     */
    private final int defaultInputMode = 0;
    private final int alternateInputMode = 1;
    // 0: scan, 1: manual input
    private int inputMode = defaultInputMode;
    // 0: by order, 1: by item
    private int itemMode = 1;
    /**
     * Set when the unsubmitted list is edited by a scan or a removal and cleared after a submit or
     * a stash; back navigation only offers to stash when it is true.
     */
    private boolean isListChanged = false;
    /**
     * Rows shown by SubOrderAdapter; also the source for submission, stashing and the 500-item
     * limit.
     */
    private List<SubOrderItem> subOrderItems = new ArrayList<>();
    List<ScanResultModel> scanResults = new ArrayList<>();
    /**
     * Link ids from the last submission's abn_data; parseAbnormalData appends to it and
     * onClickConfirmResult clears it.
     */
    private List<String> odLinkIds = new ArrayList<>();
    /**
     * Per-key quantity and rmk objects from abn_data's app_ext_info, sent with the batch abnormal
     * registration.
     */
    private JsonObject appExtInfo = new JsonObject();
    private String abnormalType,assignCompanyId,abnExpense,addTime,opType;
    /**
     * Stock district names from the global settings; while empty the stock area column stays
     * hidden and the picker shows a tip instead.
     */
    private ArrayList<String> stockDistricts = new ArrayList<>();
    /**
     * Per-status tallies of the last submission result, reset to zero before each count.
     */
    private int successCount = 0, errorCount = 0, abnormalCount = 0;
    private PopupWindow sortPopup, inputTypePopup;
    private BatchInwhContract.BatchInwhContractListener presenter2;
    /**
     * Parsed result of the last successful submission; its od entries become the result rows.
     */
    private ScanInStorageInfo scanInfo;
    View sortAscView;
    View sortDescView;
    @BindView(R2.id.ll_res_scan_bottom)
    LinearLayout llScanBottom;
    @BindView(R2.id.ll_scan_orders)
    RecyclerView mRvContent;
    @BindView(R2.id.ll_list_top)
    LinearLayout llListTop;
    @BindView(R2.id.ll_scan_order_num)
    LinearLayout mLlScanOrderNum;
    @BindView(R2.id.tv_top_scan_count)
    TextView tvTopScanCount;
    @BindView(R2.id.tv_top_tip)
    TextView tvTopOrderTip;
    @BindView(R2.id.et_order)
    AutoCompleteTextView mTVOrder;
    @BindView(R2.id.iv_sort)
    ImageView mIvScanListSort;
    @BindView(R2.id.tv_order_num)
    TextView tvTopOrderNum;
    @BindView(R2.id.tv_top_order_result)
    TextView tvTopOrderResult;
    @BindView(R2.id.tv_switch_input_type)
    TextView mTvSwitchInputType;
    @BindView(R2.id.ll_cb_layout)
    LinearLayout llScanResult;
    @BindView(R2.id.tv_confirm_result)
    TextView tvConfirmResult;
    @BindView(R2.id.cb_scan_lock_tips)
    CheckBox cbScanLock;
    @BindView(R2.id.cb_register_abnormal)
    CheckBox cbScanRegisterAbnormal;
    @BindView(R2.id.ll_abnormal_count)
    LinearLayout llAbnormalCount;
    @BindView(R2.id.tv_success_count)
    TextView tvScanResultSuccessCount;
    @BindView(R2.id.tv_error_count)
    TextView tvScanResultErrorCount;
    @BindView(R2.id.tv_res_scan_abnormal_count)
    TextView tvScanResultAbnormalCount;
    @BindView(R2.id.input_frame_layout)
    ImpedeFrameLayout mIFLInput;
    @BindView(R2.id.tv_top_stock_district)
    TextView tvTopStockArea;
    private TextView scanOrderView, scanItemView, inputOrderView, inputItemView;
    /**
     * Created in init before the first setInputMode call, which already uses it.
     */
    private SubOrderAdapter adapter;

    /**
     * Persists the lock choice; when locked, confirming a result keeps this screen open instead of
     * finishing it. init reads the flag back at startup.
     */
    private void onScanLockChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPrefsHelper.putBoolean("152e071200d0435c", "ad4463863117524c", isChecked);

        if (isChecked) {
            showTips("已锁定当前页！扫描完成后会回到扫描页！");
        } else {
            showTips("已取消锁定！扫描完成后将关闭扫描页！");
        }
    }

    /**
     * Each of the four popup handlers applies one input/item combination through setInputMode and
     * closes the popup.
     */
    private void selectScanItemMode(View view) {
        setInputMode(0, 1);
        inputTypePopup.dismiss();
    }

    private void selectInputItemMode(View view) {
        setInputMode(1, 1);
        inputTypePopup.dismiss();
    }

    private void selectScanOrderMode(View view) {
        setInputMode(0, 0);
        inputTypePopup.dismiss();
    }

    private void selectInputOrderMode(View view) {
        setInputMode(1, 0);
        inputTypePopup.dismiss();
    }

    /**
     * Reads the abn_data JSON string returned by a submission into the fields used later by
     * onClickConfirmResult. An empty string returns at once; a parse error is only printed,
     * leaving whatever fields were already set.
     */
    private void parseAbnormalData(String data) {
        JSONObject jsonObject = null;
        try {
            if (TextUtils.isEmpty(data)||data == null) {
                return;
            }
            jsonObject = new JSONObject(data);
            if (jsonObject.has("od_link_ids")) {
                JSONArray jsonArray = jsonObject.optJSONArray("od_link_ids");
                // Ids are appended, not replaced, so odLinkIds must be cleared between
                // submissions; onClickConfirmResult does that on each of its paths except a failed
                // abnormal request.
                for (int i = 0; i < jsonArray.length(); i++) {
                    odLinkIds.add(jsonArray.optString(i));
                }
            }
            if (jsonObject.has("op_type")) {
                opType = jsonObject.optString("op_type");
            }
            if (jsonObject.has("abnormal_info")) {
                abnormalType = jsonObject.optJSONObject("abnormal_info").optString("type");
                assignCompanyId = jsonObject.optJSONObject("abnormal_info").optString("assign_company_id");
                abnExpense = jsonObject.optJSONObject("abnormal_info").optString("abn_expense");
                addTime = jsonObject.optJSONObject("abnormal_info").optString("add_time");
            }
            if (jsonObject.has("app_ext_info")) {
                // Each key maps to an object; only its quantity and rmk are copied, as strings,
                // into a Gson object under the same key, e.g. quantity 2 and rmk x become the
                // strings "2" and "x".
                JSONObject temp = jsonObject.optJSONObject("app_ext_info");
                Iterator<String> iterator = temp.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("quantity", temp.optJSONObject(next).optString("quantity"));
                    jsonObject1.addProperty("rmk", temp.optJSONObject(next).optString("rmk"));
                    appExtInfo.add(next, jsonObject1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a mode pair, turning any non-zero argument into 1, and updates every place that
     * depends on it: stock area column, scanSource and its persisted copy, hint, switch label,
     * keyboard and the list header.
     */
    private void setInputMode(int inputMode, int itemMode) {
        // Clearing the box drops any partial code typed or scanned under the previous mode.
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        this.inputMode = inputMode == 0 ? 0 : 1;
        this.itemMode = itemMode == 0 ? 0 : 1;

        // Stock area is only offered in order mode, so it must be refreshed whenever itemMode
        // changes.
        refreshStockAreaVisibility();

        // scan source: 0 scan by order, 1 scan by item, 2 input by order, 3 input by item
        if (this.inputMode == 0) {
            if (this.itemMode == 0) {
                scanSource = 0;
            } else if (this.itemMode == 1) {
                scanSource = 1;
            }
        } else if (this.inputMode == 1) {
            if (this.itemMode == 0) {
                scanSource = 2;
            } else if (this.itemMode == 1) {
                scanSource = 3;
            }
        }

        // Persisted so the next launch restarts in the same mode.
        SharedPrefsHelper.putInt("152e071200d0435c", "key_in_storage", scanSource);

        // The hint joins a verb (scan or input) with the field to enter: waybill/order number in
        // order mode, goods serial number in item mode.
        mTVOrder.setHint(String.format("请%s%s", this.inputMode == 0 ? "扫描" : "输入", this.itemMode == 0 ? "查单号/运单号" : "货物流水号"));

        mTvSwitchInputType.setText(String.format("按%s%s", this.itemMode == 0 ? "单" : "件", this.inputMode != 0 ? "输入" : "扫描"));

        // In scan mode touches on the input area are blocked and the keyboard hidden so codes come
        // from the scanner; in manual mode touches pass through and the keyboard is toggled.
        if (this.inputMode == 0) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        tvTopOrderNum.setText(this.itemMode == 0 ? "运单号" : "货物流水号");
    }

    /**
     * Builds the list, input listeners and saved preferences, then starts loading stock districts.
     * The adapter must exist before setInputMode runs, because setInputMode calls
     * refreshStockAreaVisibility, which uses the adapter.
     */
    private void init() {
        initAppBar("入库扫描", true);

        llListTop.setVisibility(View.VISIBLE);
        presenter2 = new ScanCheckPresenter(this);
        adapter = new SubOrderAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(linearLayoutManager);
        mRvContent.setAdapter(adapter);

        // Action id 0 (unspecified, as sent for an Enter key) or Done hands the box text to
        // onDecodedContent; returning true consumes every action id, handled or not.
        mTVOrder.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == 0||actionId == EditorInfo.IME_ACTION_DONE) {
                onDecodedContent(v.getText().toString());
            }
            return true;
        });

        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In scan mode each change cancels the pending message 1000 and posts the current
                // text 50 ms later, so a burst of scanner keystrokes is delivered once, after the
                // text has been unchanged for 50 ms.
                if (inputMode == 0) {
                    handler.removeMessages(1000);
                    String text = mTVOrder.getText().toString();
                    if (!text.isEmpty()) {
                        Message message = handler.obtainMessage(1000);
                        message.obj = text;
                        handler.sendMessageDelayed(message, 50);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sort preference defaults to 0 when nothing is stored.
        subOrderIndex = SharedPrefsHelper.getInteger("152e071200d0435c", "1a56d71f1981e96c", defaultSortMode);
        mIvScanListSort.setImageResource(subOrderIndex == 0 ? R.drawable.ic_img_bulb_normal : R.drawable.ic_img_bulb_reverse);

        // Set before bindScanLockListener attaches the listener, so restoring the box neither
        // rewrites the preference nor shows a tip.
        cbScanLock.setChecked(SharedPrefsHelper.getBoolean("152e071200d0435c", "ad4463863117524c", false));

        // -1 means no mode has been stored; values 0..3 are split back into inputMode and itemMode
        // using the table in setInputMode, and any other value leaves the current fields unchanged
        // before setInputMode runs.
        int mode = SharedPrefsHelper.getInteger("152e071200d0435c", "key_in_storage", -1);
        scanSource = mode;
        if (scanSource != -1) {
            switch (scanSource) {
                case 0:
                    inputMode = 0;
                    itemMode = 0;
                    break;
                case 1:
                    inputMode = 0;
                    itemMode = 1;
                    break;
                case 2:
                    inputMode = 1;
                    itemMode = 0;
                    break;
                case 3:
                    inputMode = 1;
                    itemMode = 1;
                    break;
                default:
                    break;
            }
            setInputMode(inputMode, itemMode);
        } else {
            // With no stored mode the screen starts in scan mode, by order when sceneId is 1 and
            // by item otherwise.
            setInputMode(defaultInputMode, sceneId == 1 ? 0 : 1);
        }

        // Loads stock districts from the global setting JSON: setting.stock_district.selc_value is
        // an array of objects whose non-empty value strings become the picker choices. Nothing
        // changes on failure or when the setting is empty, null or not an object.
        GlobalInfoManager.getInstance().fetchGlobalInfo(true, new GlobalInfoManager.GlobalInfoCallback() {
            @Override
            public void onSuccess(GlobalInfo info) {
                if (!TextUtils.isEmpty(info.setting)) {
                    JsonElement settingElement = GsonHolder.getGson().fromJson(info.setting, JsonElement.class);
                    if (settingElement.isJsonNull()) return;
                    if (!settingElement.isJsonObject()) return;
                    if (settingElement.getAsJsonObject().has("stock_district")) {
                        JsonArray districtArray = settingElement.getAsJsonObject().getAsJsonObject("stock_district").getAsJsonArray("selc_value");
                        // Cleared only once stock_district is present, so a setting without it
                        // keeps the previous list.
                        stockDistricts.clear();
                        if (districtArray != null && !districtArray.isJsonNull()) {
                            for (int i = 0; i < districtArray.size(); i++) {
                                JsonObject district = districtArray.get(i).getAsJsonObject();
                                if (district.isJsonNull()) continue;
                                String value = district.get("value").getAsString();
                                if (!TextUtils.isEmpty(value)) stockDistricts.add(value);
                            }
                        }
                        refreshStockAreaVisibility();
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void bindScanLockListener() {
        cbScanLock.setOnCheckedChangeListener((compoundButton, isChecked) -> onScanLockChanged(compoundButton, isChecked));
    }

    /**
     * Shows or hides the top tip and passes the flag to the adapter, which rebinds all rows.
     */
    private void setTipVisible(boolean visible) {
        tvTopOrderTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        adapter.setTipVisibleFlag(visible);
    }

    private void refreshStockAreaVisibility() {
        // The stock column appears only in order mode with at least one district; item mode hides
        // it even when districts are loaded.
        boolean v = itemMode == 0 && stockDistricts.size() > 0;
        tvTopStockArea.setVisibility(v ? View.VISIBLE : View.GONE);
        adapter.setStockAreaVisible(v);
    }

    /**
     * Reloads a stashed list on a background task: the stash is a JSON array of item JSON strings,
     * each parsed into a SubOrderItem. Any read or parse failure is printed and yields the items
     * parsed so far, which may be none.
     */
    @Override
    public void onRefreshRequested() {
        AsyncTask2<Object, List<SubOrderItem>> task = new AsyncTask2<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object o) {
                List<SubOrderItem> subOrderList = new ArrayList<>();
                try {
                    DBStashInfo info = DBStashInfo.getLocalData("key_in_storage");
                    if (info != null && info.value != null) {
                        JSONArray array = new JSONArray(info.value);
                        for (int i = 0; i < array.length(); ++i) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(array.optString(i));
                            subOrderList.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return subOrderList;
            }

            @Override
            public void onPostExecute(Object o, List<SubOrderItem> subOrderItems) {
                setEmptyVisible(true);
                if (subOrderItems != null ) {
                    // Loaded items are appended to subOrderItems, and subOrders becomes a copy of
                    // them, reversed when subOrderIndex is 1.
                    ScanInStorageActivity.this.subOrderItems.addAll(subOrderItems);
                    subOrders.clear();
                    subOrders.addAll(ScanInStorageActivity.this.subOrderItems);
                    if (subOrderIndex == 1) {
                        Collections.reverse(subOrders);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        AsyncTaskRunner.execute(task);
    }

    /**
     * Positive button of the over-limit dialog submits the current list directly.
     */
    private void onOverLimitConfirm(DialogInterface dialog, int which) {
        onClickConfirm();
    }

    /**
     * Adds one code to the unsubmitted list. With more than 500 items the code is dropped and a
     * dialog asks the user to submit first; e.g. at 501 items every further scan only reopens the
     * dialog.
     */
    private void handleScanCode(final String scanned) {
        if (subOrderItems.size() > 500) {
            AlertDialogHelper dialogHelper = new AlertDialogHelper(this);
            dialogHelper.setTitle("操作提醒");
            dialogHelper.setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", subOrderItems.size()));
            dialogHelper.setPositiveButton("提交", (dialog, which) -> onOverLimitConfirm(dialog, which));
            dialogHelper.show();
        } else {
            if (TextUtils.isEmpty(scanned)) {
                return;
            }
            // CR, LF and tab are removed anywhere in the code and outer spaces trimmed, e.g.
            // "\r\nAB12 " becomes "AB12"; a code left empty is ignored.
            String code = scanned.replace("\r", "").replace("\n", "").replace("\t", "").trim();
            if (TextUtils.isEmpty(code)) {
                return;
            }
            boolean isNewCode = true;
            // The duplicate check compares against every listed orderNum with exact,
            // case-sensitive equality; a repeat is announced by tip and speech and not added.
            for (SubOrderItem item : subOrderItems) {
                if (code.equals(item.orderNum)) {
                    isNewCode = false;
                    break;
                }
            }
            if (isNewCode) {
                isListChanged = true;
                MediaPlayerQueue.getInstance().play(R.raw.scan_success);
                mTVOrder.setText("");
                // The code is appended to subOrders, then subOrderItems is rebuilt from it and
                // reversed when subOrderIndex is 1, so in reversed mode the newest code shows
                // first.
                subOrders.add(new SubOrderItem(code));
                subOrderItems.clear();
                subOrderItems.addAll(subOrders);
                if (subOrderIndex == 1) {
                    Collections.reverse(subOrderItems);
                }
                adapter.notifyDataSetChanged();
            } else {
                showTips("扫码重复了");
                BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.scan_repeat);
            }
            mTVOrder.setText("");
        }
    }

    /**
     * Keeps the list and the scanning phase, so the same submission can be retried.
     */
    @Override
    public void showInwhError(ApiResponse response) {
        dismissProgressDialog();
        showCompatTips(response.getErrMsg(), 3);
    }

    /**
     * Replaces the submitted list with per-code results: lists, stash and tallies are reset first,
     * the response data is parsed both into ScanInStorageInfo and for its abn_data string, and
     * listLoaded switches the screen to the result phase.
     */
    @Override
    public void showInwhSuccess(ApiResponse response) {
        dismissProgressDialog();
        isListChanged = false;
        subOrders.clear();
        subOrderItems.clear();
        DBStashInfo.clearData("key_in_storage");
        successCount = 0;
        errorCount = 0;
        abnormalCount = 0;
        scanInfo = GsonHolder.getGson().fromJson(response.getData(), ScanInStorageInfo.class);
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            // abn_data is read as a string holding its own JSON document; a missing key yields an
            // empty string, which parseAbnormalData ignores.
            String abnData = jsonObject.has("abn_data") ? jsonObject.optString("abn_data") : "";
            parseAbnormalData(abnData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (scanInfo != null) {
            tvTopScanCount.setVisibility(View.GONE);
            llScanBottom.setVisibility(View.GONE);
            llScanResult.setVisibility(View.VISIBLE);
            tvTopOrderResult.setText("结果");
            // From here on scans and decoded codes only clear the box until onClickConfirmResult
            // resets the flag.
            listLoaded = true;
            if (scanInfo.od != null && scanInfo.od.size() > 0) {
                for (ScanInStorageInfo.OdInfo od : scanInfo.od) {
                    // st: 0 failed, 1 succeeded, 2 abnormal
                    if (od.st == 0) {
                        ++errorCount;
                    }
                    if (od.st == 1) {
                        ++successCount;
                    }
                    if (od.st == 2) {
                        ++abnormalCount;
                    }
                    SubOrderItem subOrderItem = new SubOrderItem();
                    subOrderItem.orderNum = od.num;
                    subOrderItem.num = od.n;
                    subOrderItem.st = od.st;
                    subOrderItem.msg = od.msg;
                    subOrderItems.add(subOrderItem);
                }
                subOrders.clear();
                subOrders.addAll(subOrderItems);
                if (subOrderIndex == 1) {
                    Collections.reverse(subOrders);
                }
                adapter.notifyDataSetChanged();
            }
            if (abnormalCount > 0) {
                llAbnormalCount.setVisibility(View.VISIBLE);
                // Counts carry the unit of the current itemMode: 单 in order mode, 件 in item mode.
                tvScanResultAbnormalCount.setText(String.format("异常：%d%s", abnormalCount, itemMode == 0 ? "单" : "件"));
            } else {
                llAbnormalCount.setVisibility(View.GONE);
            }
            tvScanResultSuccessCount.setText(String.format("成功：%d%s", successCount, itemMode == 0 ? "单" : "件"));
            tvScanResultErrorCount.setText(String.format("失败：%d%s", errorCount, itemMode == 0 ? "单" : "件"));
        }
    }

    /**
     * In scan mode refocuses the emptied box and keeps the soft keyboard hidden; manual mode is
     * left as it is.
     */
    @Override
    protected void updateView() {
        if (inputMode == 0) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Codes that ScanCodeUtils reports as encoded are decoded before handling; during the result
     * phase input is discarded by clearing the box.
     */
    @Override
    public void onDecodedContent(String content) {
        if (!listLoaded) {
            String code = content;
            if (ScanCodeUtils.isEncodedCode(content)) {
                code = ScanCodeUtils.decodeCode(content);
            }
            handleScanCode(code);
        } else {
            mTVOrder.setText("");
        }
    }

    /**
     * Same as onDecodedContent but passes the raw value without decoding.
     */
    @Override
    public void onScanValue(String scanValue) {
        if (!listLoaded) {
            handleScanCode(scanValue);
        } else {
            mTVOrder.setText("");
        }
    }

    @Override
    @NonNull
    public Activity getActivity() {
        return this;
    }

    /**
     * When viewState is 1 the back press passes straight through. Otherwise, after edits, a
     * non-empty list prompts to stash or clear the stash, and both choices finish the screen once
     * their background work ends; an emptied list clears the stash and leaves.
     */
    @Override
    public void onBackPressed() {
        if (viewState == 1) {
            super.onBackPressed();
        } else {
            if (isListChanged) {
                if (subOrderItems.size() > 0) {
                    AlertDialogHelper dialogHelper = new AlertDialogHelper(this);
                    dialogHelper.setTitle("温馨提示");
                    dialogHelper.setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？");
                    dialogHelper.setPositiveButton("暂存数据", (dialog, which) -> stashOrders(dialog, which));
                    dialogHelper.setNegativeButton("清空暂存", (dialog, which) -> clearStash(dialog, which));
                    dialogHelper.show();
                } else {
                    DBStashInfo.clearData("key_in_storage");
                    super.onBackPressed();
                }
                // Reset while the dialog is still open, so a second back press leaves without
                // prompting.
                isListChanged = false;
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Serializes subOrderItems in its displayed order on a background task, overwrites the stash,
     * then finishes.
     */
    private void stashOrders(DialogInterface dialog, int which) {
        AsyncTask2<Object, Object> task = new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object o) {
                JSONArray jsonArray = new JSONArray();
                for (SubOrderItem item : subOrderItems) {
                    jsonArray.put(item.toJSONObject());
                }
                DBStashInfo.saveLocalData("key_in_storage", jsonArray.toString());
                return null;
            }

            @Override
            public void onPostExecute(Object o, Object o2) {
                showTips("暂存成功");
                finish();
            }
        };
        AsyncTaskRunner.execute(task);
    }

    /**
     * Deletes the stash in the background, then finishes without saving the list.
     */
    private void clearStash(DialogInterface dialog, int which) {
        AsyncTask2<Object, Object> task = new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object o) {
                DBStashInfo.clearData("key_in_storage");
                return null;
            }

            @Override
            public void onPostExecute(Object o, Object o2) {
                showTips("已清空暂存");
                finish();
            }
        };
        AsyncTaskRunner.execute(task);
    }

    /**
     * The sort popup is built on first use and reused; the background drawable together with
     * outside touch lets a tap outside dismiss it.
     */
    @OnClick(R2.id.ll_scan_order_num)
    void scanListSort() {
        if (sortPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.drawer_layout, null);
            sortAscView = view.findViewById(R.id.tv_sort);
            sortDescView = view.findViewById(R.id.tv_sort_reverse);
            sortAscView.setOnClickListener((v) -> sortAscending(v));
            sortDescView.setOnClickListener((v) -> sortDescending(v));
            sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(mLlScanOrderNum);
    }

    /**
     * Persists sort mode 0 and rebuilds subOrderItems as a plain copy of subOrders.
     */
    private void sortAscending(View view) {
        SharedPrefsHelper.putInt("152e071200d0435c", "1a56d71f1981e96c", defaultSortMode);
        subOrderIndex = defaultSortMode;
        subOrderItems.clear();
        subOrderItems.addAll(subOrders);
        if (subOrderIndex == 1) {
            Collections.reverse(subOrderItems);
        }
        adapter.notifyDataSetChanged();
        mIvScanListSort.setImageResource(R.drawable.ic_img_bulb_normal);
        sortPopup.dismiss();
    }

    /**
     * Persists sort mode 1 and rebuilds subOrderItems as a reversed copy of subOrders, e.g.
     * subOrders A, B, C shows C, B, A.
     */
    private void sortDescending(View view) {
        SharedPrefsHelper.putInt("152e071200d0435c", "1a56d71f1981e96c", alternateSortMode);
        subOrderIndex = alternateSortMode;
        subOrderItems.clear();
        subOrderItems.addAll(subOrders);
        if (subOrderIndex == 1) {
            Collections.reverse(subOrderItems);
        }
        adapter.notifyDataSetChanged();
        mIvScanListSort.setImageResource(R.drawable.ic_img_bulb_reverse);
        sortPopup.dismiss();
    }

    /**
     * The input-type popup is built once; its four options are shown or hidden on every open.
     */
    @OnClick(R2.id.tv_switch_input_type)
    void switchInputType() {
        if (inputTypePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.type_change_layout, null);
            scanItemView = view.findViewById(R.id.tv_scan_item);
            inputItemView = view.findViewById(R.id.tv_manual_input_item);
            scanOrderView = view.findViewById(R.id.tv_scan_order);
            inputOrderView = view.findViewById(R.id.tv_manual_input_order);

            scanItemView.setText("按件扫描");
            inputItemView.setText("按件输入");
            scanOrderView.setText("按单扫描");
            inputOrderView.setText("按单输入");
            scanItemView.setOnClickListener(v -> selectScanItemMode(v));
            inputItemView.setOnClickListener(v -> selectInputItemMode(v));
            scanOrderView.setOnClickListener(v -> selectScanOrderMode(v));
            inputOrderView.setOnClickListener(v -> selectInputOrderMode(v));
            inputTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // While items are listed only the options of the current itemMode are offered, so order
        // and item codes never share one list; with an empty list sceneId 1 allows only order
        // modes, 2 only item modes, and other values all four.
        if (subOrderItems.size() > 0) {
            if (itemMode == 0) {
                scanItemView.setVisibility(View.GONE);
                inputItemView.setVisibility(View.GONE);
                scanOrderView.setVisibility(View.VISIBLE);
                inputOrderView.setVisibility(View.VISIBLE);
            } else if (itemMode == 1) {
                scanItemView.setVisibility(View.VISIBLE);
                inputItemView.setVisibility(View.VISIBLE);
                scanOrderView.setVisibility(View.GONE);
                inputOrderView.setVisibility(View.GONE);
            } else {
                scanItemView.setVisibility(View.VISIBLE);
                inputItemView.setVisibility(View.VISIBLE);
                scanOrderView.setVisibility(View.VISIBLE);
                inputOrderView.setVisibility(View.VISIBLE);
            }
        } else {
            if (sceneId == 1) {
                scanItemView.setVisibility(View.GONE);
                inputItemView.setVisibility(View.GONE);
                scanOrderView.setVisibility(View.VISIBLE);
                inputOrderView.setVisibility(View.VISIBLE);
            } else if (sceneId == 2) {
                scanItemView.setVisibility(View.VISIBLE);
                inputItemView.setVisibility(View.VISIBLE);
                scanOrderView.setVisibility(View.GONE);
                inputOrderView.setVisibility(View.GONE);
            } else {
                scanItemView.setVisibility(View.VISIBLE);
                inputItemView.setVisibility(View.VISIBLE);
                scanOrderView.setVisibility(View.VISIBLE);
                inputOrderView.setVisibility(View.VISIBLE);
            }
        }
        inputTypePopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * Builds the batch-inbound request and hands it to presenter2, whose callbacks dismiss the
     * progress dialog. scan_type uses the same 0..3 table as scanSource; scan_op is always 5.
     */
    private void submitScan(boolean checked) {
        showProgressDialog("提交中");

        JsonObject body = new JsonObject();
        body.addProperty("is_check", checked ? 1 : 0);
        if (inputMode == 0) {
            if (itemMode == 0) {
                body.addProperty("scan_type", 0);
            } else if (itemMode == 1) {
                body.addProperty("scan_type", 1);
            }
        } else if (inputMode == 1) {
            if (itemMode == 0) {
                body.addProperty("scan_type", 2);
            } else if (itemMode == 1) {
                body.addProperty("scan_type", 3);
            }
        }
        body.addProperty("scan_op", 5);
        JsonArray jsonArray = new JsonArray();
        JsonObject stockDistrict = new JsonObject();
        // scan_num lists every code in subOrderItems order, while stock_district maps only codes
        // that have a stock area, e.g. A with area B1 and C without give scan_num [A, C] and
        // stock_district {A: B1}.
        for (SubOrderItem item : subOrderItems) {
            jsonArray.add(item.orderNum);
            if (!TextUtils.isEmpty(item.stockArea)) {
                stockDistrict.addProperty(item.orderNum, item.stockArea);
            }
        }
        body.add("scan_num", jsonArray);
        body.add("stock_district", stockDistrict);
        presenter2.submitBatchInwh(body.toString());
    }

    /**
     * An empty list shows a reminder instead of submitting; otherwise the request is sent with
     * is_check 1.
     */
    @OnClick(R2.id.tv_confirm)
    void onClickConfirm() {
        if (subOrderItems.isEmpty()) {
            AlertDialogHelper dialogHelper = new AlertDialogHelper(this);
            dialogHelper.setTitle("操作提醒");
            dialogHelper.setMessage("请先扫描/输入货物流水号！");
            dialogHelper.setPositiveButton("我知道了", null);
            dialogHelper.show();
        } else {
            submitScan(true);
        }
    }

    /**
     * Leaves the result phase: clears lists and stash, restores the scanning panels and resets
     * listLoaded. If the register-abnormal box is checked and the last result produced link ids,
     * they are submitted as one abnormal batch with the type, company, expense and time read by
     * parseAbnormalData.
     */
    @OnClick(R2.id.tv_confirm_result)
    void onClickConfirmResult() {
        DBStashInfo.clearData("key_in_storage");
        subOrderItems.clear();
        subOrders.clear();
        adapter.notifyDataSetChanged();
        llListTop.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.VISIBLE);
        tvTopScanCount.setVisibility(View.VISIBLE);
        llScanBottom.setVisibility(View.VISIBLE);
        llScanResult.setVisibility(View.GONE);
        llAbnormalCount.setVisibility(View.GONE);
        tvTopOrderResult.setText("移除");
        listLoaded = false;

        if (cbScanRegisterAbnormal.isChecked() && odLinkIds.size() > 0) {
            showProgressDialog("处理异常中...");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", abnormalType);
            jsonObject.addProperty("assign_company_id", assignCompanyId);
            jsonObject.addProperty("abn_expense", abnExpense);
            jsonObject.addProperty("add_time", addTime);
            SubmitPresenter mAbnormalPresenter = new SubmitPresenter(new OpAbnormalContract.OpAbnormalView() {
                @Override
                public void showOpTypeMessage(int opType, String msg) {
                    dismissProgressDialog();
                    showCompatTips(msg, 3);
                }

                @Override
                public void showOpTypeResult(int opType, ApiResponse response) {
                    // Link ids and extra info are cleared only on success; the screen then
                    // finishes unless the lock box is checked.
                    odLinkIds.clear();
                    appExtInfo = null;
                    appExtInfo = new JsonObject();
                    dismissProgressDialog();
                    showCompatTips("提交成功", 0);
                    if (!cbScanLock.isChecked()) {
                        finish();
                    }
                }
            });
            mAbnormalPresenter.onOpAbnormalBatch(odLinkIds, "1", jsonObject, appExtInfo);
        } else {
            // Without abnormal registration the collected ids are discarded and the screen
            // finishes unless locked.
            odLinkIds.clear();
            appExtInfo = new JsonObject();
            if (!cbScanLock.isChecked()) {
                finish();
            }
        }
    }

    /**
     * Saves the list to the stash without leaving the screen, and only when it changed since the
     * last save. The copy taken on the UI thread keeps the background loop from seeing later
     * edits.
     */
    @OnClick(R2.id.tv_confirm_stash)
    void onClickStash() {
        if (subOrderItems.isEmpty()) {
            AlertDialogHelper dialogHelper = new AlertDialogHelper(this);
            dialogHelper.setTitle("操作提醒");
            dialogHelper.setMessage("请先扫描/输入货物流水号！");
            dialogHelper.setPositiveButton("我知道了", null);
            dialogHelper.show();
        } else {
            if (isListChanged) {
                isListChanged = false;
                final List<SubOrderItem> snapshot = new ArrayList<>(subOrderItems);
                AsyncTask2<Object, Object> task = new AsyncTask2<Object, Object>(null) {
                    @Override
                    public Object doInBackground(Object o) {
                        JSONArray jsonArray = new JSONArray();
                        for (SubOrderItem item : snapshot) {
                            jsonArray.put(item.toJSONObject());
                        }
                        DBStashInfo.saveLocalData("key_in_storage", jsonArray.toString());
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object o, Object o2) {
                        showTips("暂存成功");
                    }
                };
                AsyncTaskRunner.execute(task);
            }
        }
    }

    /**
     * Renders subOrderItems; row callbacks write back into that list by bind-time position.
     */
    private class SubOrderAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private boolean tipVisible;
        private boolean stockAreaVisible;

        @Override
        public int getItemCount() {
            return subOrderItems.size();
        }

        /**
         * Every visibility and color is reset first because holders are recycled and a previous
         * row may have changed them.
         */
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.GONE);
            holder.abnormalView.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.stockAreaView.setVisibility(stockAreaVisible ? View.VISIBLE : View.GONE);
            holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.white));

            final SubOrderItem item = subOrderItems.get(position);

            holder.orderNumView.setText(item.orderNum);
            holder.abnormalButton.setVisibility(listLoaded ? View.GONE : View.VISIBLE);
            // Before submission, a row with an abnormal id is highlighted yellow.
            if (!listLoaded && !TextUtils.isEmpty(item.abnormalId)) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.Yellow));
            }
            holder.stockAreaView.setOnClickListener(view -> showStockAreaPicker(position, holder, view));
            holder.stockAreaView.setText(item.stockArea);
            holder.stockAreaView.setTextColor(getResources().getColor(!TextUtils.isEmpty(item.stockArea) ? R.color.C9 : R.color.C5));
            // st: 0 failed, 1 succeeded, 2 abnormal, -1 not yet submitted
            if (item.st == 0) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.purple_10));
                holder.statusIcon.setImageResource(R.drawable.ic_img_judge_null);
                if (!TextUtils.isEmpty(item.msg)) {
                    holder.messageView.setVisibility(View.VISIBLE);
                    holder.messageView.setText(item.msg);
                } else {
                    holder.messageView.setVisibility(View.GONE);
                }
            } else if (item.st == 1) {
                holder.statusIcon.setImageResource(R.drawable.ic_img_judge_ok);
            } else if (item.st == 2) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.Yellow));
                holder.statusIcon.setImageResource(R.drawable.ic_img_judge_special);
                if (!TextUtils.isEmpty(item.msg)) {
                    holder.messageView.setVisibility(View.VISIBLE);
                    holder.messageView.setText(item.msg);
                } else {
                    holder.messageView.setVisibility(View.GONE);
                }
            } else if (item.st == -1) {
                holder.statusIcon.setImageResource(R.drawable.ic_commen_delete);
            }

            // Listeners capture the position at bind time; each notifyDataSetChanged rebinds, so
            // the captured index follows the list after removals.
            holder.statusIcon.setOnClickListener(view -> onRemoveItemClick(item, position, view));
            holder.abnormalButton.setOnClickListener(view -> onAbnormalClick(item, position, view));
        }

        /**
         * Opens a searchable picker over the stock districts; picking binds that district to the
         * row, and confirming with empty text clears it. The fragment tag is the current time in
         * milliseconds, so each dialog gets its own tag.
         */
        private void showStockAreaPicker(int position, ItemViewHolder holder, View view) {
            if (stockDistricts.size() > 0) {
                SearchSelectDialog selectDialog = new SearchSelectDialog();
                selectDialog.setContext(getActivity());
                selectDialog.setHint("请选择库区");
                selectDialog.setOnItemClickListener((pos, name) -> bindStockArea(position, holder, pos, name));
                selectDialog.setOnSearchTextListener(text -> filterStockAreas(selectDialog, text));
                selectDialog.setOnConfirmListener(input -> clearStockArea(position, holder, input));
                selectDialog.setItems(stockDistricts);
                selectDialog.show(getActivity().getFragmentManager(), String.valueOf(System.currentTimeMillis()));
            } else {
                showCompatTips("未设置库区！");
            }
        }

        /**
         * Only an empty confirmed text clears the row; non-empty typed text is ignored, so only
         * listed districts can be assigned.
         */
        private void clearStockArea(int position, ItemViewHolder holder, String input) {
            if (TextUtils.isEmpty(input)) {
                subOrderItems.get(position).stockArea = "";
                holder.stockAreaView.setText(input);
                holder.stockAreaView.setTextColor(getResources().getColor(R.color.C5));
            }
        }

        /**
         * Writes the chosen district into the item and updates the visible row directly, without
         * rebinding the list.
         */
        private void bindStockArea(int position, ItemViewHolder holder, int pos, Object name) {
            String selected = (String) name;
            subOrderItems.get(position).stockArea = selected;
            holder.stockAreaView.setText(selected);
            holder.stockAreaView.setTextColor(getResources().getColor(!TextUtils.isEmpty(selected) ? R.color.C9 : R.color.C5));
        }

        /**
         * Case-sensitive substring match over all districts; empty text matches every one.
         */
        private void filterStockAreas(SearchSelectDialog dialog, String text) {
            ArrayList<String> filtered = new ArrayList<>();
            for (String district : stockDistricts) {
                if (district.contains(text)) filtered.add(district);
            }
            dialog.setItems(filtered);
        }

        /**
         * Only unsubmitted rows (st -1) can be removed; the item leaves subOrderItems and
         * subOrders is rebuilt from it, reversed when subOrderIndex is 1.
         */
        private void onRemoveItemClick(SubOrderItem item, int position, View view) {
            if (item.st == -1) {
                isListChanged = true;
                subOrderItems.remove(position);
                subOrders.clear();
                subOrders.addAll(subOrderItems);
                if (subOrderIndex == 1) {
                    Collections.reverse(subOrders);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Without an abnormal id, stores the row in pendingIndex and asks presenter for that
         * single code's order info, with scan_type 0 or 1 from itemMode; with an id, opens
         * abnormal/modify for that id with option_type 1.
         */
        private void onAbnormalClick(SubOrderItem item, int position, View view) {
            if (TextUtils.isEmpty(item.abnormalId)) {
                pendingIndex = position;
                showProgressDialog("");
                JsonObject jsonObject = new JsonObject();
                if (itemMode == 0) {
                    jsonObject.addProperty("scan_type", 0);
                } else if (itemMode == 1) {
                    jsonObject.addProperty("scan_type", 1);
                }
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(item.orderNum);
                jsonObject.add("scan_num", jsonArray);
                presenter.showScanOrderInfoLoading(jsonObject.toString());
            } else {
                Router.getInstance().build("abnormal/modify")
                        .withString("abnormal_id", item.abnormalId)
                        .withInt("option_type", 1)
                        .navigate();
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows inflate scan_out_item without attaching to the parent, as RecyclerView
            // requires.
            return new ItemViewHolder(LayoutInflater.from(ScanInStorageActivity.this).inflate(R.layout.scan_out_item, parent, false));
        }

        /**
         * Each setter rebinds all rows so the new flag takes effect.
         */
        public void setTipVisibleFlag(boolean visibleFlag) {
            this.tipVisible = visibleFlag;
            notifyDataSetChanged();
        }

        public void setStockAreaVisible(boolean visible) {
            stockAreaVisible = visible;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views, looked up once per inflated scan_out_item.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumView;
        TextView stockAreaView;
        TextView messageView;
        TextView abnormalView;
        ImageView statusIcon;
        ImageView abnormalButton;
        LinearLayout itemLayout;

        ItemViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.ll_item_container);
            orderNumView = view.findViewById(R.id.tv_scan_order_num);
            stockAreaView = view.findViewById(R.id.tv_scan_stock_area);
            messageView = view.findViewById(R.id.tv_error_msg);
            abnormalView = view.findViewById(R.id.tv_abnormal_msg);
            statusIcon = view.findViewById(R.id.iv_res);
            abnormalButton = view.findViewById(R.id.iv_info_abnormal);
        }
    }

    /**
     * setHeaderResource must run before ButterKnife.bind so the bound views exist, and init before
     * bindScanLockListener so restoring the checkbox does not fire the listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_scan_in_storage);
        ButterKnife.bind(this);
        RxBus.getDefault().register(scanEventListener, AccountInfo2.class);
        init();
        bindScanLockListener();
        resetState();
    }

    /**
     * Unregisters the listener registered in onCreate so events stop reaching this screen once it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(scanEventListener);
    }

    /**
     * Handles AccountInfo2 events by treating status as an index into subOrderItems and message as
     * the abnormal id to store there, then rebuilds subOrders and rebinds, which highlights that
     * row before submission.
     */
    private RxBus.OnEventListener scanEventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object data) {
            if (data instanceof AccountInfo2) {
                AccountInfo2 accountInfo2 = (AccountInfo2) data;
                subOrderItems.get(accountInfo2.status).abnormalId = accountInfo2.message;
                subOrders.clear();
                subOrders.addAll(subOrderItems);
                if (subOrderIndex == 1) {
                    Collections.reverse(subOrders);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };
}
