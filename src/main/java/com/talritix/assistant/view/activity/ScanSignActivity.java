/*
 * Runs the sign-for scanning screen: codes from the hardware scanner, the camera decoder or typed
 * text go through handleScanInput into subOrders. When scanSettingValue is 1 they also go into
 * scanVehicleList, and three side-by-side RecyclerViews render those lists row for row. After each
 * change the code rebuilds the scannedItems and scannedVehicles mirrors, reversed when
 * pendingCount is 1, and calls showCameraError to refresh every adapter. Confirming posts the
 * collected codes through signPresenter; onSignSuccess either opens SignMultiActivity or enters a
 * result state (isScanning true) that marks failed rows and locks editing. Unsaved work can be
 * stashed to DBStashInfo and LocalSaveOrder, and loadData leads to showScanView, which restores
 * it.
 */
package com.talritix.assistant.view.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.NetworkException;
import assistant.common.utility.gson.GsonHelper;

import base.local.prefs.PrefsHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.add.event.AbnormalEvent;
import com.talritix.assistant.components.common.tip.toast.ErrorToast;
import com.talritix.assistant.components.common.tip.toast.SuccessToast;
import com.talritix.assistant.contract.pda.OrderSubmitCallbacks;
import com.talritix.assistant.contract.pda.ScanVehicleContract;
import com.talritix.assistant.presenter.pda.DeliveryPresenter;
import com.talritix.assistant.presenter.pda.SignPresenter;
import com.talritix.assistant.util.AppConfigManager;
import com.talritix.assistant.util.SnHelper;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanSignResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.talritix.assistant.model.entity.sign.SignSuccessBusEvent;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.widget.dialog.CommonDialog;
import com.talritix.library.widget.dialog.ConfirmDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.common.base.utility.OrderNumUtils;
import lib.common.base.utility.async.AsyncTaskBase;
import lib.common.base.utility.async.AsyncTaskRunner;
import lib.common.router.api.Router;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for the list-fetch and sign callbacks. Many fields used below are inherited
 * from ScanOpBaseActivity, including isScanning, scanSettingValue, scanVehicleList,
 * scannedVehicles, scannedItems, pendingCount, orderType, scanKey, presenter and the column flags.
 * A scanSettingValue of 1 selects the waybill-list mode in every branch of this class.
 */
public class ScanSignActivity extends ScanOpBaseActivity implements ScanVehicleContract.Listener, OrderSubmitCallbacks.Listener {

    /**
     * Used by loadData to fetch the waybill list, either by batch or as a full list, whose result
     * arrives in onScanVehicleListLoaded.
     */
    private DeliveryPresenter scanPresenter;
    /**
     * Sends the sign request built in submitSign; its outcome comes back through onSignSuccess or
     * onSignFailed.
     */
    private ScanVehicleContract.Presenter signPresenter;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_confirm_btn)
    TextView tvConfirmBtn;
    @BindView(R.id.hsv_list)
    SyncHorizontalScrollView hsvList;
    @BindView(R.id.hsv_title)
    HorizontalScrollView hsvTitle;
    @BindView(R.id.tv_order_title_text)
    TextView tvOrderTitleText;
    @BindView(R.id.tv_action_title_text)
    TextView tvActionTitleText;
    @BindView(R.id.cb_scan_lock)
    CheckBox cbScanLock;
    @BindView(R.id.ll_scan_add_abnormal)
    LinearLayout llScanAddAbnormal;
    @BindView(R.id.iv_order_title_sort)
    ImageView ivOrderTitleSort;
    @BindView(R.id.rv_top_scan_count)
    RecyclerView mRvTopScanCount;
    /**
     * Created lazily on the first tap of the order column title and reused afterwards.
     */
    private PopupWindow sortPopup;
    private AddAbnormalAdapter addAbnormalAdapter;
    private ActionRemoveAdapter actionRemoveAdapter;
    @BindView(R.id.rv_top_order_result)
    RecyclerView mRvTopOrderResult;
    @BindView(R.id.ll_order_title)
    LinearLayout llOrderTitle;
    @BindView(R.id.ll_action_title)
    LinearLayout llActionTitle;
    @BindView(R.id.ll_item1_title)
    LinearLayout llItem1Title;
    @BindView(R.id.tv_item1_title_text)
    TextView tvItem1TitleText;
    @BindView(R.id.ll_item2_title)
    LinearLayout llItem2Title;
    @BindView(R.id.tv_item2_title_text)
    TextView tvItem2TitleText;
    @BindView(R.id.ll_item3_title)
    LinearLayout llItem3Title;
    @BindView(R.id.tv_item3_title_text)
    TextView tvItem3TitleText;
    @BindView(R.id.ll_item4_title)
    LinearLayout llItem4Title;
    @BindView(R.id.tv_item4_title_text)
    TextView tvItem4TitleText;
    @BindView(R.id.ll_item5_title)
    LinearLayout llItem5Title;
    @BindView(R.id.tv_item5_title_text)
    TextView tvItem5TitleText;
    @BindView(R.id.iflInput)
    ImpedeFrameLayout mIFLInput;
    @BindView(R.id.order_edit_tv)
    AutoCompleteTextView mTVOrder;
    @BindView(R.id.tv_switch_input_type)
    TextView mTvSwitchInputType;
    /**
     * Created lazily in switchInputType; the four option views below belong to it and are only
     * non-null after that first call.
     */
    private PopupWindow switchPopup;
    private TextView tvScanByOrder;
    private TextView tvInputByOrder;
    private TextView tvScanBySn;
    private TextView tvInputBySn;
    View sortPosItem;
    View sortRevItem;

    private SubOrderAdapter subOrderAdapter;
    /**
     * Set on every accepted scan or removal and cleared on stash, clear or a completed sign;
     * onBackPressed only asks about stashing while it is true.
     */
    private boolean dirty = false;
    /**
     * countType values: MODE_SCAN_ORDER counts whole waybills and MODE_INPUT_ORDER counts single
     * pieces; they are sent to the server as scan_type 0 and 1.
     */
    private final int MODE_SCAN_ORDER = 0;
    private final int MODE_INPUT_ORDER = 1;
    /**
     * inputType values: TYPE_SCAN hides the keyboard and debounces scanner text, while TYPE_INPUT
     * lets the user type with the soft keyboard.
     */
    private final int TYPE_SCAN = 0;
    private final int TYPE_INPUT = 1;
    /**
     * Start values only; startPreview replaces both from the saved orderType or from scanKey, and
     * applyScanMode keeps orderType in step with them.
     */
    int inputType = TYPE_SCAN;
    int countType = MODE_SCAN_ORDER;
    /**
     * Holds the last sign response after a sign that reported failures. While it carries waybill
     * infos, the confirm button moves on to SignMultiActivity instead of submitting again.
     */
    private ScanSignResponse signResponse;

    /**
     * One entry per accepted code, in scan order unless re-sorted. In piece mode each entry's
     * orderNo ties it to its waybill in scanVehicleList.
     */
    List<SubOrderItem> subOrders = new ArrayList<>();
    /**
     * Row whose curtain was opened last; showCameraError redraws that curtain while the index
     * still fits in scanVehicleList.
     */
    private int clickedPosition = 0;

    /**
     * Hardware scanner callback. Unlike onDecoded, the barcode is not passed through OrderNumUtils
     * first. In the result state the input is dropped and the field cleared, so a submitted list
     * cannot grow.
     */
    @Override
    public void onBarcodeFound(String barcode) {
        if (!isScanning) {
            handleScanInput(false, barcode);
        } else {
            mTVOrder.setText("");
        }
    }

    /**
     * Renders the order-number column plus up to five optional info columns. Its item count is the
     * same expression as in the two action adapters, so rows in the three lists stay aligned.
     */
    class SubOrderAdapter extends RecyclerView.Adapter<SubOrderHolder> {

        private SubOrderAdapter() {
        }

        @androidx.annotation.NonNull
        @Override
        public SubOrderHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            return new SubOrderHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.ass_list_item_scan_sign, parent, false));
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull SubOrderHolder holder, final int position) {
            // Cell visibility follows the flags set in initCamera, which toggles the matching
            // header views too, so cells and headers line up.
            holder.llItem1.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            holder.llItem2.setVisibility(showNum ? View.VISIBLE : View.GONE);
            holder.llItem3.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
            holder.llItem4.setVisibility(showWarehouse ? View.VISIBLE : View.GONE);
            holder.llItem5.setVisibility(showScanCount ? View.VISIBLE : View.GONE);
            // Reset to white on every bind, because holders are recycled and a row highlighted
            // earlier would otherwise keep its color.
            holder.llSubOrder.setBackgroundResource(android.R.color.white);
            if (scanSettingValue == 1) {
                final ScanVehicleData data = scanVehicleList.get(position);
                holder.tvOrderNum.setText(data.getOrderNum());
                if (TextUtils.isEmpty(data.getErrorReason())) {
                    holder.tvErrorReason.setVisibility(View.GONE);
                } else {
                    holder.tvErrorReason.setVisibility(View.VISIBLE);
                    holder.tvErrorReason.setText(data.getErrorReason());
                }
                holder.tvItem1Text.setText(data.entrustNum);
                holder.tvItem2Text.setText(data.num);

                // Joins the non-empty goods names with commas, so ["A", "", "B"] becomes "A,B". A
                // list of only empty names gives an empty text, and a null or empty list shows
                // "--".
                if (data.gName != null && data.gName.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String g : data.gName) {
                        if (!TextUtils.isEmpty(g)) {
                            sb.append(g).append(",");
                        }
                    }
                    // Drops the trailing comma added after the last name; the length check keeps
                    // an all-empty list from failing here.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    holder.tvItem3Text.setText(sb.toString());
                } else {
                    holder.tvItem3Text.setText("--");
                }
                // Concatenated with "" because an int passed to setText would be taken as a string
                // resource id.
                holder.tvItem4Text.setText("" + data.getCanScanCount());
                holder.tvItem5Text.setText("" + data.getScanCount());

                // Rows that already carry an abnormal report are tinted, but only while editing;
                // in the result state every row stays white.
                if (!isScanning && !TextUtils.isEmpty(data.abnormalId)) {
                    holder.llSubOrder.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
                // The listener captures this bind's position and data. Recording clickedPosition
                // lets later refreshes update the same curtain, and countType == 1 passes whether
                // piece counting is active.
                holder.tvOrderNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedPosition = position;
                        showScanCurtain(position, data, countType == 1, new CurtainCallback(SubOrderAdapter.this));
                    }
                });

            } else {
                // Outside the waybill-list mode only the code and its error message are filled;
                // initCamera clears every column flag there, so the other cells are hidden.
                SubOrderItem item = subOrders.get(position);
                holder.tvOrderNum.setText(item.orderNum);
                if (TextUtils.isEmpty(item.errMsg)) {
                    holder.tvErrorReason.setVisibility(View.GONE);
                } else {
                    holder.tvErrorReason.setVisibility(View.VISIBLE);
                    holder.tvErrorReason.setText(item.errMsg);
                }
                if (!isScanning && !TextUtils.isEmpty(item.abnormalId)) {
                    holder.llSubOrder.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
        }


        @Override
        public int getItemCount() {
            return scanSettingValue == 1 ? scanVehicleList.size() : subOrders.size();
        }
    }

    /**
     * Caches the row views once per inflated item so binding does not search the layout again.
     */
    private static class SubOrderHolder extends RecyclerView.ViewHolder {
        LinearLayout llSubOrder;
        LinearLayout llOrder;
        TextView tvOrderNum;
        LinearLayout llItem1;
        TextView tvItem1Text;
        LinearLayout llItem2;
        TextView tvItem2Text;
        LinearLayout llItem3;
        TextView tvItem3Text;
        LinearLayout llItem4;
        TextView tvItem4Text;
        LinearLayout llItem5;
        TextView tvItem5Text;
        TextView tvErrorReason;

        SubOrderHolder(View itemView) {
            super(itemView);
            llSubOrder = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_sub_order);
            llOrder = (LinearLayout) itemView.findViewById(R.id.ll_order);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            tvErrorReason = (TextView) itemView.findViewById(R.id.tv_error_reason);
            llItem1 = (LinearLayout) itemView.findViewById(R.id.ll_item1);
            tvItem1Text = (TextView) itemView.findViewById(R.id.tv_item1_text);
            llItem2 = (LinearLayout) itemView.findViewById(R.id.ll_item2);
            tvItem2Text = (TextView) itemView.findViewById(R.id.tv_item2_text);
            llItem3 = (LinearLayout) itemView.findViewById(R.id.ll_item3);
            tvItem3Text = (TextView) itemView.findViewById(R.id.tv_item3_text);
            llItem4 = (LinearLayout) itemView.findViewById(R.id.ll_item4);
            tvItem4Text = (TextView) itemView.findViewById(R.id.tv_item4_text);
            llItem5 = (LinearLayout) itemView.findViewById(R.id.ll_item5);
            tvItem5Text = (TextView) itemView.findViewById(R.id.tv_item5_text);
        }
    }

    /**
     * Renders the action column. While editing each row shows a remove button; in the result state
     * it shows a success or not-found icon instead.
     */
    private class ActionRemoveAdapter extends RecyclerView.Adapter<ActionRemoveHolder> {

        @androidx.annotation.NonNull
        @Override
        public ActionRemoveHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            return new ActionRemoveHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.ass_list_item_scan_action_remove, parent, false));
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull ActionRemoveHolder holder, final int position) {
            holder.ivAction.setVisibility(View.VISIBLE);
            holder.tvActionName.setVisibility(View.GONE);
            // Filled from whichever list is active; an empty or null message counts as success
            // when the result icon is chosen.
            String errMsg = "";
            holder.llAction.setBackgroundResource(android.R.color.white);
            if (scanSettingValue == 1) {
                errMsg = scanVehicleList.get(position).getErrorReason();
                if (!isScanning && !TextUtils.isEmpty(scanVehicleList.get(position).abnormalId)) {
                    holder.llAction.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            } else {
                errMsg = subOrders.get(position).errMsg;
                if (!isScanning && !TextUtils.isEmpty(subOrders.get(position).abnormalId)) {
                    holder.llAction.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
            // The shared column title is rewritten on every bind, so after any refresh it reads
            // "结果" in the result state and "移除" while editing.
            if (isScanning) {
                holder.ivAction.setImageResource(TextUtils.isEmpty(errMsg) ? R.mipmap.icon_scan_result_tip_success : R.mipmap.icon_scan_result_tip_not_order);
                holder.ivAction.setClickable(false);
                tvActionTitleText.setText("结果");
            } else {
                tvActionTitleText.setText("移除");
                holder.ivAction.setImageResource(R.mipmap.ass_scan_remove);
                holder.ivAction.setClickable(true);
            }
            // Attached in both states; removeItem itself ignores the tap while isScanning is true.
            holder.ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });
        }


        @Override
        public int getItemCount() {
            return scanSettingValue == 1 ? scanVehicleList.size() : subOrders.size();
        }
    }

    private static class ActionRemoveHolder extends RecyclerView.ViewHolder {

        LinearLayout llAction;
        ImageView ivAction;
        TextView tvActionName;

        ActionRemoveHolder(View itemView) {
            super(itemView);
            llAction = (LinearLayout) itemView.findViewById(R.id.ll_scan_action_remove);
            ivAction = (ImageView) itemView.findViewById(R.id.iv_action);
            tvActionName = (TextView) itemView.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * Holds the row container and the add-abnormal icon for the abnormal column.
     */
    private static class ActionAddAbnormalHolder extends RecyclerView.ViewHolder {

        LinearLayout llAction;
        ImageView ivAddAbnormal;
        ActionAddAbnormalHolder(View itemView) {
            super(itemView);
            llAction = (LinearLayout) itemView.findViewById(R.id.ll_scan_action_abnormal);
            ivAddAbnormal = (ImageView) itemView.findViewById(R.id.iv_scan_add_abnormal);
        }
    }

    /**
     * Renders the abnormal-report column. Its icon is hidden in the result state, and tapping it
     * calls switchScanMode for that row.
     */
    private class AddAbnormalAdapter extends RecyclerView.Adapter<ActionAddAbnormalHolder> {

        @androidx.annotation.NonNull
        @Override
        public ActionAddAbnormalHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            return new ActionAddAbnormalHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.ass_list_item_scan_action_add_abnormal, parent, false));
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull ActionAddAbnormalHolder holder, final int position) {
            SubOrderItem item = subOrders.get(position);
            // The icon only shows while editing, so reports are added or changed before
            // submitting.
            holder.ivAddAbnormal.setVisibility(isScanning ? View.GONE : View.VISIBLE);
            if (scanSettingValue == 1) {
                if (!isScanning && !TextUtils.isEmpty(scanVehicleList.get(position).abnormalId)) {
                    holder.llAction.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            } else {
                if (!isScanning && !TextUtils.isEmpty(subOrders.get(position).abnormalId)) {
                    holder.llAction.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
            holder.ivAddAbnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchScanMode(position);
                }
            });
        }


        @Override
        public int getItemCount() {
            return scanSettingValue == 1 ? scanVehicleList.size() : subOrders.size();
        }
    }

    /**
     * 设置中的开关是否可切换
     */
    @Override
    protected boolean isSettingEnabled() {
        // The settings switch may change only while both lists are empty, because their entries
        // were built under the current scanSettingValue.
        return subOrders.isEmpty() && scanVehicleList.isEmpty();
    }

    /**
     * Central refresh after any list change. It notifies all three adapters together so the
     * aligned columns never disagree on row count. Then it redraws the open curtain only if
     * clickedPosition still indexes a row, since removals can shrink the list.
     */
    private void showCameraError() {
        subOrderAdapter.notifyDataSetChanged();
        actionRemoveAdapter.notifyDataSetChanged();
        addAbnormalAdapter.notifyDataSetChanged();
        if (clickedPosition < scanVehicleList.size()) {
            updateCurtainView(clickedPosition, scanVehicleList.get(clickedPosition), countType == 1);
        }
    }

    /**
     * The layout must be set before ButterKnife.bind, which fills the annotated views. Setup then
     * runs before the base page and scan-setting initialisation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_sign);
        ButterKnife.bind(this);
        // The same listener takes both event types and is released in onDestroy, so events stop
        // once the activity is gone.
        RxBus.getDefault().register(busListener, AbnormalEvent.class);
        RxBus.getDefault().register(busListener, SignSuccessBusEvent.class);
        startPreview();
        showScanSettings();
        initPage();
        initScanSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(busListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Column configuration is read again on each resume, so a changed config shows when the
        // user returns to this screen.
        initCamera();
    }

    @Override
    public void onBackPressed() {
        // Leaves directly when pageMode is 1, in the result state, or when nothing changed since
        // the last save. Otherwise it asks whether to stash a non-empty list, or clears stale
        // stashes when the list is empty.
        if (pageMode == 1 || isScanning || !dirty) {
            super.onBackPressed();
        } else {
            if (subOrders.size() > 0) {
                new CommonDialog(this).setTitle("温馨提示").setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both dialog choices run as background tasks and do not finish
                                // the activity here.
                                AsyncTaskRunner.execute(new StashSaveTask(ScanSignActivity.this, null));
                            }
                        })
                        .setNegativeButton("清空暂存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AsyncTaskRunner.execute(new StashClearTask(ScanSignActivity.this, null));
                            }
                        }).show();
            } else {
                // Nothing to keep, so both stores are wiped before leaving; otherwise an older
                // stash would be restored on the next visit.
                DBStashInfo.clearData("key_scan_sign");

                LocalSaveOrder.clearData(emptyText, lastInput);

                super.onBackPressed();
            }
            // Reset right after the dialog is shown, so a second back press leaves without asking
            // again.
            dirty = false;
        }
    }

    @Override
    public void onDecoded(String result) {
        if (!isScanning) {
            // Codes recognised as order numbers are converted to the order-number form before
            // entering the same path as typed input.
            if (OrderNumUtils.isOrderNo(result)) {
                result = OrderNumUtils.toOrderNo(result);
            }

            handleScanInput(false, result);
        } else {
            mTVOrder.setText("");
        }
    }

    // 提示并清空输入框
    @Override
    public void showInputTip(String unrecognized) {
        // Used when a code cannot be recognised; clearing the field readies it for the next scan.
        showTips(unrecognized);
        mTVOrder.setText("");
    }

    /**
     * Handles two bus events. AbnormalEvent stores the new report id on the row named by its
     * position. SignSuccessBusEvent ends the session after the multi-sign screen completes.
     */
    private RxBus.OnEventListener busListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof AbnormalEvent) {
                AbnormalEvent abnormalEvent = (AbnormalEvent) event;
                if (scanSettingValue == 1) {
                    // The event position indexes the displayed list. The mirror is rebuilt so the
                    // sort popup does not bring back a copy without the new abnormalId.
                    scanVehicleList.get(abnormalEvent.position).abnormalId = abnormalEvent.abnormalId;
                    scannedVehicles.clear();
                    scannedVehicles.addAll(scanVehicleList);
                    if (pendingCount == 1) {
                        Collections.reverse(scannedVehicles);
                    }
                } else {
                    subOrders.get(abnormalEvent.position).abnormalId = abnormalEvent.abnormalId;
                    scannedItems.clear();
                    scannedItems.addAll(subOrders);
                    if (pendingCount == 1) {
                        Collections.reverse(scannedItems);
                    }
                }
                showCameraError();
            } else if (event instanceof SignSuccessBusEvent) {
                // A completed sign clears both stashes and every list and resets the button text.
                // With the lock box unchecked the screen also closes.
                DBStashInfo.clearData("key_scan_sign");
                LocalSaveOrder.clearData(emptyText, lastInput);

                scanVehicleList.clear();
                scannedVehicles.clear();
                scannedItems.clear();
                subOrders.clear();
                showCameraError();
                tvConfirmBtn.setText("签收");
                dirty = false;
                if (!cbScanLock.isChecked()) {
                    finish();
                }
            }
        }
    };


    /**
     * Saves the lock checkbox; startPreview reads it back with a default of true. The tip tells
     * the user whether the page stays open after signing.
     */
    private void showScanSettings() {
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PrefsHelper.put("152e071200d0435c", "1d72055d17bb4c0c", isChecked);

            String message = isChecked ? "已锁定当前页！扫描完成后会回到扫描页！" : "已取消锁定！扫描完成后将关闭扫描页！";
            showTips(message);
        });
    }

    /**
     * Validates one code and adds it to the lists. With isScan true the vehicle comes from
     * scanCurrentContent, as after a list lookup for scanContent; otherwise scanByInput resolves
     * the code. Every accepted path sets dirty, rebuilds the mirrors and ends with
     * showCameraError, while rejected codes return early.
     */
    private void handleScanInput(boolean isScan, String scanCode) {
        // Cleared first, so the field is empty for the next scan even when this code is rejected.
        mTVOrder.setText("");
        // The 100-entry limit is checked before the code itself. At the limit the code is dropped
        // and the dialog offers to submit what is already collected.
        if (subOrders.size() >= 100) {
            new CommonDialog(this).setTitle("操作提醒")
                    .setMessage("最多可签收 100 个运单，已超过限制请重新选择")
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    }).show();
        } else {
            if (TextUtils.isEmpty(scanCode)) {
                return;
            }
            // Removes the CR, LF and tab characters a scanner may append, then trims, so "
            // W123\r\n" becomes "W123".
            String code = scanCode.replace("\r", "").replace("\n", "").replace("\t", "").trim();
            if (scanSettingValue == 1) {
                ScanVehicleData vehicle;
                if (isScan) {
                    vehicle = scanCurrentContent();
                } else {
                    vehicle = scanByInput(code);
                }
                // A null vehicle means the code did not resolve, and handling ends without adding
                // anything.
                if (vehicle == null) {
                    return;
                } else {
                    SuccessToast.getInstance().show(R.raw.ass_pay_success);
                    // orderType 1 and 3 are the two piece-counting modes, so pieces of one waybill
                    // pile up on a single vehicle entry instead of adding new ones.
                    if (orderType == 1 || orderType == 3) {
                        boolean hasBefore = false;
                        for (ScanVehicleData v : scanVehicleList) {
                            if (TextUtils.equals(vehicle.getOrderNum(), v.getOrderNum())) {
                                //订单对应的 -- 货物单扫描
                                hasBefore = true;
                                // A tmpScanType of 1 means the code is a goods number, checked for
                                // duplicates in scanSubList. Any other value means a serial number
                                // taken out by SnHelper and checked in scanSnList.
                                if (vehicle.tmpScanType == 1) {
                                    // 货物单号

                                    if (v.scanSubList.contains(code)) {
                                        showTips("扫码重复了");
                                        ErrorToast.getInstance().show("扫码重复了", R.raw.error_msg);
                                        return;
                                    }
                                    // Each accepted piece adds one to scanCount, so a waybill at 2
                                    // goes to 3. It also adds a SubOrderItem whose orderNo names
                                    // the waybill, so removeItem can drop it together with the
                                    // waybill.
                                    dirty = true;
                                    v.scanSubList.add(code);
                                    v.setScanCount(v.getScanCount() + 1);

                                    SubOrderItem item = new SubOrderItem();
                                    item.orderNum = code;
                                    item.orderNo = v.getOrderNum();
                                    item.inputType = inputType;
                                    item.countType = countType;
                                    subOrders.add(item);
                                    scannedItems.clear();
                                    scannedItems.addAll(subOrders);
                                    if (pendingCount == 1) {
                                        Collections.reverse(scannedItems);
                                    }
                                } else {
                                    // 物品流水号

                                    String tmp = SnHelper.getInstance().getSnFromCode(code);
                                    // When SnHelper returns an empty serial the duplicate check is
                                    // skipped and the piece is still counted.
                                    if (!TextUtils.isEmpty(tmp) && v.scanSnList.contains(tmp)) {
                                        showTips("扫码重复了");
                                        ErrorToast.getInstance().show("扫码重复了", R.raw.error_msg);
                                        return;
                                    }
                                    dirty = true;
                                    v.scanSnList.add(tmp);
                                    v.setScanCount(v.getScanCount() + 1);

                                    SubOrderItem item = new SubOrderItem();
                                    item.orderNum = code;
                                    item.orderNo = v.getOrderNum();
                                    item.inputType = inputType;
                                    item.countType = countType;
                                    subOrders.add(item);
                                    scannedItems.clear();
                                    scannedItems.addAll(subOrders);
                                    if (pendingCount == 1) {
                                        Collections.reverse(scannedItems);
                                    }
                                }
                                // Stops at the first waybill with the same order number, so no
                                // piece is counted twice.
                                break;
                            }
                        }

                        // First piece of a waybill: the vehicle starts at scanCount 1 with this
                        // code recorded, then joins scanVehicleList.
                        if (!hasBefore) {
                            dirty = true;
                            vehicle.setScanCount(1);
                            if (vehicle.tmpScanType == 1) {
                                vehicle.scanSubList.add(code);
                            } else {
                                String tmp = SnHelper.getInstance().getSnFromCode(code);
                                vehicle.scanSnList.add(tmp);
                            }
                            scanVehicleList.add(vehicle);
                            scannedVehicles.clear();
                            scannedVehicles.addAll(scanVehicleList);

                            SubOrderItem item = new SubOrderItem();
                            item.orderNum = code;
                            item.orderNo = vehicle.getOrderNum();
                            item.inputType = inputType;
                            item.countType = countType;
                            subOrders.add(item);
                            scannedItems.clear();
                            scannedItems.addAll(subOrders);
                            if (pendingCount == 1) {
                                // Both mirrors are reversed here because both lists grew in this
                                // branch.
                                Collections.reverse(scannedVehicles);
                                Collections.reverse(scannedItems);
                            }
                        }
                    } else {
                        // Order counting: each waybill can be added only once, and any repeat is
                        // rejected.
                        for (ScanVehicleData v : scanVehicleList) {
                            if (TextUtils.equals(vehicle.getOrderNum(), v.getOrderNum())) {
                                /**
                                 * 如果已经扫描过了该单号，直接提示已经重复
                                 */
                                showTips("扫码重复了");
                                ErrorToast.getInstance().show("扫码重复了", R.raw.error_msg);
                                return;
                            }
                        }

                        dirty = true;
                        // The whole waybill counts as scanned at once, so a waybill with
                        // canScanCount 5 shows 5 scanned straight away.
                        vehicle.setScanCount(vehicle.getCanScanCount());
                        scanVehicleList.add(vehicle);
                        scannedVehicles.clear();
                        scannedVehicles.addAll(scanVehicleList);

                        SubOrderItem item = new SubOrderItem();
                        // In order mode the list entry holds the waybill number itself, which
                        // becomes the code posted in scan_num.
                        item.orderNum = vehicle.getOrderNum();
                        item.orderNo = vehicle.getOrderNum();
                        item.inputType = inputType;
                        item.countType = countType;
                        subOrders.add(item);
                        scannedItems.clear();
                        scannedItems.addAll(subOrders);
                        if (pendingCount == 1) {
                            Collections.reverse(scannedVehicles);
                            Collections.reverse(scannedItems);
                        }
                    }
                }
            } else {
                // Without the waybill list only the exact code is compared with earlier entries;
                // nothing is looked up.
                for (SubOrderItem item : subOrders) {
                    if (TextUtils.equals(code, item.orderNum)) {
                        showTips("扫码重复了");
                        ErrorToast.getInstance().show("扫码重复了", R.raw.error_msg);
                        return;
                    }
                }

                dirty = true;
                SuccessToast.getInstance().show(R.raw.ass_pay_success);
                SubOrderItem item = new SubOrderItem();
                item.orderNum = code;
                item.inputType = inputType;
                item.countType = countType;
                subOrders.add(item);
                scannedItems.clear();
                scannedItems.addAll(subOrders);
                if (pendingCount == 1) {
                    Collections.reverse(scannedItems);
                }
            }
            showCameraError();
        }
    }

    /**
     * Disables the button and shows progress until onSignSuccess or onSignFailed. The body lists
     * every collected code, so countType 1 with codes A and B posts
     * {"scan_type":1,"scan_num":["A","B"]}.
     */
    private void submitSign(boolean shouldHint) {
        // Clears any earlier response, so the confirm button cannot move on to SignMultiActivity
        // with stale data while this request runs.
        signResponse = null;
        tvConfirmBtn.setEnabled(false);
        showProgressDialog("提交中");

        JsonObject jsonObject = new JsonObject();
        if (countType == MODE_SCAN_ORDER) {
            jsonObject.addProperty("scan_type", 0);
        } else if (countType == MODE_INPUT_ORDER) {
            jsonObject.addProperty("scan_type", 1);
        }
        JsonArray jsonArray = new JsonArray();
        for (SubOrderItem item : subOrders) {
            jsonArray.add(item.orderNum);
        }
        jsonObject.add("scan_num", jsonArray);
        signPresenter.sign(jsonObject.toString());
    }

    /**
     * Builds the page: title and sign-specific keys, presenters, the three aligned lists, scroll
     * linking, input listeners, and the saved sort order, lock state and scan mode. lastInput is
     * the key later passed to LocalSaveOrder.
     */
    private void startPreview() {
        String title = "签收扫描";
        initAppBar(title, true);
        lastInput = "scan_sign";
        tvConfirmBtn.setText("签收");
        scanType = ScanOpType.Sign;
        refreshScanSetting();

        scanPresenter = new DeliveryPresenter(this);
        signPresenter = new SignPresenter(this);
        scanPresenter = new DeliveryPresenter(this);

        // Each column has its own adapter and vertical layout manager; the scroll listeners below
        // keep their positions together.
        subOrderAdapter = new SubOrderAdapter();
        LinearLayoutManager subLayoutManager = new LinearLayoutManager(this);
        subLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(subLayoutManager);
        mRvContent.setAdapter(subOrderAdapter);


        actionRemoveAdapter = new ActionRemoveAdapter();
        LinearLayoutManager actionRemoveManager = new LinearLayoutManager(this);
        actionRemoveManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTopOrderResult.setLayoutManager(actionRemoveManager);
        mRvTopOrderResult.setAdapter(actionRemoveAdapter);

        addAbnormalAdapter = new AddAbnormalAdapter();
        LinearLayoutManager addAbnormalManager = new LinearLayoutManager(this);
        addAbnormalManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTopScanCount.setLayoutManager(addAbnormalManager);
        mRvTopScanCount.setAdapter(addAbnormalAdapter);

        // Swallows every touch on the header so it moves only with the list body, through
        // setScrollView.
        hsvTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        hsvList.setScrollView(hsvTitle);
        // Each horizontal scroll of the list applies the current mode again, which clears the
        // input field and requests focus.
        hsvList.setOnScrolledChangedListener((left, top, oldLeft, oldTop) -> applyScanMode(inputType, countType));
        // The list being scrolled by the user, in a non-idle state, drives the other two by the
        // same dy. The lists that move only through scrollBy stay idle, so they do not echo the
        // scroll back.
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });
        mRvTopOrderResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvContent.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });
        mRvTopScanCount.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvContent.scrollBy(0, dy);
                }
            }
        });

        // IME_NULL, as sent by a hardware enter key, or DONE submits the field through onDecoded.
        // Returning true consumes every editor action.
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
                // In scan mode each change cancels the pending message 1000 and posts the current
                // text after 30 ms. A quick burst of scanner characters therefore leaves only the
                // final text queued.
                if (inputType == TYPE_SCAN) {
                    uiHandler.removeMessages(1000);
                    String InputNumber = mTVOrder.getText().toString();
                    if (!InputNumber.isEmpty()) {
                        Message msg = uiHandler.obtainMessage(1000);
                        msg.obj = InputNumber;
                        uiHandler.sendMessageDelayed(msg, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Restores the sort order (0 unless saved) and the lock box, which defaults to checked.
        pendingCount = PrefsHelper.getInt("152e071200d0435c", "2b916b024095b385", 0);
        cbScanLock.setChecked(PrefsHelper.getBoolean("152e071200d0435c", "1d72055d17bb4c0c", true));
        // A stored orderType of -1 means no mode was saved, so the mode falls back to scanKey: 1
        // selects order counting and any other value piece counting.
        orderType = PrefsHelper.getInt("152e071200d0435c", "key_scan_sign", -1);
        if (orderType != -1) {
            switch (orderType) {
                case 0: inputType = TYPE_SCAN; countType = MODE_SCAN_ORDER;
                    break;
                case 1: inputType = TYPE_SCAN; countType = MODE_INPUT_ORDER;
                    break;
                case 2: inputType = TYPE_INPUT; countType = MODE_SCAN_ORDER;
                    break;
                case 3: inputType = TYPE_INPUT; countType = MODE_INPUT_ORDER;
                    break;
            }
            applyScanMode(inputType, countType);
        } else {
            applyScanMode(TYPE_SCAN, scanKey == 1 ? MODE_SCAN_ORDER : MODE_INPUT_ORDER);
        }

    }

    /**
     * Restores stashed work in the background. In the waybill-list mode it first reloads the saved
     * vehicles and their input and count mode, then the SubOrderItems kept under "key_scan_sign".
     */
    private void showScanView() {
        AsyncTaskRunner.execute(new AsyncTaskBase<Object, List<SubOrderItem>>(null) {

            @Override
            public List<SubOrderItem> doInBackground(Object c) {
                List<SubOrderItem> subOrderItems = new ArrayList<>();
                try {
                    // The saved mode is applied on the UI thread because applyScanMode touches
                    // views.
                    if (scanSettingValue == 1) {
                        LocalSaveOrder order = LocalSaveOrder.getLocalData(emptyText, lastInput);
                        if (order != null) {
                            ScanSignActivity.this.runOnUiThread(() -> applyScanMode(order.inputType, order.countType));
                            // The TypeToken keeps the generic element type, so Gson builds
                            // ScanVehicleData objects rather than maps.
                            ArrayList<ScanVehicleData> scanDataArrayList = GsonHelper.getGson().fromJson(order.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                            }.getType());
                            scanVehicleList.addAll(scanDataArrayList);
                            scannedVehicles.clear();
                            scannedVehicles.addAll(scanVehicleList);
                            if (pendingCount == 1) {
                                Collections.reverse(scannedVehicles);
                            }
                            ScanSignActivity.this.runOnUiThread(() -> showCameraError());
                        }
                    }

                    // The stash is a JSON array whose elements are read as strings and parsed one
                    // by one with fromJSON.
                    DBStashInfo info = DBStashInfo.getLocalData("key_scan_sign");
                    if (info != null && info.value != null) {
                        JSONArray jsonArray = new JSONArray(info.value);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(jsonArray.optString(i));
                            subOrderItems.add(item);
                        }

                    }
                } catch (Exception e) {
                    // Any parse or storage error is only logged; the items parsed before it are
                    // still returned and shown.
                    e.printStackTrace();
                }
                return subOrderItems;
            }

            @Override
            public void onPostExecute(Object obj, List<SubOrderItem> param) {
                // Data is marked ready even when nothing was restored, so the page is usable on a
                // first visit.
                setDataReady(true);
                if (param != null) {
                    subOrders.addAll(param);
                    scannedItems.clear();
                    scannedItems.addAll(subOrders);
                    if (pendingCount == 1) {
                        Collections.reverse(scannedItems);
                    }
                    showCameraError();
                }
            }
        });
    }

    /**
     * Sets both modes and derives orderType: scan with order counting gives 0, scan by piece 1,
     * input by order 2, input by piece 3. For example TYPE_INPUT with MODE_INPUT_ORDER stores 3,
     * shows the hint "请输入货物流水号" and the label "按件输入".
     */
    private void applyScanMode(int inputType, int countType) {
        // 置为可输入
        mTVOrder.requestFocus();
        // Any half-typed code is discarded when the mode changes.
        mTVOrder.setText("");
        this.inputType = inputType;
        this.countType = countType;
        if (this.inputType == TYPE_SCAN) {
            if (this.countType == MODE_SCAN_ORDER) {
                orderType = 0;
            } else if (this.countType == MODE_INPUT_ORDER) {
                orderType = 1;
            }
        } else if (this.inputType == TYPE_INPUT) {
            if (this.countType == MODE_SCAN_ORDER) {
                orderType = 2;
            } else if (this.countType == MODE_INPUT_ORDER) {
                orderType = 3;
            }
        }
        // Saved so startPreview restores the same mode on the next visit.
        PrefsHelper.putInt("152e071200d0435c", "key_scan_sign", orderType);
        mTVOrder.setHint(String.format("请%s%s", this.inputType == TYPE_SCAN ? "扫描" : "输入"
                , this.countType == MODE_SCAN_ORDER ? "查单号/运单号" : "货物流水号"));
        mTvSwitchInputType.setText(String.format("按%s%s", this.countType == MODE_SCAN_ORDER ? "单" : "件"
                , this.inputType == TYPE_SCAN ? "扫描" : "输入"));
        // In the waybill-list mode the column always shows waybill numbers, because rows come from
        // scanVehicleList.
        tvOrderTitleText.setText(scanSettingValue == 1 ? "运单号" : this.countType == MODE_SCAN_ORDER ? "运单号" : "货物流水号");
        ivOrderTitleSort.setImageResource(pendingCount == 0 ? R.mipmap.icon_scan_list_pos : R.mipmap.icon_scan_list_rev);
        // Scan mode blocks touches on the input area and hides the keyboard. Input mode allows
        // touches and toggles the soft keyboard so the user can type.
        if (this.inputType == TYPE_SCAN) {
            // 扫描时收起键盘
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {
            // 弹出键盘继续输入
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Chooses which info columns to show. In the waybill-list mode they come from the scan list
     * config; otherwise all extra columns are hidden. The header views are then updated and the
     * lists refreshed.
     */
    private void initCamera() {
        if (scanSettingValue == 1) {
            String scanConfig = AppConfigManager.getInstance().getScanListConfig();
            if (!TextUtils.isEmpty(scanConfig)) {
                try {
                    JSONObject json = new JSONObject(scanConfig);
                    if (json.length() > 0) {
                        // A flag is true only when its key holds an object whose "show" is true;
                        // missing keys and other values hide the column.
                        enableSound = json.optJSONObject("xx_num") != null && json.optJSONObject("xx_num").optBoolean("show");
                        showEntrustNum = json.optJSONObject("entrust_num") != null && json.optJSONObject("entrust_num").optBoolean("show");
                        showNum = json.optJSONObject("num") != null && json.optJSONObject("num").optBoolean("show");
                        showGoodsName = json.optJSONObject("g_name") != null && json.optJSONObject("g_name").optBoolean("show");
                        showWarehouse = json.optJSONObject("wh") != null && json.optJSONObject("wh").optBoolean("show");
                        showScanCount = json.optJSONObject("scan") != null && json.optJSONObject("scan").optBoolean("show");
                    }
                } catch (JSONException e) {
                    // Malformed config is only logged and the flags keep their previous values.
                    e.printStackTrace();
                }
            }
        } else {
            enableSound = true;
            showEntrustNum = false;
            showNum = false;
            showGoodsName = false;
            showWarehouse = false;
            showScanCount = false;
        }
        llItem1Title.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
        llItem2Title.setVisibility(showNum ? View.VISIBLE : View.GONE);
        llItem3Title.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
        llItem4Title.setVisibility(showWarehouse ? View.VISIBLE : View.GONE);
        llItem5Title.setVisibility(showScanCount ? View.VISIBLE : View.GONE);
        showCameraError();
    }

    /**
     * Opens the sort popup, built on first use. Each choice saves pendingCount and rebuilds the
     * displayed lists from the mirrors, which are already reversed when pendingCount is 1.
     */
    @OnClick(R.id.ll_order_title)
    void scanListSort() {
        if (sortPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            sortPosItem = contentView.findViewById(R.id.ll_scan_list_pos);
            sortRevItem = contentView.findViewById(R.id.ll_scan_list_rev);

            sortPosItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ascending order is stored as 0, and the header icon switches to match.
                    PrefsHelper.putInt("152e071200d0435c", "2b916b024095b385", 0);
                    pendingCount = 0;
                    if (scanSettingValue == 1) {
                        scanVehicleList.clear();
                        scanVehicleList.addAll(scannedVehicles);
                        if (pendingCount == 1) {
                            Collections.reverse(scanVehicleList);
                        }
                    }
                    subOrders.clear();
                    subOrders.addAll(scannedItems);
                    if (pendingCount == 1) {
                        Collections.reverse(subOrders);
                    }

                    showCameraError();
                    ivOrderTitleSort.setImageResource(R.mipmap.icon_scan_list_pos);

                    sortPopup.dismiss();
                }
            });
            sortRevItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Descending order is stored as 1, and the displayed lists are rebuilt
                    // reversed from the mirrors.
                    PrefsHelper.putInt("152e071200d0435c", "2b916b024095b385", 1);
                    pendingCount = 1;
                    if (scanSettingValue == 1) {
                        scanVehicleList.clear();
                        scanVehicleList.addAll(scannedVehicles);
                        if (pendingCount == 1) {
                            Collections.reverse(scanVehicleList);
                        }
                    }
                    subOrders.clear();
                    subOrders.addAll(scannedItems);
                    if (pendingCount == 1) {
                        Collections.reverse(subOrders);
                    }
                    showCameraError();
                    ivOrderTitleSort.setImageResource(R.mipmap.icon_scan_list_rev);

                    sortPopup.dismiss();
                }
            });
            // The popup is focusable and closes on outside taps; the background drawable set here
            // lets outside touches reach it.
            sortPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(llOrderTitle);
    }

    /**
     * Handles the abnormal icon of a row. Without a report yet, it asks the inherited presenter
     * about that single code and records currentIndex for the reply. With a report it opens the
     * abnormal modify page for that id.
     */
    final void switchScanMode(int position) {
        String abnormalId = "";
        String orderNum = "";
        if (scanSettingValue == 1) {
            abnormalId = scanVehicleList.get(position).abnormalId;
            orderNum = scanVehicleList.get(position).getOrderNum();
        } else {
            abnormalId = subOrders.get(position).abnormalId;
            orderNum = subOrders.get(position).orderNum;
        }
        if (TextUtils.isEmpty(abnormalId)) {
            currentIndex = position;
            showProgressDialog("");
            JsonObject jsonObject = new JsonObject();
            // The waybill-list mode always asks with scan_type 0, because its rows hold waybill
            // numbers. The other mode follows countType.
            if (scanSettingValue != 1) {
                if (countType == MODE_SCAN_ORDER) {
                    jsonObject.addProperty("scan_type", 0);
                } else if (countType == MODE_INPUT_ORDER) {
                    jsonObject.addProperty("scan_type", 1);
                }
            } else {
                jsonObject.addProperty("scan_type", 0);
            }
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(orderNum);
            jsonObject.add("scan_num", jsonArray);
            presenter.request(jsonObject.toString());
        } else {
            // option_type 1 and the existing abnormal_id are passed to the router path for editing
            // the report.
            Router.getInstance().build("abnormal/modify").withString("abnormal_id", abnormalId).withInt("option_type", 1).navigate();
        }
    }

    /**
     * Ignored in the result state. In the waybill-list mode, removing a waybill also drops every
     * SubOrderItem whose orderNo names it: if waybill W1 has pieces P1 and P2, all three entries
     * go.
     */
    private void removeItem(int position) {
        if (!isScanning) {
            dirty = true;
            if (scanSettingValue == 1) {
                List<SubOrderItem> tempList = new ArrayList<>();

                /**
                 * 移除需要把其相关的货物流水号全部移除
                 */
                for (int i = 0; i < subOrders.size(); i++) {
                    // The waybill at position is read on each pass of this loop, so the filtering
                    // must finish before scanVehicleList.remove below.
                    if (!TextUtils.equals(scanVehicleList.get(position).getOrderNum(), subOrders.get(i).orderNo)) {
                        tempList.add(subOrders.get(i));
                    }
                }
                subOrders.clear();
                subOrders.addAll(tempList);
                scannedItems.clear();
                scannedItems.addAll(subOrders);

                scanVehicleList.remove(position);
                scannedVehicles.clear();
                scannedVehicles.addAll(scanVehicleList);
            } else {
                // The non-waybill mode keeps no links, so only this entry goes.
                subOrders.remove(position);
                scannedItems.clear();
                scannedItems.addAll(subOrders);
            }
            // Both mirrors are reversed together so descending order survives the removal.
            if (pendingCount == 1) {
                Collections.reverse(scannedItems);
                Collections.reverse(scannedVehicles);
            }
            showCameraError();
        }
    }

    /**
     * Shows the input-mode popup, built on first use, and limits its choices. Once codes exist
     * only options with the current count type appear, so one list never mixes waybill and piece
     * codes. With an empty list scanKey decides: 1 allows order options, 2 piece options, anything
     * else all four.
     */
    @OnClick(R.id.tv_switch_input_type)
    void switchInputType() {
        if (switchPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            tvScanByOrder = (TextView) contentView.findViewById(R.id.item_scan_by_order);
            tvInputByOrder = (TextView) contentView.findViewById(R.id.item_input_by_order);
            tvScanBySn = (TextView) contentView.findViewById(R.id.item_scan_by_order_sn);
            tvInputBySn = (TextView) contentView.findViewById(R.id.item_input_by_order_sn);
            tvScanByOrder.setText("按单扫描");
            tvInputByOrder.setText("按单输入");
            tvScanBySn.setText("按件扫描");
            tvInputBySn.setText("按件输入");
            tvScanByOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyScanMode(TYPE_SCAN, MODE_SCAN_ORDER);
                    switchPopup.dismiss();
                }
            });
            tvInputByOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyScanMode(TYPE_INPUT, MODE_SCAN_ORDER);
                    switchPopup.dismiss();
                }
            });
            tvScanBySn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyScanMode(TYPE_SCAN, MODE_INPUT_ORDER);
                    switchPopup.dismiss();
                }
            });
            tvInputBySn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyScanMode(TYPE_INPUT, MODE_INPUT_ORDER);
                    switchPopup.dismiss();
                }
            });

            switchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            switchPopup.setTouchable(true);
            switchPopup.setOutsideTouchable(true);
            switchPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        if (subOrders.size() > 0) {
            if (countType == MODE_SCAN_ORDER) {
                tvScanBySn.setVisibility(View.GONE);
                tvInputBySn.setVisibility(View.GONE);
                tvScanByOrder.setVisibility(View.VISIBLE);
                tvInputByOrder.setVisibility(View.VISIBLE);
                switchPopup.showAsDropDown(mTvSwitchInputType);
            } else if (countType == MODE_INPUT_ORDER) {
                tvScanBySn.setVisibility(View.VISIBLE);
                tvInputBySn.setVisibility(View.VISIBLE);
                tvScanByOrder.setVisibility(View.GONE);
                tvInputByOrder.setVisibility(View.GONE);
                switchPopup.showAsDropDown(mTvSwitchInputType);
            } else {
                tvScanBySn.setVisibility(View.VISIBLE);
                tvInputBySn.setVisibility(View.VISIBLE);
                tvScanByOrder.setVisibility(View.VISIBLE);
                tvInputByOrder.setVisibility(View.VISIBLE);
                switchPopup.showAsDropDown(mTvSwitchInputType);
            }
        } else {
            if (scanKey == 1) {
                tvScanBySn.setVisibility(View.GONE);
                tvInputBySn.setVisibility(View.GONE);
                tvScanByOrder.setVisibility(View.VISIBLE);
                tvInputByOrder.setVisibility(View.VISIBLE);
                switchPopup.showAsDropDown(mTvSwitchInputType);
            } else if (scanKey == 2) {
                tvScanBySn.setVisibility(View.VISIBLE);
                tvInputBySn.setVisibility(View.VISIBLE);
                tvScanByOrder.setVisibility(View.GONE);
                tvInputByOrder.setVisibility(View.GONE);
                switchPopup.showAsDropDown(mTvSwitchInputType);
            } else {
                tvScanBySn.setVisibility(View.VISIBLE);
                tvInputBySn.setVisibility(View.VISIBLE);
                tvScanByOrder.setVisibility(View.VISIBLE);
                tvInputByOrder.setVisibility(View.VISIBLE);
                switchPopup.showAsDropDown(mTvSwitchInputType);
            }
        }
    }

    /**
     * Keeps lastOrderSn and indexes the fetched waybills by odLinkId, skipping blank ids. During a
     * pending lookup it adds to the map and retries scanContent as a scan. Otherwise it rebuilds
     * the map from scratch and restores any stash.
     */
    @Override
    public void onScanVehicleListLoaded(ArrayList<ScanVehicleData> list, String lastOrderSn, int oldNum) {
        this.lastOrderSn = lastOrderSn;
        if (waitingForLookup) {
            for (ScanVehicleData item : list) {
                if (!TextUtils.isEmpty(item.getOdLinkId())) {
                    scanVehicleMap.put(item.getOdLinkId(), item);
                }
            }
            handleScanInput(true, scanContent);
        } else {
            scanVehicleMap.clear();
            for (ScanVehicleData item : list) {
                if (!TextUtils.isEmpty(item.getOdLinkId())) {
                    scanVehicleMap.put(item.getOdLinkId(), item);
                }
            }
            showScanView();
        }
    }

    @Override
    public void onScanVehicleLoaded(ScanVehicleResponse rawData, boolean canLoadMore) {

    }

    /**
     * Enables the button again so the same list can be resubmitted.
     */
    @Override
    public void onSignFailed(NetworkException e) {
        tvConfirmBtn.setEnabled(true);
        dismissProgressDialog();
        showMessage(e.getMsg(), 3);
    }

    @Override
    public void onScanVehicleFailed(NetworkException e) {

    }

    /**
     * Reached after any sign reply. The list enters the result state and both stashes are cleared,
     * since the codes were submitted. The response is parsed from the data carried by the
     * callback.
     */
    @Override
    public void onSignSuccess(NetworkException e) {
        dismissProgressDialog();
        isScanning = true;

        DBStashInfo.clearData("key_scan_sign");
        LocalSaveOrder.clearData(emptyText, lastInput);

        signResponse = GsonHelper.getGson().fromJson(e.getData(), ScanSignResponse.class);
        // Marks failures on rows. A vehicle is marked when the failed number equals its order
        // number (its search stops there), when SnHelper maps the number to the vehicle's sn, or
        // when goodSn contains the number.
        if (signResponse.failedDetail != null && signResponse.failedDetail.size() > 0) {
            for (UnloadResponse.FailedDetailBean failedBean : signResponse.failedDetail) {
                for (int i = 0; i < scanVehicleList.size(); ++i) {
                    if (TextUtils.equals(failedBean.number, scanVehicleList.get(i).getOrderNum())) {
                        scanVehicleList.get(i).setErrorReason(failedBean.msg);
                        break;
                    } else if (TextUtils.equals(SnHelper.getInstance().getSnByNumber(failedBean.number), scanVehicleList.get(i).getSn())) {
                        scanVehicleList.get(i).setErrorReason(failedBean.msg);
                    }
                    if (scanVehicleList.get(i).goodSn != null) {
                        if (scanVehicleList.get(i).goodSn.contains(failedBean.number)) {
                            scanVehicleList.get(i).setErrorReason(failedBean.msg);
                        }
                    }
                }
                // Only the first SubOrderItem with the same code gets the message.
                for (int i = 0; i < subOrders.size(); ++i) {
                    if (TextUtils.equals(failedBean.number, subOrders.get(i).orderNum)) {
                        subOrders.get(i).errMsg = failedBean.msg;
                        break;
                    }
                }
            }

            scannedVehicles.clear();
            scannedVehicles.addAll(scanVehicleList);

            scannedItems.clear();
            scannedItems.addAll(subOrders);
            if (pendingCount == 1) {
                Collections.reverse(scannedVehicles);
                Collections.reverse(scannedItems);
            }

            showCameraError();

            // When some waybills still succeeded, the button becomes "继续签收" to move on with them;
            // otherwise it stays disabled until the list is cleared.
            if (signResponse.wayBillInfos != null && signResponse.wayBillInfos.size() > 0) {
                tvConfirmBtn.setEnabled(true);
                tvConfirmBtn.setText("继续签收");
            } else {
                tvConfirmBtn.setEnabled(false);
            }
        } else {
            // No failures: a non-empty waybill list goes straight to SignMultiActivity, and the
            // result state ends with the response dropped.
            tvConfirmBtn.setEnabled(true);
            ArrayList<WaybillInfo> wayBillInfos = signResponse.wayBillInfos;
            if (wayBillInfos != null && wayBillInfos.size() > 0) {
                Intent intent = new Intent(this, SignMultiActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("order_list", signResponse.wayBillInfos);
                intent.putExtra("default_bundle_key", mBundle);
                startActivity(intent);
                isScanning = false;
                signResponse = null;
            }
        }
    }

    /**
     * Sets the column title and columns. In the waybill-list mode a batch id fetches that batch
     * first; stash restore then waits for onScanVehicleListLoaded.
     */
    @Override
    public void loadData() {
        tvOrderTitleText.setText(scanSettingValue == 1 ? "运单号" : countType == MODE_SCAN_ORDER ? "运单号" : "货物流水号");
        initCamera();
        if (scanSettingValue == 1) {
            if (!TextUtils.isEmpty(batchId)) {
                showTips("网络请求中...");
                scanPresenter.fetchByBatch(emptyText, batchId, "od_all", "sign");
                return;
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("tab", "od_all");
            jsonObject.addProperty("fetch_mode", "all");
            jsonObject.addProperty("category", "Order");
            jsonObject.addProperty("scan_from", "sign");
            // Unless the stored preference equals the literal compared here, the full list is
            // fetched in pages of 1500 and this method returns. When it matches, page_size 300 is
            // set and flow continues straight to showScanView.
            if (!TextUtils.equals("60317", PrefsHelper.getString("152e071200d0435c", "fa2de97d8556e955", ""))) {
                jsonObject.addProperty("page_size", 1500);
                scanPresenter.fetchList(jsonObject.toString());
                return;
            }
            jsonObject.addProperty("page_size", 300);
        }
        // Reached when no list fetch was started; stashed work is restored right away.
        showScanView();
    }

    /**
     * Empty lists only get a hint built from the current mode. After a partly failed sign the
     * dialog moves on with the successful waybills; otherwise the whole list is submitted.
     */
    @OnClick(R.id.tv_confirm_btn)
    void onClickConfirm() {
        if (subOrders.isEmpty()) {
            new CommonDialog(this).setTitle("操作提醒")
                    .setMessage(String.format("请先%s%s", inputType == TYPE_SCAN ? "扫描" : "输入"
                            , countType == MODE_SCAN_ORDER ? "运单号/查单号" : "货物流水号"))
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            if (signResponse != null && signResponse.wayBillInfos != null && signResponse.wayBillInfos.size() > 0) {
                new ConfirmDialog.Builder(this).setMessage("继续签收只能签收没问题的运单/货物，是否继续?")
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ScanSignActivity.this, SignMultiActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("order_list", signResponse.wayBillInfos);
                                intent.putExtra("default_bundle_key", mBundle);
                                startActivity(intent);

                                // Handing over to SignMultiActivity ends this session, so stashes,
                                // lists, dirty and the button text are all reset.
                                DBStashInfo.clearData("key_scan_sign");
                                LocalSaveOrder.clearData(emptyText, lastInput);
                                isScanning = false;
                                scanVehicleList.clear();
                                scannedVehicles.clear();
                                scannedItems.clear();
                                subOrders.clear();
                                showCameraError();
                                dirty = false;
                                tvConfirmBtn.setText("签收");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            } else {
                submitSign(false);
            }
        }
    }

    /**
     * Saves the list in the background and then closes the screen; empty lists get the same hint
     * as confirm.
     */
    @OnClick(R.id.tv_stash_btn)
    void onClickStash() {
        if (subOrders.isEmpty()) {
            new CommonDialog(this).setTitle("操作提醒")
                    .setMessage(String.format("请先%s%s", inputType == TYPE_SCAN ? "扫描" : "输入"
                            , countType == MODE_SCAN_ORDER ? "运单号/查单号" : "货物流水号"))
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Cleared before saving, so a back press during the save does not ask again.
            dirty = false;
            AsyncTaskRunner.execute(new AsyncTaskBase<Object, Object>(null) {

                @Override
                public Object doInBackground(Object c) {
                    JSONArray jsonArray = new JSONArray();
                    for (SubOrderItem item : subOrders) {
                        jsonArray.put(item.toJSONObject());
                    }
                    // Each SubOrderItem is written through toJSONObject, the form showScanView
                    // reads back with fromJSON.
                    DBStashInfo.saveLocalData("key_scan_sign", jsonArray.toString());

                    if (scanSettingValue == 1) {
                        // 保存本地数据
                        LocalSaveOrder.saveLocalData(emptyText, lastInput, countType, inputType, scanVehicleList, "");
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object obj, Object param) {
                    showTips("暂存成功");
                    ErrorToast.getInstance().show("暂存成功", R.raw.error_msg);
                    // Closes only after both stores are written, so the next visit finds the
                    // stash.
                    finish();
                }
            });
        }
    }
}
