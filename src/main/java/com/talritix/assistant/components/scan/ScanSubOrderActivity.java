/*
 * Collects cargo serial numbers from a hardware scanner, decoded camera content or typed entry
 * into a deduplicated list, shows it in a RecyclerView, and either stashes it locally as a JSON
 * array or submits it through the scan presenter. Every input path funnels into handleScanInput,
 * which cleans the value, rejects QR links and duplicates, appends to subOrders and rebuilds
 * orderItems, the list the adapter shows, reversing it when subOrderIndex is 1. Shared preferences
 * keep the sort order, the page lock and the input mode between visits. Submission results come
 * back through onSubmitSuccess or onSubmitFailed; the failure path can resubmit while skipping
 * numbers the server reports as occupied.
 */
package com.talritix.assistant.components.scan;


import com.talritix.assistant.R;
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

import app.route.RoutePath;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import contract.ScanContract.ScanOrderView;
import contract.ScanContract.ScanPresenter;

import com.talritix.assistant.presenter.pda.ScanPresenterImpl;

import com.talritix.assistant.R2;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reachable through the "scan/suborder" route; it implements ScanOrderView so the presenter
 * created in init can hand submit results back through onSubmitSuccess and onSubmitFailed.
 */
@RoutePath(path = "scan/suborder")
public class ScanSubOrderActivity extends ScanOpBaseActivity implements ScanOrderView {
    @BindView(R2.id.iflInput)
    ImpedeFrameLayout mIFLInput;
    @BindView(R2.id.llScanOrderNum)
    LinearLayout mLlScanOrderNum;
    /**
     * Bound to the tvScanCount view, but used as the label and anchor of the scan/manual input
     * switch, not as a counter.
     */
    @BindView(R2.id.tvScanCount)
    TextView mTvSwitchInputType;
    /**
     * Receives both scanner keystrokes and typed text; in scan mode its parent ImpedeFrameLayout
     * blocks touches so tapping it does not raise the soft keyboard.
     */
    @BindView(R2.id.acTvOrder)
    AutoCompleteTextView mTVOrder;
    @BindView(R2.id.scanCount)
    TextView tvTopScanCount;
    @BindView(R2.id.llListTop)
    LinearLayout mLlListTop;
    @BindView(R2.id.ivScanListSort)
    ImageView mIvScanListSort;
    @BindView(R2.id.rvContent)
    RecyclerView mRvContent;
    @BindView(R2.id.cbScanLock)
    CheckBox cbScanLock;
    View sortOrderAscView, sortOrderDescView;// 按序号升、降序排列


    private final int scanModeValue = 0;//扫描输入方式
    private final int inputModeValue = 1;// 手动输入方式
    private PopupWindow switchInputPopup;// 切换扫描、输入框
    private PopupWindow sortPopup;// 切换正序逆序按钮

    private int currentInputMode = 0;// 当前输入方式 0扫码输入 ，1手动输入


    private boolean hasUnsavedChanges = false;// 是否有未暂存的扫描数据
    /**
     * Display order of the scanned items, which the adapter reads by position; in handleScanInput
     * and the sort choices it is rebuilt from subOrders and reversed when subOrderIndex is 1.
     */
    private List<SubOrderItem> orderItems = new ArrayList<>();
    private SubOrderAdapter adapter;

    /**
     * Created at the end of init; submitOrderNums depends on it, so it must exist before any
     * submit path runs.
     */
    private ScanPresenter scanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before init runs because init dereferences them; the lock listener is
        // attached only after init, so restoring the saved checkbox state does not write the
        // preference back or show a tip.
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_scan_sub_order);
        ButterKnife.bind(this);
        init();
        bindScanLockListener();
        resetState();
    }


    /**
     * 绑定 CheckBox 监听
     */
    private void bindScanLockListener() {
        // Delegates to onScanLockChanged, which persists the choice and explains what will happen
        // after a successful submit.
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) ->
                onScanLockChanged(buttonView, isChecked));
    }

    /**
     * CheckBox 状态变化回调
     */
    private void onScanLockChanged(CompoundButton buttonView, boolean isChecked) {
        // Persists the lock flag that init reads back with a default of true; onSubmitSuccess
        // checks the checkbox itself to decide whether to finish.
        SharedPrefsHelper.putBoolean(
                "152e071200d0435c",
                "9df0963e1b2badb4",
                isChecked);
        if (isChecked) {
            showTips("已锁定当前页！扫描完成后会回到扫描页！");
        } else {
            showTips("已取消锁定！扫描完成后将关闭扫描页！");
        }
    }

    private void init() {
        initAppBar("流水扫描", true);
        tvTopScanCount.setText("扫描");
        adapter = new SubOrderAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(adapter);
        // IME_NULL is what an Enter key from a hardware keyboard or scanner reports,
        // IME_ACTION_DONE is the soft keyboard's done key; returning true consumes every editor
        // action, including ones that are ignored.
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
                // In scan mode each keystroke cancels any pending message 1000 and posts a new one
                // 50 ms later carrying the full current text, so a burst of scanner keystrokes
                // ends in one message with the last text; manual mode relies on the editor action
                // instead.
                if (currentInputMode == scanModeValue) {
                    handler.removeMessages(1000);
                    String data = mTVOrder.getText().toString();
                    if (!data.isEmpty()) {
                        Message msg = handler.obtainMessage(1000);
                        msg.obj = data;
                        handler.sendMessageDelayed(msg, 50);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores the saved sort order, 0 meaning ascending and 1 descending, and sets the
        // matching icon.
        subOrderIndex = SharedPrefsHelper.getInteger("152e071200d0435c", "e86f4ad04e330805", 0);
        mIvScanListSort.setImageResource(subOrderIndex == 0 ?
                R.drawable.ic_sort_asc : R.drawable.ic_sort_desc);

        cbScanLock.setChecked(SharedPrefsHelper.getBoolean2(
                "152e071200d0435c",
                "9df0963e1b2badb4", true));

        // setInputMode writes the mode back to preferences and turns any value other than 0 into
        // manual mode, so an unexpected stored value cannot leave the field in an undefined state.
        currentInputMode = SharedPrefsHelper.getInteger("152e071200d0435c", "key_sub_order", 0);
        setInputMode(currentInputMode);

        scanPresenter = new ScanPresenterImpl(this);
    }

    /**
     * Back-press dialog path: serializes every current item into a JSON array, stores it under
     * "key_sub_order" in the background, and closes the activity once the save has completed.
     */
    private void stashOrders(DialogInterface dialogInterface, int i) {
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                JSONArray jsonArray = new JSONArray();
                for (SubOrderItem mos : orderItems) {
                    JSONObject jsonObject = mos.toJSONObject();
                    jsonArray.put(jsonObject);
                }
                DBStashInfo.saveLocalData("key_sub_order", jsonArray.toString());
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object ret) {
                showTips("暂存成功");
                finish();
            }
        });
    }

    /**
     * Back-press dialog path: deletes the stored stash in the background and only shows a tip;
     * unlike stashOrders it does not finish the activity.
     */
    private void clearStashedOrders(DialogInterface dialogInterface, int i) {
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                DBStashInfo.clearData("key_sub_order");
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object ret) {
                showTips("已清空暂存");
            }
        });
    }


    /**
     * 跳过已占用运单号继续提交的分支监听
     */
    private void submitSkippingOccupied(List list, DialogInterface dialogInterface, int i) {
        submitOrderNums(list);
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById for every recycled row.
     */
    private class SubOrderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        TextView orderNumText;// 运单号
        TextView hintText;// 运单状态
        TextView numText;// 订单数量
        TextView detailText;// 运单详情
        ImageView deleteButton;// 删除
        ImageView statusIcon;// 运单状态图标

        SubOrderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llOrderContainer);
            orderNumText = itemView.findViewById(R.id.tvOrderNum);
            hintText = itemView.findViewById(R.id.tvOrderHint);
            numText = itemView.findViewById(R.id.tvOrderNumber);
            detailText = itemView.findViewById(R.id.tvCheckDetail);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            statusIcon = itemView.findViewById(R.id.ivOrdeStatus);
        }
    }

    /**
     * Reads orderItems directly, so every change to that list must be followed by a notify call.
     */
    private class SubOrderAdapter extends RecyclerView.Adapter<SubOrderViewHolder> {

        @Override
        public SubOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubOrderViewHolder(LayoutInflater.from(ScanSubOrderActivity.this).inflate(R.layout.item_sub_order, parent, false));
        }

        @Override
        public void onBindViewHolder(SubOrderViewHolder holder, int position) {
            // Each visibility and the background are reset on every bind because recycled holders
            // may carry settings from a previous row.
            holder.orderNumText.setVisibility(View.VISIBLE);
            holder.hintText.setVisibility(View.GONE);
            holder.detailText.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(android.R.color.white);

            holder.numText.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);

            SubOrderItem mos = orderItems.get(position);

            holder.orderNumText.setText(mos.orderNum);
            holder.numText.setText(String.valueOf(mos.num));

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the list dirty so a later back press offers to stash or clears the
                    // stale stash.
                    hasUnsavedChanges = true;
                    orderItems.remove(position);

                    subOrders.clear();
                    subOrders.addAll(orderItems);
                    if (subOrderIndex == 1) Collections.reverse(subOrders);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows orderItems, the same list onBindViewHolder indexes into.
            return orderItems.size();
        }

    }

    private void handleScanInput(String content) {
        // The check runs before the input is examined, so once more than 500 items exist (for
        // example 501) every further scan is dropped and the user is only offered a submit button.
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

        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Values that still look like a QR code or URL are refused; onDecodedContent has already
        // tried to extract a code from QR input before calling here.
        if (ScanCodeUtils.isQrCode(content) || ScanCodeUtils.isUrl(content)) {
            // 不支持扫描二维码链接
            new AlertDialogHelper(this)
                    .setMessage("不支持扫描二维码链接！")
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }

        // Scanners often append carriage return, newline or tab; stripping them plus trim means
        // "A123\r\n" and "A123" are treated as the same number.
        content = content.replace("\r", "").replace("\n", "").replace("\t", "").trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Linear scan over the shown list, comparing with TextUtils.equals, so each check costs
        // time proportional to the number of items already scanned.
        boolean duplicated = false;
        for (SubOrderItem item : orderItems) {
            if (TextUtils.equals(content, item.orderNum)) {
                duplicated = true;
                break;
            }
        }
        if (duplicated) {
            showTips("扫码重复了");
            mTVOrder.setText("");
            String tipsVoice = "扫码重复了";
            // Speaks the warning, or plays the bundled duplicate sound when speech is not
            // available.
            BaiduTtsSpeaker.getInstance().speakOrFallback(tipsVoice, R.raw.subscan_duplicate_mp3);
            return;
        }

        // Only an accepted, non-duplicate value marks the list dirty and plays the success sound;
        // the field is cleared so the next scan starts from empty text.
        hasUnsavedChanges = true;
        MediaPlayerQueue.getInstance().play(R.raw.scan_success);
        mTVOrder.setText("");

        SubOrderItem mos = new SubOrderItem(content);

        // The new item goes to the end of subOrders, then orderItems is rebuilt from it; with
        // descending order (subOrderIndex 1) the newest scan therefore appears at the top.
        subOrders.add(mos);
        orderItems.clear();
        orderItems.addAll(subOrders);
        if (subOrderIndex == 1) Collections.reverse(orderItems);

        adapter.notifyDataSetChanged();
    }

    /**
     * 提交操作
     */
    @OnClick(R2.id.tvConfirm)
    void onClickConfirm() {
        // An empty list is blocked here, so submitOrderNums always has at least one number on this
        // path.
        if (orderItems.isEmpty()) {
            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }
        // null means no occupied numbers are excluded, so every shown item is sent.
        submitOrderNums(null);
    }

    /**
     * 暂存操作，不做服务端数据操作，本地提示暂存成功
     */
    @OnClick(R2.id.tvCancel)
    void onClickStash() {
        if (orderItems.isEmpty()) {
            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // The dirty flag is cleared right away, before the background save finishes, so a
            // quick back press will not prompt again.
            hasUnsavedChanges = false;
            // A copy is taken on the UI thread so the background loop iterates a list that later
            // scans or deletions cannot modify; the activity stays open afterwards.
            final List<SubOrderItem> snapshot = new ArrayList<>(orderItems);
            AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                @Override
                public Object doInBackground(Object param) {
                    JSONArray jsonArray = new JSONArray();
                    for (SubOrderItem mos : snapshot) {
                        JSONObject jsonObject = mos.toJSONObject();
                        jsonArray.put(jsonObject);
                    }
                    DBStashInfo.saveLocalData("key_sub_order", jsonArray.toString());
                    return null;
                }

                @Override
                public void onPostExecute(Object param, Object ret) {
                    showTips("暂存成功");
                }
            });
        }
    }


    /**
     * 提交未被占用的货物流水号
     */
    private void submitOrderNums(List<String> occupied) {
        // The progress dialog stays up until onSubmitSuccess or onSubmitFailed dismisses it.
        showProgressDialog("提交中");

        List<String> orderNumbers = new ArrayList<>();
        for (SubOrderItem item : orderItems) {
            // An item is skipped only when its number appears in the occupied list; with 5 items
            // and 2 occupied, 3 numbers are sent.
            if (occupied == null || !occupied.contains(item.orderNum)) {
                orderNumbers.add(item.orderNum);
            }
        }
        // The presenter answers through onSubmitSuccess or onSubmitFailed on this view.
        scanPresenter.submitOrders(orderNumbers.toArray(new String[0]));
    }

    @Override
    public void onBackPressed() {
        // When viewState is 1 the stash logic is bypassed entirely and the base class handles the
        // back press.
        if (viewState == 1) {
            super.onBackPressed();
            return;
        }

        if (hasUnsavedChanges) {
            // 有改变的数据，暂存或者提示
            if (orderItems.size() > 0) {
                // 弹框，是否暂存数据
                new AlertDialogHelper(this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", (di, w) -> stashOrders(di, w))
                        .setNegativeButton("清空暂存", (di, w) -> clearStashedOrders(di, w))
                        .show();
            } else {
                // Changes exist but every item was deleted, so the old stash is removed to keep
                // deleted items from reappearing on the next refresh.
                DBStashInfo.clearData("key_sub_order");
                super.onBackPressed();
            }
            // Reset even when the dialog is shown, so dismissing the dialog and pressing back
            // again leaves without a second prompt.
            hasUnsavedChanges = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void updateView() {
        // Only scan mode refocuses and clears the field and forces the keyboard hidden; manual
        // mode keeps the field as it is.
        if (currentInputMode == scanModeValue) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");

            // 隐藏键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    /**
     * 按序号正、逆序排列
     */
    @OnClick(R2.id.llScanOrderNum)
    void scanListSort() {
        // The popup and its listeners are built once on first use and reused on later taps.
        if (sortPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_scan_list_sort, null);
            sortOrderAscView = contentView.findViewById(R.id.selectAsc);
            sortOrderDescView = contentView.findViewById(R.id.selectDesc);
            sortOrderAscView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing ascending saves order 0, rebuilds orderItems from subOrders in
                    // stored order and refreshes the list and icon.
                    SharedPrefsHelper.putInt("152e071200d0435c", "e86f4ad04e330805", 0);
                    subOrderIndex = 0;
                    orderItems.clear();
                    orderItems.addAll(subOrders);
                    if (subOrderIndex == 1) {
                        Collections.reverse(orderItems);
                    }

                    adapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.ic_sort_asc);
                    sortPopup.dismiss();
                }
            });
            sortOrderDescView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing descending saves order 1 and rebuilds orderItems as subOrders
                    // reversed, so with scans A, B, C the list shows C, B, A.
                    SharedPrefsHelper.putInt("152e071200d0435c", "e86f4ad04e330805", 1);
                    subOrderIndex = 1;
                    orderItems.clear();
                    orderItems.addAll(subOrders);
                    if (subOrderIndex == 1) {
                        Collections.reverse(orderItems);
                    }

                    adapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.ic_sort_desc);
                    sortPopup.dismiss();
                }
            });

            // A focusable popup; together with setOutsideTouchable and the background drawable
            // below, a tap outside it dismisses it.
            sortPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        sortPopup.showAsDropDown(mLlScanOrderNum);
    }

    /**
     * 设置当前输入方式
     **/
    private void setInputMode(int mode) {
        // The field is refocused and cleared on every switch so half-typed text from the old mode
        // is not submitted in the new one.
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        // Only 0 selects scan mode; any other value, for example 2, becomes manual mode 1, and the
        // normalized value is what gets persisted.
        currentInputMode = (mode == scanModeValue ? scanModeValue : inputModeValue);
        SharedPrefsHelper.putInt("152e071200d0435c", "key_sub_order", currentInputMode);
        // The hint and the switch label change from "扫描" (scan) to "输入" (input) to show the
        // current mode.
        mTVOrder.setHint(String.format("请%s货物流水号", currentInputMode == scanModeValue ? "扫描" : "输入"));
        mTvSwitchInputType.setText(String.format("按流水号%s", currentInputMode == scanModeValue ? "扫描" : "输入"));
        if (currentInputMode == scanModeValue) {
            // 扫描模式， 屏蔽输入框， 防止软键盘拉起
            mIFLInput.setImpedeChildrenTouch(true);
            // 扫描的时候，需要隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {
            // 输入模式，不屏蔽输入框
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the keyboard's current state rather than forcing it open,
                // so it can close a keyboard that is already showing.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 扫描枪 切换扫描、输入框
     */
    @OnClick(R2.id.tvScanCount)
    void switchInputType() {
        // Same lazy single-instance popup pattern as scanListSort, anchored under the switch
        // label.
        if (switchInputPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_switch_input_type, null);
            contentView.findViewById(R.id.tvScanInput).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(0);
                    switchInputPopup.dismiss();
                }
            });
            contentView.findViewById(R.id.tvManualInput).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(1);
                    switchInputPopup.dismiss();
                }
            });

            switchInputPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            switchInputPopup.setTouchable(true);
            switchInputPopup.setOutsideTouchable(true);
            switchInputPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        switchInputPopup.showAsDropDown(mTvSwitchInputType);
    }

    @Override
    public void onScanValue(String content) {
        handleScanInput(content);
    }

    @Override
    public void onDecodedContent(String value) {
        String content;
        if (ScanCodeUtils.isQrCode(value)) {
            content = ScanCodeUtils.extractCode(value);
        } else {
            content = value;
        }
        handleScanInput(content);
    }

    @Override
    public void onSubmitSuccess(ApiResponse response) {
        // Both lists are emptied and the stash removed, so a later refresh does not restore
        // numbers that were already submitted.
        dismissProgressDialog();

        subOrders.clear();
        orderItems.clear();
        adapter.notifyDataSetChanged();

        showCompatTips("操作成功", 0);

        hasUnsavedChanges = false;
        DBStashInfo.clearData("key_sub_order");
        // With the lock checked the page stays open for the next batch; otherwise it closes.
        if (!cbScanLock.isChecked()) {
            finish();
        }
    }

    @Override
    public void onSubmitFailed(ApiResponse response) {
        dismissProgressDialog();

        // A non-empty data field is treated as a partial failure whose "failed" array lists
        // occupied numbers; a parse error leaves that list empty and the dialog shows the server
        // error message instead.
        if (!TextUtils.isEmpty(response.getData())) {
            // 展示部分失败
            AlertDialogHelper dialogHelper = new AlertDialogHelper(this)
                    .setTitle("操作提示");
            List<String> occupied = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response.getData());
                JSONArray failed = jsonObject.optJSONArray("failed");
                if (failed != null) {
                    for (int i = 0; i < failed.length(); i++) {
                        occupied.add(failed.optString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (occupied.size() > 0) {
                // If every shown number is occupied the user is told not to resubmit; otherwise
                // the occupied numbers are listed, joined by commas.
                if (occupied.size() == orderItems.size()) {
                    // 全部货物流水号都已被占用
                    dialogHelper.setMessage("所有货物流水号都已扫过，请勿重复提交！");
                } else {
                    dialogHelper.setMessage("以下货物流水号已被占用，继续提交将去重后存入系统：\r\n" + TextUtils.join(",", occupied));
                }
            } else {
                dialogHelper.setMessage(response.getErrMsg());
            }
            // "继续提交" (continue submitting) resubmits while excluding the occupied numbers; when
            // the failed list is empty but items exist, that button resubmits every item.
            if (occupied.size() == orderItems.size()) {
                dialogHelper.setPositiveButton("我知道了", null);
            } else {
                dialogHelper.setPositiveButton("继续提交", (di, w) -> submitSkippingOccupied(occupied, di, w))
                        .setNegativeButton("返回", null);
            }
            dialogHelper.show();
        } else {
            // With no data the failure is shown as a tip with the server's error message.
            showCompatTips(response.getErrMsg(), 3);
        }
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onRefreshRequested() {
        AsyncTaskRunner.execute(new AsyncTask2<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object param) {
                List<SubOrderItem> orderItems = new ArrayList<>();
                try {
                    DBStashInfo stashInfo = DBStashInfo.getLocalData("key_sub_order");
                    if (stashInfo != null && stashInfo.value != null) {
                        JSONArray jsonArray = new JSONArray(stashInfo.value);
                        SubOrderItem mos;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mos = new SubOrderItem();
                            // Each array entry is read with optString and parsed by fromJSON, the
                            // counterpart of toJSONObject used when stashing.
                            mos.fromJSON(jsonArray.optString(i));
                            orderItems.add(mos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return orderItems;
            }

            @Override
            public void onPostExecute(Object param, List<SubOrderItem> result) {
                setEmptyVisible(true);

                if (result != null) {
                    orderItems.addAll(result);
                    subOrders.clear();
                    subOrders.addAll(orderItems);
                    if (subOrderIndex == 1) Collections.reverse(subOrders);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
