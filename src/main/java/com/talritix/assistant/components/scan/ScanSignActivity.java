/*
 * Runs the sign scanning screen, where codes are collected into rows and then submitted for
 * signing. Codes arrive from the scanner through onDecodedContent, from the piece view through
 * onScanValue, or from the entry field through the editor action; in scan mode, field edits are
 * also posted to the base handler. Every accepted code passes through handleScanCode. In dispatch
 * mode (scanSwitchFlag 1), each row is a ScanVehicleData in scannedVehicles, and its scans are
 * SubOrderItem records in subOrderItems. Otherwise each SubOrderItem is a row by itself.
 * pendingVehicles and subOrders are copies of those lists, reversed when subOrderIndex is 1, and
 * are rebuilt after each change. Submitting sends every orderNum and sets listLoaded, which turns
 * the lists into read-only results; unsent work can be stashed locally and reloaded by
 * loadStashedOrders.
 */
package com.talritix.assistant.components.scan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanSignResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.pda.LoadScanPresenter;
import com.talritix.assistant.presenter.pda.OrderTrackPresenter;
import com.talritix.assistant.utility.DeviceMemoryUtil;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.WaybillNoSuffixHelper;
import com.talritix.assistant.view.activity.SignMultiActivity;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.api.LoadScanContract;
import app.api.ScanSignContract;

import app.model.AccountInfo2;
import event.ScanClearEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;

import app.route.RoutePath;

/**
 * Registers the screen with the router under the path scan/sign.
 */
@RoutePath(path = "scan/sign")
public class ScanSignActivity extends ScanOpBaseActivity implements ScanSignContract.ScanSignContractView, LoadScanContract.LoadScanView {

    /**
     * Wraps the entry field. setInputMode blocks touches to its children in scan modes, so tapping
     * the field does not raise the keyboard, and unblocks them in typing modes.
     */
    @BindView(3573)
    ImpedeFrameLayout mIFLInput;

    /**
     * Header row of column titles. init swallows its touches, so only hsvList moves it
     * horizontally.
     */
    @BindView(3561)
    HorizontalScrollView hsvTitle;

    @BindView(3560)
    SyncHorizontalScrollView hsvList;

    /**
     * These three lists show the same rows side by side: the details, the remove or result icon,
     * and the abnormal button. Every adapter returns the same count, and the scroll listeners in
     * init keep the three lists vertically aligned.
     */
    @BindView(4667)
    RecyclerView mRvContent;

    @BindView(4677)
    RecyclerView mRvTopOrderResult;

    @BindView(4678)
    RecyclerView mRvTopScanCount;

    /**
     * The single entry for scanned and typed codes. In scan mode its text changes are debounced,
     * and in every mode the IME enter or done action submits its text.
     */
    @BindView(2670)
    AutoCompleteTextView mTVOrder;

    @BindView(5748)
    TextView mTvSwitchInputType;

    /**
     * Scan lock checkbox, checked by default from prefs. When it is unchecked, a ScanClearEvent
     * closes the screen after clearing.
     */
    @BindView(2840)
    CheckBox cbScanLock;

    @BindView(3850)
    LinearLayout llActionTitle;

    @BindView(4159)
    LinearLayout llScanAddAbnormal;

    @BindView(5179)
    TextView tvConfirmBtn;

    @BindView(4992)
    TextView tvActionTitleText;

    @BindView(3704)
    ImageView ivOrderTitleSort;

    @BindView(4087)
    LinearLayout llOrderTitle;

    @BindView(4011)
    LinearLayout llItem1Title;

    @BindView(4015)
    LinearLayout llItem2Title;

    @BindView(4019)
    LinearLayout llItem3Title;

    @BindView(4023)
    LinearLayout llItem4Title;

    @BindView(4027)
    LinearLayout llItem5Title;

    @BindView(5507)
    TextView tvOrderTitleText;

    @BindView(5362)
    TextView tvItem1TitleText;

    @BindView(5368)
    TextView tvItem2TitleText;

    @BindView(5374)
    TextView tvItem3TitleText;

    @BindView(5381)
    TextView tvItem4TitleText;

    @BindView(5388)
    TextView tvItem5TitleText;

    /**
     * Options of the input-type popup. They stay null until switchInputType first inflates it.
     */
    private TextView scanOrderOption;
    private TextView inputOrderOption;
    private TextView scanPieceOption;
    private TextView inputPieceOption;
    private ResultAdapter resultAdapter;
    private ScanCountAdapter scanCountAdapter;
    private ContentAdapter contentAdapter;
    /**
     * Set whenever a scan or removal changes the lists, and cleared after stashing, clearing or
     * continuing. onBackPressed only offers to stash while this is true and the list has not been
     * signed.
     */
    private boolean hasUnsavedData = false;
    /**
     * orderPresenter serves order queries and scan details, and presenter submits the sign.
     * processAbnormal sends through the base class presenter instead.
     */
    private LoadScanPresenter orderPresenter;
    private ScanSignContract.ScanSignContractListener presenter;

    private final int scanTypeOrder = 0;
    private final int scanTypePiece = 1;

    private final int inputTypeOrder = 0;
    private final int inputTypePiece = 1;

    /**
     * In practice inputTypeOrder (0) marks scan entry and inputTypePiece (1) marks typed entry;
     * the counting unit is kept separately in countType.
     */
    private int inputType = inputTypeOrder;   // 录入方式  0 扫描, 1 输入

    /**
     * Scanned records in insertion order. In dispatch mode each accepted scan adds one record
     * whose orderNo is its waybill; otherwise each record is a whole row. handleScanCode caps it
     * at 100 entries, and submitSign sends its orderNum values.
     */
    private List<SubOrderItem> subOrderItems = new ArrayList<>();

    // 按单 按件切换
    @OnClick(5748)
    void switchInputType() {
        // The popup is built once and reused. Its four options call setInputMode with (scan,
        // waybill), (typed, waybill), (scan, piece) and (typed, piece) respectively.
        if (this.switchInputPopup == null) {
            View switchInputPopupView = LayoutInflater.from(this).inflate(R.layout.view_popup_switch_input_type, null);
            this.scanOrderOption = switchInputPopupView.findViewById(R.id.order_scan);
            this.inputOrderOption = switchInputPopupView.findViewById(R.id.order_input);
            this.scanPieceOption = switchInputPopupView.findViewById(R.id.piece_scan);
            this.inputPieceOption = switchInputPopupView.findViewById(R.id.piece_input);
            this.scanOrderOption.setText("按单扫描");
            this.inputOrderOption.setText("按单输入");
            this.scanPieceOption.setText("按件扫描");
            this.inputPieceOption.setText("按件输入");
            this.scanOrderOption.setOnClickListener(v -> {
                setInputMode(inputTypeOrder, 0);
                this.switchInputPopup.dismiss();
            });
            this.inputOrderOption.setOnClickListener(v -> {
                setInputMode(inputTypePiece, 0);
                this.switchInputPopup.dismiss();
            });
            this.scanPieceOption.setOnClickListener(v -> {
                setInputMode(inputTypeOrder, 1);
                this.switchInputPopup.dismiss();
            });
            this.inputPieceOption.setOnClickListener(v -> {
                setInputMode(inputTypePiece, 1);
                this.switchInputPopup.dismiss();
            });
            // A focusable popup with a non-null background drawable, so touching outside it
            // dismisses it.
            this.switchInputPopup = new PopupWindow(switchInputPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.switchInputPopup.setTouchable(true);
            // 设置popWindow外部是否可以关闭
            this.switchInputPopup.setOutsideTouchable(true);
            this.switchInputPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Once anything is scanned, only the options for the current counting unit stay visible,
        // so the unit cannot change while records exist. A countType other than 0 or 1 shows all
        // four options.
        if (subOrderItems.size() > 0) {
            if (this.countType == 0) {  // 按单
                this.scanPieceOption.setVisibility(View.GONE);
                this.inputPieceOption.setVisibility(View.GONE);
                this.scanOrderOption.setVisibility(View.VISIBLE);
                this.inputOrderOption.setVisibility(View.VISIBLE);
            } else if (this.countType == 1) {   // 按件
                this.scanPieceOption.setVisibility(View.VISIBLE);
                this.inputPieceOption.setVisibility(View.VISIBLE);
                this.scanOrderOption.setVisibility(View.GONE);
                this.inputOrderOption.setVisibility(View.GONE);
            } else {
                this.scanPieceOption.setVisibility(View.VISIBLE);
                this.inputPieceOption.setVisibility(View.VISIBLE);
                this.scanOrderOption.setVisibility(View.VISIBLE);
                this.inputOrderOption.setVisibility(View.VISIBLE);
            }
        } else {
            // With an empty list the scene decides: sceneId 1 offers only waybill options, 2
            // offers only piece options, and any other value offers all four.
            if (sceneId == 1) { // 按单
                this.scanPieceOption.setVisibility(View.GONE);
                this.inputPieceOption.setVisibility(View.GONE);
                this.scanOrderOption.setVisibility(View.VISIBLE);
                this.inputOrderOption.setVisibility(View.VISIBLE);
            } else if (sceneId == 2) {  // 按件
                this.scanPieceOption.setVisibility(View.VISIBLE);
                this.inputPieceOption.setVisibility(View.VISIBLE);
                this.scanOrderOption.setVisibility(View.GONE);
                this.inputOrderOption.setVisibility(View.GONE);
            } else {
                this.scanPieceOption.setVisibility(View.VISIBLE);
                this.inputPieceOption.setVisibility(View.VISIBLE);
                this.scanOrderOption.setVisibility(View.VISIBLE);
                this.inputOrderOption.setVisibility(View.VISIBLE);
            }
        }
        // Visibility is recomputed above on every opening, because the list may have changed since
        // the popup was last shown.
        this.switchInputPopup.showAsDropDown(mTvSwitchInputType);
    }

    private PopupWindow switchInputPopup;

    /**
     * Counting unit, where 0 counts whole waybills and 1 counts pieces. It selects the field hint,
     * the column title, the scan_type sent on submit and the piece flag passed to updateCurtain.
     */
    private int countType = 0;  //  计数方式 0 按单, 1 按件

    private void setInputMode(int inputType, int countType) {
        // Clears and refocuses the entry, then maps the pair to scanSource: (0,0) gives 0, (0,1)
        // gives 1, (1,0) gives 2 and (1,1) gives 3. For example, typed piece entry (1,1) gives
        // scanSource 3, the hint 请输入货物流水号 and the label 按件输入. onScrollSynced also calls this on
        // every horizontal scroll, so all of these side effects repeat then.
        this.mTVOrder.requestFocus();
        this.mTVOrder.setText("");
        this.inputType = inputType;
        this.countType = countType;
        if (inputType == 0) {
            if (countType == 0) {
                //按单扫描
                scanSource = 0;
            } else if (countType == 1) {
                //按件扫描
                scanSource = 1;
            }
        } else if (inputType == 1) {
            if (countType == 0) {
                //按单输入
                scanSource = 2;
            } else if (countType == 1) {
                //按件输入
                scanSource = 3;
            }
        }
        // Persisted under key_scan_sign, and init reads it back with -1 meaning never saved. A
        // countType outside 0 and 1 leaves scanSource as it was before this call.
        SharedPrefsHelper.putInt("152e071200d0435c", "key_scan_sign", scanSource);
        this.mTVOrder.setHint(String.format("请%s%s", this.inputType == inputTypeOrder ? "扫描" : "输入", this.countType == 0 ? "查单号/运单号" : "货物流水号"));
        this.mTvSwitchInputType.setText(String.format("按%s%s", this.countType == 0 ? "单" : "件", this.inputType == inputTypeOrder ? "扫描" : "输入"));
        // Dispatch rows are always whole waybills, so the column title stays 运单号 whatever the
        // counting unit is.
        if (scanSwitchFlag == 1) {
            this.tvOrderTitleText.setText("运单号");
        } else {
            this.tvOrderTitleText.setText(this.countType == 0 ? "运单号" : "货物流水号");
        }
        // The sort arrow follows the saved order, 0 for ascending and 1 for descending.
        this.ivOrderTitleSort.setImageResource(this.subOrderIndex == 0 ? R.drawable.asc : R.drawable.desc);
        if (this.inputType == inputTypeOrder) { //   按单扫描 ,按件扫描 , 阻止键盘弹出
            this.mIFLInput.setImpedeChildrenTouch(true);
            // Scan modes hide the keyboard from the field's window. Typing modes call
            // toggleSoftInput instead, which flips the current keyboard state rather than forcing
            // it open.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.mTVOrder.getWindowToken(), 0);
            }
        } else {    //  按单输入, 按件输入 , 允许键盘弹出
            this.mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnClick(4087)
    void scanListSort() {
        // The sort popup is built once. Its two entries persist the chosen order and reorder the
        // lists through sortAscending and sortDescending.
        if (this.sortPopup == null) {
            View sortPopupView = LayoutInflater.from(this).inflate(R.layout.view_popup_sort_scan_sign, null);
            this.sortAscView = sortPopupView.findViewById(R.id.asc);
            this.sortDescView = sortPopupView.findViewById(R.id.desc);
            this.sortAscView.setOnClickListener(this::sortAscending);
            this.sortDescView.setOnClickListener(this::sortDescending);
            this.sortPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.sortPopup.setTouchable(true);
            // 设置popWindow外部是否可以关闭
            this.sortPopup.setOutsideTouchable(true);
            this.sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        this.sortPopup.showAsDropDown(llOrderTitle);
    }

    private PopupWindow sortPopup;

    /**
     * Row whose vehicle refreshAllLists passes to updateCurtain. It is set when an order number is
     * tapped and clamped by removeItem.
     */
    private int selectedIndex = 0;    //表单展开项

    private void init() {
        // lastTypeLabel scan_sign, together with lastQuery, keys this screen's LocalSaveOrder
        // stash. Presenters and adapters are created before any list work, because the later mode
        // restore calls refreshAllLists indirectly and it needs the adapters.
        initAppBar("签收扫描", true);
        this.lastTypeLabel = "scan_sign";
        this.tvConfirmBtn.setText("签收");
        this.scanMode = ScanMode.Sign;
        refreshScanType();
        this.orderPresenter = new LoadScanPresenter(this);
        this.presenter = new OrderTrackPresenter(this);
        this.orderPresenter = new LoadScanPresenter(this);
        this.contentAdapter = new ContentAdapter();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        this.mRvContent.setLayoutManager(layoutManager1);
        this.mRvContent.setAdapter(this.contentAdapter);
        this.resultAdapter = new ResultAdapter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        this.mRvTopOrderResult.setLayoutManager(layoutManager2);
        this.mRvTopOrderResult.setAdapter(this.resultAdapter);
        this.scanCountAdapter = new ScanCountAdapter();
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(RecyclerView.VERTICAL);
        this.mRvTopScanCount.setLayoutManager(layoutManager3);
        this.mRvTopScanCount.setAdapter(this.scanCountAdapter);
        // The title row is moved only by hsvList through linkTitle. Every horizontal list scroll
        // also reapplies the input mode, which clears the field.
        this.hsvTitle.setOnTouchListener((v, event) -> true);   // 禁止滚动
        this.hsvList.linkTitle(this.hsvTitle);      // 同步滚动
        this.hsvList.setOnScrolledChangedListener(this::onScrollSynced);    // 更新键盘是否可用
        // Each list forwards only movement that it produced itself. A list moved by scrollBy from
        // another list stays idle, so the state check stops the three listeners from echoing
        // offsets back and forth.
        this.mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });
        this.mRvTopOrderResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvContent.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }

            }
        });
        this.mRvTopScanCount.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvContent.scrollBy(0, dy);
                }
            }
        });
        this.mTVOrder.setOnEditorActionListener(this::onEditorAction);
        this.mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 扫描模式下延迟处理扫码内容
                if (inputType == 0) {
                    // Each character typed or scanned cancels the pending message 1000 and reposts
                    // the whole current text 50 ms later, so a burst of scanner characters yields
                    // a single message carrying the final code. Empty text, as after the field is
                    // cleared, posts nothing, and typing mode posts nothing either.
                    handler.removeMessages(1000);
                    String result = mTVOrder.getText().toString();
                    if (!result.isEmpty()) {
                        Message msg = handler.obtainMessage(1000);
                        msg.obj = result;
                        handler.sendMessageDelayed(msg, 50L);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.subOrderIndex = SharedPrefsHelper.getInteger("152e071200d0435c", "2b916b024095b385", 0);     // 读取排序方式
        this.cbScanLock.setChecked(SharedPrefsHelper.getBoolean2("152e071200d0435c", "1d72055d17bb4c0c", true));    // 默认加锁
        // A value of -1 means no mode was ever saved. In that case scan entry is used and the
        // scene picks the unit: sceneId 1 gives waybill counting and any other value gives piece
        // counting.
        this.scanSource = SharedPrefsHelper.getInteger("152e071200d0435c", "key_scan_sign", -1);
        // Reverses the mapping in setInputMode; for example, a stored 2 becomes typed waybill
        // entry. A stored value outside 0..3 keeps the current fields, which start as scan by
        // waybill.
        if (scanSource != -1) {
            switch (scanSource) {
                case 0:
                    this.inputType = inputTypeOrder;
                    this.countType = 0;
                    break;
                case 1:
                    this.inputType = inputTypeOrder;
                    this.countType = 1;
                    break;
                case 2:
                    this.inputType = inputTypePiece;
                    this.countType = 0;
                    break;
                case 3:
                    this.inputType = inputTypePiece;
                    this.countType = 1;
                    break;
            }
            setInputMode(this.inputType, this.countType);
        } else {
            setInputMode(inputTypeOrder, sceneId == 1 ? 0 : 1);
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the hardware enter key and IME_ACTION_DONE covers the soft keyboard's
        // done key; both submit the whole field text. Returning true consumes every action, so no
        // default editor handling follows.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            onDecodedContent(v.getText().toString());
        }
        return true;
    }

    private void onScrollSynced(int l, int t, int oldl, int oldt) {
        // 水平滚动后重新设置输入
        setInputMode(inputType, countType);
    }

    private void sortAscending(View view) {
        // In dispatch mode scannedVehicles is refilled from pendingVehicles, then subOrderItems is
        // refilled from subOrders. Because subOrderIndex was just set to 0, neither list is
        // reversed here.
        SharedPrefsHelper.putInt("152e071200d0435c", "2b916b024095b385", 0);
        subOrderIndex = 0;
        if (this.scanSwitchFlag == 1) {
            scannedVehicles.clear();
            scannedVehicles.addAll(pendingVehicles);
            if (subOrderIndex == 1) {
                Collections.reverse(scannedVehicles);
            }
        }
        subOrderItems.clear();
        subOrderItems.addAll(subOrders);
        if (subOrderIndex == 1) {
            Collections.reverse(subOrderItems);
        }
        refreshAllLists();
        this.ivOrderTitleSort.setImageResource(R.drawable.asc);
        sortPopup.dismiss();
    }

    private View sortAscView;

    private void sortDescending(View view) {
        // Refills scannedVehicles (in dispatch mode) and subOrderItems from their copies, then
        // reverses both; for example, a copy holding [A, B, C] is shown as [C, B, A].
        SharedPrefsHelper.putInt("152e071200d0435c", "2b916b024095b385", 1);
        subOrderIndex = 1;
        if (this.scanSwitchFlag == 1) {
            scannedVehicles.clear();
            scannedVehicles.addAll(pendingVehicles);
            if (subOrderIndex == 1) {
                Collections.reverse(scannedVehicles);
            }
        }
        subOrderItems.clear();
        subOrderItems.addAll(subOrders);
        if (subOrderIndex == 1) {
            Collections.reverse(subOrderItems);
        }
        refreshAllLists();
        this.ivOrderTitleSort.setImageResource(R.drawable.desc);
        sortPopup.dismiss();
    }

    private View sortDescView;

    private void onScanLockChanged(CompoundButton buttonView, boolean isChecked) {
        // Persists the lock and tells the user what happens after a clear: a checked lock keeps
        // the page open, an unchecked one closes it, as the ScanClearEvent branch does.
        SharedPrefsHelper.putBoolean("152e071200d0435c", "1d72055d17bb4c0c", isChecked);
        if (isChecked) {
            showTips("已锁定当前页！扫描完成后会回到扫描页！");
        } else {
            showTips("已取消锁定！扫描完成后将关闭扫描页！");
        }
    }

    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object tag) {
            // AccountInfo2 serves here as a carrier: status is a row index into the current mode's
            // list and message is the abnormal id to record on that row. status must therefore be
            // a valid index in that list.
            if (tag instanceof AccountInfo2) {
                AccountInfo2 info = (AccountInfo2) tag;
                // After the edit, the matching copy is rebuilt and reversed if descending, so it
                // agrees with the edited list.
                if (scanSwitchFlag == 1) {
                    scannedVehicles.get(info.status).abnormalId = info.message;
                    pendingVehicles.clear();
                    pendingVehicles.addAll(scannedVehicles);
                    if (subOrderIndex == 1) {
                        Collections.reverse(pendingVehicles);
                    }
                } else {
                    subOrderItems.get(info.status).abnormalId = info.message;
                    subOrders.clear();
                    subOrders.addAll(subOrderItems);
                    if (subOrderIndex == 1) {
                        Collections.reverse(subOrders);
                    }
                }
                refreshAllLists();
            } else if (tag instanceof ScanClearEvent) {
                // A clear wipes both stashes and all four lists and restores the confirm label.
                // Unlocked screens then close, while locked ones stay open for the next batch.
                DBStashInfo.clearData("key_scan_sign");
                LocalSaveOrder.clearData(lastQuery, lastTypeLabel);
                scannedVehicles.clear();
                pendingVehicles.clear();
                subOrders.clear();
                subOrderItems.clear();
                refreshAllLists();
                tvConfirmBtn.setText("签收");
                hasUnsavedData = false;
                if (!cbScanLock.isChecked()) {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The header layout is set before ButterKnife binds, binding happens
        // before init touches any view, and the lock listener is attached only after init restores
        // the checkbox from prefs, so that restore shows no tip.
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.view_ll_doset_toppart);
        ButterKnife.bind(this);
        RxBus.getDefault().register(eventListener, AccountInfo2.class);
        RxBus.getDefault().register(eventListener, ScanClearEvent.class);
        init();
        this.cbScanLock.setOnCheckedChangeListener(this::onScanLockChanged);    // 监听锁定
        resetState();
        refreshScanType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered for both event types, so later bus events no longer
        // reach this activity.
        RxBus.getDefault().unregister(eventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Column settings are read again on every resume, not only once at creation.
        updateColumnVisibility();
    }

    private void updateColumnVisibility() {
        // In dispatch mode each column follows the show field of its settings key: entrust_num
        // drives item 1, num item 2, g_name item 3, wh item 4 (the can-scan count) and scan item 5
        // (the scan count). A missing key keeps the previous flag, and invalid JSON leaves every
        // flag unchanged. For example, {"wh":{"show":true}} turns on only the can-scan column.
        // Outside dispatch mode all five optional columns are hidden.
        if (scanSwitchFlag == 1) {
            String json = GlobalInfoManager.getInstance().getSignScanFieldSettings();
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.length() > 0) {
                        this.defaultEnabled = showFlag(object, "xx_num", this.defaultEnabled);
                        this.pdaSaveEnabled = showFlag(object, "entrust_num", this.pdaSaveEnabled);
                        this.printEnabled = showFlag(object, "num", this.printEnabled);
                        this.offlineEnabled = showFlag(object, "g_name", this.offlineEnabled);
                        this.manualEnabled = showFlag(object, "wh", this.manualEnabled);
                        this.batchEnabled = showFlag(object, "scan", this.batchEnabled);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.defaultEnabled = true;
            this.pdaSaveEnabled = false;
            this.printEnabled = false;
            this.offlineEnabled = false;
            this.manualEnabled = false;
            this.batchEnabled = false;
        }
        this.llItem1Title.setVisibility(this.pdaSaveEnabled ? View.VISIBLE : View.GONE);
        this.llItem2Title.setVisibility(this.printEnabled ? View.VISIBLE : View.GONE);
        this.llItem3Title.setVisibility(this.offlineEnabled ? View.VISIBLE : View.GONE);
        this.llItem4Title.setVisibility(this.manualEnabled ? View.VISIBLE : View.GONE);
        this.llItem5Title.setVisibility(this.batchEnabled ? View.VISIBLE : View.GONE);
        // Rows are rebound so the per-row columns in ContentAdapter match these headers.
        refreshAllLists();
    }

    private static boolean showFlag(JSONObject object, String key, boolean current) {
        // A key holding an object returns that object's show value, which is false when show is
        // absent. A missing key, or one whose value is not an object, keeps current.
        JSONObject field = object.optJSONObject(key);
        return field != null ? field.optBoolean("show") : current;
    }

    private void handleScanCode(boolean onlineQueried, String result) {
        // Every accepted code becomes a SubOrderItem carrying the current inputType and countType,
        // while repeats are announced by a tip and speech and then dropped. The field is emptied
        // first, so the next scan starts clean. The 100-record limit is checked before the code
        // itself, so even an empty code at the limit opens the dialog, whose button submits what
        // has already been scanned.
        this.mTVOrder.setText("");
        if (subOrderItems.size() > 99) {
            new AlertDialogHelper(this).setTitle("操作提醒")
                    .setMessage("最多可签收 100 个运单，已超过限制请重新选择")
                    .setPositiveButton("提交", (dialog, which) -> {
                        onClickConfirm();
                    }).show();
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Carriage returns, line feeds and tabs are removed anywhere in the code and edges are
        // trimmed, so a code followed by a scanner newline matches the same code typed by hand. A
        // code of only whitespace ends here.
        final String finalResult = result.replace("\r", "").replace("\n", "").replace("\t", "").trim();
        if (TextUtils.isEmpty(finalResult)) {
            return;
        }
        if (scanSwitchFlag == 1) { // 开启调度扫描
            ScanVehicleData vehicleData;
            if (onlineQueried) {    //联网查询输入
                vehicleData = resolveCurrentVehicle();
            } else {    //本地匹配扫描
                vehicleData = findVehicleStrict(finalResult);
            }
            // A code with no matching vehicle is dropped silently, with no sound or tip. The OK
            // sound plays before the duplicate checks, so a repeated code gets the OK sound
            // followed by the repeat tip.
            if (vehicleData != null) {
                // 提示音
                MediaPlayerQueue.getInstance().play(R.raw.sound_ok);
                // Sources 1 and 3 count by piece: a waybill already in scannedVehicles gains
                // another scan, otherwise it is added with a count of 1. Sources 0 and 2 go to the
                // whole-waybill branch below.
                if (scanSource == 1 || scanSource == 3) { //分项录入
                    boolean found = false;
                    for (ScanVehicleData scanedVehicleData : scannedVehicles) {
                        if (!TextUtils.equals(vehicleData.getOrderNum(), scanedVehicleData.getOrderNum())) {
                            continue;
                        }
                        // 找到订单号相同
                        if (vehicleData.tmpScanType == 1) { // 按件扫描
                            // Piece scans are deduplicated on the full code in scanSubList; for
                            // example, scanning the same piece label twice stops at the second
                            // scan.
                            if (scanedVehicleData.scanSubList.contains(finalResult)) { // 如果包含该分项
                                showTips("扫码重复了");
                                BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.sound_tip);
                                return;
                            }
                            // 扫描完成
                            hasUnsavedData = true;
                            scanedVehicleData.scanSubList.add(finalResult);
                            scanedVehicleData.setScanCount(scanedVehicleData.getScanCount() + 1);
                            SubOrderItem subOrderItem = new SubOrderItem();
                            subOrderItem.orderNum = finalResult;
                            subOrderItem.orderNo = scanedVehicleData.getOrderNum();
                            subOrderItem.inputType = inputType;
                            subOrderItem.countType = countType;
                            subOrderItems.add(subOrderItem);
                            subOrders.clear();
                            subOrders.addAll(subOrderItems);
                            if (subOrderIndex == 1) {
                                Collections.reverse(subOrders);
                            }
                        } else {    // 按单扫描
                            // Other scans are deduplicated on their extracted suffix in
                            // scanSnList. When no suffix comes back, the check is skipped and the
                            // empty value is still added, so such codes are never reported as
                            // repeats.
                            String sn = WaybillNoSuffixHelper.getInstance().extractSuffix(finalResult);
                            if (!TextUtils.isEmpty(sn) && scanedVehicleData.scanSnList.contains(sn)) {
                                showTips("扫码重复了");
                                BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.sound_tip);
                                return;
                            }
                            hasUnsavedData = true;
                            // 扫描完成
                            scanedVehicleData.scanSnList.add(sn);
                            scanedVehicleData.setScanCount(scanedVehicleData.getScanCount() + 1);
                            SubOrderItem subOrderItem = new SubOrderItem();
                            subOrderItem.orderNum = finalResult;
                            subOrderItem.orderNo = scanedVehicleData.getOrderNum();
                            subOrderItem.inputType = inputType;
                            subOrderItem.countType = countType;
                            subOrderItems.add(subOrderItem);
                            subOrders.clear();
                            subOrders.addAll(subOrderItems);
                            if (subOrderIndex == 1) {
                                Collections.reverse(subOrders);
                            }
                        }
                        // Only the first vehicle with a matching order number takes the scan.
                        found = true;
                        break;
                    }
                    if (!found) { //新运单
                        hasUnsavedData = true;
                        // A new waybill starts at one scanned piece and records the code in the
                        // list that matches its tmpScanType. Both copies are then rebuilt, and
                        // reversed when descending.
                        vehicleData.setScanCount(1);
                        if (vehicleData.tmpScanType == 1) { // 按件扫描
                            vehicleData.scanSubList.add(finalResult);
                        } else {
                            String sn = WaybillNoSuffixHelper.getInstance().extractSuffix(finalResult);
                            vehicleData.scanSnList.add(sn);
                        }
                        scannedVehicles.add(vehicleData);
                        pendingVehicles.clear();
                        pendingVehicles.addAll(scannedVehicles);
                        SubOrderItem subOrderItem = new SubOrderItem();
                        subOrderItem.orderNum = finalResult;
                        subOrderItem.orderNo = vehicleData.getOrderNum();
                        subOrderItem.inputType = inputType;
                        subOrderItem.countType = countType;
                        subOrderItems.add(subOrderItem);
                        subOrders.clear();
                        subOrders.addAll(subOrderItems);
                        if (subOrderIndex == 1) {
                            Collections.reverse(pendingVehicles);
                            Collections.reverse(subOrders);
                        }
                    }
                } else {
                    // Whole-waybill counting allows one row per order number, so any second code
                    // that resolves to the same waybill counts as a repeat.
                    boolean isDuplicate = false;
                    for (ScanVehicleData scannedVehicleData : scannedVehicles) {
                        if (TextUtils.equals(vehicleData.getOrderNum(), scannedVehicleData.getOrderNum())) {
                            isDuplicate = true;
                            break;
                        }
                    }
                    if (isDuplicate) {
                        showTips("扫码重复了");
                        BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.sound_tip);
                        return;
                    } else { // 签收按单
                        hasUnsavedData = true;
                        // 签收
                        vehicleData.setScanCount(vehicleData.getCanScanCount());
                        scannedVehicles.add(vehicleData);
                        pendingVehicles.clear();
                        pendingVehicles.addAll(scannedVehicles);
                        SubOrderItem subOrderItem = new SubOrderItem();
                        subOrderItem.orderNum = vehicleData.getOrderNum();
                        subOrderItem.orderNo = vehicleData.getOrderNum();
                        subOrderItem.inputType = inputType;
                        subOrderItem.countType = countType;
                        subOrderItems.add(subOrderItem);
                        subOrders.clear();
                        subOrders.addAll(subOrderItems);
                        if (subOrderIndex == 1) {
                            Collections.reverse(pendingVehicles);
                            Collections.reverse(subOrders);
                        }
                    }
                }
                // 刷新
                refreshAllLists();
            }
        } else {    // 未开启调度扫描
            // Without dispatch no lookup happens: any non-empty code becomes a row, deduplicated
            // only by its exact text.
            boolean isDuplicate = false;
            for (SubOrderItem orderItem : this.subOrderItems) {
                if (TextUtils.equals(finalResult, orderItem.orderNum)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                hasUnsavedData = true;
                MediaPlayerQueue.getInstance().play(R.raw.sound_ok);
                SubOrderItem subOrderItem = new SubOrderItem();
                subOrderItem.orderNum = finalResult;
                subOrderItem.inputType = inputType;
                subOrderItem.countType = countType;
                subOrderItems.add(subOrderItem);
                subOrders.clear();
                subOrders.addAll(subOrderItems);
                if (subOrderIndex == 1) {
                    Collections.reverse(subOrders);
                }
                refreshAllLists();
            } else {
                showTips("扫码重复了");
                BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.sound_tip);
            }
        }
    }

    private void refreshAllLists() {
        // All three lists are rebound together because they share row positions. The curtain is
        // refreshed for selectedIndex only when a vehicle exists, so an index of 0 on an empty
        // list is never read.
        this.contentAdapter.notifyDataSetChanged();
        this.resultAdapter.notifyDataSetChanged();
        this.scanCountAdapter.notifyDataSetChanged();
        if (scannedVehicles.size() > 0) {
            updateCurtain(selectedIndex, scannedVehicles.get(selectedIndex), this.countType == 1);
        }
    }

    /**
     * Holds one detail row: the order number with its error line, followed by the five optional
     * columns whose containers ContentAdapter shows or hides.
     */
    private static class ContentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;

        ContentViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.container);
            orderLayout = itemView.findViewById(R.id.order_layout);
            // 运单号
            orderNumText = itemView.findViewById(R.id.order_no);
            // 错误原因
            errorText = itemView.findViewById(R.id.err_msg);
            entrustLayout = itemView.findViewById(R.id.wanted_num_header);
            entrustText = itemView.findViewById(R.id.wanted_num);
            numLayout = itemView.findViewById(R.id.num_header);
            numText = itemView.findViewById(R.id.num);
            // 货品名称
            gNameLayout = itemView.findViewById(R.id.g_name_header);
            gNameText = itemView.findViewById(R.id.g_name);
            // 可扫件数
            canScanLayout = itemView.findViewById(R.id.can_scan_header);
            canScanText = itemView.findViewById(R.id.can_scan);
            // 已扫描次数
            scanCountLayout = itemView.findViewById(R.id.scan_count_header);
            scanCountText = itemView.findViewById(R.id.scan_count);
        }

        LinearLayout orderLayout;

        TextView orderNumText;

        TextView errorText;

        LinearLayout entrustLayout;

        TextView entrustText;

        LinearLayout numLayout;

        TextView numText;

        LinearLayout gNameLayout;

        TextView gNameText;


        LinearLayout canScanLayout;

        TextView canScanText;

        LinearLayout scanCountLayout;

        TextView scanCountText;

    }

    /**
     * Binds rows from scannedVehicles in dispatch mode and from subOrderItems otherwise.
     * getItemCount follows the same switch, so both must change together.
     */
    private class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> {

        @NotNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new ContentViewHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.row_scan_sign_content, parent, false));
        }

        @Override
        public void onBindViewHolder(@NotNull ContentViewHolder holder, int position) {
            // Column visibility and the white background are reset on every bind because holders
            // are recycled. A red background then marks rows that have an abnormal id, until the
            // list is signed.
            holder.entrustLayout.setVisibility(pdaSaveEnabled ? View.VISIBLE : View.GONE);
            holder.numLayout.setVisibility(printEnabled ? View.VISIBLE : View.GONE);
            holder.gNameLayout.setVisibility(offlineEnabled ? View.VISIBLE : View.GONE);
            holder.canScanLayout.setVisibility(manualEnabled ? View.VISIBLE : View.GONE);
            holder.scanCountLayout.setVisibility(batchEnabled ? View.VISIBLE : View.GONE);
            holder.rowLayout.setBackgroundResource(android.R.color.white);
            if (scanSwitchFlag == 1) {
                ScanVehicleData vehicleData = scannedVehicles.get(position);
                holder.orderNumText.setText(vehicleData.getOrderNum());
                if (TextUtils.isEmpty(vehicleData.getErrorReason())) {
                    holder.errorText.setVisibility(View.GONE);
                } else {
                    holder.errorText.setVisibility(View.VISIBLE);
                    holder.errorText.setText(vehicleData.getErrorReason());
                }
                holder.entrustText.setText(vehicleData.entrustNum);
                holder.numText.setText(vehicleData.num);
                // Names are joined with commas and empty ones are skipped, so [A, empty, B] shows
                // A,B. A null or empty list shows --, while a list holding only empty names shows
                // nothing.
                if (vehicleData.gName != null && vehicleData.gName.size() > 0) {
                    StringBuilder gName = new StringBuilder();
                    for (String name : vehicleData.gName) {
                        if (!TextUtils.isEmpty(name)) {
                            gName.append(name).append(",");
                        }
                    }
                    if (gName.length() > 0) {
                        gName.deleteCharAt(gName.length() - 1);
                    }
                    holder.gNameText.setText(gName.toString());
                } else {
                    holder.gNameText.setText("--");
                }
                holder.canScanText.setText(vehicleData.getCanScanCount() + "");
                holder.scanCountText.setText(vehicleData.getScanCount() + "");
                if (!listLoaded && !TextUtils.isEmpty(vehicleData.abnormalId)) {
                    holder.rowLayout.setBackgroundColor(ScanSignActivity.this.getResources().getColor(R.color.red_100));
                }
                // Tapping the order number selects the row and opens its piece view through
                // handleScanVehicle. The callbacks below feed codes back through onScanValue or
                // edit the lists directly.
                holder.orderNumText.setOnClickListener(v -> {
                    selectedIndex = position;
                    handleScanVehicle(position, vehicleData, countType == 1, new ScanActionListener() {
                        @Override
                        public void onAddScan(int position, ScanVehicleData vehicle, String code) {
                            // Rebuilds the code a scanner would produce: with no piece code the
                            // vehicle's sn is used alone; vehicles with goodSn take the piece code
                            // as it is; all others join the two, so sn W100 and code 2 give
                            // W100-2. The result then follows the local-match path of
                            // handleScanCode.
                            if (TextUtils.isEmpty(code)) {
                                onScanValue(vehicle.getSn());
                            } else {
                                if (vehicle.goodSn != null && vehicle.goodSn.size() > 0) {
                                    onScanValue(code);
                                } else {
                                    onScanValue(vehicle.getSn() + "-" + code);
                                }
                            }
                        }

                        @Override
                        public void onRemoveScan(int position, ScanVehicleData vehicle, String code) {
                            if (TextUtils.isEmpty(code)) {  // 运单号
                                // Removes one waybill-level scan: the first record whose orderNo
                                // is this waybill leaves both lists, the count drops by one and
                                // the oldest entry of scanSnList is dropped.
                                for (int iX = 0; iX < subOrderItems.size(); iX++) {
                                    if (TextUtils.equals(subOrderItems.get(iX).orderNo, scannedVehicles.get(position).getOrderNum())) {
                                        subOrders.remove(subOrderItems.remove(iX));
                                        break;
                                    }
                                }
                                scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);
                                if (scannedVehicles.get(position).scanSnList.size() > 0) {
                                    scannedVehicles.get(position).scanSnList.remove(0);
                                }
                            } else {
                                // Removes every record equal to the rebuilt code and lowers the
                                // count once per match, then removes the same records from the
                                // ordered copy. Only the curtain is refreshed afterwards, not the
                                // three lists.
                                Iterator<SubOrderItem> iterator = subOrderItems.iterator();
                                while (iterator.hasNext()) {
                                    SubOrderItem subOrderItem = iterator.next();
                                    if (vehicle.goodSn != null && vehicle.goodSn.size() > 0) {
                                        if (TextUtils.equals(subOrderItem.orderNum, code)) {
                                            iterator.remove();
                                            scannedVehicles.get(position).scanSnList.remove(code);
                                            scannedVehicles.get(position).scanSubList.remove(code);
                                            scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);
                                        }
                                    } else {
                                        if (TextUtils.equals(subOrderItem.orderNum, vehicle.getSn() + "-" + code)) {
                                            iterator.remove();
                                            scannedVehicles.get(position).scanSnList.remove(code);
                                            scannedVehicles.get(position).scanSubList.remove(code);
                                            scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);
                                        }
                                    }
                                }
                                Iterator<SubOrderItem> iterator1 = subOrders.iterator();
                                while (iterator1.hasNext()) {
                                    SubOrderItem subOrderItem = iterator1.next();
                                    if (vehicle.goodSn != null && vehicle.goodSn.size() > 0) {
                                        if (TextUtils.equals(subOrderItem.orderNum, code)) {
                                            iterator1.remove();
                                        }
                                    } else {
                                        if (TextUtils.equals(subOrderItem.orderNum, vehicle.getSn() + "-" + code)) {
                                            iterator1.remove();
                                        }
                                    }
                                }
                            }
                            updateCurtain(position, scannedVehicles.get(position), countType == 1);
                        }

                        @Override
                        public void onConfirm(int position, ScanVehicleData vehicle) {
                            // Confirming in the piece view starts the same abnormal report as the
                            // row's abnormal button.
                            processAbnormal(position);
                        }
                    });

                });
            } else {
                // Outside dispatch mode a row shows only the code and any error returned by the
                // sign call.
                SubOrderItem subOrderItem = subOrderItems.get(position);
                holder.orderNumText.setText(subOrderItem.orderNum);
                if (TextUtils.isEmpty(subOrderItem.errMsg)) {
                    holder.errorText.setVisibility(View.GONE);
                } else {
                    holder.errorText.setVisibility(View.VISIBLE);
                    holder.errorText.setText(subOrderItem.errMsg);
                }
                if (!listLoaded && !TextUtils.isEmpty(subOrderItem.abnormalId)) {
                    holder.rowLayout.setBackgroundColor(ScanSignActivity.this.getResources().getColor(R.color.red_100));
                }
            }
        }

        @Override
        public int getItemCount() {
            return scanSwitchFlag == 1 ? scannedVehicles.size() : subOrderItems.size();
        }
    }

    private static class ResultViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;

        ResultViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.row_layout);
            // 移除/结果
            removeButton = itemView.findViewById(R.id.button_remove);
            // 状态
            statusText = itemView.findViewById(R.id.status);
        }

        ImageView removeButton;

        TextView statusText;

    }

    /**
     * Before signing each row offers removal. After signing (listLoaded), it shows success or
     * failure depending on whether an error reason was recorded, and the shared column title
     * switches between 移除 and 结果.
     */
    private class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {

        @NotNull
        @Override
        public ResultViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new ResultViewHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.row_scan_sign_result, parent, false));
        }

        @Override
        public void onBindViewHolder(@NotNull ResultViewHolder holder, int position) {
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            holder.rowLayout.setBackgroundResource(android.R.color.white);
            String errorReason;
            if (scanSwitchFlag == 1) {
                errorReason = scannedVehicles.get(position).getErrorReason();
                if (!listLoaded && !TextUtils.isEmpty(scannedVehicles.get(position).abnormalId)) {
                    holder.rowLayout.setBackgroundColor(ScanSignActivity.this.getResources().getColor(R.color.red_100));
                }
            } else {
                errorReason = subOrderItems.get(position).errMsg;
                if (!listLoaded && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)) {
                    holder.rowLayout.setBackgroundColor(ScanSignActivity.this.getResources().getColor(R.color.red_100));
                }
            }
            if (listLoaded) {
                holder.removeButton.setImageResource(TextUtils.isEmpty(errorReason) ? R.drawable.ic_result_success : R.drawable.ic_result_failed);
                holder.removeButton.setClickable(false);
                tvActionTitleText.setText("结果");
            } else {
                tvActionTitleText.setText("移除");
                holder.removeButton.setImageResource(R.drawable.ic_ungrid_close);
                holder.removeButton.setClickable(true);
            }
            // removeItem ignores taps once the list has been signed.
            holder.removeButton.setOnClickListener(v -> {
                removeItem(position);
            });
        }

        @Override
        public int getItemCount() {
            return scanSwitchFlag == 1 ? scannedVehicles.size() : subOrderItems.size();
        }
    }

    private static class ScanCountViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;

        ScanCountViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.abnormal_container);
            // 异常
            abnormalButton = itemView.findViewById(R.id.button_abnormal);
        }

        ImageView abnormalButton;

    }

    /**
     * Rows hold only the abnormal button, which is hidden after signing; tapping it runs
     * processAbnormal for that row.
     */
    private class ScanCountAdapter extends RecyclerView.Adapter<ScanCountViewHolder> {

        @NotNull
        @Override
        public ScanCountViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new ScanCountViewHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.row_scan_sign_scan_count, parent, false));
        }

        @Override
        public void onBindViewHolder(@NotNull ScanCountViewHolder holder, int position) {
            SubOrderItem subOrderItem = scanSwitchFlag == 1 ? null : subOrderItems.get(position);
            holder.abnormalButton.setVisibility(listLoaded ? View.GONE : View.VISIBLE);
            holder.rowLayout.setBackgroundResource(android.R.color.white);
            if (scanSwitchFlag == 1) {
                if (!listLoaded && !TextUtils.isEmpty(scannedVehicles.get(position).abnormalId)) {
                    holder.rowLayout.setBackgroundColor(ScanSignActivity.this.getResources().getColor(R.color.red_100));
                }
            } else {
                if (!listLoaded && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)) {
                    holder.rowLayout.setBackgroundColor(ScanSignActivity.this.getResources().getColor(R.color.red_100));
                }
            }
            holder.abnormalButton.setOnClickListener(v -> {
                processAbnormal(position);
            });
        }

        @Override
        public int getItemCount() {
            return scanSwitchFlag == 1 ? scannedVehicles.size() : subOrderItems.size();
        }
    }

    @Override
    public void onDecodedContent(String result) {
        // After signing, scanner results only clear the field. Before signing, encoded codes are
        // decoded first, and every code is then handled as a local match.
        if (!listLoaded) { // 未签收
            boolean isEncodeCode = ScanCodeUtils.isEncodedCode(result);
            if (isEncodeCode) {
                handleScanCode(false, ScanCodeUtils.decodeCode(result));
            } else {
                handleScanCode(false, result);
            }
        } else {
            this.mTVOrder.setText("");
        }
    }

    @Override
    public void showError(String message) {
        // Shows the message and empties the field so the next scan starts clean.
        showTips(message);
        this.mTVOrder.setText("");
    }

    @Override
    public void onRefreshRequested() {
        // Sets the column title and columns, then loads data according to the mode. In dispatch
        // mode with no serverSn, it builds an all-orders query for the sign flow. When the stored
        // scoped value equals 60317, the page size is 300 but only the stash is reloaded;
        // otherwise DeviceMemoryUtil sets the page size and the batch is fetched. With a serverSn,
        // orders are queried with lastQuery and that value. Outside dispatch mode only the stash
        // is reloaded.
        if (this.scanSwitchFlag == 1) {
            this.tvOrderTitleText.setText("运单号");
        } else {
            this.tvOrderTitleText.setText(countType == 0 ? "运单号" : "货物流水号");
        }
        updateColumnVisibility();
        if (this.scanSwitchFlag == 1) {
            if (TextUtils.isEmpty(serverSn)) {
                JsonObject queryObject = new JsonObject();
                queryObject.addProperty("tab", "od_all");
                queryObject.addProperty("fetch_mode", "all");
                queryObject.addProperty("category", "Order");
                queryObject.addProperty("scan_from", "sign");
                if (TextUtils.equals("60317", SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", ""))) {
                    queryObject.addProperty("page_size", 300);
                    loadStashedOrders();
                } else {
                    queryObject.addProperty("page_size", DeviceMemoryUtil.getMaxRowsForMemory());
                    this.orderPresenter.fetchBatchOrders(queryObject.toString());
                }
            } else {
                showTips("网络请求中...");
                this.orderPresenter.queryOrders(lastQuery, serverSn, "od_all", "sign");
            }
        } else {
            loadStashedOrders();
        }
    }

    @Override
    public void showSubmitError(ApiResponse response) {

    }

    @Override
    public void showSubmitResult(ScanVehicleResponse response, boolean scanTypeChangeAction) {

    }

    @Override
    public void showScanDetails(ArrayList<ScanVehicleData> vehicleList, String sn, int option) {
        // Indexes the returned vehicles by odLinkId and skips those without one. For an online
        // query the map is added to rather than cleared, and lastScanContent is handled again on
        // the online path. Otherwise the map is replaced and the stash is loaded.
        this.cachedSn = sn;
        if (onlineQueried) { // 联网查询填写
            for (ScanVehicleData vehicleData : vehicleList) {
                if (!TextUtils.isEmpty(vehicleData.getOdLinkId())) {
                    vehicleMap.put(vehicleData.getOdLinkId(), vehicleData);
                }
            }
            handleScanCode(true, lastScanContent);
        } else {    //本地匹配查询
            vehicleMap.clear();
            for (ScanVehicleData vehicleData : vehicleList) {
                if (!TextUtils.isEmpty(vehicleData.getOdLinkId())) {
                    vehicleMap.put(vehicleData.getOdLinkId(), vehicleData);
                }
            }
            loadStashedOrders();
        }
    }

    private void loadStashedOrders() {
        // Reads both stashes off the UI thread. Dispatch vehicles are applied through
        // runOnUiThread, which also restores the stashed input mode, while sub-items are returned
        // to onPostExecute. Restored data is appended to whatever the lists already hold. Any
        // exception, such as malformed JSON, stops reading and returns the items parsed so far.
        AsyncTaskRunner.execute(new AsyncTask2<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object param) {
                List<SubOrderItem> subOrderItems = new ArrayList<>();
                try {
                    if (scanSwitchFlag == 1) { //调度扫描暂存
                        LocalSaveOrder localSaveOrder = LocalSaveOrder.getLocalData(lastQuery, lastTypeLabel);
                        if (localSaveOrder != null) {
                            // 数据回显
                            ArrayList<ScanVehicleData> stashVehicleList = GsonHolder.getGson().fromJson(localSaveOrder.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                            }.getType());
                            ScanSignActivity.this.runOnUiThread(() -> {
                                ScanSignActivity.this.setInputMode(localSaveOrder.inputType, localSaveOrder.countType);
                                scannedVehicles.addAll(stashVehicleList);
                                pendingVehicles.clear();
                                pendingVehicles.addAll(scannedVehicles);
                                if (subOrderIndex == 1) {
                                    Collections.reverse(pendingVehicles);
                                }
                                refreshAllLists();
                            });
                        }
                    }
                    // The stash is a JSON array of item strings, as written by onClickStash and
                    // saveStash, and fromJSON rebuilds each item.
                    DBStashInfo info = DBStashInfo.getLocalData("key_scan_sign");
                    if (info != null && info.value != null) {
                        JSONArray array = new JSONArray(info.value);
                        for (int i = 0; i < array.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(array.optString(i));
                            subOrderItems.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return subOrderItems;
            }

            @Override
            public void onPostExecute(Object param, List<SubOrderItem> subOrderItems) {
                setEmptyVisible(true);
                if (subOrderItems != null) {
                    // The restored items are appended, then the ordered copy is rebuilt and
                    // reversed when descending.
                    ScanSignActivity.this.subOrderItems.addAll(subOrderItems);
                    ScanSignActivity.this.subOrders.clear();
                    ScanSignActivity.this.subOrders.addAll(ScanSignActivity.this.subOrderItems);
                    if (subOrderIndex == 1) {
                        Collections.reverse(subOrders);
                    }
                    refreshAllLists();
                }
            }
        });
    }

    @Override
    public void onScanValue(String result) {
        // Uses the same guard as onDecodedContent, but takes the code exactly as given, without
        // decoding.
        if (!listLoaded) { // 未签收
            handleScanCode(false, result);
        } else {
            this.mTVOrder.setText("");
        }
    }

    @Override
    public void showSignError(ApiResponse response) {
        // Re-enables the button that submitSign disabled, so the user can retry.
        this.tvConfirmBtn.setEnabled(true);
        this.dismissProgressDialog();
        this.showCompatTips(response.getErrMsg(), 3);
    }

    /**
     * The last sign response. Its wayBillInfos decide whether confirming continues in
     * SignMultiActivity, and submitSign resets it to null at each submit.
     */
    private ScanSignResponse scanResponse;

    @OnClick(5179)
    void onClickConfirm() {
        // An empty list prompts for what to scan or type. When a previous response has
        // wayBillInfos, the user is asked first; that list is then handed to SignMultiActivity
        // under order_list inside default_bundle_key, and the screen and both stashes are reset.
        // In every other case the list is submitted.
        if (this.subOrderItems.isEmpty()) {
            new AlertDialogHelper(this).setTitle("操作提醒").setMessage(String.format("请先%s%s",
                    this.inputType == 0 ? "扫描" : "输入", this.countType == 0 ? "运单号/查单号" : "货物流水号")).setPositiveButton("我知道了", null).show();
        } else {
            if (scanResponse != null && scanResponse.wayBillInfos != null && scanResponse.wayBillInfos.size() > 0) {
                new AppDialog.DialogBuilder(this).setMessage("继续签收只能签收没问题的运单/货物，是否继续?").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ScanSignActivity.this, SignMultiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order_list", scanResponse.wayBillInfos);
                        intent.putExtra("default_bundle_key", bundle);
                        ScanSignActivity.this.startActivity(intent);
                        DBStashInfo.clearData("key_scan_sign");
                        LocalSaveOrder.clearData(lastQuery, lastTypeLabel);
                        listLoaded = false;
                        scannedVehicles.clear();
                        pendingVehicles.clear();
                        subOrders.clear();
                        subOrderItems.clear();
                        refreshAllLists();
                        hasUnsavedData = false;
                        tvConfirmBtn.setText("签收");
                    }
                }).setNegativeButton("取消", (dialog, which) -> {
                }).create().show();
            } else {
                submitSign(false);
            }
        }
    }

    @OnClick(5111)
    void onClickStash() {
        // hasUnsavedData is cleared up front, so the back prompt does not run while the screen
        // closes. The stash is written off the UI thread, and the activity finishes only in
        // onPostExecute, after the writes return.
        if (this.subOrderItems.isEmpty()) {
            new AlertDialogHelper(this).setTitle("操作提醒").setMessage(String.format("请先%s%s",
                    this.inputType == 0 ? "扫描" : "输入", this.countType == 0 ? "运单号/查单号" : "货物流水号")).setPositiveButton("我知道了", null).show();
        } else {
            hasUnsavedData = false;
            AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                @Override
                public Object doInBackground(Object param) {
                    JSONArray array = new JSONArray();
                    for (SubOrderItem item : subOrderItems) {
                        array.put(item.toJSONObject());
                    }
                    DBStashInfo.saveLocalData("key_scan_sign", array.toString());
                    if (scanSwitchFlag == 1) { //调度扫描暂存
                        // Dispatch mode also saves the vehicles with the current countType and
                        // inputType; loadStashedOrders restores them through setInputMode.
                        LocalSaveOrder.saveLocalData(lastQuery, lastTypeLabel, countType, ScanSignActivity.this.inputType, scannedVehicles, "");
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object param, Object result) {
                    ScanSignActivity.this.showTips("暂存成功");
                    BaiduTtsSpeaker.getInstance().speakOrFallback("暂存成功", R.raw.sound_tip);
                    ScanSignActivity.this.finish();
                }
            });
        }
    }

    private void submitSign(boolean scanTypeChange) {
        // Clears the previous response and disables the button until showSignSuccess or
        // showSignError answers, so a double tap sends only once. For example, piece counting with
        // records W1-1 and W1-2 sends {"scan_type":1,"scan_num":["W1-1","W1-2"]}. Any countType
        // other than 0 or 1 sends no scan_type.
        scanResponse = null;
        this.tvConfirmBtn.setEnabled(false);
        this.showProgressDialog("提交中");
        JsonObject object = new JsonObject();
        if (this.countType == 0) {
            object.addProperty("scan_type", 0);
        } else if (this.countType == 1) {
            object.addProperty("scan_type", 1);
        }
        JsonArray array = new JsonArray();
        for (SubOrderItem item : this.subOrderItems) {
            array.add(item.orderNum);
        }
        object.add("scan_num", array);
        presenter.submitScanSign(object.toString());
    }

    @Override
    public void showSignSuccess(ApiResponse response) {
        dismissProgressDialog();
        // listLoaded turns every list into read-only results and makes scanning only clear the
        // field. Both stashes are cleared because the data has now been submitted.
        this.listLoaded = true;
        DBStashInfo.clearData("key_scan_sign");
        LocalSaveOrder.clearData(lastQuery, lastTypeLabel);
        scanResponse = GsonHolder.getGson().fromJson(response.getData(), ScanSignResponse.class);
        // Each failure is matched to vehicles in three ways: by exact order number, which stops
        // searching the vehicles for that failure; by the number with its suffix stripped,
        // compared against the vehicle sn; or by membership in goodSn. Sub-items take the message
        // on their first exact orderNum match.
        if (scanResponse.failedDetail != null && scanResponse.failedDetail.size() > 0) {
            for (UnloadResponse.FailedDetailBean bean : scanResponse.failedDetail) {
                for (int iX = 0; iX < scannedVehicles.size(); iX++) {
                    if (TextUtils.equals(bean.number, scannedVehicles.get(iX).getOrderNum())) { // 运单号
                        scannedVehicles.get(iX).setErrorReason(bean.msg);
                        break;
                    } else if (TextUtils.equals(WaybillNoSuffixHelper.getInstance().stripSuffix(bean.number), scannedVehicles.get(iX).getSn())) { // 运单号+分项
                        scannedVehicles.get(iX).setErrorReason(bean.msg);
                    }
                    if (scannedVehicles.get(iX).goodSn != null && scannedVehicles.get(iX).goodSn.contains(bean.number)) {    //按件录入回显
                        scannedVehicles.get(iX).setErrorReason(bean.msg);
                    }
                }
                for (int iY = 0; iY < subOrderItems.size(); iY++) {  // 子项回显
                    if (TextUtils.equals(bean.number, subOrderItems.get(iY).orderNum)) {
                        subOrderItems.get(iY).errMsg = bean.msg;
                        break;
                    }
                }
            }
            pendingVehicles.clear();
            pendingVehicles.addAll(scannedVehicles);
            subOrders.clear();
            subOrders.addAll(subOrderItems);
            if (subOrderIndex == 1) {
                Collections.reverse(pendingVehicles);
                Collections.reverse(subOrders);
            }
            refreshAllLists();
            // With failures, any waybills still eligible turn the button into 继续签收; when there are
            // none, the button stays disabled.
            if (scanResponse.wayBillInfos != null && scanResponse.wayBillInfos.size() > 0) {
                tvConfirmBtn.setEnabled(true);
                tvConfirmBtn.setText("继续签收");
            } else {
                this.tvConfirmBtn.setEnabled(false);
            }
        } else {
            // With no failures the button is usable again. If wayBillInfos came back, they go
            // straight to SignMultiActivity, and listLoaded and the response are reset.
            this.tvConfirmBtn.setEnabled(true);
            if (scanResponse.wayBillInfos != null && scanResponse.wayBillInfos.size() > 0) {
                Intent intent = new Intent(this, SignMultiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_list", scanResponse.wayBillInfos);
                intent.putExtra("default_bundle_key", bundle);
                this.startActivity(intent);
                this.listLoaded = false;
                this.scanResponse = null;
            }
        }
    }

    @Override
    protected void updateView() {
        // In scan mode this keeps focus on the field, empties it and keeps the soft keyboard
        // hidden; typing mode is left unchanged.
        if (this.inputType == 0) {
            this.mTVOrder.requestFocus();
            this.mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private void removeItem(int index) {
        // Dispatch mode removes the vehicle and every record whose orderNo is its order number,
        // then clamps selectedIndex: with three vehicles and selectedIndex 2, any removal leaves
        // two vehicles and selectedIndex 1, and removing the only vehicle leaves 0. Outside
        // dispatch only that record is removed. The copies are rebuilt and reversed when
        // descending.
        if (!listLoaded) {
            hasUnsavedData = true;
            if (scanSwitchFlag == 1) {
                List<SubOrderItem> finalSubOrderItems = new ArrayList<>();
                for (int iX = 0; iX < subOrderItems.size(); iX++) {
                    if (!TextUtils.equals(scannedVehicles.get(index).getOrderNum(), subOrderItems.get(iX).orderNo)) {
                        finalSubOrderItems.add(subOrderItems.get(iX));
                    }
                }
                subOrderItems.clear();
                subOrderItems.addAll(finalSubOrderItems);
                subOrders.clear();
                subOrders.addAll(subOrderItems);
                scannedVehicles.remove(index);
                if (selectedIndex >= scannedVehicles.size()) {
                    selectedIndex = Math.max(0, scannedVehicles.size() - 1);
                }
                pendingVehicles.clear();
                pendingVehicles.addAll(scannedVehicles);
            } else {
                subOrderItems.remove(index);
                subOrders.clear();
                subOrders.addAll(subOrderItems);
            }
            if (subOrderIndex == 1) {
                Collections.reverse(subOrders);
                Collections.reverse(pendingVehicles);
            }
            refreshAllLists();
        }
    }

    /**
     * With no abnormal id yet, the row is remembered in pendingIndex and the code is sent for
     * an abnormal check. Dispatch mode always checks per waybill (scan_type 0).
     */
    private void processAbnormal(int index) {
        String abnormalId;
        String orderNum;
        if (scanSwitchFlag == 1) {
            abnormalId = scannedVehicles.get(index).abnormalId;
            orderNum = scannedVehicles.get(index).getOrderNum();
        } else {
            abnormalId = subOrderItems.get(index).abnormalId;
            orderNum = subOrderItems.get(index).orderNum;
        }
        if (TextUtils.isEmpty(abnormalId)) {
            pendingIndex = index;
            showProgressDialog("");
            JsonObject object = new JsonObject();
            if (scanSwitchFlag == 1) {
                object.addProperty("scan_type", 0);
            } else {
                // Outside dispatch mode the check follows the counting unit, and any other
                // countType sends no scan_type.
                if (countType == 0) {
                    object.addProperty("scan_type", 0);
                } else if (countType == 1) {
                    object.addProperty("scan_type", 1);
                }
            }
            JsonArray array = new JsonArray();
            array.add(orderNum);
            object.add("scan_num", array);
            // The request goes through the base class presenter, and pendingIndex records which
            // row it belongs to.
            super.presenter.showScanOrderInfoLoading(object.toString());
        } else {
            // 已有异常时打开异常修改页
            Router.getInstance().build("abnormal/modify").withString("abnormal_id", abnormalId).withInt("option_type", 1).navigate();
        }
    }

    private void saveStash(DialogInterface dialog, int which) {
        // Back-dialog counterpart of onClickStash: it writes the same two stashes off the UI
        // thread, then shows a tip, speaks and finishes.
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                JSONArray array = new JSONArray();
                for (SubOrderItem item : subOrderItems) {
                    array.put(item.toJSONObject());
                }
                DBStashInfo.saveLocalData("key_scan_sign", array.toString());
                if (scanSwitchFlag == 1) { //调度扫描暂存
                    LocalSaveOrder.saveLocalData(lastQuery, lastTypeLabel, countType, ScanSignActivity.this.inputType, scannedVehicles, "");
                }
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object result) {
                ScanSignActivity.this.showTips("暂存成功");
                BaiduTtsSpeaker.getInstance().speakOrFallback("暂存成功", R.raw.sound_tip);
                ScanSignActivity.this.finish();
            }
        });
    }

    private void clearStash(DialogInterface dialog, int which) {
        // Deletes both stashes for this screen and query in the background, then closes. The
        // in-memory lists are left as they are because the activity finishes.
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                DBStashInfo.clearData("key_scan_sign");
                LocalSaveOrder.clearData(lastQuery, lastTypeLabel);
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object result) {
                ScanSignActivity.this.showTips("已清空暂存");
                ScanSignActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // viewState 1 exits directly. Before signing with unsaved changes, existing records
        // trigger a choice between stashing and clearing, while an empty list clears any leftovers
        // and exits. hasUnsavedData is cleared right after the dialog is shown, so the next back
        // press exits without asking. Every other case exits normally.
        if (this.viewState == 1) {
            super.onBackPressed();
        } else if (!listLoaded && this.hasUnsavedData) {
            if (subOrderItems.size() > 0) {
                new AlertDialogHelper(this).setTitle("温馨提示").setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？").setPositiveButton("暂存数据", this::saveStash).setNegativeButton("清空暂存", this::clearStash).show();
            } else {
                DBStashInfo.clearData("key_scan_sign");
                LocalSaveOrder.clearData(lastQuery, lastTypeLabel);
                super.onBackPressed();
            }
            this.hasUnsavedData = false;
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected boolean allowScanTypeSwitch() {
        // The scan type may change only while both record lists are empty.
        return this.subOrderItems.isEmpty() && this.scannedVehicles.isEmpty();
    }
}
