/*
 * Runs a scan screen where numbers arrive from a scanner, a decoded barcode or typed text. Numbers
 * are deduplicated into a list, can be flagged abnormal, can be stashed to a local store and are
 * submitted in one request through presenter4. Two lists mirror each other. subOrders holds
 * entries in the order they were added. orderItems, which the adapter, the duplicate check, the
 * stash and the submit read, holds the same entries reversed when subOrderIndex is 1. Every change
 * rebuilds one list from the other with Collections.reverse, so a new mutation must do the same or
 * display, stash and submit drift apart. Input mode and number level are persisted as one code
 * from 0 to 3, and the scan-lock box decides whether the screen closes after a submit.
 */
package com.talritix.assistant.components.scan;

import android.app.Activity;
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

import app.route.RoutePath;
import app.model.AccountInfo2;
import app.api.ScanContract;
import com.talritix.assistant.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R2;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.pda.OrderRemovePresenter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RoutePath(path = "scan/leaveOrder")
public class ScanVehicleLeaveOrderActivity extends ScanOpBaseActivity implements ScanContract.ScanView {
    /**
     * Pairs of codes for inputMode and orderLevel; applyInputMode folds any other value onto the
     * second member of each pair.
     */
    private final int inputModeScan = 0;
    private final int inputModeInput = 1;
    private final int orderLevelOrder = 0;
    private final int orderLevelPiece = 1;
    /**
     * 输入方式 0 扫码 1 手动输入
     */
    private int inputMode = inputModeScan;
    /**
     * 单号级别 0 单号 1 子单号
     */
    private int orderLevel = orderLevelPiece;
    /**
     * 是否修改了扫码记录（用于结束页面时是否产生弹窗提示暂存）
     */
    private boolean hasUnsavedChanges = false;

    private ItemAdapter adapter;
    /**
     * Display-ordered list: the mirror of subOrders, reversed when subOrderIndex is 1. addAll
     * copies references, so the same SubOrderItem objects sit in both lists.
     */
    private List<SubOrderItem> orderItems = new ArrayList<>();
    /**
     * Created in init; its removeOrder receives the submit payload built in submitOrders.
     */
    private ScanContract.ScanPresenter presenter4;
    /**
     * Registered for AccountInfo2 in onCreate and unregistered in onDestroy. The event's status is
     * used as an index into orderItems, so it must be a display position, and its message becomes
     * the abnormal id. subOrders is then rebuilt, keeping its order reversed relative to
     * orderItems when subOrderIndex is 1.
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof AccountInfo2) {
                int position = ((AccountInfo2) event).status;
                SubOrderItem subOrderItem = orderItems.get(position);
                String abnormalId = ((AccountInfo2) event).message;
                subOrderItem.abnormalId = abnormalId;
                subOrders.clear();
                subOrders.addAll(orderItems);
                if (subOrderIndex == 1) {//倒序
                    Collections.reverse(subOrders);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @BindView(R2.id.tvTopOrderNum)
    TextView tvTopOrderNum;
    @BindView(R2.id.tvTopScanCount)
    TextView tvTopScanCount;
    @BindView(R2.id.tvSwitchInputType)
    TextView mTvSwitchInputType;
    @BindView(R2.id.rvContent)
    RecyclerView mRvContent;
    @BindView(R2.id.etScanOrder)
    AutoCompleteTextView mTVOrder;
    @BindView(R2.id.cbScanLock)
    CheckBox cbScanLock;
    @BindView(R2.id.llListTop)
    LinearLayout llListTop;
    @BindView(R2.id.llScanOrderNum)
    LinearLayout mLlScanOrderNum;
    @BindView(R2.id.ivScanListSort)
    ImageView mIvScanListSort;
    /**
     * Frame around the input. applyInputMode sets its impede flag to true in scan mode and to
     * false in input mode.
     */
    @BindView(R2.id.iflInput)
    ImpedeFrameLayout mIFLInput;

    /**
     * Options of the lazily built input-type popup; switchInputType shows only the ones allowed by
     * the list and by sceneId.
     */
    private TextView tvScanBySingle;
    private TextView tvInputBySingle;
    private TextView tvScanByItem;
    private TextView tvInputByItem;
    private PopupWindow switchTypePopup;
    /**
     * Views of the lazily built sort popup, assigned once in scanListSort.
     */
    View sortAscView, sortDescView;
    private PopupWindow sortPopup;

    /**
     * Called from onCreate after ButterKnife.bind, because every step here touches bound views. It
     * sets up the list and the input listeners, then restores sort order, lock state and the last
     * input mode.
     */
    private void init() {
        initAppBar("留仓扫描", true);
        llListTop.setVisibility(View.VISIBLE);
        presenter4 = new OrderRemovePresenter(this);

        adapter = new ItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(adapter);

        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key and DONE the soft keyboard button; both
                // route the text through onDecodedContent. Returning true consumes every action,
                // including ones that are not handled.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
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
                // Debounce for scanner input that arrives as rapid text changes. Each change
                // removes the pending message 1000 and posts a new one carrying the full current
                // text after 50 ms, so the handler only gets the text from the last change of a
                // burst. An empty field posts nothing. In input mode nothing is posted, and typed
                // text goes only through the editor action.
                if (inputMode == inputModeScan) {//扫描模式 延迟50ms识别码
                    handler.removeMessages(1000);
                    String scanContent = mTVOrder.getText().toString();
                    if (!scanContent.isEmpty()) {
                        Message msg = handler.obtainMessage(1000);
                        msg.obj = scanContent;
                        handler.sendMessageDelayed(msg, 50);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sort order: 0 ascending, 1 descending, default 0. It is read before any list is built so
        // that later rebuilds reverse correctly.
        subOrderIndex = SharedPrefsHelper.getInteger("152e071200d0435c", "2059c386effff0a2", 0);
        // The sort icon is set to match the restored sort order.
        mIvScanListSort.setImageResource(subOrderIndex == 0 ? R.drawable.ic_sort_asc_green : R.drawable.ic_sort_desc_green);
        //获取扫码锁定
        cbScanLock.setChecked(SharedPrefsHelper.getBoolean("152e071200d0435c", "9e8b1a39a41a00f3", false));
        //上次扫描方式
        scanSource = SharedPrefsHelper.getInteger("152e071200d0435c", "key_keep_wh_order", -1);
        // scanSource encodes mode and level: 0 scan by order, 1 scan by piece, 2 input by order, 3
        // input by piece. A stored value outside 0 to 3 matches no case and keeps the field
        // defaults of scan and piece, which applyInputMode then persists again as 1.
        if (scanSource != -1) {//按记录值设定输入、扫描
            switch (scanSource) {
                case 0:
                    inputMode = inputModeScan;
                    orderLevel = orderLevelOrder;
                    break;
                case 1:
                    inputMode = inputModeScan;
                    orderLevel = orderLevelPiece;
                    break;
                case 2:
                    inputMode = inputModeInput;
                    orderLevel = orderLevelOrder;
                    break;
                case 3:
                    inputMode = inputModeInput;
                    orderLevel = orderLevelPiece;
                    break;
            }
            applyInputMode(inputMode, orderLevel);
        } else {//没有记录时按场景值设定扫描方式
            // With no stored code, scan mode is used. sceneId 1 selects order level and any other
            // sceneId selects piece level.
            applyInputMode(inputModeScan, sceneId == 1 ? orderLevelOrder : orderLevelPiece);
        }
    }

    /**
     * Attached only after init, so init's setChecked, which restores the saved state, does not
     * fire onScanLockChanged, rewrite the preference and show a tip.
     */
    private void bindScanLockListener() {
        cbScanLock.setOnCheckedChangeListener(this::onScanLockChanged);
    }

    /**
     * Common entry for scanned, decoded and typed numbers. The limit is checked first: with 500
     * entries one more is still accepted, reaching 501, and from then on every call shows the
     * submit prompt and drops the number.
     */
    private void addScannedOrder(String number) {
        if (orderItems.size() > 500) {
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
            return;
        }
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // CR, LF and tab are removed anywhere in the string before trimming, so a scan of A1
        // followed by CR LF is stored as A1. Input that is only whitespace is ignored.
        String newNumber = number.replace("\r", "").replace("\n", "").replace("\t","").trim();
        if (TextUtils.isEmpty(newNumber)) {
            return;
        }
        // The duplicate check is a linear pass over orderItems comparing the cleaned number to
        // orderNum exactly.
        boolean isNeeded = true;
        for (SubOrderItem item : orderItems) {
            if (TextUtils.equals(newNumber, item.orderNum)) {
                isNeeded = false;
                break;
            }
        }
        if (isNeeded) {
            hasUnsavedChanges = true;
            MediaPlayerQueue.getInstance().play(R.raw.scan_success);
            mTVOrder.setText("");
            // New entries go to the insertion-order list first and orderItems is rebuilt from it.
            // With subOrderIndex 1, the newest entry therefore shows at the top.
            subOrders.add(new SubOrderItem(newNumber));
            orderItems.clear();
            orderItems.addAll(subOrders);
            if (subOrderIndex == 1) {//倒序
                Collections.reverse(orderItems);
            }
            adapter.notifyDataSetChanged();
        } else {
            showTips("扫码重复了");
            BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.scan_duplicate);
        }
        // The box is cleared on both paths. In scan mode the resulting empty-text change removes
        // any pending message 1000 and posts none.
        mTVOrder.setText("");
    }

    /**
     * 提交
     */
    @OnClick(R2.id.btnConfirm)
    void onClickConfirm() {
        // Nothing is sent for an empty list. Otherwise submitOrders runs with isReSubmit false.
        if (orderItems.isEmpty()) {
            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }
        submitOrders(false);
    }

    /**
     * 暂存
     */
    @OnClick(R2.id.btnStash)
    void onClickStash() {
        if (orderItems.isEmpty()) {
            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }
        // The flag is cleared before the write starts, so a back press right after stashing leaves
        // without the stash prompt.
        hasUnsavedChanges = false;
        // Snapshot copy, so the background loop does not iterate orderItems while the UI thread
        // may still add or delete entries.
        final List<SubOrderItem> stashItems = new ArrayList<>(orderItems);
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object order) {
                JSONArray data = new JSONArray();
                for (SubOrderItem item : stashItems) {
                    data.put(item.toJSONObject());
                }
                // The whole list is stored as one JSON array string under the key that
                // onRefreshRequested reads back.
                DBStashInfo.saveLocalData("key_keep_wh_order", data.toString());
                return null;
            }

            @Override
            public void onPostExecute(Object o, Object arg1) {
                showTips("暂存成功");
            }
        });
    }

    /**
     * 结束页面时是否产生弹窗提示暂存
     */
    @Override
    public void onBackPressed() {
        // viewState 1 skips the stash prompt and leaves directly.
        if (viewState == 1) {
            super.onBackPressed();
            return;
        }
        // With unsaved edits and entries left, a dialog offers stash or clear, and both options
        // finish the screen once their background work ends. With unsaved edits but an empty list,
        // for example after deleting every row, the stash is cleared on the UI thread and the
        // screen stays. The flag is reset in both cases, so the next back press goes straight to
        // super.onBackPressed.
        if (hasUnsavedChanges) {//暂存提示
            if (orderItems.size() > 0) {
                new AlertDialogHelper(this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", this::stashOrders)
                        .setNegativeButton("清空暂存", this::clearStash)
                        .show();
            } else {
                DBStashInfo.clearData("key_keep_wh_order");
            }
            hasUnsavedChanges = false;
            return;
        }
        super.onBackPressed();
    }

    /**
     * Serializes orderItems as the stash off the UI thread, then shows the tip and finishes from
     * onPostExecute.
     */
    private void stashOrders(DialogInterface dialog, int which) {
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object order) {
                JSONArray data = new JSONArray();
                for (SubOrderItem item : orderItems) {
                    data.put(item.toJSONObject());
                }
                DBStashInfo.saveLocalData("key_keep_wh_order", data.toString());
                return null;
            }

            @Override
            public void onPostExecute(Object o, Object arg1) {
                showTips("暂存成功");
                finish();
            }
        });
    }

    /**
     * Removes the stash record off the UI thread, then finishes the screen.
     */
    private void clearStash(DialogInterface dialog, int which) {
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object order) {
                DBStashInfo.clearData("key_keep_wh_order");
                return null;
            }

            @Override
            public void onPostExecute(Object o, Object arg1) {
                showTips("已清空暂存");
                finish();
            }
        });
    }

    /**
     * 扫码锁定
     */
    private void onScanLockChanged(CompoundButton buttonView, boolean isChecked) {
        // Persisted so init can restore it. While checked, closing the submit result dialog or tip
        // keeps the screen open instead of calling finish.
        SharedPrefsHelper.putBoolean("152e071200d0435c", "9e8b1a39a41a00f3", isChecked);
        if (isChecked) {
            showTips("已锁定当前页！扫描完成后会回到扫描页！");
        } else {
            showTips("已取消锁定！扫描完成后将关闭扫描页！");
        }
    }

    /**
     * 列表排序
     */
    @OnClick(R2.id.llScanOrderNum)
    void scanListSort() {
        // The popup is created on first use and reused afterwards. Each option persists the order,
        // sets subOrderIndex and rebuilds orderItems from subOrders, reversed for descending; this
        // is correct only while subOrders holds insertion order.
        if (sortPopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_leave_order_sort, null);
            sortAscView = popupView.findViewById(R.id.sortAsc);
            sortDescView = popupView.findViewById(R.id.sortDesc);
            sortAscView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPrefsHelper.putInt("152e071200d0435c",
                            "2059c386effff0a2", 0);
                    subOrderIndex = 0;
                    orderItems.clear();
                    orderItems.addAll(subOrders);
                    if (subOrderIndex == 1) {//倒序
                        Collections.reverse(orderItems);
                    }
                    adapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.ic_sort_asc_green);
                    sortPopup.dismiss();
                }
            });
            sortDescView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPrefsHelper.putInt("152e071200d0435c",
                            "2059c386effff0a2", 1);
                    subOrderIndex = 1;
                    orderItems.clear();
                    orderItems.addAll(subOrders);
                    if (subOrderIndex == 1) {//倒序
                        Collections.reverse(orderItems);
                    }
                    adapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.ic_sort_desc_green);
                    sortPopup.dismiss();
                }
            });
            // Focusable popup. Together with outside touch and a non-null background drawable,
            // this lets a tap outside close it.
            sortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(mLlScanOrderNum);
    }

    /**
     * 切换输入框文字  调整“输入方式”“单号类型”相关的提示文案
     */
    private void applyInputMode(int newInputMode, int newOrderLevel) {
        // Clears the box before switching, so text typed or scanned in the previous mode is not
        // carried over. Both arguments are then normalized, scanSource is derived and persisted,
        // and hint, switch label, keyboard and column title are updated. Example: input mode with
        // order level gives scanSource 2, the hint 请输入查单号/运单号 and the label 按单输入.
        mTVOrder.requestFocus();
        mTVOrder.setText("");
        //输入方式 0 扫码 1 手动输入
        inputMode = newInputMode == inputModeScan ? inputModeScan : inputModeInput;
        // 单号级别 0 单号 1 子单号
        orderLevel = newOrderLevel == orderLevelOrder ? orderLevelOrder : orderLevelPiece;
        //记录输入方式
        if (inputMode == inputModeScan) {
            if (orderLevel == orderLevelOrder) {
                scanSource = 0;
            } else if (orderLevel == orderLevelPiece) {
                scanSource = 1;
            }
        } else if (inputMode == inputModeInput) {
            if (orderLevel == orderLevelOrder) {
                scanSource = 2;
            } else if (orderLevel == orderLevelPiece) {
                scanSource = 3;
            }
        }
        // Written under the preference key that init reads, so the next visit opens in this mode.
        SharedPrefsHelper.putInt("152e071200d0435c", "key_keep_wh_order", scanSource);
        mTVOrder.setHint(String.format("请%s%s", inputMode == inputModeScan ? "扫描" : "输入",
                orderLevel == orderLevelOrder ? "查单号/运单号" : "货物流水号"));
        mTvSwitchInputType.setText(String.format("按%s%s", orderLevel == orderLevelOrder ? "单" : "件", inputMode == inputModeScan ? "扫描" : "输入"));

        // Scan mode sets the impede flag and hides the soft keyboard. Input mode clears the flag
        // and forces the keyboard up for typing.
        if (inputMode == inputModeScan) {//开启焦点，关闭键盘
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);//强制隐藏键盘
        } else {//取消焦点,并且强制使焦点能获取到焦点
            mIFLInput.setImpedeChildrenTouch(false);
            // 唤起键盘
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm1 != null) imm1.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }

        // Column title follows the level: 运单号 for order level, 子单号 for piece level.
        tvTopOrderNum.setText(orderLevel == orderLevelOrder ? "运单号" : "子单号");
    }

    /**
     * 切换扫描/输入类型 / 按件扫描 按件输入 按单扫描 按单输入
     */
    @OnClick(R2.id.tvSwitchInputType)
    void switchInputType() {
        // The popup is built once, but option visibility is recomputed on every show. With a
        // non-empty list, only the two options of the current level are shown, so scan can switch
        // to input but the level cannot change under scanned entries. With an empty list, sceneId
        // decides: 1 shows order options, 2 shows piece options, anything else shows all four.
        if (switchTypePopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_leave_order_switch_type, null);
            tvScanByItem = popupView.findViewById(R.id.scanByItem);
            tvInputByItem = popupView.findViewById(R.id.inputByItem);
            tvScanBySingle = popupView.findViewById(R.id.scanBySingle);
            tvInputBySingle = popupView.findViewById(R.id.inputBySingle);

            tvScanByItem.setText("按件扫描");
            tvInputByItem.setText("按件输入");
            tvScanBySingle.setText("按单扫描");
            tvInputBySingle.setText("按单输入");

            tvScanByItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputModeScan, orderLevelPiece);
                    switchTypePopup.dismiss();
                }
            });
            tvInputByItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputModeInput, orderLevelPiece);
                    switchTypePopup.dismiss();
                }
            });
            tvScanBySingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputModeScan, orderLevelOrder);
                    switchTypePopup.dismiss();
                }
            });
            tvInputBySingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputModeInput, orderLevelOrder);
                    switchTypePopup.dismiss();
                }
            });

            switchTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            switchTypePopup.setTouchable(true);
            switchTypePopup.setOutsideTouchable(true);
            switchTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        if (orderItems.size() > 0) {//列表不为空时按当前单号级别显示，否则按场景值显示
            if (orderLevel == 0) {//按单
                tvScanByItem.setVisibility(View.GONE);
                tvInputByItem.setVisibility(View.GONE);
                tvScanBySingle.setVisibility(View.VISIBLE);
                tvInputBySingle.setVisibility(View.VISIBLE);
            } else if (orderLevel == 1) {
                tvScanByItem.setVisibility(View.VISIBLE);
                tvInputByItem.setVisibility(View.VISIBLE);
                tvScanBySingle.setVisibility(View.GONE);
                tvInputBySingle.setVisibility(View.GONE);
            } else {
                tvScanByItem.setVisibility(View.VISIBLE);
                tvInputByItem.setVisibility(View.VISIBLE);
                tvScanBySingle.setVisibility(View.VISIBLE);
                tvInputBySingle.setVisibility(View.VISIBLE);
            }
        } else {
            if (sceneId == 1) {
                tvScanByItem.setVisibility(View.GONE);
                tvInputByItem.setVisibility(View.GONE);
                tvScanBySingle.setVisibility(View.VISIBLE);
                tvInputBySingle.setVisibility(View.VISIBLE);
            } else if (sceneId == 2) {
                tvScanByItem.setVisibility(View.VISIBLE);
                tvInputByItem.setVisibility(View.VISIBLE);
                tvScanBySingle.setVisibility(View.GONE);
                tvInputBySingle.setVisibility(View.GONE);
            } else {
                tvScanByItem.setVisibility(View.VISIBLE);
                tvInputByItem.setVisibility(View.VISIBLE);
                tvScanBySingle.setVisibility(View.VISIBLE);
                tvInputBySingle.setVisibility(View.VISIBLE);
            }
        }
        switchTypePopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * scan_type uses the same 0 to 3 code as scanSource. scan_num lists orderNum values in
     * orderItems order, so a descending display sends the newest first. Example: scan mode, piece
     * level, rows shown as B then A gives {"is_check":0,"scan_type":1,"scan_num":["B","A"]}.
     * is_check is 1 only when isReSubmit is true, and the only caller here passes false. The
     * progress dialog opened here is dismissed in showRemoveResult or showRemoveError.
     */
    private void submitOrders(boolean isReSubmit) {
        showProgressDialog("提交中");
        JsonObject params = new JsonObject();
        params.addProperty("is_check", isReSubmit ? 1 : 0);
        if (inputMode == inputModeScan) {
            if (orderLevel == orderLevelOrder) {//按单扫描 0, 按件扫描 1, 按单输入 2, 按件输入 3
                params.addProperty("scan_type", 0);
            } else if (orderLevel == orderLevelPiece) {
                params.addProperty("scan_type", 1);
            }
        } else if (inputMode == inputModeInput) {
            if (orderLevel == orderLevelOrder) {
                params.addProperty("scan_type", 2);
            } else if (orderLevel == orderLevelPiece) {
                params.addProperty("scan_type", 3);
            }
        }
        JsonArray scan_num = new JsonArray();
        for (SubOrderItem orderItem : orderItems) {
            scan_num.add(orderItem.orderNum);
        }
        params.add("scan_num", scan_num);
        presenter4.removeOrder(params.toString());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * In scan mode, refocuses and clears the input and keeps the window's soft keyboard hidden.
     * Input mode is left as it is.
     */
    @Override
    protected void updateView() {
        if (inputMode == inputModeScan) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout is set and views are bound before init reads them. The
        // lock listener is attached only after init has restored the checkbox.
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_scan_leave_order);
        ButterKnife.bind(this);
        RxBus.getDefault().register(eventListener, new Class[]{AccountInfo2.class});
        init();
        bindScanLockListener();
        resetState();
    }

    /**
     * Loads the stash off the UI thread and parses each array element into a SubOrderItem with
     * fromJSON. A missing record gives an empty list. If anything throws, the exception is printed
     * and the items parsed so far are still returned.
     */
    @Override
    public void onRefreshRequested() {
        AsyncTaskRunner.execute(new AsyncTask2<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object order) {
                List<SubOrderItem> list = new ArrayList<>();
                try {
                    DBStashInfo data = DBStashInfo.getLocalData("key_keep_wh_order");
                    if (data != null && data.value != null) {
                        JSONArray value = new JSONArray(data.value);
                        for (int i = 0; i < value.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(value.optString(i));
                            list.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void onPostExecute(Object o, List<SubOrderItem> list) {
                // Restored items are appended to orderItems rather than replacing it, and
                // subOrders is then rebuilt from that list.
                setEmptyVisible(true);
                if (list != null) {
                    orderItems.addAll(list);
                    subOrders.clear();
                    subOrders.addAll(orderItems);
                    if (subOrderIndex == 1) {//倒序
                        Collections.reverse(subOrders);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(eventListener);
    }

    @Override
    public void onDecodedContent(String content) {
        // Encoded barcodes are decoded with ScanCodeUtils first; any other content is passed on
        // unchanged.
        addScannedOrder(ScanCodeUtils.isEncodedCode(content) ? ScanCodeUtils.decodeCode(content) : content);
    }

    @Override
    public void onScanValue(String code) {
        addScannedOrder(code);
    }

    /**
     * If the response data holds failed_detail, a dialog shows failed_title as subtitle and the
     * messages as body. Confirming it clears the stash and both lists, the same as a full success.
     * If the data is not valid JSON, data stays null and the success branch runs. In every branch
     * the screen finishes only when scan lock is off.
     */
    @Override
    public void showRemoveResult(ApiResponse response) {
        dismissProgressDialog();
        JSONObject data = null;
        try {
            data = new JSONObject(response.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data != null && data.has("failed_detail")) {
            StringBuilder failMsg = new StringBuilder();
            StringBuilder failDetail = new StringBuilder();
            JSONArray failDetailArray = data.optJSONArray("failed_detail");
            if (failDetailArray != null && failDetailArray.length() > 0) {
                // Elements without msg are skipped. For messages A and B the body is tab A CRLF
                // tab CRLF tab B CRLF tab, so each message after the first is preceded by a
                // tab-only blank line.
                for (int i = 0; i < failDetailArray.length(); i++) {
                    JSONObject failDetailItem = failDetailArray.optJSONObject(i);
                    if (failDetailItem.has("msg")) {
                        if (i == 0) {
                            failDetail.append("\t");
                            failDetail.append(failDetailItem.optString("msg"));
                            failDetail.append("\r\n\t");
                        } else {
                            failDetail.append("\r\n\t");
                            failDetail.append(failDetailItem.optString("msg"));
                            failDetail.append("\r\n\t");
                        }
                    }
                }
            }
            if (data.has("failed_title")) failMsg.append(data.optString("failed_title"));
            new AlertDialogHelper(this)
                    .setTitle("提示")
                    .setSubtitle(failMsg.toString())
                    .setMessage(failDetail.toString())
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DBStashInfo.clearData("key_keep_wh_order");
                            subOrders.clear();
                            orderItems.clear();
                            adapter.notifyDataSetChanged();
                            if (!cbScanLock.isChecked()) finish();
                        }
                    })
                    .show();
        } else {
            showCompatTips("操作成功！", 0);
            DBStashInfo.clearData("key_keep_wh_order");
            subOrders.clear();
            orderItems.clear();
            adapter.notifyDataSetChanged();
            if (!cbScanLock.isChecked()) finish();
        }
    }

    /**
     * Unlike a result, an error keeps the list and the stash. The body falls back to getErrMsg
     * when data has no failed_detail, when the array is missing or empty, or when data is not
     * valid JSON. failed_title is added only when the JSON parses.
     */
    @Override
    public void showRemoveError(ApiResponse response) {
        dismissProgressDialog();
        StringBuilder failMsg = new StringBuilder();
        StringBuilder failDetail = new StringBuilder();
        try {
            JSONObject data = new JSONObject(response.getData());
            if (data.has("failed_detail")) {
                JSONArray failDetailArray = data.optJSONArray("failed_detail");
                if (failDetailArray != null && failDetailArray.length() > 0) {
                    for (int i = 0; i < failDetailArray.length(); i++) {
                        JSONObject failDetailItem = failDetailArray.optJSONObject(i);
                        if (failDetailItem.has("msg")) {
                            if (i == 0) {
                                failDetail.append("\t");
                                failDetail.append(failDetailItem.optString("msg"));
                                failDetail.append("\r\n\t");
                            } else {
                                failDetail.append("\r\n\t");
                                failDetail.append(failDetailItem.optString("msg"));
                                failDetail.append("\r\n\t");
                            }
                        }
                    }
                } else {
                    failDetail.append(response.getErrMsg());
                }
            } else {
                failDetail.append(response.getErrMsg());
            }
            if (data.has("failed_title")) failMsg.append(data.optString("failed_title"));
        } catch (JSONException e) {
            e.printStackTrace();
            failDetail.append(response.getErrMsg());
        }
        new AlertDialogHelper(this)
                .setTitle("提示")
                .setSubtitle(failMsg.toString())
                .setMessage(failDetail.toString())
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog finishes only when scan lock is off; otherwise the
                        // entries stay on screen for another submit.
                        if (!cbScanLock.isChecked()) finish();
                    }
                })
                .show();
    }

    /**
     * Binds orderItems directly, so rows appear in display order and adapter positions are display
     * positions.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        ItemAdapter() {
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(ScanVehicleLeaveOrderActivity.this).inflate(R.layout.item_leave_order, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Every view state is reset on each bind because holders are recycled, and a previous
            // row's abnormal tint or visibility would otherwise remain.
            holder.tvOrderNum.setVisibility(View.VISIBLE);
            holder.tvSubCount.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundResource(android.R.color.white);
            final SubOrderItem item = orderItems.get(position);
            // While listLoaded is false, the abnormal button and the header scan count are shown
            // and rows with an abnormal id are tinted. Once it is true, both are hidden. The
            // header count's visibility is set again on every bind.
            holder.ivAbnormal.setVisibility(listLoaded ? View.GONE : View.VISIBLE);
            tvTopScanCount.setVisibility(listLoaded ? View.GONE : View.VISIBLE);
            if (!listLoaded && !TextUtils.isEmpty(item.abnormalId))
                holder.rootLayout.setBackgroundColor(getResources().getColor(R.color.abnormalColor));
            //赋值记录
            holder.tvOrderNum.setText(item.orderNum);
            // Deleting marks unsaved changes, removes the entry from orderItems and rebuilds
            // subOrders, so a later sort change still reflects the deletion.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasUnsavedChanges = true;
                    orderItems.remove(position);
                    //按当前顺序重新排序
                    subOrders.clear();
                    subOrders.addAll(orderItems);
                    if (subOrderIndex == 1) Collections.reverse(subOrders);
                    notifyDataSetChanged();
                }
            });
            holder.ivAbnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an abnormal id, the row position is stored in pendingIndex and that
                    // single number is sent for scan info. scan_type is 0 or 1 from the level
                    // only; input mode is not included. With an id, it opens the abnormal/modify
                    // route with the id and option_type 1.
                    if (TextUtils.isEmpty(item.abnormalId)) {//添加
                        pendingIndex = position;
                        showProgressDialog("");
                        JsonObject scanParams = new JsonObject();
                        if (orderLevel == orderLevelOrder) scanParams.addProperty("scan_type", 0);
                        else if (orderLevel == orderLevelPiece) scanParams.addProperty("scan_type", 1);
                        JsonArray arraySubOrderNumber = new JsonArray();
                        arraySubOrderNumber.add(item.orderNum);
                        scanParams.add("scan_num", arraySubOrderNumber);
                        presenter.showScanOrderInfoLoading(scanParams.toString());
                    } else {//编辑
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
            return orderItems.size();
        }
    }

    /**
     * Looks up the row views once per holder, so binds reuse them without calling findViewById.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView tvOrderNum;
        TextView tvSubCount;
        ImageView ivAbnormal;
        TextView tvStatus;
        ImageView ivDelete;

        ItemViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.itemRoot);
            tvOrderNum = itemView.findViewById(R.id.itemOrderNum);
            tvSubCount = itemView.findViewById(R.id.itemSubCount);
            ivAbnormal = itemView.findViewById(R.id.itemAbnormal);
            tvStatus = itemView.findViewById(R.id.itemStatus);
            ivDelete = itemView.findViewById(R.id.itemDelete);
        }
    }

}
