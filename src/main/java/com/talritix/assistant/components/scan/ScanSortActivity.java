/*
 * Runs a pick-scan screen: scanned or typed codes are matched to waybills, each waybill is checked
 * against the user's company, the destination point and its stock, and accepted scans are recorded
 * per waybill or per piece. Per-waybill rows live in scannedVehicles (displayed order) and
 * pendingVehicles (scan order), and per-scan rows live in subOrderItems (displayed order) and
 * subOrders (scan order). scanSwitchFlag picks which pair the three row-aligned lists show. Every
 * change is followed by refreshViews to redraw and total, and by saveLocalData to stash the lists;
 * loadLocalOrders restores them once the presenter delivers waybill data through showScanDetails.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.pda.LoadScanPresenter;
import com.talritix.assistant.utility.DeviceMemoryUtil;
import com.talritix.assistant.utility.WaybillNoSuffixHelper;
import com.talritix.assistant.view.adapter.ScanVehicleSugAdapter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.assistant.view.widget.ActionDialog;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.api.LoadScanContract;


import org.json.JSONArray;

import com.talritix.assistant.R;

import app.waybill.api.WaybillSearchContract;

/**
 * Receives presenter results as a LoadScanContract.LoadScanView, so showScanDetails, showError and
 * the other overrides below are where server data enters. The shared lists, flags such as
 * listLoaded and scanSwitchFlag, and the handler are inherited.
 */
public class ScanSortActivity extends ScanOpBaseActivity implements LoadScanContract.LoadScanView {
    @BindView(R.id.ll_scan_add_abnormal)
    LinearLayout llScanAddAbnormal;
    @BindView(R.id.mTvSwitchInputType)
    TextView mTvSwitchInputType;
    @BindView(R.id.mTVOrder)
    AutoCompleteTextView mTVOrder;
    @BindView(R.id.tv_action_title_text)
    TextView tvActionTitleText;
    @BindView(R.id.tv_order_title_text)
    TextView tvOrderTitleText;
    @BindView(R.id.tv_item_1_title_text)
    TextView tvItem1TitleText;
    @BindView(R.id.tv_item_2_title_text)
    TextView tvItem2TitleText;
    @BindView(R.id.tv_item_3_title_text)
    TextView tvItem3TitleText;
    @BindView(R.id.tv_item_4_title_text)
    TextView tvItem4TitleText;
    @BindView(R.id.tv_item_5_title_text)
    TextView tvItem5TitleText;
    @BindView(R.id.tv_order_total_text)
    TextView tvOrderTotalText;
    @BindView(R.id.iv_order_title_sort)
    ImageView ivOrderTitleSort;
    @BindView(R.id.tv_item_1_total_text)
    TextView tvItem1TotalText;
    @BindView(R.id.tv_item_2_total_text)
    TextView tvItem2TotalText;
    @BindView(R.id.tv_item_3_total_text)
    TextView tvItem3TotalText;
    @BindView(R.id.tv_item_4_total_text)
    TextView tvItem4TotalText;
    @BindView(R.id.tv_item_5_total_text)
    TextView tvItem5TotalText;
    @BindView(R.id.ll_order_title)
    LinearLayout llOrderTitle;
    @BindView(R.id.ll_item_1_title)
    LinearLayout llItem1Title;
    @BindView(R.id.ll_item_2_title)
    LinearLayout llItem2Title;
    @BindView(R.id.ll_item_3_title)
    LinearLayout llItem3Title;
    @BindView(R.id.ll_item_4_title)
    LinearLayout llItem4Title;
    @BindView(R.id.ll_item_5_title)
    LinearLayout llItem5Title;
    @BindView(R.id.ll_order_total)
    LinearLayout llOrderTotal;
    @BindView(R.id.ll_item_1_total)
    LinearLayout llItem1Total;
    @BindView(R.id.ll_item_2_total)
    LinearLayout llItem2Total;
    @BindView(R.id.ll_item_3_total)
    LinearLayout llItem3Total;
    @BindView(R.id.ll_item_4_total)
    LinearLayout llItem4Total;
    @BindView(R.id.ll_item_5_total)
    LinearLayout llItem5Total;
    @BindView(R.id.ll_action_title)
    LinearLayout llActionTitle;
    @BindView(R.id.mIFLInput)
    ImpedeFrameLayout mIFLInput;
    @BindView(R.id.mRvTopScanCount)
    RecyclerView mRvTopScanCount;
    @BindView(R.id.mRvTopOrderResult)
    RecyclerView mRvTopOrderResult;
    @BindView(R.id.mRvContent)
    RecyclerView mRvContent;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.cb_scan_lock)
    CheckBox cbScanLock;
    @BindView(R.id.hsv_title)
    HorizontalScrollView hsvTitle;
    @BindView(R.id.hsv_total)
    HorizontalScrollView hsvTotal;
    @BindView(R.id.fl_list_top)
    FrameLayout flListTop;
    @BindView(R.id.hsv_list)
    SyncHorizontalScrollView hsvList;
    /**
     * Options of the input-type popup. They stay null until switchInputType first builds it, and
     * that method then shows only the options allowed in the current state.
     */
    private TextView byPieceScanText;
    private TextView byPieceInputText;
    private TextView byOrderScanText;
    private TextView byOrderInputText;
    /**
     * Both popups are created lazily on first use, so the handlers that dismiss them can only run
     * after they exist.
     */
    private PopupWindow inputTypePopup;
    private PopupWindow sortPopup;
    private ScanContentAdapter contentAdapter;
    private ScanCountAdapter scanCountAdapter;
    private OrderResultAdapter orderResultAdapter;
    private ScanVehicleSugAdapter suggestAdapter;
    /**
     * Read from the start bundle. scanOrder accepts a waybill only if its route list contains
     * destinationPointId or its arrPoint equals it.
     */
    private String destinationPoint = "";
    private String destinationPointId = "";
    private final int defaultScanStatus = 0;
    private final int fullScanStatus = 1;
    private final int defaultCountType = 0;
    private final int fullCountType = 1;
    /**
     * inputMode is 0 for scanner input and 1 for typed input; countType is 0 for picking by
     * waybill and 1 by piece. applyInputMode normalises both to 0 or 1 and derives scanSource from
     * them.
     */
    private int inputMode = 0;
    private int countType = 0;
    /**
     * Set whenever scanning or removal changes the lists, and reset by clearAll.
     */
    private boolean hasChanges = false;
    /**
     * One entry per accepted scan, in displayed order. It is rebuilt by copying subOrders and
     * reversing the copy when subOrderIndex is 1.
     */
    private List<SubOrderItem> subOrderItems = new ArrayList<>();
    /**
     * Row whose actions were last opened. refreshViews updates the curtain for it only while it
     * still indexes into scannedVehicles.
     */
    private int selectedPosition = 0;
    /**
     * Created in init. onRefreshRequested uses it to fetch waybills in batch, while single
     * submissions go through the inherited presenter.
     */
    private LoadScanPresenter vehiclePresenter = null;
    /**
     * Company of the current scope, read in onCreate. scanOrder rejects any waybill whose comId
     * differs from it.
     */
    private String companyId = "";

    /**
     * The two sort options, assigned when scanListSort first builds its popup.
     */
    View ascendingView;
    View descendingView;


    /**
     * Sets up the screen in a fixed order: adapters and scroll syncing first, then the text
     * listeners, then the stored sort order, lock state and input mode, and finally the column
     * flags before the first refreshViews. The flags must be set before that refresh because the
     * row adapter reads them on every bind.
     */
    private void init() {
        initAppBar("拣货扫描", true);
        flListTop.setVisibility(View.VISIBLE);
        // lastTypeLabel, together with lastQuery, keys the saved waybill list, so it must be set
        // before anything is saved or loaded.
        lastTypeLabel = "scan_sort";
        scanMode = ScanMode.Sort;
        updateScanTypeConfig();

        vehiclePresenter = new LoadScanPresenter(this);

        // 初始化底部列表
        contentAdapter = new ScanContentAdapter();
        LinearLayoutManager contentLm = new LinearLayoutManager(this);
        contentLm.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(contentLm);
        mRvContent.setAdapter(contentAdapter);

        // 初始化顶部结果RecyclerView（操作列）
        orderResultAdapter = new OrderResultAdapter();
        LinearLayoutManager resultLm = new LinearLayoutManager(this);
        resultLm.setOrientation(RecyclerView.VERTICAL);
        mRvTopOrderResult.setLayoutManager(resultLm);
        mRvTopOrderResult.setAdapter(orderResultAdapter);

        // 初始化顶部计数RecyclerView
        scanCountAdapter = new ScanCountAdapter();
        LinearLayoutManager countLm = new LinearLayoutManager(this);
        countLm.setOrientation(RecyclerView.VERTICAL);
        mRvTopScanCount.setLayoutManager(countLm);
        mRvTopScanCount.setAdapter(scanCountAdapter);

        // 禁止标题水平滚动触摸
        hsvTitle.setOnTouchListener((v, event) -> true);
        // The header and totals rows can't be dragged on their own. They follow hsvList's
        // horizontal position as sync views, so all three stay column-aligned.
        hsvList.addSyncView(hsvTitle);
        // 禁止合计水平滚动触摸
        hsvTotal.setOnTouchListener((v, event) -> true);
        hsvList.addSyncView(hsvTotal);
        // 水平滚动时保持输入框焦点
        hsvList.setOnScrolledChangedListener((x1, y1, x2, y2) -> {
            mTVOrder.requestFocus();
        });
        // 同步其他列表的垂直滚动
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int state = recyclerView.getScrollState();
                // Only dragging or flinging scrolls are mirrored. scrollBy moves the other lists
                // while their own scroll state stays idle, so their listeners don't echo the
                // offset back and start a loop.
                if (state != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });
        // 同步其他列表的垂直滚动
        mRvTopOrderResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int state = recyclerView.getScrollState();
                if (state != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvContent.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });
        // 同步其他列表的垂直滚动
        mRvTopScanCount.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int state = recyclerView.getScrollState();
                if (state != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvContent.scrollBy(0, dy);
                }
            }
        });

        suggestAdapter = new ScanVehicleSugAdapter(this);
        mTVOrder.setAdapter(suggestAdapter);
        // Picking a suggestion scans it directly. By-piece mode passes the waybill's serial number
        // and by-order mode its order number; then the dropdown and field are cleared for the next
        // code.
        mTVOrder.setOnItemClickListener((parent, view, position, id) -> {
            ScanVehicleData selectedItem = suggestAdapter.getItem(position);
            String scanContent = countType == 1 ? selectedItem.getSn() : selectedItem.getOrderNum();
            scanOrder(selectedItem, scanContent);
            suggestAdapter.clear();
            mTVOrder.setText("");
        });

        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In scanner mode each change cancels the pending message 1000 and posts the
                // current text again 50 ms later. A burst of scanner keystrokes therefore reaches
                // the handler once, as the complete code.
                if (inputMode == 0) {
                    handler.removeMessages(1000);
                    String input = mTVOrder.getText().toString();
                    if (!input.isEmpty()) {
                        Message msg = handler.obtainMessage(1000);
                        msg.obj = input;
                        handler.sendMessageDelayed(msg, 50);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In typed mode every edit searches again with forceQuery set and showSuggest off.
                // Matches always go to the dropdown and nothing is scanned until the user picks
                // one; encoded codes are decoded first.
                if (inputMode == 1) {
                    String outStr = s.toString();
                    if (!TextUtils.isEmpty(outStr)) {
                        if (ScanCodeUtils.isEncoded(outStr)) {
                            String decoded = ScanCodeUtils.decode(outStr);
                            searchOrder(true, decoded, false);
                        } else {
                            searchOrder(true, outStr, false);
                        }
                    }
                }
            }
        });

        // The stored sort direction picks the header icon: 0 shows ascending and any other value
        // descending. Every later list rebuild reads subOrderIndex.
        subOrderIndex = SharedPrefsHelper.getInteger("152e071200d0435c", "5422b4d6a3b17ca1", 0);
        if (subOrderIndex == 0) {
            ivOrderTitleSort.setImageResource(R.drawable.ad_sort_asc);
        } else {
            ivOrderTitleSort.setImageResource(R.drawable.ad_sort_desc);
        }

        cbScanLock.setChecked(SharedPrefsHelper.getBoolean2("152e071200d0435c", "8ea9ba8f07d2f87d", false));

        // A stored value of -1 means none was saved. Values 0 to 3 unpack as inputMode * 2 +
        // countType; for example, 3 gives typed input by piece. Any other value leaves both fields
        // as they are before applyInputMode writes a fresh scanSource.
        scanSource = SharedPrefsHelper.getInteger("152e071200d0435c", "key_sort", -1);
        if (scanSource != -1) {
            switch (scanSource) {
                case 0:
                    inputMode = 0;
                    countType = 0;
                    break;
                case 1:
                    inputMode = 0;
                    countType = 1;
                    break;
                case 2:
                    inputMode = 1;
                    countType = 0;
                    break;
                case 3:
                    inputMode = 1;
                    countType = 1;
                    break;
            }
            applyInputMode(inputMode, countType);
        } else {
            // With nothing stored, a positive sceneId chooses the count type: 1 means by waybill
            // and any other positive value by piece. Otherwise the screen starts with scanner
            // input by waybill.
            if (sceneId > 0) {
                applyInputMode(0, sceneId == 1 ? 0 : 1);
            } else {
                applyInputMode(0, 0);
            }
        }

        // Fixed column set: pdaSaveEnabled and printEnabled are off and the other three are on.
        // ScanContentAdapter reads the same flags for each row, so its cells line up with these
        // headers and totals.
        pdaSaveEnabled = false;
        printEnabled = false;
        offlineEnabled = true;
        manualEnabled = true;
        batchEnabled = true;

        llItem1Title.setVisibility(pdaSaveEnabled ? View.VISIBLE : View.GONE);
        llItem2Title.setVisibility(printEnabled ? View.VISIBLE : View.GONE);
        llItem3Title.setVisibility(offlineEnabled ? View.VISIBLE : View.GONE);
        llItem4Title.setVisibility(manualEnabled ? View.VISIBLE : View.GONE);
        llItem5Title.setVisibility(batchEnabled ? View.VISIBLE : View.GONE);
        llItem1Total.setVisibility(pdaSaveEnabled ? View.VISIBLE : View.GONE);
        // The first three totals stay blank. updateTotals fills only the order count and the
        // fourth and fifth totals.
        tvItem1TotalText.setText("");
        llItem2Total.setVisibility(printEnabled ? View.VISIBLE : View.GONE);
        tvItem2TotalText.setText("");
        llItem3Total.setVisibility(offlineEnabled ? View.VISIBLE : View.GONE);
        tvItem3TotalText.setText("");
        llItem4Total.setVisibility(manualEnabled ? View.VISIBLE : View.GONE);
        tvItem4TotalText.setText("");
        llItem5Total.setVisibility(batchEnabled ? View.VISIBLE : View.GONE);
        tvItem5TotalText.setText("");

        refreshViews();
    }

    /**
     * Callback for the unequal-count dialog. It ignores which button was pressed and always clears
     * the session; when the lock box is off, it also blanks two stored strings and closes the
     * screen. It returns true in every case.
     */
    private boolean onConfirmDialog(boolean first, boolean second) {
        clearAll();
        if (!cbScanLock.isChecked()) {
            SharedPrefsHelper.putString("152e071200d0435c", "f16429868d66fb79", "");
            SharedPrefsHelper.putString("152e071200d0435c", "2bbb1c646f48eb2c", "");
            finish();
        }
        return true;
    }

    /**
     * Persists ascending order and copies the scan-order lists into the displayed ones. The
     * waybill list is rebuilt only in waybill mode, from pendingVehicles.
     */
    private void sortAscending(View v) {
        SharedPrefsHelper.putInt("152e071200d0435c", "f2c73a03964e8d29", 0);
        subOrderIndex = 0;
        // 刷新上下两部分列表
        if (scanSwitchFlag == 1) {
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
        refreshViews();
        ivOrderTitleSort.setImageResource(R.drawable.ad_sort_asc);
        sortPopup.dismiss();
    }

    /**
     * Persists descending order, then copies the scan-order lists into the displayed ones and
     * reverses them so the newest scan comes first. For example, subOrders A, B, C become C, B, A
     * in subOrderItems.
     */
    private void sortDescending(View v) {
        SharedPrefsHelper.putInt("152e071200d0435c", "f2c73a03964e8d29", 1);
        subOrderIndex = 1;
        // 刷新上下两部分列表
        if (scanSwitchFlag == 1) {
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
        refreshViews();
        ivOrderTitleSort.setImageResource(R.drawable.ad_sort_desc);
        sortPopup.dismiss();
    }

    // region ScanCountViewHolder 顶部计数RecyclerView适配器
    private static class ScanCountViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView text;

        ScanCountViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_count_root);
            icon = view.findViewById(R.id.iv_count_icon);
            text = view.findViewById(R.id.tv_count_text);
        }


    }

    /**
     * Count column adapter. Its row count matches the other two adapters, so the three vertically
     * synced lists stay aligned row for row.
     */
    private class ScanCountAdapter extends RecyclerView.Adapter<ScanCountViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull ScanCountViewHolder holder, int position) {
            // Rows are recycled, so the icon and text are reset on each bind; here the text is
            // always 0.
            holder.icon.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText("0");

            // Only waybill rows are coloured, and only when they carry an error reason. errType 0
            // is white, 1 the company colour, and any other value, such as the 3 set by
            // checkScanCount, the other-reason colour.
            if (scanSwitchFlag == 1) {
                if (!TextUtils.isEmpty(scannedVehicles.get(position).getErrorReason())) {
                    int num = scannedVehicles.get(position).errType;
                    switch (num) {
                        case 0: {  // 没有异常
                            holder.container.setBackgroundResource(android.R.color.white);
                            break;
                        }
                        case 1: {
                            holder.container.setBackgroundResource(R.color.ScanResultErrCompany);
                            break;
                        }
                        default: {
                            holder.container.setBackgroundResource(R.color.ScanResultErrOtherReason);
                            break;
                        }
                    }
                } else {
                    holder.container.setBackgroundResource(android.R.color.white);
                }
            }
        }

        @NonNull
        @Override
        public ScanCountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ScanCountViewHolder(LayoutInflater.from(ScanSortActivity.this).inflate(R.layout.ad_item_scan_count_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // Waybill mode counts scannedVehicles and the other mode counts subOrderItems. All
            // three adapters make the same choice, so a position means the same row in each of
            // them.
            if (scanSwitchFlag == 1) {
                return scannedVehicles.size();
            } else {
                return subOrderItems.size();
            }
        }
    }
    // endregion

    // region OperationViewHolder 结果RecyclerView适配器（操作列）
    private static class OperationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView actionIcon;
        TextView actionText;

        OperationViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_operation_root);
            actionIcon = view.findViewById(R.id.iv_operation_icon);
            actionText = view.findViewById(R.id.tv_operation_text);
        }
    }

    /**
     * Action column: a remove button while scanning, or a right or wrong mark for each row once a
     * list is loaded.
     */
    private class OrderResultAdapter extends RecyclerView.Adapter<OperationViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull OperationViewHolder holder, int position) {
            String errMsg = "";
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.GONE);
            // Starting from white keeps a recycled row from showing the colour of its previous
            // item.
            holder.container.setBackgroundResource(android.R.color.white);
            if (scanSwitchFlag == 1) {
                errMsg = scannedVehicles.get(position).getErrorReason();
                if (!TextUtils.isEmpty(errMsg)) {
                    int num = scannedVehicles.get(position).errType;
                    switch (num) {
                        case 0: {  // 没有异常
                            holder.container.setBackgroundResource(android.R.color.white);
                            break;
                        }
                        case 1: {
                            holder.container.setBackgroundResource(R.color.ScanResultErrCompany);
                            break;
                        }
                        default: {
                            holder.container.setBackgroundResource(R.color.ScanResultErrOtherReason);
                            break;
                        }
                    }
                }
                // The abnormal highlight overrides the error colour, but only while no list is
                // loaded.
                if (!listLoaded && !TextUtils.isEmpty(scannedVehicles.get(position).abnormalId)) {
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ScanResultErrAbnormalOrder));
                }
            } else {
                errMsg = subOrderItems.get(position).errMsg;
                if (!listLoaded && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)) {
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ScanResultErrAbnormalOrder));
                }
            }
            // A loaded list shows a right icon for rows without an error message and a wrong icon
            // for the rest. The column title is rewritten on each bind so it matches the current
            // state.
            if (listLoaded) {
                holder.actionIcon.setImageResource(TextUtils.isEmpty(errMsg) ? R.drawable.ad_ic_right : R.drawable.ad_ic_wrong);
                holder.actionIcon.setClickable(false);
                tvActionTitleText.setText("结果");
            } else {
                tvActionTitleText.setText("移除");
                holder.actionIcon.setImageResource(R.drawable.ad_ic_cha);
                holder.actionIcon.setClickable(true);
            }

            // The listener captures the bind-time position. removeItem changes the lists only when
            // no list is loaded, and stashes them in either case.
            holder.actionIcon.setOnClickListener((view) -> onRemoveClicked(position, view));
        }

        @NonNull
        @Override
        public OperationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OperationViewHolder(LayoutInflater.from(ScanSortActivity.this).inflate(R.layout.ad_item_scan_list_item_operation, parent, false));
        }

        @Override
        public int getItemCount() {
            if (scanSwitchFlag == 1) {
                return scannedVehicles.size();
            } else {
                return subOrderItems.size();
            }
        }

        private void onRemoveClicked(int position, View view) {
            removeItem(position);
        }
    }
    // endregion

    // region ScanContentAdapter 底部列表适配器
    private class ScanContentAdapter extends RecyclerView.Adapter<ScanContentAdapter.ItemViewHolder> {

        /**
         * Waybill rows show number, error, entrust number, piece count, goods names and stock and
         * scanned counts, and tapping the number opens the row's actions. Sub-order rows show only
         * the scanned string. Each bind first resets visibility, text and background, because
         * recycled rows would otherwise keep another item's values.
         */
        @Override
        public void onBindViewHolder(ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
            holder.orderNumText.setVisibility(View.VISIBLE);
            holder.errorText.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundResource(android.R.color.white);
            holder.entrustLayout.setVisibility(pdaSaveEnabled ? View.VISIBLE : View.GONE);
            holder.entrustText.setText("");
            holder.numLayout.setVisibility(printEnabled ? View.VISIBLE : View.GONE);
            holder.numText.setText("");
            holder.goodsLayout.setVisibility(offlineEnabled ? View.VISIBLE : View.GONE);
            holder.goodsText.setText("");
            holder.canScanLayout.setVisibility(manualEnabled ? View.VISIBLE : View.GONE);
            holder.canScanText.setText("");
            holder.scanCountLayout.setVisibility(batchEnabled ? View.VISIBLE : View.GONE);
            holder.scanCountText.setText("");

            if (scanSwitchFlag == 1) {
                ScanVehicleData item = scannedVehicles.get(position);
                holder.orderNumText.setText(item.getOrderNum());

                if (!TextUtils.isEmpty(item.getErrorReason())) {
                    holder.errorText.setVisibility(View.VISIBLE);
                    holder.errorText.setText(item.getErrorReason());
                    int num = item.errType;
                    switch (num) {
                        case 0: {  // 没有异常
                            holder.rootLayout.setBackgroundResource(android.R.color.white);
                            break;
                        }
                        case 1: {
                            holder.rootLayout.setBackgroundResource(R.color.ScanResultErrCompany);
                            break;
                        }
                        default: {
                            holder.rootLayout.setBackgroundResource(R.color.ScanResultErrOtherReason);
                            break;
                        }
                    }
                }
                holder.entrustText.setText(item.entrustNum);
                holder.numText.setText(item.num);   // 件数
                // Goods names are joined with commas, empty names are skipped and the trailing
                // comma is dropped: ["A", "", "B"] gives "A,B", and a list of only empty names
                // gives an empty string.
                if (item.gName != null && item.gName.size() > 0) {
                    StringBuilder goodsStr = new StringBuilder();
                    for (String g : item.gName) {
                        if (!TextUtils.isEmpty(g)) {
                            goodsStr.append(g).append(",");
                        }
                    }
                    if (goodsStr.length() > 0) {
                        goodsStr.deleteCharAt(goodsStr.length() - 1);
                    }
                    holder.goodsText.setText(goodsStr.toString());  // 货物名称
                }

                // Concatenating with an empty string turns the numeric counts into text for
                // setText.
                holder.canScanText.setText(item.getCanScanCount() + "");  // 可扫件数
                holder.scanCountText.setText(item.getScanCount() + "");  // 已扫件数

                // The abnormal highlight is applied after the error colour, so it wins while no
                // list is loaded.
                if (!listLoaded && !TextUtils.isEmpty(item.abnormalId)) {
                    holder.rootLayout.setBackgroundColor(getResources().getColor(R.color.ScanResultErrAbnormalOrder));
                }

                // The listener captures this row's position and item. showItemActions stores the
                // position in selectedPosition for later curtain refreshes.
                holder.orderNumText.setOnClickListener((view) -> showItemActions(position, item, view));

            } else {
                SubOrderItem item = subOrderItems.get(position);

                if (!listLoaded && !TextUtils.isEmpty(item.abnormalId)) {
                    holder.rootLayout.setBackgroundColor(getResources().getColor(R.color.ScanResultErrAbnormalOrder));
                }

                holder.orderNumText.setText(item.orderNum);
            }

        }

        /**
         * Opens the per-waybill actions through handleScanVehicle and passes whether picking is by
         * piece. The listener sends add back through the scan path, applies removals to both
         * sub-order lists, and sends confirm to submitOrder.
         */
        private void showItemActions(int position, ScanVehicleData scanVehicleData, View view) {
            selectedPosition = position;
            handleScanVehicle(position, scanVehicleData, countType == 1, new ScanActionListener() {
                @Override
                public void onAddScan(int position, ScanVehicleData data, String code) {
                    // An empty code rescans the waybill's serial number. With goodSn entries the
                    // code is already a full piece code; otherwise it is appended to the serial,
                    // so serial A100 and code 3 give A100-3.
                    if (TextUtils.isEmpty(code)) {
                        onScanValue(data.getSn());
                    } else {
                        if (data.goodSn != null && data.goodSn.size() > 0) {
                            onScanValue(code);
                        } else {
                            onScanValue(data.getSn() + "-" + code);
                        }
                    }
                }

                @Override
                public void onRemoveScan(int position, ScanVehicleData data, String code) {
                    // With a code, every matching sub order is removed from both lists, and the
                    // waybill's count drops by one per match in the displayed list. Without a
                    // code, the waybill's first sub order is dropped from both lists, along with
                    // its first recorded serial if there is one.
                    if (!TextUtils.isEmpty(code)) {
                        Iterator<SubOrderItem> iterator = subOrderItems.iterator();
                        while (iterator.hasNext()) {
                            SubOrderItem item = iterator.next();
                            // The match rule mirrors onAddScan: goodSn waybills store the bare
                            // code, and the others store the serial, a dash and the code.
                            if (data.goodSn != null && data.goodSn.size() > 0) {
                                if (TextUtils.equals(item.orderNum, code)) {
                                    iterator.remove();
                                    scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);
                                    scannedVehicles.get(position).scanSnList.remove(code);
                                    scannedVehicles.get(position).scanSubList.remove(code);
                                }
                            } else {
                                if (TextUtils.equals(item.orderNum, data.getSn() + "-" + code)) {
                                    iterator.remove();
                                    scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);
                                    scannedVehicles.get(position).scanSnList.remove(code);
                                    scannedVehicles.get(position).scanSubList.remove(code);
                                }
                            }
                        }
                        // The same rules are applied to subOrders, so the scan-order list drops
                        // the same entries as the displayed list.
                        Iterator<SubOrderItem> subOrderIterator = subOrders.iterator();
                        while (subOrderIterator.hasNext()) {
                            SubOrderItem item = subOrderIterator.next();
                            if (data.goodSn != null && data.goodSn.size() > 0) {
                                if (TextUtils.equals(item.orderNum, code)) {
                                    subOrderIterator.remove();
                                }
                            } else {
                                if (TextUtils.equals(item.orderNum, data.getSn() + "-" + code)) {
                                    subOrderIterator.remove();
                                }
                            }
                        }
                    } else {
                        // Breaking right after the removal keeps the for-each loop from going on
                        // over a modified list, which would throw ConcurrentModificationException.
                        for (SubOrderItem item : subOrders) {
                            if (TextUtils.equals(item.orderNo, scannedVehicles.get(position).getOrderNum())) {
                                subOrderItems.remove(item);
                                subOrders.remove(item);
                                break;
                            }
                        }
                        scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);
                        if (scannedVehicles.get(position).scanSnList.size() > 0) {
                            scannedVehicles.get(position).scanSnList.remove(0);
                        }
                    }

                    // The curtain for this row is redrawn with the new counts before the whole
                    // list refreshes.
                    updateCurtain(position, scannedVehicles.get(position), countType == 1);

                    refreshViews();
                }

                @Override
                public void onConfirm(int position, ScanVehicleData data) {
                    submitOrder(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (scanSwitchFlag == 1) {
                return scannedVehicles.size();
            } else {
                return subOrderItems.size();
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(ScanSortActivity.this).inflate(R.layout.ad_item_scan_list_item_expand, parent, false));
        }

        /**
         * View lookups for one expanded row, done once for each inflated view.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            LinearLayout rootLayout;
            LinearLayout orderNumLayout;
            TextView orderNumText;
            TextView errorText;
            LinearLayout entrustLayout;
            TextView entrustText;
            LinearLayout numLayout;
            TextView numText;
            LinearLayout goodsLayout;
            TextView goodsText;
            LinearLayout canScanLayout;
            TextView canScanText;
            LinearLayout scanCountLayout;
            TextView scanCountText;

            ItemViewHolder(View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.ll_item_root);
                orderNumLayout = itemView.findViewById(R.id.ll_item_order_num);
                orderNumText = itemView.findViewById(R.id.tv_item_order_num);
                errorText = itemView.findViewById(R.id.tv_item_error);
                entrustLayout = itemView.findViewById(R.id.ll_item_entrust);
                entrustText = itemView.findViewById(R.id.tv_item_entrust);
                numLayout = itemView.findViewById(R.id.ll_item_num);
                numText = itemView.findViewById(R.id.tv_item_num);
                goodsLayout = itemView.findViewById(R.id.ll_item_goods);
                goodsText = itemView.findViewById(R.id.tv_item_goods);
                canScanLayout = itemView.findViewById(R.id.ll_item_can_scan);
                canScanText = itemView.findViewById(R.id.tv_item_can_scan);
                scanCountLayout = itemView.findViewById(R.id.ll_item_scan_count);
                scanCountText = itemView.findViewById(R.id.tv_item_scan_count);
            }
        }
    }
    // endregion

    // region 清空数据
    private void clearAll() {
        // Discards the session. It removes the sub-order stash and the saved waybill list for
        // lastQuery and lastTypeLabel, empties all four lists, and resets the change and loaded
        // flags. The adapters rebind on the next layout pass, by which time listLoaded is already
        // false.
        DBStashInfo.clearData("key_sort");
        LocalSaveOrder.clearData(lastQuery, lastTypeLabel);
        scannedVehicles.clear();
        pendingVehicles.clear();
        subOrders.clear();
        subOrderItems.clear();
        refreshViews();
        hasChanges = false;
        listLoaded = false;
    }
    // endregion

    // region 刷新UI
    private void refreshViews() {
        // Common redraw after any list change. All three adapters are notified together so they
        // stay row-aligned. The curtain follows selectedPosition only while it still indexes
        // scannedVehicles, which may no longer hold after the last row is removed. Totals are then
        // recomputed.
        contentAdapter.notifyDataSetChanged();
        orderResultAdapter.notifyDataSetChanged();
        scanCountAdapter.notifyDataSetChanged();

        if (scannedVehicles.size() > selectedPosition) {
            updateCurtain(selectedPosition, scannedVehicles.get(selectedPosition), countType == 1);
        }
        updateTotals();
    }

    /**
     * Totals always come from scannedVehicles, even when sub-order rows are shown. For example,
     * two waybills with stock counts 5 and 3 and scanned counts 2 and 3 show 2 waybills, 8 and 5.
     */
    private void updateTotals() {
        int sumCanScan = 0;
        int sumScanCount = 0;

        for (ScanVehicleData i : scannedVehicles) {
            sumCanScan += i.getCanScanCount();     // 可扫件数合计
            sumScanCount += i.getScanCount();     // 已扫件数合计
        }

        tvOrderTotalText.setText(String.format("%d单", scannedVehicles.size()));
        tvItem4TotalText.setText(String.valueOf(sumCanScan));   // 可扫件数合计
        tvItem5TotalText.setText(String.valueOf(sumScanCount));   // 已扫件数合计
    }
    // endregion

    // region 移除扫描项
    private void removeItem(int position) {
        // A loaded list can't be edited, so removal is skipped, though the lists are still stashed
        // below.
        if (!listLoaded) {
            hasChanges = true;
            // Removing a waybill also drops every sub order whose orderNo matches it. The
            // scan-order lists are then rebuilt from the displayed ones.
            if (scanSwitchFlag == 1) {
                List<SubOrderItem> items = new ArrayList<>();
                for (int i = 0; i < subOrderItems.size(); ++i) {
                    if (!TextUtils.equals(scannedVehicles.get(position).getOrderNum(), subOrderItems.get(i).orderNo)) {
                        items.add(subOrderItems.get(i));
                    }
                }
                subOrderItems.clear();
                subOrderItems.addAll(items);
                subOrders.clear();
                subOrders.addAll(subOrderItems);
                scannedVehicles.remove(position);
                pendingVehicles.clear();
                pendingVehicles.addAll(scannedVehicles);
            } else {
                // Removing one sub order leaves its waybill's scanned count unchanged.
                subOrderItems.remove(position);
                subOrders.clear();
                subOrders.addAll(subOrderItems);
            }
            // The rebuilt copies are in displayed order, so reversing them in descending mode
            // restores scan order.
            if (subOrderIndex == 1) {
                Collections.reverse(subOrders);
                Collections.reverse(pendingVehicles);
            }
            refreshViews();
        }
        saveLocalData();
    }
    // endregion

    // region 提交运单处理
    private void submitOrder(int index) {
        // Submits one row. Without an abnormal id, it records pendingIndex, shows progress and
        // sends scan_type and a one-element scan_num array through the presenter; with an id, it
        // opens the abnormal modify route instead. A by-piece sub-order row sends scan_type 1,
        // while waybill rows always send 0.
        String abnormalId = "";
        String orderNum = "";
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
            JsonObject json = new JsonObject();
            if (scanSwitchFlag == 1) {
                json.addProperty("scan_type", 0);
            } else {
                if (countType == 0) {  // 按单拣货
                    json.addProperty("scan_type", 0);
                } else if (countType == 1) {  // 按件拣货
                    json.addProperty("scan_type", 1);
                }
            }

            JsonArray scanNumArray = new JsonArray();
            scanNumArray.add(orderNum);

            json.add("scan_num", scanNumArray);
            presenter.showScanOrderInfoLoading(json.toString());
        } else {
            Router.getInstance()
                    .build("abnormal/modify")
                    .withString("abnormal_id", abnormalId)
                    .withInt("option_type", 1)
                    .navigation();
        }
    }
    // endregion

    // region 输入模式切换
    private void applyInputMode(int mode, int countType) {
        // Focusing and clearing the field first drops any partial code entered under the old mode.
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        // Any nonzero mode or count type is treated as 1. scanSource is then inputMode * 2 +
        // countType and is persisted, so the next init restores the same mode.
        inputMode = mode == 0 ? 0 : 1;
        this.countType = countType == 0 ? 0 : 1;

        if (inputMode == 0) {
            if (this.countType == 0) {
                scanSource = 0;
            } else if (this.countType == 1) {
                scanSource = 1;
            }
        } else if (inputMode == 1) {
            if (this.countType == 0) {
                scanSource = 2;
            } else if (this.countType == 1) {
                scanSource = 3;
            }
        }
        SharedPrefsHelper.putInt("152e071200d0435c", "key_sort", scanSource);

        // The hint and button label are built from fragments chosen by the two modes, so the four
        // combinations need no separate strings.
        String scanHintPrefix = (inputMode == 0) ? "扫描" : "输入";
        String scanHintSuffix = this.countType == 0 ? "查单号/运单号" : "货物流水号";
        mTVOrder.setHint(String.format("请%s%s", scanHintPrefix, scanHintSuffix));

        String typeSuffix = this.countType == 0 ? "单" : "件";
        String typeIoSuffix = inputMode == 0 ? "扫描" : "输入";
        mTvSwitchInputType.setText(String.format("按%s%s", typeSuffix, typeIoSuffix));

        // Scanner mode blocks touches on the input frame and hides the keyboard, so only scanner
        // input reaches the field. Typed mode allows touches and toggles the keyboard.
        if (inputMode == 0) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // The order column title is the waybill number in waybill mode; in sub-order mode it
        // depends on the count type.
        if (scanSwitchFlag == 1) {
            tvOrderTitleText.setText("运单号");
        } else {
            tvOrderTitleText.setText(this.countType == 0 ? "运单号" : "货物流水号");
        }
    }
    // endregion

    // region 绑定事件
    private void bindListeners() {
        // This is attached after init, so restoring the stored lock state there neither shows the
        // tip nor writes the value back.
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> onScanLockChanged(buttonView, isChecked));
    }

    /**
     * Persists the lock state. onClickConfirm and onConfirmDialog check the box to decide whether
     * finishing a pick closes this screen.
     */
    private void onScanLockChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsHelper.putBoolean("152e071200d0435c", "e68e1f1c003c7bf1", isChecked);
        if (isChecked) {
            showTips("已锁定当前页！扫描完成后会回到扫描页！");
        } else {
            showTips("已取消锁定！扫描完成后将关闭扫描页！");
        }
    }
    // endregion

    // region 跳转入口
    public static void start(Context context, String destination, String destinationId) {
        // Opens the screen for one destination point. onCreate reads the two values back by these
        // keys through getBundle().
        Intent intent = new Intent(context, ScanSortActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("arrPoint", destination);
        bundle.putString("arrPointID", destinationId);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }
    // endregion

    // region 按件/按单扫描/输入切换
    private void scanByPiece(View v) {
        // Each popup option applies its pair of input mode and count type, then closes the popup.
        applyInputMode(0, 1);
        inputTypePopup.dismiss();
    }

    private void inputByPiece(View v) {
        applyInputMode(1, 1);
        inputTypePopup.dismiss();
    }

    private void scanByOrder(View v) {
        applyInputMode(0, 0);
        inputTypePopup.dismiss();
    }

    private void inputByOrder(View v) {
        applyInputMode(1, 0);
        inputTypePopup.dismiss();
    }
    // endregion

    // region 切换按件/按单
    @OnClick(R.id.mTvSwitchInputType)
    void switchInputType() {
        // The popup and its four options are built once and reused; their visibility is recomputed
        // on every open.
        if (inputTypePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.main_ad_pop_manual_all, null);
            byPieceScanText = view.findViewById(R.id.tv_piece_scan);
            byPieceInputText = view.findViewById(R.id.tv_piece_input);
            byOrderScanText = view.findViewById(R.id.tv_order_scan);
            byOrderInputText = view.findViewById(R.id.tv_order_input);

            byPieceScanText.setText("按件扫描");
            byPieceInputText.setText("按件输入");
            byOrderScanText.setText("按单扫描");
            byOrderInputText.setText("按单输入");

            byPieceScanText.setOnClickListener(v -> scanByPiece(v));
            byPieceInputText.setOnClickListener(v -> inputByPiece(v));
            byOrderScanText.setOnClickListener(v -> scanByOrder(v));
            byOrderInputText.setOnClickListener(v -> inputByOrder(v));

            inputTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            // A background is set so that touches outside can dismiss the popup on older platform
            // releases.
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }

        // Once a list is loaded or any waybill is scanned, only the options of the current count
        // type are offered, so the count type can't change mid-session. Before that, sceneId 1
        // allows only the by-waybill options, 2 only the by-piece ones, and any other value all
        // four.
        if (listLoaded || scannedVehicles.size() > 0) {
            if (countType == 0) {  // 按单
                byPieceScanText.setVisibility(View.GONE);
                byPieceInputText.setVisibility(View.GONE);
                byOrderScanText.setVisibility(View.VISIBLE);
                byOrderInputText.setVisibility(View.VISIBLE);
            } else if (countType == 1) {  // 按件
                byPieceScanText.setVisibility(View.VISIBLE);
                byPieceInputText.setVisibility(View.VISIBLE);
                byOrderScanText.setVisibility(View.GONE);
                byOrderInputText.setVisibility(View.GONE);
            } else {
                byPieceScanText.setVisibility(View.VISIBLE);
                byPieceInputText.setVisibility(View.VISIBLE);
                byOrderScanText.setVisibility(View.VISIBLE);
                byOrderInputText.setVisibility(View.VISIBLE);
            }
        } else {
            if (sceneId == 1) {  // 按单
                byPieceScanText.setVisibility(View.GONE);
                byPieceInputText.setVisibility(View.GONE);
                byOrderScanText.setVisibility(View.VISIBLE);
                byOrderInputText.setVisibility(View.VISIBLE);
            } else if (sceneId == 2) {  // 按件
                byPieceScanText.setVisibility(View.VISIBLE);
                byPieceInputText.setVisibility(View.VISIBLE);
                byOrderScanText.setVisibility(View.GONE);
                byOrderInputText.setVisibility(View.GONE);
            } else {
                byPieceScanText.setVisibility(View.VISIBLE);
                byPieceInputText.setVisibility(View.VISIBLE);
                byOrderScanText.setVisibility(View.VISIBLE);
                byOrderInputText.setVisibility(View.VISIBLE);
            }
        }
        inputTypePopup.showAsDropDown(mTvSwitchInputType);
    }
    // endregion

    // region 排序
    @OnClick(R.id.ll_order_title)
    void scanListSort() {
        // Built once and reused. Its two options call sortAscending and sortDescending, which
        // dismiss it.
        if (sortPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ad_pop_scan_sort_show, null);
            ascendingView = view.findViewById(R.id.sort_asc);
            descendingView = view.findViewById(R.id.sort_desc);

            ascendingView.setOnClickListener(v -> sortAscending(v));
            descendingView.setOnClickListener(v -> sortDescending(v));

            sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(ivOrderTitleSort);
    }
    // endregion

    // region 取消/完成按钮
    @OnClick(5111)
    void onClickCancel() {
        // Cancel discards the whole session without closing the screen.
        clearAll();
    }

    /**
     * Finishing a pick first collects waybills whose scanned count is below their stock count, for
     * example 2 of 3 pieces. If any exist, a dialog names them and every button leads to
     * onConfirmDialog. Otherwise the session is cleared and, unless the screen is locked, two
     * stored strings are blanked and the screen closes.
     */
    @OnClick(5179)
    void onClickConfirm() {
        List<ScanVehicleData> errData = new ArrayList<>();
        List<String> errOrderNum = new ArrayList<>();

        for (ScanVehicleData i : scannedVehicles) {
            if (i.getScanCount() < i.getCanScanCount()) {
                errData.add(i);
                errOrderNum.add(i.getOrderNum());
            }
        }

        if (errData.size() > 0) {
            // 弹窗处理
            new ActionDialog(this)
                    .setTitle(String.format("有%d个运单扫描件数与运单件数不等！", errData.size()), NumberUtil.join(errOrderNum))
                    .setThirdButton("按扫描件数拣货")
                    .setSecondButton("按库存件数拣货")
                    .setFirstButton("返回扫描")
                    .setContentVisibility(View.GONE)
                    .setCallback((first, second) -> onConfirmDialog(first, second))
                    .show();
        } else {
            clearAll();
            if (!cbScanLock.isChecked()) {
                SharedPrefsHelper.putString("152e071200d0435c", "f16429868d66fb79", "");
                SharedPrefsHelper.putString("152e071200d0435c", "2bbb1c646f48eb2c", "");
                finish();
            }
        }
    }
    // endregion

    @Override
    public void onBackPressed() {
        // The session is discarded only when nothing was scanned. Otherwise the stash and the
        // saved waybill list stay in place for loadLocalOrders to restore.
        super.onBackPressed();
        if (scannedVehicles.isEmpty()) {
            SharedPrefsHelper.putString("152e071200d0435c", "f16429868d66fb79", "");
            SharedPrefsHelper.putString("152e071200d0435c", "2bbb1c646f48eb2c", "");
            clearAll();
        }
    }

    /**
     * Views must be bound before init, which uses them at once. companyId must be read before any
     * scan, because scanOrder compares each waybill against it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_scan_sort);
        ButterKnife.bind(this);
        destinationPoint = getBundle().getString("arrPoint");
        destinationPointId = getBundle().getString("arrPointID");
        companyId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2");

        init();
        bindListeners();

        refreshScanType();
        refreshViews();
        resetState();
    }

    /**
     * In scanner mode the field is refocused and cleared and the keyboard is kept hidden; typed
     * mode is left as it is.
     */
    @Override
    protected void updateView() {
        if (inputMode == 0) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * The scan type may change only while both the waybill and sub-order lists are empty.
     */
    @Override
    protected boolean allowScanTypeSwitch() {
        return subOrderItems.isEmpty() && scannedVehicles.isEmpty();
    }

    // region 离线保存
    private void saveLocalData() {
        // The lists are copied here and written on a background thread. Sub orders are always
        // stashed under "key_sort". The waybill list is saved as well, along with the current
        // modes, only in waybill-list mode.
        final JSONArray array = new JSONArray();
        for (SubOrderItem i : subOrderItems) {
            array.put(i.toJSONObject());
        }
        // The copy is taken on the calling thread, so edits made after this call don't change what
        // the background task writes.
        final ArrayList<ScanVehicleData> vehicles = new ArrayList<>(scannedVehicles);
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                DBStashInfo.saveLocalData("key_sort", array.toString());
                // scanSwitchFlag, countType and inputMode are read when the task runs, not when it
                // is queued.
                if (scanSwitchFlag == 1) {
                    LocalSaveOrder.saveLocalData(lastQuery, lastTypeLabel, countType, inputMode, vehicles, "");
                }
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object result) {
            }
        });
    }
    // endregion

    private void loadLocalOrders() {
        // Reads both stashes on a background thread and merges them into the lists on completion;
        // results are appended to whatever the lists already hold. Any exception is caught, and
        // the sub orders parsed before it are still returned.
        AsyncTaskRunner.execute(new AsyncTask2<Object, List<SubOrderItem>>(null) {
            // Set in doInBackground and read in onPostExecute. They stay null outside waybill mode
            // or when nothing was saved.
            private LocalSaveOrder offlineData;
            private ArrayList<ScanVehicleData> scanData;

            @Override
            public List<SubOrderItem> doInBackground(Object stringListPair) {
                List<SubOrderItem> list = new ArrayList<>();
                try {
                    if (scanSwitchFlag == 1) {
                        offlineData = LocalSaveOrder.getLocalData(lastQuery, lastTypeLabel);
                        if (offlineData != null) {
                            TypeToken typeToken = new TypeToken<ArrayList<ScanVehicleData>>() {
                            };
                            scanData = GsonHolder.get()
                                    .fromJson(offlineData.orders, typeToken.getType());
                        }
                    }
                    DBStashInfo localData = DBStashInfo.getLocalData("key_sort");
                    // Each stashed entry is one SubOrderItem JSON string, in the format
                    // saveLocalData writes.
                    if (localData != null && localData.value != null) {
                        JSONArray array = new JSONArray(localData.value);
                        for (int i = 0; i < array.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(array.optString(i));
                            list.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void onPostExecute(Object context, List<SubOrderItem> list) {
                setEmptyVisible(true);
                if (offlineData != null) {
                    // The saved input and count modes are reapplied first; applyInputMode also
                    // writes them back as scanSource.
                    applyInputMode(offlineData.inputType, offlineData.countType);
                    if (scanData != null) {
                        scannedVehicles.addAll(scanData);
                    }
                    pendingVehicles.clear();
                    // pendingVehicles is rebuilt from the restored displayed order and reversed in
                    // descending mode, which gives scan order again.
                    pendingVehicles.addAll(scannedVehicles);
                    if (subOrderIndex == 1) {
                        Collections.reverse(pendingVehicles);
                    }
                    refreshViews();
                }
                if (list != null) {
                    // The stash holds sub orders in displayed order, so in descending mode
                    // subOrders is the reversed copy.
                    subOrderItems.addAll(list);
                    subOrders.clear();
                    subOrders.addAll(subOrderItems);
                    if (subOrderIndex == 1) {
                        Collections.reverse(subOrders);
                    }
                    refreshViews();
                }
            }
        });
    }

    // region 接口回调
    @Override
    public void showSubmitError(ApiResponse response) {
    }

    /**
     * Any presenter error is shown and the field is cleared, so the next scan starts empty.
     */
    @Override
    public void showError(String msg) {
        showTips(msg);
        mTVOrder.setText("");
    }

    /**
     * Decoded content goes through searchOrder with showSuggest off, so results always land in the
     * dropdown. Once a list is loaded, scans are ignored apart from clearing the field.
     */
    @Override
    public void onDecodedContent(String content) {
        Log.d(">>>", "1.1");
        if (!listLoaded) {
            if (ScanCodeUtils.isEncoded(content)) {
                String decoded = ScanCodeUtils.decode(content);
                Log.d(">>>", "1.2");
                searchOrder(false, decoded, false);
            } else {
                Log.d(">>>", "1.2");
                searchOrder(false, content, false);
            }
        } else {
            Log.d(">>>", "1.3");
            mTVOrder.setText("");
        }
    }

    /**
     * Direct scan values go through with showSuggest on, so a single match is scanned at once;
     * several matches still open the dropdown.
     */
    @Override
    public void onScanValue(String content) {
        Log.d(">>>", content);
        if (!listLoaded) {
            Log.d(">>>", "1");
            searchOrder(false, content, true);
        } else {
            Log.d(">>>", "2");
            mTVOrder.setText("");
        }
    }

    /**
     * cachedSn keeps the key. After an online query, the results are merged into vehicleMap by
     * odLinkId and the last scan is searched again with forceQuery. Otherwise the map is replaced
     * and the local stash is loaded. Entries without an odLinkId are skipped, and a repeated
     * odLinkId keeps the later entry.
     */
    @Override
    public void showScanDetails(ArrayList<ScanVehicleData> vehicles, String key, int code) {
        cachedSn = key;
        if (onlineQueried) {
            for (ScanVehicleData item : vehicles) {
                if (!TextUtils.isEmpty(item.getOdLinkId())) {
                    vehicleMap.put(item.getOdLinkId(), item);
                }
            }
            searchOrder(true, lastScanContent, false);
        } else {
            vehicleMap.clear();
            for (ScanVehicleData item : vehicles) {
                if (!TextUtils.isEmpty(item.getOdLinkId())) {
                    vehicleMap.put(item.getOdLinkId(), item);
                }
            }
            loadLocalOrders();
        }
    }

    @Override
    public void showSubmitResult(ScanVehicleResponse response, boolean isScan) {

    }

    /**
     * Refresh reloads waybills from the server in waybill mode and from the local stash in the
     * other mode.
     */
    @Override
    public void onRefreshRequested() {
        if (scanSwitchFlag == 1) {
            tvOrderTitleText.setText("运单号");
        } else {
            tvOrderTitleText.setText(countType == 0 ? "运单号" : "货物流水号");
        }

        if (scanSwitchFlag == 1) {
            // The request asks for all waybill columns, with a page size based on device memory.
            // When serverSn is set, a query matches it against either query_num or order_num.
            JsonObject root = new JsonObject();
            root.addProperty("tab", "od_all");
            root.addProperty("fetch_mode", "all");
            root.addProperty("category", "Order");
            root.addProperty("scan_from", "scan_sort");

            int i;
            JsonArray fieldArray = new JsonArray();
            for (i = 0; i < WaybillSearchContract.orderColumns.length; ++i) {
                fieldArray.add(WaybillSearchContract.orderColumns[i]);
            }
            root.add("fields", fieldArray);
            root.addProperty("page_size", DeviceMemoryUtil.getMaxRowsForMemory());
            if (!TextUtils.isEmpty(serverSn)) {
                JsonObject query = new JsonObject();
                JsonArray numObj = new JsonArray();
                numObj.add(serverSn);
                query.add("query_num", numObj);
                query.add("order_num", numObj);
                query.addProperty("_logic", "or");
                JsonObject queryObj = new JsonObject();
                queryObj.add("9999", query);
                root.add("query", queryObj);
            }
            vehiclePresenter.fetchBatchOrders(root.toString());
        } else {
            loadLocalOrders();
        }
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }
    // endregion

    // region 运单查询与扫描
    private void searchOrder(boolean forceQuery, String content, boolean showSuggest) {
        // Line breaks, tabs and outer spaces are stripped first, so "A100\r\n" becomes "A100". A
        // null result from findVehicles does nothing. One result with showSuggest set is scanned
        // at once; any other count, empty included, goes to the dropdown.
        if (!TextUtils.isEmpty(content)) {
            String key = content.replace("\r", "").replace("\n", "").replace("\t", "").trim();
            List<ScanVehicleData> results = findVehicles(key, forceQuery);
            if (results != null) {
                // 唯一结果且需直接处理时直接扫描
                if (results.size() == 1 && showSuggest) {
                    suggestAdapter.clear();
                    scanOrder(results.get(0), key);
                } else {
                    suggestAdapter.replaceItems(results);
                    mTVOrder.showDropDown();
                }
            }
        }
    }

    /**
     * Validates and records one scan. The item must belong to companyId, head to the destination
     * point through its route list or arrPoint, and have stock above zero. Each failed check shows
     * a tip, speaks a message and returns before anything is saved. A null item skips both checks
     * and recording, and only stashes the lists.
     */
    private void scanOrder(ScanVehicleData item, String startNum) {
        if (item != null) {
            if (!TextUtils.equals(item.comId, companyId)) {
                if (countType == 1) {
                    showTips("货物不在当前网点库存！");
                    MediaPlayerQueue.getInstance().speak("货物不在库存！");
                } else {
                    showTips("运单不在当前网点库存！");
                    MediaPlayerQueue.getInstance().speak("运单不在库存！");
                }
                return;
            } else {
                if ((item.routeComIdList == null || item.routeComIdList.size() <= 0 || !item.routeComIdList.contains(destinationPointId)) && !TextUtils.equals(item.arrPoint, destinationPointId)) {
                    showTips("运单下一站≠目的网点！");
                    MediaPlayerQueue.getInstance().speak("运单下一站不是目的网点");
                    return;
                } else {
                    if (item.getCanScanCount() <= 0) {
                        // scanSource 1 or 3 means picking by piece, so a missing piece is
                        // reported; the by-waybill modes report a missing waybill.
                        if (scanSource == 1 || scanSource == 3) {
                            showTips("货物不存在！");
                            BaiduTtsSpeaker.getInstance().speakOrFallback("未查询到货物，运单不存在！", R.raw.scan_error);
                        } else {
                            showTips("运单不存在");
                            BaiduTtsSpeaker.getInstance().speakOrFallback("未查询到运单", R.raw.scan_error);
                        }
                        return;
                    }
                }
            }
        }

        // resolveSnForOrder turns the start number into finalStr, the string stored as the sub
        // order's orderNum and used for repeat checks.
        String finalStr = resolveSnForOrder(startNum, item);
        if (item != null) {
            item.scanContent = item.sugContent;
            MediaPlayerQueue.getInstance().play(R.raw.scan_success);

            boolean found = false;
            ScanVehicleData matchedEntry = null;
            // By piece, a scan of a waybill already in the list adds one piece to that entry.
            // Repeats are detected on the full string when tmpScanType is 1 and on its extracted
            // suffix otherwise; an empty suffix is never treated as a repeat.
            if (scanSource == 1 || scanSource == 3) {   // 按件拣货
                for (ScanVehicleData i : scannedVehicles) {
                    if (TextUtils.equals(item.getOrderNum(), i.getOrderNum())) {
                        if (item.tmpScanType == 1) {
                            if (i.scanSubList.contains(finalStr)) {
                                found = true;
                                showTips("扫码重复！");
                                BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复！", R.raw.scan_error);
                                return;
                            } else {
                                hasChanges = true;
                                i.scanSubList.add(finalStr);
                                matchedEntry = i;
                                i.setScanCount(i.getScanCount() + 1);

                                // Each accepted piece appends one sub order to the scan-order
                                // list, and the displayed list is rebuilt from it.
                                SubOrderItem subOrderItem = new SubOrderItem();
                                subOrderItem.orderNum = finalStr;
                                subOrderItem.orderNo = i.getOrderNum();
                                subOrders.add(subOrderItem);
                                subOrderItems.clear();
                                subOrderItems.addAll(subOrders);
                                if (subOrderIndex == 1) {
                                    Collections.reverse(subOrderItems);
                                }
                                found = true;
                                break;
                            }
                        } else {
                            String outStr = WaybillNoSuffixHelper.getInstance().extractSuffix(finalStr);
                            if (!TextUtils.isEmpty(outStr) && i.scanSnList.contains(outStr)) {
                                found = true;
                                showTips("扫码重复！");
                                BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复！", R.raw.scan_error);
                                return;
                            } else {
                                hasChanges = true;
                                i.scanSnList.add(outStr);  // 扫描流水号SN
                                matchedEntry = i;
                                i.setScanCount(i.getScanCount() + 1);  // 已扫件数+1

                                SubOrderItem subOrderItem = new SubOrderItem();
                                subOrderItem.orderNum = finalStr;
                                subOrderItem.orderNo = i.getOrderNum();
                                subOrders.add(subOrderItem);
                                subOrderItems.clear();
                                subOrderItems.addAll(subOrders);
                                if (subOrderIndex == 1) {
                                    Collections.reverse(subOrderItems);
                                }
                                found = true;
                                break;
                            }
                        }
                    }
                }

                // A new waybill starts at one scanned piece. It is added at the end of the source
                // order (the top of the list when descending), and pendingVehicles is rebuilt.
                if (!found) {
                    hasChanges = true;
                    // A new waybill starts at one scanned piece, so checkScanCount flags it
                    // whenever its stock is above one; stock 4, for example, gives the
                    // scanned-below-stock error.
                    item.setScanCount(1);   // 已扫件数
                    if (item.tmpScanType == 1) {
                        item.scanSubList.add(finalStr);
                    } else {
                        String outStr = WaybillNoSuffixHelper.getInstance().extractSuffix(finalStr);
                        item.scanSnList.add(outStr);  // 扫描流水号SN
                    }

                    checkScanCount(item);

                    scannedVehicles.add(subOrderIndex == 1 ? 0 : scannedVehicles.size(), item);
                    pendingVehicles.clear();
                    pendingVehicles.addAll(scannedVehicles);

                    SubOrderItem subOrderItem = new SubOrderItem();
                    subOrderItem.orderNum = finalStr;
                    subOrderItem.orderNo = item.getOrderNum();
                    subOrders.add(subOrderItem);
                    subOrderItems.clear();
                    subOrderItems.addAll(subOrders);
                    if (subOrderIndex == 1) {
                        Collections.reverse(subOrderItems);
                        Collections.reverse(pendingVehicles);
                    }
                }
            } else {  // 按单拣货
                // By waybill, any waybill already in the list is rejected as a repeat.
                for (ScanVehicleData i : scannedVehicles) {
                    if (TextUtils.equals(item.getOrderNum(), i.getOrderNum())) {
                        found = true;
                        showTips("扫码重复！");
                        BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复！", R.raw.scan_error);
                        return;
                    }
                }

                if (!found) {
                    hasChanges = true;
                    // The scanned count starts at leftCount, so one scan picks the whole waybill.
                    // checkScanCount then compares only the stock against the waybill's piece
                    // count.
                    item.setScanCount(item.leftCount);   // 已扫件数

                    checkScanCount(item);

                    scannedVehicles.add(subOrderIndex == 1 ? 0 : scannedVehicles.size(), item);
                    pendingVehicles.clear();
                    pendingVehicles.addAll(scannedVehicles);

                    SubOrderItem subOrderItem = new SubOrderItem();
                    subOrderItem.orderNum = finalStr;
                    subOrderItem.orderNo = item.getOrderNum();
                    subOrders.add(subOrderItem);
                    subOrderItems.clear();
                    subOrderItems.addAll(subOrders);
                    if (subOrderIndex == 1) {
                        Collections.reverse(subOrderItems);
                        Collections.reverse(pendingVehicles);
                    }
                }
            }

            // The matched list entry is checked before the lists are redrawn. New items were
            // checked when they were added.
            checkScanCount(matchedEntry);
            refreshViews();
        }

        saveLocalData();
    }
    // endregion


    private void checkScanCount(ScanVehicleData item) {
        // A null entry, as when no listed waybill matched the scan, is ignored.
        if (item == null) return;

        if (countType == 1 && item.getScanCount() < item.getCanScanCount()) {  // 扫描件数<库存件数
            item.errType = 3;
            item.setErrorReason("扫描件数<库存件数！");
            MediaPlayerQueue.getInstance().speak("扫描件数小于库存件数！");
        } else if (item.getCanScanCount() < NumberUtil.toDouble(item.getNum())) {  // 库存件数<运单件数
            item.errType = 3;
            item.setErrorReason("库存件数<运单件数！");
            MediaPlayerQueue.getInstance().speak("库存件数小于运单件数！");
        } else {
            item.errType = 0;
            item.setErrorReason("");
        }
    }
}
