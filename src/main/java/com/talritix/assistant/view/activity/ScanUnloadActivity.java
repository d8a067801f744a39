/*
 * Runs the unload-scan screen: codes come in from the camera decoder, a barcode callback or the
 * text box, and addScanCode checks them for repeats and adds them to the pending lists. Three
 * side-by-side RecyclerViews show those lists and their vertical scrolling is kept in step.
 * Confirming sends the batch through unloadPresenter. When onUnloadDataLoaded receives the reply,
 * it builds grouped results and starts a chain of follow-up requests: per-group unload details,
 * then accept requests, then one not-load request, with each callback moving currentScanIndex on.
 * Success, failure and abnormal counters build up across that chain. Pending scans can be stashed
 * and are restored by showScanView.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.components.abnormal.event.bus.AbnormalEvent;
import com.talritix.assistant.components.abnormal.helper.AbnormalSubmitHelper;
import com.talritix.assistant.components.abnormal.model.AbnormalModel;
import com.talritix.assistant.components.common.media.sound.SoundPlayer;
import com.talritix.assistant.components.common.media.sound.VoicePlayer;
import com.talritix.assistant.contract.pda.AcceptContract;
import com.talritix.assistant.contract.pda.DeliveryContract;
import com.talritix.assistant.contract.pda.NotLoadContract;
import com.talritix.assistant.contract.pda.UnloadContract;
import com.talritix.assistant.contract.pda.UnloadScanContract;
import com.talritix.assistant.presenter.pda.AcceptPresenter;
import com.talritix.assistant.presenter.pda.DeliveryPresenter;
import com.talritix.assistant.presenter.pda.NotLoadPresenter;
import com.talritix.assistant.presenter.pda.UnloadPresenter;
import com.talritix.assistant.presenter.pda.UnloadScanPresenter;
import com.talritix.assistant.utils.AppConfigManager;
import com.talritix.assistant.utils.SerialNumberParser;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanResultChildModel;
import com.talritix.assistant.model.entity.pda.ScanResultModel;
import com.talritix.assistant.model.entity.pda.ScanResultParentModel;
import com.talritix.assistant.model.entity.pda.ScanUnloadDataInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.TransAcceptInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.view.adapter.ScanResultExpandableAdapter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.widget.dialog.CommonDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import data.app.store.Preferences;

import lib.core.base.util.NumberUtil;
import lib.core.base.util.ScanCodeUtil;
import lib.core.base.util.async.AsyncTaskBase;
import lib.core.base.util.async.AsyncTaskRunner;
import lib.core.router.api.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements five presenter view contracts so this one screen receives the callbacks of the
 * unload, not-load, delivery, accept and unload-scan presenters created in startPreview. Much of
 * the state it reads, such as scanVehicleList, scannedVehicles, scannedItems, pendingCount,
 * orderType, isScanning and scanSettingValue, comes from ScanOpBaseActivity.
 */
public class ScanUnloadActivity extends ScanOpBaseActivity implements
        UnloadContract.View,
        NotLoadContract.View,
        DeliveryContract.View,
        AcceptContract.View,
        UnloadScanContract.View {
    /**
     * Visible only while abnormalOdLinkIds is non-empty; every result callback re-checks that and
     * rewrites tvAbnormalCount with the unit for the current count mode.
     */
    @BindView(R2.id.ll_abnormal_count)
    LinearLayout llAbnormalCount;
    @BindView(R2.id.tv_abnormal_count)
    TextView tvAbnormalCount;
    /**
     * Its checked state is saved by setupLockCheckListener and restored in startPreview. When
     * checked, closing the result view in onClickConfirmUnload keeps the activity open instead of
     * finishing it.
     */
    @BindView(R2.id.cb_scan_lock)
    CheckBox cbScanLock;
    /**
     * When checked and abnormal link ids were collected during the chain, onClickConfirmUnload
     * submits them as abnormal records before it leaves the result view.
     */
    @BindView(R2.id.cb_scan_register_abnormal)
    CheckBox cbScanRegisterAbnormal;
    /**
     * Header row of the column table; its touches are consumed in startPreview, and hsvList is
     * handed this view through setScrollView.
     */
    @BindView(R2.id.hsv_title)
    HorizontalScrollView hsvTitle;
    @BindView(R2.id.hsv_list)
    SyncHorizontalScrollView hsvList;
    /**
     * Grouped result list, shown only while isScanning is true; onUnloadDataLoaded swaps it in for
     * flListTop and flContent, and onClickConfirmUnload swaps back.
     */
    @BindView(R2.id.elv_scan_result)
    ExpandableListView elvScanResult;
    @BindView(R2.id.ll_scan_add_abnormal)
    LinearLayout llScanAddAbnormal;
    @BindView(R2.id.tv_action_title_text)
    TextView tvActionTitleText;
    @BindView(R2.id.ll_action_title)
    LinearLayout llActionTitle;
    @BindView(R2.id.ll_order_title)
    LinearLayout llOrderTitle;
    /**
     * Header columns one to five are toggled by initCamera from the same flags that
     * ScanResultAdapter applies to each row, so header and row cells line up.
     */
    @BindView(R2.id.ll_item1_title)
    LinearLayout llItem1Title;
    @BindView(R2.id.tv_item1_title_text)
    TextView tvItem1TitleText;
    @BindView(R2.id.ll_item2_title)
    LinearLayout llItem2Title;
    @BindView(R2.id.tv_item2_title_text)
    TextView tvItem2TitleText;
    @BindView(R2.id.ll_item3_title)
    LinearLayout llItem3Title;
    @BindView(R2.id.tv_item3_title_text)
    TextView tvItem3TitleText;
    @BindView(R2.id.ll_item4_title)
    LinearLayout llItem4Title;
    @BindView(R2.id.tv_item4_title_text)
    TextView tvItem4TitleText;
    @BindView(R2.id.ll_item5_title)
    LinearLayout llItem5Title;
    @BindView(R2.id.tv_item5_title_text)
    TextView tvItem5TitleText;
    /**
     * Shows icon_scan_list_pos when pendingCount is 0 and icon_scan_list_rev when it is 1; set in
     * startPreview and by the two sort choices.
     */
    @BindView(R2.id.iv_order_title_sort)
    ImageView ivOrderTitleSort;
    @BindView(R2.id.fl_list_top)
    FrameLayout flListTop;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;
    /**
     * Holds RemoveActionAdapter, the action column; mRvTopScanCount holds the add-abnormal column
     * and mRvContent the data columns. All three count rows from the same list, and scroll
     * listeners in startPreview keep them vertically aligned.
     */
    @BindView(R2.id.rv_top_order_result)
    RecyclerView mRvTopOrderResult;
    @BindView(R2.id.rv_top_scan_count)
    RecyclerView mRvTopScanCount;
    @BindView(R2.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R2.id.ll_success_failed_count)
    LinearLayout llSuccessFailedCount;
    @BindView(R2.id.tv_success_count)
    TextView tvSuccessCount;
    @BindView(R2.id.tv_error_count)
    TextView tvErrorCount;
    @BindView(R2.id.ll_scan_bottom)
    LinearLayout mLlScanBottom;
    @BindView(R2.id.tv_confirm_result)
    TextView mTvConfirmResult;
    @BindView(R2.id.ll_scan_result)
    LinearLayout mLlScanResult;
    @BindView(R2.id.tv_switch_input_type)
    TextView mTvSwitchInputType;
    @BindView(R2.id.tv_order_title_text)
    TextView tvOrderTitleText;
    @BindView(R2.id.mTVOrder)
    AutoCompleteTextView mTVOrder;
    /**
     * applyInputMode turns its setImpedeChildrenTouch flag on in scan mode and off in manual input
     * mode.
     */
    @BindView(R2.id.mIFLInput)
    ImpedeFrameLayout mIFLInput;

    /**
     * Each presenter is created once in startPreview with this activity as its view, and its
     * results arrive in the callbacks further down.
     */
    private UnloadContract.Presenter unloadPresenter;
    private NotLoadContract.Presenter notLoadPresenter;
    private UnloadScanPresenter unloadDetailPresenter;
    private AcceptContract.Presenter acceptPresenter;
    /**
     * Used only by refreshDataSource, for the suggestion lookup and for the full order fetch.
     */
    private DeliveryPresenter suggestPresenter;
    private String opType;
    /**
     * opType and the four abnormal fields below are overwritten by each abn_data that
     * parseAbnormalData reads. The abnormal fields are sent with the abnormal submission in
     * onClickConfirmUnload.
     */
    private String abnormalType;
    private String abnormalAssignCompanyId;
    private String abnormalExpense;
    private String abnormalAddTime;
    /**
     * Groups shown in elvScanResult after a submit. onUnloadDataLoaded adds the unload groups
     * (type 0) before any other kind, so during the unload step currentScanIndex can address both
     * this list and unloadData.unload.
     */
    List<ScanResultModel> scanResults = new ArrayList<>();
    private ScanResultAdapter contentAdapter;
    /**
     * Created only in onUnloadDataLoaded. Every callback that calls setData on it therefore relies
     * on a batch reply having arrived first.
     */
    private ScanResultExpandableAdapter scanResultAdapter;
    private RemoveActionAdapter orderResultAdapter;
    private AbnormalActionAdapter scanCountAdapter;

    /**
     * Both popups are built the first time they are opened and then reused.
     */
    private PopupWindow sortPopup;
    private PopupWindow inputTypePopup;
    View sortPosView;
    View sortRevView;
    /**
     * Entries of the input-type popup. switchInputType gives scanByOrderView and inputByOrderView
     * the by-piece labels and gives the two ...SnView entries the by-order labels.
     */
    private TextView scanByOrderView;
    private TextView inputByOrderView;
    private TextView scanByOrderSnView;
    private TextView inputByOrderSnView;

    // 当前是否有未提交/暂存的数据，若有，则显示提示
    private boolean hasUnsavedData = false;

    /**
     * inputMode chooses between scan (0) and manual input (1). countMode chooses between counting
     * by order (0) and by piece (1). applyInputMode maps each pair to orderType 0 to 3.
     */
    private final int inputScanMode = 0;
    private final int inputManualMode = 1;
    private final int countByOrderMode = 0;
    private final int countByPieceMode = 1;
    int inputMode = inputScanMode;// 输入方式（0-扫描，1-手动输入）
    int countMode = countByPieceMode;// 统计方式（0-按单数，1-按件数），默认按件统计

    /**
     * Typed batch reply from onUnloadDataLoaded. The chain callbacks read its unload, accept and
     * notLoad parts to decide which request to send next.
     */
    private ScanUnloadDataInfo unloadData;

    /**
     * Running totals across one batch's whole request chain. They are shown with 单 or 件 depending
     * on countMode and are reset only in onClickConfirmUnload.
     */
    private int successCount = 0;
    private int errorCount = 0;
    private int abnormalCount = 0;

    /**
     * Pending codes in the order they are shown. scannedItems keeps scan order, and this list is
     * rebuilt from it and reversed when pendingCount is 1, so the newest scan comes first.
     */
    List<SubOrderItem> subOrderItems = new ArrayList<>();

    /**
     * Points at the item being submitted. During the unload step it is an index into scanResults;
     * it is then reset to 0 to walk unloadData.accept.reqData.
     */
    private int currentScanIndex = 0;
    /**
     * od_link_id of the first order in the accept request in flight, set by submitAcceptRequest;
     * the accept callbacks use it to find the one child row they update.
     */
    private String currentOdLinkId = "";

    /**
     * Filled by parseAbnormalData from every reply in the chain, so it can hold repeats until
     * onClickConfirmUnload de-duplicates it.
     */
    private List<String> abnormalOdLinkIds = new ArrayList<>();

    /**
     * Quantity and remark objects keyed as in app_ext_info, merged across replies. It is replaced
     * by an empty object once the abnormal step ends.
     */
    private JsonObject appExtInfo = new JsonObject();

    /**
     * Row last opened in the scan curtain; showCameraError clamps it when the vehicle list gets
     * shorter.
     */
    private int clickedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binding must come before startPreview, which uses the bound views. The RxBus
        // listener registered next is removed in onDestroy.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_unload);
        ButterKnife.bind(this);
        RxBus.getDefault().register(abnormalEventListener, new Class[]{AbnormalEvent.class});
        startPreview();
        setupLockCheckListener();
        initScanner();
        initScanSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so AbnormalEvent posts stop reaching this
        // screen once it is destroyed.
        RxBus.getDefault().unregister(abnormalEventListener);
    }

    private void startPreview() {
        // Wires up the presenters, the three list adapters, synced scrolling and the input box
        // listeners, then restores the saved sort, lock and input mode.
        initAppBar("卸车扫描", true);
        flListTop.setVisibility(View.VISIBLE);
        // lastInput and emptyText together key the LocalSaveOrder stash written in onClickStash
        // and read in showScanView.
        lastInput = "scan_unload";
        scanType = ScanOpBaseActivity.ScanOpType.Unload;
        refreshScanSetting();
        suggestPresenter = new DeliveryPresenter(this);
        unloadPresenter = new UnloadPresenter(this);
        notLoadPresenter = new NotLoadPresenter(this);
        unloadDetailPresenter = new UnloadScanPresenter(this);
        acceptPresenter = new AcceptPresenter(this);

        // Each column list gets its own vertical LinearLayoutManager. All three adapters return
        // the same getItemCount, so the columns always have equal row counts.
        contentAdapter = new ScanResultAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(manager);
        mRvContent.setAdapter(contentAdapter);

        orderResultAdapter = new RemoveActionAdapter();
        LinearLayoutManager actionManager = new LinearLayoutManager(this);
        actionManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTopOrderResult.setLayoutManager(actionManager);
        mRvTopOrderResult.setAdapter(orderResultAdapter);

        scanCountAdapter = new AbnormalActionAdapter();
        LinearLayoutManager scanManager = new LinearLayoutManager(this);
        scanManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTopScanCount.setLayoutManager(scanManager);
        mRvTopScanCount.setAdapter(scanCountAdapter);

        // Returning true consumes every touch on the header, so the user cannot scroll it
        // directly.
        hsvTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        hsvList.setScrollView(hsvTitle);
        // In scan mode any horizontal scroll of the list puts focus back in the input box and
        // empties it. In manual mode the typed text and the keyboard are left alone.
        hsvList.setOnScrolledChangedListener((x, y, oldX, oldY) -> {
            // scan mode refocuses the emptied box; input mode keeps the text and the keyboard
            if (inputMode == inputScanMode) {
                mTVOrder.requestFocus();
                mTVOrder.setText("");
            }
        });

        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a list that is actually scrolling passes its dy on to the other two. A list
                // moved by scrollBy stays idle, so its own listener does not send the scroll back.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0,dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });

        mRvTopOrderResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same relay as above, starting from the action column.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvContent.scrollBy(0,dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });

        mRvTopScanCount.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same relay as above, starting from the add-abnormal column.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0,dy);
                    mRvContent.scrollBy(0, dy);
                }
            }
        });

        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED covers the plain Enter key, and DONE covers the keyboard
                // button. Returning true consumes every editor action, including the ones not
                // handled.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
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
                // Manual mode skips this debounce, so typed text is submitted only through the
                // editor action above.
                if (inputMode == inputScanMode) {
                    // Each change cancels the pending message 1000 and posts the full current text
                    // 30 ms later. For example, a scanner typing 12 characters leaves only the
                    // last post, which carries all 12 characters.
                    uiHandler.removeMessages(1000);
                    String content = mTVOrder.getText().toString();
                    if (!content.isEmpty()) {
                        Message msg = uiHandler.obtainMessage(1000);
                        msg.obj = content;
                        uiHandler.sendMessageDelayed(msg, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        elvScanResult.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Flips the group's isOpen flag and redraws. Returning false lets
                // ExpandableListView also do its own expand or collapse.
                scanResults.get(groupPosition).parentModel.isOpen = !scanResults.get(groupPosition).parentModel.isOpen;
                scanResultAdapter.setData(scanResults);
                return false;
            }
        });

        // Restores the saved sort direction, 0 for scan order and 1 for reversed, along with the
        // matching header icon.
        pendingCount = Preferences.getInt("152e071200d0435c", "f2c73a03964e8d29", 0, new int[0]);
        ivOrderTitleSort.setImageResource(pendingCount == 0 ? R.mipmap.icon_scan_list_pos : R.mipmap.icon_scan_list_rev);
        // 是否锁定当前页
        cbScanLock.setChecked(Preferences.getBoolean("152e071200d0435c", "e68e1f1c003c7bf1", false, new int[0]));
        // 读取上次的扫描方式：0-按单扫描，1-按件扫描，2-按单输入，3-按件输入
        orderType = Preferences.getInt("152e071200d0435c", "key_unload", -1, new int[0]);
        // Example: a saved orderType of 3 restores manual input with counting by piece. Any value
        // outside 0 to 3 that is not -1 leaves both modes at their defaults before applyInputMode
        // runs.
        if (orderType != -1) {
            switch (orderType) {
                case 0:
                    inputMode = inputScanMode;
                    countMode = countByOrderMode;
                    break;
                case 1:
                    inputMode = inputScanMode;
                    countMode = countByPieceMode;
                    break;
                case 2:
                    inputMode = inputManualMode;
                    countMode = countByOrderMode;
                    break;
                case 3:
                    inputMode = inputManualMode;
                    countMode = countByPieceMode;
                    break;
            }
            applyInputMode(inputMode, countMode);
        } else {
            // With nothing saved, scanKey 1 starts in by-order counting and any other value starts
            // in by-piece counting; the input mode stays at scan.
            applyInputMode(inputMode, scanKey == 1 ? 0 : 1);
        }
    }

    private void showCameraError() {
        // Refreshes all three pending-list adapters together so their rows stay aligned, then
        // redraws the scan curtain for clickedPosition. Example: with clickedPosition 4 and 3
        // vehicles left, the index becomes 2; with no vehicles the curtain is not touched.
        contentAdapter.notifyDataSetChanged();
        orderResultAdapter.notifyDataSetChanged();
        scanCountAdapter.notifyDataSetChanged();
        if (scanVehicleList.size() > 0) {
            if (clickedPosition >= scanVehicleList.size()) {
                clickedPosition = scanVehicleList.size() - 1;
            }
            updateCurtainView(clickedPosition, scanVehicleList.get(clickedPosition), countMode == countByPieceMode);
        }
    }

    private void initCamera() {
        // Decides which optional columns show. With scanSettingValue 1, each flag comes from the
        // show value of its entry in the stored column config; otherwise only the order-number
        // column is kept. The flags are then applied to the header and the rows are redrawn.
        if (scanSettingValue == 1) {
            String data = AppConfigManager.getInstance().getScanUnloadColumns();
            if (!TextUtils.isEmpty(data)) {
                try {
                    // 各列是否显示
                    JSONObject config = new JSONObject(data);
                    // An empty config object, or one that fails to parse (the error is logged),
                    // leaves every flag at its previous value.
                    if (config.length() > 0) {
                        // The xx_num entry sets enableSound rather than a column flag.
                        enableSound = config.optJSONObject("xx_num").optBoolean("show");
                        showEntrustNum = config.optJSONObject("entrust_num").optBoolean("show");
                        showOrderCount = config.optJSONObject("num").optBoolean("show");
                        showGoodsName = config.optJSONObject("g_name").optBoolean("show");
                        showWarehouse = config.optJSONObject("wh").optBoolean("show");
                        showScanCount = config.optJSONObject("scan").optBoolean("show");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 只显示单号列
            enableSound = true;
            showEntrustNum = false;
            showOrderCount = false;
            showGoodsName = false;
            showWarehouse = false;
            showScanCount = false;
        }

        // The header uses the same flags that ScanResultAdapter applies per row, so header cells
        // and row cells hide together.
        llItem1Title.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
        llItem2Title.setVisibility(showOrderCount ? View.VISIBLE : View.GONE);
        llItem3Title.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
        llItem4Title.setVisibility(showWarehouse ? View.VISIBLE : View.GONE);
        llItem5Title.setVisibility(showScanCount ? View.VISIBLE : View.GONE);

        // Redraws the rows so the new flags take effect at once.
        showCameraError();
    }

    @Override
    protected boolean isSettingEnabled() {
        // Returns true only when both the sub-order list and the vehicle list are empty, so
        // settings cannot change while a batch is being built.
        return subOrderItems.isEmpty() && scanVehicleList.isEmpty();
    }

    @Override
    public void onVehicleResponseWithCheck(ScanVehicleResponse response, boolean EmptyResult) {
    }

    @Override
    public void onUnloadFailed(NetworkException result) {
        // A body that is not JSON only skips the abnormal parsing; the group is still marked
        // failed and the chain goes on.
        try {
            JSONObject object = new JSONObject(result.getData());
            if (object.has("abn_data")) {
                String abnData = object.optString("abn_data");
                parseAbnormalData(abnData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Result 0 marks the current group as failed. Each child whose num is not null gets the
        // server message and adds one to errorCount; children with a null num are skipped.
        scanResults.get(currentScanIndex).parentModel.result = 0;
        for (int i = 0; i < scanResults.get(currentScanIndex).childModelList.size(); i++) {
            if (scanResults.get(currentScanIndex).childModelList.get(i).num != null) {
                scanResults.get(currentScanIndex).childModelList.get(i).errorMsg = result.getMsg();
                scanResults.get(currentScanIndex).childModelList.get(i).result = 0;
                errorCount++;
            }
        }
        // 是否显示异常单件数
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode == countByOrderMode ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == countByOrderMode ? "单" : "件"));
        // Moves the chain on. Example: with three unload groups, a failure at index 2 makes the
        // index 3, so the accept requests start from reqData index 0 if there are any, and
        // otherwise the not-load step is tried.
        currentScanIndex++;
        if (currentScanIndex < unloadData.unload.size()) {
            // Result 4 is set on the next group just before its detail request goes out.
            scanResults.get(currentScanIndex).parentModel.result = 4;
            submitUnloadDetail();
        } else {
            if (unloadData.accept != null && unloadData.accept.reqData != null) {
                currentScanIndex = 0;
                submitAcceptRequest(unloadData.accept.reqData.get(currentScanIndex));
            } else {
                // showScanSettings checks notLoad itself and sends nothing when it is empty.
                showScanSettings();
            }
        }
        // Redraws after every branch, including the one where the chain has finished.
        scanResultAdapter.setData(scanResults);
    }

    @Override
    public void onUnloadSuccess(NetworkException result) {
        // Applies a reply to every type 1 group, the not-load rows. For each child it sets result
        // 1 when its id is in the success op ids, 0 with reasons when unload_failed lists it, and
        // 2 with reasons when abn_failed lists it, updating the matching counter each time.
        String text = result.getData();
        // A blank body or the literal [] skips all marking, but the counters and labels below are
        // still redrawn.
        if (!TextUtils.isEmpty(text) && !TextUtils.equals("[]", text)) {
            try {
                String abnData = "";
                String unloadFailed = "";
                String abnFailed = "";
                JSONObject object = new JSONObject(text);
                if (object.has("abn_data")) {
                    abnData = object.optString("abn_data");
                }
                if (object.has("unload_failed")) {
                    unloadFailed = object.optString("unload_failed");
                }
                if (object.has("abn_failed")) {
                    abnFailed = object.optString("abn_failed");
                }
                // If abn_data is absent, abnData stays empty and parseAbnormalData ignores it.
                parseAbnormalData(abnData);

                ScanVehicleResponse response = GsonHelper.getGson().fromJson(text, ScanVehicleResponse.class);
                for (int i = 0; i < scanResults.size(); i++) {
                    if (scanResults.get(i).type == 1) {
                        // Result -1 on the group means its rows have been settled by this reply.
                        scanResults.get(i).parentModel.result = -1;
                        for (int j = 0; j < scanResults.get(i).childModelList.size(); j++) {
                            // successCount goes up once for each success op id that matches the
                            // child's id.
                            for (String str : response.getSuccessOpIds()) {
                                if (TextUtils.equals(str, scanResults.get(i).childModelList.get(j).id)) {
                                    scanResults.get(i).childModelList.get(j).result = 1;
                                    // 成功单件数
                                    successCount++;
                                }
                            }
                            // Both failure maps are parsed again for every child. Each is an
                            // object keyed by child id whose value is an array of reason strings,
                            // joined with no separator; for example ["a","b"] gives the message
                            // ab. The checks run in this order, so an abn_failed entry wins over
                            // an earlier result.
                            try {
                                if (!TextUtils.isEmpty(unloadFailed)) {
                                    JSONObject unloadObject = new JSONObject(unloadFailed);
                                    Iterator it = unloadObject.keys();
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        if (TextUtils.equals(key, scanResults.get(i).childModelList.get(j).id)) {
                                            // 失败件数
                                            errorCount++;
                                            JSONArray array = unloadObject.optJSONArray(key);
                                            StringBuilder reason = new StringBuilder();
                                            if (array.length() > 0) {
                                                for (int index = 0; index < array.length(); index++) {
                                                    reason.append(array.optString(index));
                                                }
                                            }
                                            scanResults.get(i).childModelList.get(j).result = 0;
                                            scanResults.get(i).childModelList.get(j).errorMsg = reason.toString();
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(abnFailed)) {
                                    JSONObject abnObject = new JSONObject(abnFailed);
                                    Iterator it = abnObject.keys();
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        if (TextUtils.equals(key, scanResults.get(i).childModelList.get(j).id)) {
                                            // 异常单件数
                                            abnormalCount++;
                                            JSONArray array = abnObject.optJSONArray(key);
                                            StringBuilder reason = new StringBuilder();
                                            if (array.length() > 0) {
                                                for (int index = 0; index < array.length(); index++) {
                                                    reason.append(array.optString(index));
                                                }
                                            }
                                            scanResults.get(i).childModelList.get(j).result = 2;
                                            scanResults.get(i).childModelList.get(j).errorMsg = reason.toString();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Invalid JSON in the body stops all marking, but the labels are still redrawn
                // below.
                e.printStackTrace();
            }
        }
        scanResultAdapter.setData(scanResults);

        // 是否显示异常单件数
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode == countByOrderMode ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }

        // Example: after 4 successes in piece mode the label reads 成功：4件.
        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode == countByOrderMode ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == countByOrderMode ? "单" : "件"));
    }

    @Override
    public void onAcceptFailed(NetworkException exception) {
        // Failure of the accept request in flight. It finds the first type 3 child whose id equals
        // currentOdLinkId and, if that child has a num, marks it failed with the server message.
        // It then sends the next accept request or, after the last one, goes to the not-load step.
        boolean isAccept = false;
        for (int i = 0; i < scanResults.size(); i++) {
            // Every group visited before the match, of any type, is set to result -1.
            scanResults.get(i).parentModel.result = -1;
            if (scanResults.get(i).type == 3) {
                for (int j = 0; j < scanResults.get(i).childModelList.size(); j++) {
                    if (TextUtils.equals(currentOdLinkId, scanResults.get(i).childModelList.get(j).id)) {
                        if (!TextUtils.isEmpty(scanResults.get(i).childModelList.get(j).num)) {
                            // 失败件数
                            errorCount++;
                            scanResults.get(i).childModelList.get(j).result = 0;
                            scanResults.get(i).childModelList.get(j).errorMsg = exception.getMsg();
                        }
                        // isAccept stops both loops after the first child that matches, so only
                        // one row is updated per response.
                        isAccept = true;
                        break;
                    }
                }
            }
            if (isAccept) {
                break;
            }
        }
        // Example: with two accept requests, a failure on index 0 sends reqData index 1; after
        // index 1 the not-load step runs only if notLoad has rows.
        currentScanIndex++;
        if (currentScanIndex < unloadData.accept.reqData.size()) {
            submitAcceptRequest(unloadData.accept.reqData.get(currentScanIndex));
        } else if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
            showScanSettings();
        }
        scanResultAdapter.setData(scanResults);

        // 是否显示异常单件数
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode == countByOrderMode ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }

        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode == countByOrderMode ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == countByOrderMode ? "单" : "件"));
    }

    @Override
    public void onAcceptResult(NetworkException result) {
        // Success of an accept request. TransAcceptInfo lists the link ids that went through, and
        // only the child matching currentOdLinkId is checked against that list.
        boolean isAccept = false;
        TransAcceptInfo info = GsonHelper.getGson().fromJson(result.getData(), TransAcceptInfo.class);
        for (int i = 0; i < scanResults.size(); i++) {
            if (scanResults.get(i).type == 3) {
                scanResults.get(i).parentModel.result = -1;
                for (int j = 0; j < scanResults.get(i).childModelList.size(); j++) {
                    if (TextUtils.equals(currentOdLinkId, scanResults.get(i).childModelList.get(j).id)) {
                        // A listed id makes the child succeed. An unlisted child with a num fails
                        // with the partial-unload message, matching the text onUnloadDataLoaded
                        // gives type 4 rows.
                        if (info.upOdLinkIds.contains(scanResults.get(i).childModelList.get(j).id)) {
                            scanResults.get(i).childModelList.get(j).result = 1;
                            // 成功单件数
                            successCount++;
                        } else {
                            if (!TextUtils.isEmpty(scanResults.get(i).childModelList.get(j).num)) {
                                // 失败件数
                                errorCount++;
                                scanResults.get(i).childModelList.get(j).result = 0;
                                scanResults.get(i).childModelList.get(j).errorMsg = "卸车件数<运单件数！网点中转中的运单不支持拆单卸车！";
                            }
                        }
                        isAccept = true;
                        break;
                    }
                }
            }
            if (isAccept) {
                break;
            }
        }
        // Advances just as onAcceptFailed does; after the last request nothing more is sent when
        // notLoad is null or empty.
        currentScanIndex++;
        if (currentScanIndex < unloadData.accept.reqData.size()) {
            submitAcceptRequest(unloadData.accept.reqData.get(currentScanIndex));
        } else if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
            showScanSettings();
        }
        scanResultAdapter.setData(scanResults);

        // 是否显示异常单件数
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode == countByOrderMode ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }

        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode == countByOrderMode ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == countByOrderMode ? "单" : "件"));
    }

    @Override
    public void refreshDataSource() {
        // 更新单号列标题
        tvOrderTitleText.setText(scanSettingValue == 1 ? "运单号" : countMode == 0 ? "运单号" : "货物流水号");
        // 刷新列显示设置
        initCamera();
        if (scanSettingValue == 1) {
            // When scanExtra is non-empty, the suggestion lookup is sent and the method returns,
            // so showScanView is not called on this path.
            if (!TextUtils.isEmpty(scanExtra)) {
                showTips("网络请求中...");
                suggestPresenter.fetchOrderSuggest(emptyText, scanExtra, "order_sug", "unload");
                return;
            } else {
                JsonObject requestObj = new JsonObject();
                requestObj.addProperty("tab", "od_all");
                requestObj.addProperty("fetch_mode", "all");
                requestObj.addProperty("category", "Order");
                requestObj.addProperty("scan_from", "unload");
                // When that stored preference equals the literal value, page_size is set to 300,
                // no fetch is sent, and control falls through to showScanView. Any other value
                // requests up to 1500 orders and returns early.
                if (TextUtils.equals("60317", Preferences.getString("152e071200d0435c", "fa2de97d8556e955", "", new int[0]))) {
                    requestObj.addProperty("page_size", 300);
                } else {
                    requestObj.addProperty("page_size", 1500);
                    // 获取扫描车辆数据
                    suggestPresenter.fetchOrders(requestObj.toString());
                    return;
                }
            }
        }
        // Reached outside vehicle mode, or on the path with no fetch above; it restores stashed
        // data.
        showScanView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Column visibility is read again on every resume, so changes to the stored column config
        // show up when the screen returns.
        initCamera();// 刷新列显示设置
    }

    @OnClick({R2.id.tv_switch_input_type})
    void switchInputType() {
        // The popup and its four entries are built and wired once; later calls only change which
        // entries are visible before showing it.
        if (inputTypePopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            scanByOrderView = (TextView) popView.findViewById(R.id.item_scan_by_order);
            inputByOrderView = (TextView) popView.findViewById(R.id.item_input_by_order);
            scanByOrderSnView = (TextView) popView.findViewById(R.id.item_scan_by_order_sn);
            inputByOrderSnView = (TextView) popView.findViewById(R.id.item_input_by_order_sn);

            scanByOrderView.setText("按件扫描");
            inputByOrderView.setText("按件输入");
            scanByOrderSnView.setText("按单扫描");
            inputByOrderSnView.setText("按单输入");
            scanByOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry passes its mode pair to applyInputMode, which saves it, and then
                    // closes the popup.
                    applyInputMode(inputScanMode, countByPieceMode);
                    inputTypePopup.dismiss();
                }
            });

            inputByOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputManualMode, countByPieceMode);
                    inputTypePopup.dismiss();
                }
            });

            scanByOrderSnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputScanMode, countByOrderMode);
                    inputTypePopup.dismiss();
                }
            });

            inputByOrderSnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode( inputManualMode, countByOrderMode);
                    inputTypePopup.dismiss();
                }
            });

            // A focusable popup with a background drawable and outside touch enabled, so a tap
            // outside closes it.
            inputTypePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }

        // While results are showing or codes are pending, only the two entries for the current
        // count mode are listed. Input mode can still switch, but count mode cannot change in the
        // middle of a batch.
        if (isScanning || subOrderItems.size() > 0) {
            if (countMode == countByOrderMode) {
                scanByOrderView.setVisibility(View.GONE);
                inputByOrderView.setVisibility(View.GONE);
                scanByOrderSnView.setVisibility(View.VISIBLE);
                inputByOrderSnView.setVisibility(View.VISIBLE);
                inputTypePopup.showAsDropDown(mTvSwitchInputType);
            } else if (countMode == countByPieceMode) {
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderSnView.setVisibility(View.GONE);
                inputByOrderSnView.setVisibility(View.GONE);
                inputTypePopup.showAsDropDown(mTvSwitchInputType);
            }
        } else {
            // With nothing pending, scanKey limits the choice: 1 shows only the by-order entries,
            // 2 only the by-piece entries, and any other value all four.
            if (scanKey == 1) {
                scanByOrderView.setVisibility(View.GONE);
                inputByOrderView.setVisibility(View.GONE);
                scanByOrderSnView.setVisibility(View.VISIBLE);
                inputByOrderSnView.setVisibility(View.VISIBLE);
                inputTypePopup.showAsDropDown(mTvSwitchInputType);
            } else if (scanKey == 2) {
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderSnView.setVisibility(View.GONE);
                inputByOrderSnView.setVisibility(View.GONE);
                inputTypePopup.showAsDropDown(mTvSwitchInputType);
            }else {
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderSnView.setVisibility(View.VISIBLE);
                inputByOrderSnView.setVisibility(View.VISIBLE);
                inputTypePopup.showAsDropDown(mTvSwitchInputType);
            }
        }
    }

    @OnClick({R2.id.ll_order_title})
    void scanListSort() {
        // Sort popup: each choice saves pendingCount and rebuilds the shown lists from the
        // scan-order copies, reversing them when the direction is 1.
        if (sortPopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            sortPosView = popView.findViewById(R.id.ll_scan_list_pos);
            sortRevView = popView.findViewById(R.id.ll_scan_list_rev);

            sortPosView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves 0 so the next visit opens in scan order; the vehicle list is rebuilt
                    // only in vehicle mode.
                    Preferences.putInt("152e071200d0435c", "f2c73a03964e8d29", 0, new int[0]);
                    pendingCount = 0;
                    if (scanSettingValue == 1) {
                        scanVehicleList.clear();
                        scanVehicleList.addAll(scannedVehicles);
                        if (pendingCount == 1) {
                            Collections.reverse(scanVehicleList);
                        }
                    }
                    subOrderItems.clear();
                    subOrderItems.addAll(scannedItems);
                    if (pendingCount == 1) {
                        Collections.reverse(subOrderItems);
                    }
                    // Redraws all three columns so they show the new order.
                    showCameraError();
                    ivOrderTitleSort.setImageResource(R.mipmap.icon_scan_list_pos);
                    sortPopup.dismiss();
                }
            });

            sortRevView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves 1 and rebuilds the shown lists reversed, so the most recent scan is
                    // listed first.
                    Preferences.putInt("152e071200d0435c", "f2c73a03964e8d29", 1, new int[0]);
                    pendingCount = 1;
                    if (scanSettingValue == 1) {
                        scanVehicleList.clear();
                        scanVehicleList.addAll(scannedVehicles);
                        if (pendingCount == 1) {
                            Collections.reverse(scanVehicleList);
                        }
                    }
                    subOrderItems.clear();
                    subOrderItems.addAll(scannedItems);
                    if (pendingCount == 1) {
                        Collections.reverse(subOrderItems);
                    }
                    showCameraError();
                    ivOrderTitleSort.setImageResource(R.mipmap.icon_scan_list_rev);
                    sortPopup.dismiss();
                }
            });

            sortPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(ivOrderTitleSort);
    }

    @OnClick({R2.id.tv_confirm})
    void onClickConfirm() {
        // Stops a submit that has no codes; otherwise submitScanData runs with is_check set to 1.
        if (subOrderItems.isEmpty()) {
            new CommonDialog(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }
        submitScanData(true);
    }

    final void switchScanMode(int position) {
        // Handles the add-abnormal tap on a row. With no abnormal id, it asks the base presenter
        // about that row's number and remembers the row in currentIndex. With an id, it opens the
        // abnormal/modify route so the existing record can be edited.
        String abnormalId;
        String odNum;
        if (scanSettingValue == 1) {
            abnormalId = scanVehicleList.get(position).abnormalId;
            odNum = scanVehicleList.get(position).getOrderNum();
        } else {
            abnormalId = subOrderItems.get(position).abnormalId;
            odNum = subOrderItems.get(position).orderNum;
        }

        if (TextUtils.isEmpty(abnormalId)) {
            currentIndex = position;
            showProgressDialog("");
            JsonObject requestObj = new JsonObject();
            // scan_type is 1 only outside vehicle mode when counting by piece; vehicle mode always
            // sends 0.
            int scanType = 0;
            if (scanSettingValue != 1) {
                if (countMode == 1) {
                    scanType = 1;
                }
            }
            requestObj.addProperty("scan_type", scanType);
            JsonArray scanArray = new JsonArray();
            // scan_num always holds just this row's number.
            scanArray.add(odNum);
            requestObj.add("scan_num", scanArray);
            presenter.request(requestObj.toString());
        } else {
            Router.getInstance().build("abnormal/modify").withString("abnormal_id", abnormalId).withInt("option_type", 1).navigate();
        }
    }

    private void removeItem(int position) {
        // Ignored while results are showing; otherwise the change counts as unsaved.
        if (!isScanning) {
            hasUnsavedData = true;
            if (scanSettingValue == 1) {
                List<SubOrderItem> list = new ArrayList<>();
                for (int i = 0; i < subOrderItems.size(); i++) {
                    // The removed vehicle's order number is read while the vehicle is still in
                    // scanVehicleList, so this filter must run before the remove below. Every
                    // sub-item scanned under that order is dropped with it.
                    if (!TextUtils.equals(scanVehicleList.get(position).getOrderNum(), subOrderItems.get(i).orderNo)) {
                        list.add(subOrderItems.get(i));
                    }
                }
                subOrderItems.clear();
                subOrderItems.addAll(list);
                scannedItems.clear();
                scannedItems.addAll(subOrderItems);

                scanVehicleList.remove(position);
                scannedVehicles.clear();
                scannedVehicles.addAll(scanVehicleList);
            } else {
                subOrderItems.remove(position);
                scannedItems.clear();
                scannedItems.addAll(subOrderItems);
            }
            // The copies were taken from the shown lists, so reversing them under pendingCount 1
            // keeps them in the same direction addScanCode uses.
            if (pendingCount == 1) {
                Collections.reverse(scannedItems);
                Collections.reverse(scannedVehicles);
            }
            // Redraws all three columns so they keep the same row count.
            showCameraError();
        }
    }

    /**
     * 获取车辆扫描数据
     */
    @Override
    public void onVehicleDataLoaded(ArrayList<ScanVehicleData> response, String orderSn, int code) {
        // Stores the looked-up rows by od link id and skips rows without one. During a pending
        // lookup the map is extended and the waiting scanContent goes through addScanCode;
        // otherwise the map is replaced and the stash is restored.
        lastOrderSn = orderSn;
        if (waitingForLookup) {
            for (ScanVehicleData data : response) {
                if (!TextUtils.isEmpty(data.getOdLinkId())) {
                    scanVehicleMap.put(data.getOdLinkId(), data);
                }
            }
            // true makes addScanCode take the row from scanCurrentContent instead of looking the
            // number up by input.
            addScanCode(true, scanContent);
        } else {
            scanVehicleMap.clear();
            for (ScanVehicleData data : response) {
                if (!TextUtils.isEmpty(data.getOdLinkId())) {
                    scanVehicleMap.put(data.getOdLinkId(), data);
                }
            }
            showScanView();
        }
    }

    @Override
    public void onVehicleError(NetworkException e) {
        dismissProgressDialog();
        showMessage(e.getMsg(), 3);
    }

    @Override
    public void onEmptyResponse(NetworkException e) {
    }

    @Override
    public void onDecoded(String result) {
        // While results are showing, scans are dropped and the box is cleared. Otherwise a code
        // that ScanCodeUtil says needs conversion is converted before it is added.
        if (!isScanning) {
            if (ScanCodeUtil.needsConvert(result)) {
                result = ScanCodeUtil.convert(result);
            }
            addScanCode(false, result);
        } else {
            mTVOrder.setText("");
        }
    }

    @Override
    public void onBarcodeFound(String result) {
        // Same gate as onDecoded, but the code is used as received, with no conversion.
        if (!isScanning) {
            addScanCode(false, result);
        } else {
            mTVOrder.setText("");
        }
    }

    @Override
    public void showScanError(String msg) {
        // Emptying the box after the tip lets the next scan start clean.
        showTips(msg);
        mTVOrder.setText("");
    }

    // 处理扫描或输入的单号
    private void addScanCode(boolean isCurrentScan, String orderNum) {
        // Clearing the box first means the next scan starts empty even when this one is rejected.
        mTVOrder.setText("");
        // 超过500条时提示先提交
        if (subOrderItems.size() > 500) {
            new CommonDialog(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", subOrderItems.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();
            return;
        }
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        // 去掉换行符等
        String odNum = orderNum.replace("\r", "").replace("\n", "").replace("\t", "").trim();
        boolean isAdd = true;
        // Outside vehicle mode, a repeat is any pending item with the same orderNum; the first
        // copy stays, and the repeat is reported by a tip and by voice.
        if (scanSettingValue != 1) {
            for (SubOrderItem order : subOrderItems) {
                if (TextUtils.equals(odNum, order.orderNum)) {
                    isAdd = false;
                    break;
                }
            }
            if (!isAdd) {
                showTips("扫码重复了");
                VoicePlayer.getInstance().speak("扫码重复了", R.raw.error_msg);
                return;
            }
            hasUnsavedData = true;
            SoundPlayer.getInstance().play(R.raw.ass_pay_success);
            // The new code is appended to scannedItems in scan order, and subOrderItems is rebuilt
            // from it, so reverse sorting puts the new code on top.
            scannedItems.add(new SubOrderItem(odNum));
            subOrderItems.clear();
            subOrderItems.addAll(scannedItems);
            if (pendingCount == 1) {
                Collections.reverse(subOrderItems);
            }
        } else {
            // Vehicle mode resolves the code to a vehicle row; a null result ends the call with
            // nothing added.
            ScanVehicleData item = null;
            if (isCurrentScan) {
                item = scanCurrentContent();
            } else {
                item = scanByInput(odNum);
            }
            if (item == null) {
                return;
            }

            SoundPlayer.getInstance().play(R.raw.ass_pay_success);

            // orderType 1 and 3 count by piece. Several codes can belong to one order, which then
            // has a single row whose scan count rises with each new piece.
            if (orderType == 1 || orderType == 3) {
                for (ScanVehicleData vo : scanVehicleList) {
                    if (TextUtils.equals(item.getOrderNum(), vo.getOrderNum())) {
                        isAdd = false;
                        // tmpScanType 1 checks the raw code against scanSubList for repeats. Any
                        // other value parses a serial number and checks it against scanSnList, and
                        // skips the check when parsing gives nothing.
                        if (item.tmpScanType == 1) {
                            if (vo.scanSubList.contains(odNum)) {
                                showTips("扫码重复了");
                                VoicePlayer.getInstance().speak("扫码重复了", R.raw.error_msg);
                                return;
                            }
                            hasUnsavedData = true;
                            vo.scanSubList.add(odNum);
                            // Example: an order already showing 2 scanned pieces shows 3; the
                            // sub-item records both the code and its order number.
                            vo.setScanCount(vo.getScanCount() + 1);
                            SubOrderItem subOrder = new SubOrderItem();
                            subOrder.orderNum = odNum;
                            subOrder.orderNo = vo.getOrderNum();
                            scannedItems.add(subOrder);
                            subOrderItems.clear();
                            subOrderItems.addAll(scannedItems);
                            if (pendingCount == 1) {
                                Collections.reverse(subOrderItems);
                            }
                        } else {
                            String serialNum = SerialNumberParser.getInstance().parse(odNum);
                            if (!TextUtils.isEmpty(serialNum) && vo.scanSnList.contains(serialNum)) {
                                showTips("扫码重复了");
                                VoicePlayer.getInstance().speak("扫码重复了", R.raw.error_msg);
                                return;
                            }
                            hasUnsavedData = true;
                            vo.scanSnList.add(serialNum);
                            vo.setScanCount(vo.getScanCount() + 1);
                            SubOrderItem subOrder = new SubOrderItem();
                            subOrder.orderNum = odNum;
                            subOrder.orderNo = vo.getOrderNum();
                            scannedItems.add(subOrder);
                            subOrderItems.clear();
                            subOrderItems.addAll(scannedItems);
                            if (pendingCount == 1) {
                                Collections.reverse(subOrderItems);
                            }
                        }
                        // Only the first row with the same order number is updated.
                        break;
                    }
                }
                // First piece of an order not yet listed: a new row starts with a scan count of 1,
                // and its code is recorded the same way as above.
                if (isAdd) {
                    hasUnsavedData = true;
                    item.setScanCount(1);
                    if (item.tmpScanType == 1) {
                        item.scanSubList.add(odNum);
                    } else {
                        String serialNum = SerialNumberParser.getInstance().parse(odNum);
                        item.scanSnList.add(serialNum);
                    }
                    scanVehicleList.add(item);
                    scannedVehicles.clear();
                    scannedVehicles.addAll(scanVehicleList);

                    SubOrderItem subOrder = new SubOrderItem();
                    subOrder.orderNum = odNum;
                    subOrder.orderNo = item.getOrderNum();
                    scannedItems.add(subOrder);
                    subOrderItems.clear();
                    subOrderItems.addAll(scannedItems);
                    if (pendingCount == 1) {
                        Collections.reverse(subOrderItems);
                        Collections.reverse(scannedVehicles);
                    }
                }
            } else {
                // By-order modes accept each order only once. The scan count is the order's total
                // minus what is left; for example num "10" with leftCount 4 gives 6.
                for (ScanVehicleData vo : scanVehicleList) {
                    if (TextUtils.equals(item.getOrderNum(), vo.getOrderNum())) {
                        showTips("扫码重复了");
                        VoicePlayer.getInstance().speak("扫码重复了", R.raw.error_msg);
                        return;
                    }
                }
                hasUnsavedData = true;
                item.setScanCount(Integer.valueOf(item.num) - item.leftCount);
                scanVehicleList.add(item);
                scannedVehicles.clear();
                scannedVehicles.addAll(scanVehicleList);

                SubOrderItem subOrder = new SubOrderItem();
                subOrder.orderNum = odNum;
                subOrder.orderNo = item.getOrderNum();
                scannedItems.add(subOrder);
                subOrderItems.clear();
                subOrderItems.addAll(scannedItems);
                if (pendingCount == 1) {
                    Collections.reverse(subOrderItems);
                    Collections.reverse(scannedVehicles);
                }
            }
        }

        // Redraws the three columns after every accepted scan.
        showCameraError();
    }

    @OnClick({R2.id.tv_confirm_result})
    void onClickConfirmUnload() {
        // Leaves the result view and goes back to the editing lists.
        isScanning = false;
        flListTop.setVisibility(View.VISIBLE);
        flContent.setVisibility(View.VISIBLE);
        elvScanResult.setVisibility(View.GONE);
        mLlScanBottom.setVisibility(View.VISIBLE);
        mLlScanResult.setVisibility(View.GONE);
        // The results are cleared and the counters reset so the next batch starts from zero.
        scanResults.clear();
        scanResultAdapter.notifyDataSetChanged();
        successCount = 0;
        errorCount = 0;
        abnormalCount = 0;
        // The abnormal submit runs only when the user opted in and some link ids were gathered
        // during the chain.
        if (cbScanRegisterAbnormal.isChecked() && abnormalOdLinkIds.size() > 0) {
            showProgressDialog("处理异常中...");
            JsonObject abnormalInfo = new JsonObject();
            abnormalInfo.addProperty("type", abnormalType);
            abnormalInfo.addProperty("assign_company_id", abnormalAssignCompanyId);
            abnormalInfo.addProperty("abn_expense", abnormalExpense);
            abnormalInfo.addProperty("add_time", abnormalAddTime);
            // 去重
            Set<String> linkIds = new LinkedHashSet<>();
            linkIds.addAll(abnormalOdLinkIds);
            abnormalOdLinkIds.clear();
            abnormalOdLinkIds.addAll(linkIds);

            AbnormalSubmitHelper abnormalHelper = new AbnormalSubmitHelper(new AbnormalModel.Callback() {

                @Override
                public void onSuccess(int code, NetworkException exception) {
                    // The ids are cleared only on success, so a failed submit leaves them in
                    // place. The progress dialog closes in both outcomes.
                    abnormalOdLinkIds.clear();
                    appExtInfo = null;
                    appExtInfo = new JsonObject();
                    dismissProgressDialog();
                    showTips("提交成功");
                    // A locked page stays open for the next batch.
                    if (!cbScanLock.isChecked()) {
                        finish();
                    }
                }

                @Override
                public void onFailed(int code, String exception) {
                    dismissProgressDialog();
                    showTips(exception);
                }
            });
            abnormalHelper.submit(abnormalOdLinkIds, "1", abnormalInfo, appExtInfo);
        } else {
            // Without an abnormal submit, the collected abnormal state is dropped straight away.
            abnormalOdLinkIds.clear();
            appExtInfo = null;
            appExtInfo = new JsonObject();
            if (!cbScanLock.isChecked()) {
                finish();
            }
        }
    }

    @OnClick(R2.id.tv_stash)
    void onClickStash() {

        // Nothing is stashed when no codes are pending.
        if (subOrderItems.isEmpty()) {
            new CommonDialog(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }
        // Cleared before the write so onBackPressed does not ask again; the screen finishes only
        // after the background save has run.
        hasUnsavedData = false;
        AsyncTaskRunner.run(new AsyncTaskBase<Object, Object>(null) {

            @Override
            public Object doInBackground(Object r) {
                JSONArray array = new JSONArray();
                // Saved in the shown order; showScanView reverses the restored copy into
                // scannedItems when pendingCount is 1.
                for (SubOrderItem order : subOrderItems) {
                    array.put(order.toJSONObject());
                }
                DBStashInfo.saveLocalData("key_unload", array.toString());
                if (scanSettingValue == 1) {
                    // Vehicle mode also saves the vehicle rows together with both modes, which
                    // showScanView applies on restore.
                    LocalSaveOrder.saveLocalData(emptyText, lastInput, countMode, inputMode, scanVehicleList, "");
                }
                return null;
            }

            @Override
            public void onPostExecute(Object r, Object result) {
                showTips("暂存成功");
                finish();
            }
        });
    }

    private void submitScanData(boolean showDialog) {
        // Builds the batch request. scan_type encodes the modes as 0 scan by order, 1 scan by
        // piece, 2 input by order and 3 input by piece, the same numbering as orderType. scan_op
        // is 4, and scan_num lists every pending code in the shown order.
        showProgressDialog("提交中");
        JsonObject result = new JsonObject();
        // onClickConfirm, the only caller here, passes true, so is_check is sent as 1.
        result.addProperty("is_check", showDialog ? 1 : 0);
        int scanType = 0;
        if (inputMode == inputScanMode) {
            if (countMode == countByOrderMode) {
                scanType = 0;
            } else if (countMode == countByPieceMode) {
                scanType = 1;
            }
        } else {
            if (countMode == countByOrderMode) {
                scanType = 2;
            } else if (countMode == countByPieceMode) {
                scanType = 3;
            }
        }
        result.addProperty("scan_type", scanType);
        result.addProperty("scan_op", 4);
        JsonArray array = new JsonArray();
        for (SubOrderItem order : subOrderItems) {
            array.add(order.orderNum);
        }
        result.add("scan_num", array);
        unloadPresenter.submit(result.toString());
    }

    private void submitUnloadDetail() {
        // Sends the detail for the group at currentScanIndex. Its rows are merged by id into one
        // entry per od_link_id, and that entry's num and scan_n depend on the count mode.
        ScanResultModel unloadResult = scanResults.get(currentScanIndex);
        JsonObject unloadObject = new JsonObject();
        unloadObject.addProperty("b_link_id", unloadResult.parentModel.bLinkId);
        unloadObject.addProperty("op_type", "b_od_list");
        unloadObject.addProperty("isCheck", "0");
        JsonArray detailArray = new JsonArray();
        // A child whose id is not yet in temp is appended at the last index. The loop then reaches
        // it, matches its own id and adds its num, so each entry's serial_num collects the num of
        // every child that shares the id.
        List<ScanResultChildModel> temp = new ArrayList<>();
        Iterator it = unloadResult.childModelList.iterator();
        while (it.hasNext()) {
            ScanResultChildModel detail = (ScanResultChildModel) it.next();
            if (temp.size() > 0) {
                for (int j = 0; j < temp.size(); j++) {
                    if (TextUtils.equals(detail.id, temp.get(j).id)) {
                        temp.get(j).serial_num.add(detail.num);
                        break;
                    }
                    if (j == temp.size() - 1) {
                        temp.add(detail);
                    }
                }
            } else {
                // While temp is empty, a child with a null id is skipped, so it cannot start the
                // list.
                if (detail.id != null) {
                    detail.serial_num.add(detail.num);
                    temp.add(detail);
                }
            }
        }

        for (ScanResultChildModel detail : temp) {
            JsonObject detailObject = new JsonObject();
            detailObject.addProperty("od_link_id", detail.id);
            int scanType = 0;
            if (inputMode == inputScanMode) {
                if (countMode == countByOrderMode) {
                    scanType = 0;
                } else if (countMode == countByPieceMode) {
                    scanType = 1;
                }
            } else if (inputMode == inputManualMode) {
                if (countMode == countByOrderMode) {
                    scanType = 2;
                } else if (countMode == countByPieceMode) {
                    scanType = 3;
                }
            }
            detailObject.addProperty("scan_type", scanType);
            // By order, the child's n is sent as both num and scan_n. By piece, both equal the
            // number of collected codes; for example three codes give 3.
            if (countMode == countByOrderMode) {
                detailObject.addProperty("num", detail.n);
                detailObject.addProperty("scan_n", detail.n);
            } else {
                detailObject.addProperty("num", detail.serial_num.size());
                detailObject.addProperty("scan_n", detail.serial_num.size());
            }

            JsonArray snArray = new JsonArray();
            JsonArray subArray = new JsonArray();
            // Codes that parse to a serial number go to serial_num, and the rest go unchanged to
            // suborder_num.
            for (String key : detail.serial_num) {
                String serialNum = SerialNumberParser.getInstance().parse(key);
                if (TextUtils.isEmpty(serialNum)) {
                    subArray.add(key);
                } else {
                    snArray.add(serialNum);
                }
            }

            detailObject.add("serial_num", snArray);
            detailObject.add("suborder_num", subArray);
            detailArray.add(detailObject);
        }
        unloadObject.add("unload_od_link_detail", detailArray);
        unloadDetailPresenter.submit(unloadObject.toString());
    }

    private void submitAcceptRequest(JsonElement request) {
        // Only the first order's od_link_id is remembered, so the accept callbacks update just
        // that child.
        JsonElement object = request.getAsJsonObject();
        JsonArray orders = object.getAsJsonObject().get("orders").getAsJsonArray();
        if (orders != null && orders.size() > 0) {
            currentOdLinkId = orders.get(0).getAsJsonObject().get("od_link_id").getAsString();
        }
        acceptPresenter.accept(object.toString());
    }

    private void parseAbnormalData(String abnData) {
        // Merges one abn_data string into the activity state. Link ids are appended, op_type and
        // the abnormal_info fields overwrite earlier values, and app_ext_info entries are added by
        // key, replacing any entry with the same key. An empty string is ignored, and a
        // JSONException is logged.
        try {
            if (!TextUtils.isEmpty(abnData) && abnData != null) {
                JSONObject object = new JSONObject(abnData);
                if (object.has("od_link_ids")) {
                    JSONArray array = object.optJSONArray("od_link_ids");
                    for (int i = 0; i < array.length(); i++) {
                        // Appending rather than replacing keeps the ids from earlier replies in
                        // the chain.
                        abnormalOdLinkIds.add(array.optString(i));
                    }
                }
                if (object.has("op_type")) {
                    opType = object.optString("op_type");
                }
                if (object.has("abnormal_info")) {
                    abnormalType = object.optJSONObject("abnormal_info").optString("type");
                    abnormalAssignCompanyId = object.optJSONObject("abnormal_info").optString("assign_company_id");
                    abnormalExpense = object.optJSONObject("abnormal_info").optString("abn_expense");
                    abnormalAddTime = object.optJSONObject("abnormal_info").optString("add_time");
                }
                if (object.has("app_ext_info")) {
                    JSONObject extInfo = object.optJSONObject("app_ext_info");
                    Iterator<String> it = extInfo.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // Each entry is rebuilt as a Gson object holding only quantity and rmk, in
                        // the form AbnormalSubmitHelper later receives.
                        JsonObject extItem = new JsonObject();
                        extItem.addProperty("quantity", extInfo.optJSONObject(key).optString("quantity"));
                        extItem.addProperty("rmk", extInfo.optJSONObject(key).optString("rmk"));
                        appExtInfo.add(key, extItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotLoadFailed(NetworkException result) {
        // Failure of the not-load request. It records abn_data from the error body, then marks
        // every type 1 group, and each of its children that has a num, as failed with the server
        // message. No further request is sent from here.
        try {
            JSONObject object = new JSONObject(result.getData());
            if (object.has("abn_data")) {
                String abnData = object.optString("abn_data");
                parseAbnormalData(abnData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < scanResults.size(); i++) {
            if (scanResults.get(i).type == 1) {
                scanResults.get(i).parentModel.result = 0;
                for (int j = 0; j < scanResults.get(i).childModelList.size(); j++) {
                    if (!TextUtils.isEmpty(scanResults.get(i).childModelList.get(j).num)) {
                        errorCount++;
                        scanResults.get(i).childModelList.get(j).result = 0;
                        scanResults.get(i).childModelList.get(j).errorMsg = result.getMsg();
                    }
                }
            }
        }
        scanResultAdapter.setData(scanResults);

        // 是否显示异常单件数
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode == countByOrderMode ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }

        // Only the failure label changes here; successCount is unaffected by this failure.
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == countByOrderMode ? "单" : "件"));

    }

    @Override
    public void onVehicleResponse(ScanVehicleResponse response) {
        // Success of one unload group's detail request. Children are marked as in onUnloadSuccess,
        // but only in the group at currentScanIndex and with the failure maps taken from the
        // parsed response. The chain then moves on as in onUnloadFailed.
        parseAbnormalData(response.abnData);

        scanResults.get(currentScanIndex).parentModel.result = -1;
        for (int i = 0; i < scanResults.get(currentScanIndex).childModelList.size(); i++) {
            for (String str : response.getSuccessOpIds()) {
                if (TextUtils.equals(str, scanResults.get(currentScanIndex).childModelList.get(i).id)) {
                    scanResults.get(currentScanIndex).childModelList.get(i).result = 1;
                    // 成功单件数
                    successCount++;
                }
            }
            try {
                // A null unloadFailed or abnFailed skips that part of the marking.
                if (response.unloadFailed != null) {
                    JSONObject unloadObject = new JSONObject(response.unloadFailed);
                    Iterator it = unloadObject.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        if (TextUtils.equals(key, scanResults.get(currentScanIndex).childModelList.get(i).id)) {
                            // 失败件数
                            errorCount++;
                            JSONArray array = unloadObject.optJSONArray(key);
                            StringBuilder reason = new StringBuilder();
                            if (array.length() > 0) {
                                for (int index = 0; index < array.length(); index++) {
                                    reason.append(array.optString(index));
                                }
                            }
                            scanResults.get(currentScanIndex).childModelList.get(i).result = 0;
                            scanResults.get(currentScanIndex).childModelList.get(i).errorMsg = reason.toString();
                        }
                    }
                }
                // Checked after unloadFailed, so a child listed in both ends with result 2 and the
                // abnormal reasons.
                if (response.abnFailed != null) {
                    JSONObject abnObject = new JSONObject(response.abnFailed);
                    Iterator it = abnObject.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        if (TextUtils.equals(key, scanResults.get(currentScanIndex).childModelList.get(i).id)) {
                            // 异常单件数
                            abnormalCount++;
                            JSONArray array = abnObject.optJSONArray(key);
                            StringBuilder reason = new StringBuilder();
                            if (array.length() > 0) {
                                for (int index = 0; index < array.length(); index++) {
                                    reason.append(array.optString(index));
                                }
                            }
                            scanResults.get(currentScanIndex).childModelList.get(i).result = 2;
                            scanResults.get(currentScanIndex).childModelList.get(i).errorMsg = reason.toString();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When the unload groups are done, the accept step comes next. If there is none, the
        // not-load step runs only when notLoad has rows.
        currentScanIndex++;
        if (currentScanIndex < unloadData.unload.size()) {
            scanResults.get(currentScanIndex).parentModel.result = 4;
            submitUnloadDetail();
        } else {
            if (unloadData.accept != null && unloadData.accept.reqData != null) {
                currentScanIndex = 0;
                submitAcceptRequest(unloadData.accept.reqData.get(currentScanIndex));
            } else if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
                showScanSettings();
            }
        }
        scanResultAdapter.setData(scanResults);

        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode == countByOrderMode ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }

        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode == countByOrderMode ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == countByOrderMode ? "单" : "件"));
    }

    private void showScanSettings() {
        // Last step of the chain. When notLoad has rows, each type 1 group gets result 4 and the
        // raw not_load array is sent back with scan_type, scan_op 4 and is_check 0. The list is
        // redrawn either way.
        if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
            for (int i = 0; i < scanResults.size(); i++) {
                if (scanResults.get(i).type == 1) {
                    scanResults.get(i).parentModel.result = 4;
                }
            }
            JsonObject notLoadRequest = new JsonObject();
            int type = 0;
            // scan_type uses the same 0 to 3 numbering as submitScanData.
            if (inputMode == inputScanMode) {
                if (countMode == countByOrderMode) {
                    type = 0;
                    notLoadRequest.addProperty("scan_type", type);
                } else if (countMode == countByPieceMode) {
                    type = 1;
                    notLoadRequest.addProperty("scan_type", type);
                }
            } else if (inputMode == inputManualMode) {
                if (countMode == countByOrderMode) {
                    type = 2;
                    notLoadRequest.addProperty("scan_type", type);
                } else if (countMode == countByPieceMode) {
                    type = 3;
                    notLoadRequest.addProperty("scan_type", type);
                }
            }
            notLoadRequest.addProperty("scan_op", 4);
            notLoadRequest.addProperty("is_check", 0);
            // notLoadJson was copied straight from the reply in onUnloadDataLoaded, so the server
            // gets its own rows unchanged.
            notLoadRequest.add("unload_data", unloadData.notLoadJson);
            notLoadPresenter.submit(notLoadRequest.toString());
        }
        scanResultAdapter.setData(scanResults);
    }

    @Override
    public void onUnloadDataLoaded(NetworkException response) {
        // The batch reply has arrived. Both stashes and every pending list are cleared before the
        // result view opens.
        dismissProgressDialog();
        DBStashInfo.clearData("key_unload");
        LocalSaveOrder.clearData(emptyText, lastInput);
        scanVehicleList.clear();
        scannedVehicles.clear();
        scannedItems.clear();
        subOrderItems.clear();
        showCameraError();
        hasUnsavedData = false;

        // From here on, scanning is refused and the remove column shows result icons.
        isScanning = true;
        flListTop.setVisibility(View.GONE);
        flContent.setVisibility(View.GONE);
        elvScanResult.setVisibility(View.VISIBLE);
        mLlScanBottom.setVisibility(View.GONE);
        mLlScanResult.setVisibility(View.VISIBLE);

        // These labels use the counters as they stand; the groups built below add to errorCount
        // and are shown again after the adapter is set.
        tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode == countByOrderMode ? "单" : "件"));
        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode == countByOrderMode ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == countByOrderMode ? "单" : "件"));

        try {
            // abn_data is read with org.json first, and the reply is then parsed a second time
            // with Gson into the typed model.
            JSONObject object = new JSONObject(response.getData());
            if (object.has("abn_data")) {
                String abnData = object.optString("abn_data");
                parseAbnormalData(abnData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        unloadData = GsonHelper.getGson().fromJson(response.getData(), ScanUnloadDataInfo.class);

        if (unloadData != null) {
            if (unloadData.unload != null && unloadData.unload.size() > 0) {
                // Type 0 groups, one per unload entry, start with result 3. Their rows start at -1
                // and are settled one group at a time by the detail requests.
                for (ScanUnloadDataInfo.Unload unload : unloadData.unload) {
                    ScanResultModel parentModel = new ScanResultModel();
                    ScanResultParentModel resultModel = new ScanResultParentModel();
                    List<ScanResultChildModel> childModelList = new ArrayList<>();

                    parentModel.tag = ScanOpBaseActivity.UNLOAD_TYPE;
                    parentModel.type = 0;
                    resultModel.isOpen = true;
                    resultModel.status = 2;
                    resultModel.result = 3;
                    resultModel.carBatch = unload.carBatch;
                    resultModel.bLinkId = unload.bLinkId;
                    parentModel.parentModel = resultModel;

                    // Each group's child list begins with an empty ScanResultChildModel ahead of
                    // the rows copied from the reply.
                    ScanResultChildModel detail = new ScanResultChildModel();
                    childModelList.add(detail);

                    for (ScanUnloadDataInfo.Od od : unload.odList) {
                        detail = new ScanResultChildModel();
                        detail.num = od.num;
                        detail.odNum = od.odNum;
                        detail.n = od.n;
                        detail.id = od.id;
                        detail.on = od.on;
                        detail.ln = od.ln;
                        detail.rd = od.rd;
                        detail.result = -1;
                        childModelList.add(detail);
                    }
                    parentModel.childModelList = childModelList;
                    scanResults.add(parentModel);
                }
            }
            // Type 3 groups come from accept.showData and wait for the accept requests; unlike
            // type 0 rows they copy no rd.
            if (unloadData.accept != null && unloadData.accept.showData != null && unloadData.accept.showData.size() > 0) {
                for (ScanUnloadDataInfo.Unload unload : unloadData.accept.showData) {
                    ScanResultModel parentModel = new ScanResultModel();
                    ScanResultParentModel resultModel = new ScanResultParentModel();
                    List<ScanResultChildModel> childModelList = new ArrayList<>();

                    parentModel.tag = ScanOpBaseActivity.UNLOAD_TYPE;
                    parentModel.type = 3;
                    resultModel.isOpen = true;
                    resultModel.status = 2;
                    resultModel.result = 3;
                    resultModel.carBatch = unload.carBatch;
                    resultModel.bLinkId = unload.bLinkId;
                    parentModel.parentModel = resultModel;

                    ScanResultChildModel detail = new ScanResultChildModel();
                    childModelList.add(detail);

                    for (ScanUnloadDataInfo.Od od : unload.odList) {
                        detail = new ScanResultChildModel();
                        detail.num = od.num;
                        detail.odNum = od.odNum;
                        detail.n = od.n;
                        detail.id = od.id;
                        detail.on = od.on;
                        detail.ln = od.ln;
                        detail.result = -1;
                        childModelList.add(detail);
                    }
                    parentModel.childModelList = childModelList;
                    scanResults.add(parentModel);
                }
            }
            // Type 4 rows are failures already. Each gets result 0 and one errorCount, plus the
            // partial-unload message when the parsed n is below on, for example n 3 with on 5.
            if (unloadData.notAccept != null && unloadData.notAccept.size() > 0) {
                for (ScanUnloadDataInfo.Unload unload : unloadData.notAccept) {
                    ScanResultModel parentModel = new ScanResultModel();
                    ScanResultParentModel resultModel = new ScanResultParentModel();
                    List<ScanResultChildModel> childModelList = new ArrayList<>();

                    parentModel.tag = ScanOpBaseActivity.UNLOAD_TYPE;
                    parentModel.type = 4;
                    resultModel.isOpen = true;
                    resultModel.status = 2;
                    resultModel.result = 0;
                    resultModel.carBatch = unload.carBatch;
                    resultModel.bLinkId = unload.bLinkId;
                    parentModel.parentModel = resultModel;

                    ScanResultChildModel detail = new ScanResultChildModel();
                    childModelList.add(detail);

                    for (ScanUnloadDataInfo.Od od : unload.odList) {
                        // 失败单件数
                        errorCount++;
                        detail = new ScanResultChildModel();
                        detail.num = od.num;
                        detail.odNum = od.odNum;
                        detail.n = od.n;
                        detail.id = od.id;
                        detail.on = od.on;
                        detail.ln = od.ln;
                        detail.result = 0;
                        if (NumberUtil.parse(od.n) < NumberUtil.parse(od.on)) {
                            detail.errorMsg = "卸车件数<运单件数！网点中转中的运单不支持拆单卸车！";
                        }
                        childModelList.add(detail);
                    }
                    parentModel.childModelList = childModelList;
                    scanResults.add(parentModel);
                }
            }
            if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
                // The raw not_load array is kept as a JsonElement so showScanSettings can forward
                // it without re-serialising the typed rows.
                JsonElement notLoadElement = GsonHelper.getGson().fromJson(response.getData(), JsonElement.class);
                unloadData.notLoadJson = notLoadElement.getAsJsonObject().getAsJsonArray("not_load");

                ScanResultModel parentModel = new ScanResultModel();
                ScanResultParentModel resultModel = new ScanResultParentModel();
                List<ScanResultChildModel> childModelList = new ArrayList<>();

                parentModel.tag = ScanOpBaseActivity.UNLOAD_TYPE;
                // All not-load rows go into one type 1 group with result 3; each row keeps its own
                // bLinkId.
                parentModel.type = 1;
                resultModel.isOpen = true;
                resultModel.status = 1;
                resultModel.result = 3;
                parentModel.parentModel = resultModel;

                ScanResultChildModel detail = new ScanResultChildModel();
                childModelList.add(detail);

                for (ScanUnloadDataInfo.Od od : unloadData.notLoad) {
                    detail = new ScanResultChildModel();
                    detail.num = od.num;
                    detail.odNum = od.odNum;
                    detail.n = od.n;
                    detail.id = od.id;
                    detail.on = od.on;
                    detail.ln = od.ln;
                    detail.rd = od.rd;
                    detail.bLinkId = od.bLinkId;
                    detail.result = -1;
                    childModelList.add(detail);
                }
                parentModel.childModelList = childModelList;
                scanResults.add(parentModel);
            }
            // A single type 2 group holds failures: each row counts one error and shows the
            // server's msg.
            if (unloadData.notOd != null && unloadData.notOd.size() > 0) {
                ScanResultModel parentModel = new ScanResultModel();
                ScanResultParentModel resultModel = new ScanResultParentModel();
                List<ScanResultChildModel> childModelList = new ArrayList<>();

                parentModel.tag = ScanOpBaseActivity.UNLOAD_TYPE;
                parentModel.type = 2;
                resultModel.isOpen = true;
                resultModel.status = 0;
                resultModel.result = 0;
                parentModel.parentModel = resultModel;

                ScanResultChildModel detail = new ScanResultChildModel();
                childModelList.add(detail);

                for (ScanUnloadDataInfo.Od od : unloadData.notOd) {
                    // 失败单件数
                    errorCount++;
                    detail = new ScanResultChildModel();
                    detail.num = od.num;
                    detail.odNum = od.odNum;
                    detail.n = od.n;
                    detail.on = od.on;
                    detail.ln = od.ln;
                    detail.rd = od.rd;
                    detail.result = 0;
                    detail.errorMsg = od.msg;
                    childModelList.add(detail);
                }
                parentModel.childModelList = childModelList;
                scanResults.add(parentModel);
            }
            // A single type 5 group holds further failures, marked and counted the same way as
            // type 2.
            if (unloadData.notUnload != null && unloadData.notUnload.size() > 0) {
                ScanResultModel parentModel = new ScanResultModel();
                ScanResultParentModel resultModel = new ScanResultParentModel();
                List<ScanResultChildModel> childModelList = new ArrayList<>();

                parentModel.tag = ScanOpBaseActivity.UNLOAD_TYPE;
                parentModel.type = 5;
                resultModel.isOpen = true;
                resultModel.status = 4;
                resultModel.result = 0;
                parentModel.parentModel = resultModel;

                ScanResultChildModel detail = new ScanResultChildModel();
                childModelList.add(detail);

                for (ScanUnloadDataInfo.Od od : unloadData.notUnload) {
                    // 失败单件数
                    errorCount++;
                    detail = new ScanResultChildModel();
                    detail.num = od.num;
                    detail.odNum = od.odNum;
                    detail.n = od.n;
                    detail.on = od.on;
                    detail.ln = od.ln;
                    detail.rd = od.rd;
                    detail.result = 0;
                    detail.errorMsg = od.msg;
                    childModelList.add(detail);
                }
                parentModel.childModelList = childModelList;
                scanResults.add(parentModel);
            }

            // A new expandable adapter is created for each batch with the current count mode, and
            // every group starts expanded.
            scanResultAdapter = new ScanResultExpandableAdapter(this, scanResults);
            scanResultAdapter.setCountType(countMode);
            elvScanResult.setAdapter(scanResultAdapter);

            if (scanResults.size() > 0) {
                for (int i = 0; i < scanResults.size(); i++) {
                    elvScanResult.expandGroup(i);
                }
            }

            tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode == countByOrderMode ? "单" : "件"));
            tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == countByOrderMode ? "单" : "件"));

            // Starts the chain at the first type 0 group and returns, so the accept and not-load
            // steps wait until the chain reaches them.
            if (unloadData.unload != null && unloadData.unload.size() > 0) {
                for (int i = 0; i < scanResults.size(); i++) {
                    if (scanResults.get(i).type == 0) {
                        scanResults.get(i).parentModel.result = 4;
                        currentScanIndex = i;
                        submitUnloadDetail();
                        break;
                    }
                }
                return;
            }
            // With no unload groups the accept requests start right away; only when neither exists
            // is the not-load request sent from here.
            if (unloadData.accept != null && unloadData.accept.reqData != null) {
                currentScanIndex = 0;
                submitAcceptRequest(unloadData.accept.reqData.get(currentScanIndex));
                return;
            }

            if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
                showScanSettings();
            }
        }
    }

    private void showScanView() {
        // Restores stashed data off the UI thread. Vehicle rows are applied on the UI thread
        // inside the task, and the stashed sub-items are returned to onPostExecute.
        AsyncTaskRunner.run(new AsyncTaskBase<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object object) {
                List<SubOrderItem> list = new ArrayList<>();
                try {
                    if (scanSettingValue == 1) {

                        LocalSaveOrder saveOrder = LocalSaveOrder.getLocalData(emptyText, lastInput);
                        if (saveOrder != null) {
                            ArrayList<ScanVehicleData> vos = GsonHelper.getGson().fromJson(saveOrder.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                            }.getType());
                            // The views and the lists the adapters show are touched on the UI thread.
                            runOnUiThread(() -> {
                                // The saved modes are applied before the rows are added, so the
                                // restored list shows in the mode it was stashed with.
                                applyInputMode(saveOrder.inputType, saveOrder.countType);
                                scanVehicleList.addAll(vos);
                                scannedVehicles.clear();
                                scannedVehicles.addAll(scanVehicleList);
                                if (pendingCount == 1) {
                                    Collections.reverse(scannedVehicles);
                                }
                                showCameraError();
                            });
                        }
                    }

                    // Sub-items are stored as a JSON array of item strings under key_unload, the
                    // same key onClickStash writes.
                    DBStashInfo orderInfo = DBStashInfo.getLocalData("key_unload");
                    if (orderInfo != null && orderInfo.value != null) {

                        JSONArray array = new JSONArray(orderInfo.value);
                        for (int i = 0; i < array.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(array.optString(i));
                            list.add(item);
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged, and whatever was read before it is returned.
                    e.printStackTrace();
                }
                return list;
            }


            @Override
            public void onPostExecute(Object object, List<SubOrderItem> data) {
                // Scanning is switched on here, after the restore has finished.
                ScanUnloadActivity.this.setScanEnabled(true);
                if (data != null) {
                    // Restored items are appended to whatever is already pending; scannedItems
                    // then takes a copy, reversed under pendingCount 1, to get back scan order.
                    subOrderItems.addAll(data);
                    scannedItems.clear();
                    scannedItems.addAll(subOrderItems);
                    if (pendingCount == 1) {
                        Collections.reverse(scannedItems);
                    }
                    showCameraError();
                }
            }
        });
    }

    private void applyInputMode(int inputType, int countType) {
        // Any inputType other than 0 means manual input, and any countType other than 0 means by
        // piece. orderType receives the matching 0 to 3 code, which is saved and read back by
        // startPreview.
        mTVOrder.requestFocus();
        mTVOrder.setText("");
        inputMode = inputType == 0 ? inputScanMode : inputManualMode;
        countMode = countType == 0 ? countByOrderMode : countByPieceMode;

        if (inputMode == inputScanMode) {
            if (countMode == countByOrderMode) {
                orderType = 0; // 扫描按单
            } else if (countMode == countByPieceMode) {
                orderType = 1; // 扫描按件
            }
        } else if (inputMode == inputManualMode) {
            if (countMode == countByOrderMode) {
                orderType = 2; // 输入按单
            } else if (countMode == countByPieceMode) {
                orderType = 3; // 输入按件
            }
        }

        Preferences.putInt("152e071200d0435c", "key_unload", orderType, new int[0]);
        // Example: scan by piece shows the hint 请扫描货物流水号 and the button text 按件扫描.
        mTVOrder.setHint(String.format("请%s%s", inputMode == inputScanMode ? "扫描" : "输入", countMode == countByOrderMode ? "查单号/运单号" : "货物流水号"));
        mTvSwitchInputType.setText(String.format("按%s%s", countMode == countByOrderMode ? "单" : "件", inputMode == inputScanMode ? "扫描" : "输入"));
        // Scan mode hides the keyboard. Manual mode toggles it with HIDE_NOT_ALWAYS so it can be
        // opened for typing.
        if (inputMode == inputScanMode) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0); // 隐藏软件盘
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // 更新单号列标题
        tvOrderTitleText.setText(scanSettingValue == 1 ? "运单号" : countMode == 0 ? "运单号" : "货物流水号");
    }

    @Override
    public void onBackPressed() {
        // exitMode 1 leaves at once. Otherwise, on the first back press with unsaved data, the
        // screen either offers to stash or clear (when codes are pending) or silently clears the
        // stored stashes, and stays open. Resetting hasUnsavedData lets the next back press leave.
        if (exitMode == 1) {
            super.onBackPressed();
        } else {
            if (hasUnsavedData) {
                if (subOrderItems.size() > 0) {
                    new CommonDialog(ScanUnloadActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                            .setPositiveButton("暂存数据", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AsyncTaskRunner.run(new UnloadStashTask(ScanUnloadActivity.this, null));
                                }
                            })
                            .setNegativeButton("清空暂存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AsyncTaskRunner.run(new UnloadStashClearTask(ScanUnloadActivity.this, null));
                                }
                            })
                            .show();
                } else {
                    // With nothing pending, any earlier stash is dropped so an old batch is not
                    // restored later.
                    DBStashInfo.clearData("key_unload");
                    LocalSaveOrder.clearData(emptyText, lastInput);
                }
                hasUnsavedData = false;
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 锁定当前页
     */
    private void setupLockCheckListener() {
        // Saves the lock on every change and tells the user whether the page will stay open after
        // a batch.
        cbScanLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.putObject("152e071200d0435c", "e68e1f1c003c7bf1", Boolean.valueOf(isChecked), new int[0]);
                showTips(isChecked ? "已锁定当前页！扫描完成后会回到扫描页！" : "已取消锁定！扫描完成后将关闭扫描页！");
            }
        });
    }

    /**
     * Receives AbnormalEvent, stores its abnormalId on the row at event.position, refreshes the
     * matching scan-order copy and redraws, so the row is shown in the highlight colour.
     */
    private RxBus.OnEventListener abnormalEventListener = o -> {
        if (o instanceof AbnormalEvent) {
            AbnormalEvent event = (AbnormalEvent) o;
            if (scanSettingValue == 1) {
                scanVehicleList.get(event.position).abnormalId = event.abnormalId;
                scannedVehicles.clear();
                scannedVehicles.addAll(scanVehicleList);
                if (pendingCount == 1) {
                    Collections.reverse(scannedVehicles);
                }
            } else {
                subOrderItems.get(event.position).abnormalId = event.abnormalId;
                scannedItems.clear();
                scannedItems.addAll(subOrderItems);
                if (pendingCount == 1) {
                    Collections.reverse(scannedItems);
                }
            }
            showCameraError();
        }
    };

    /**
     * Holds one data row: the order number, the error reason and the five optional column cells.
     */
    private static class SubOrderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout subOrderLayout, orderLayout;
        TextView orderNumView, errorReasonView;

        LinearLayout item1Layout, item2Layout, item3Layout, item4Layout,item5Layout;
        TextView item1TextView, item2TextView, item3TextView, item4TextView,item5TextView;

        SubOrderViewHolder(View itemView) {
            super(itemView);
            subOrderLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_sub_order);
            orderLayout = (LinearLayout) itemView.findViewById(R.id.ll_order);
            orderNumView = (TextView) itemView.findViewById(R.id.tv_order_num);
            errorReasonView = (TextView) itemView.findViewById(R.id.tv_error_reason);

            item1Layout = (LinearLayout) itemView.findViewById(R.id.ll_item1);
            item1TextView = (TextView) itemView.findViewById(R.id.tv_item1_text);
            item2Layout = (LinearLayout) itemView.findViewById(R.id.ll_item2);
            item2TextView = (TextView) itemView.findViewById(R.id.tv_item2_text);
            item3Layout = (LinearLayout) itemView.findViewById(R.id.ll_item3);
            item3TextView = (TextView) itemView.findViewById(R.id.tv_item3_text);
            item4Layout = (LinearLayout) itemView.findViewById(R.id.ll_item4);
            item4TextView = (TextView) itemView.findViewById(R.id.tv_item4_text);
            item5Layout = (LinearLayout) itemView.findViewById(R.id.ll_item5);
            item5TextView = (TextView) itemView.findViewById(R.id.tv_item5_text);
        }
    }

    /**
     * Holds one row of the action column: a container for the background, the icon and a name text
     * that binding hides.
     */
    private static class RemoveActionViewHolder extends RecyclerView.ViewHolder {

        LinearLayout removeActionLayout;
        ImageView actionIcon;
        TextView actionNameView;

        RemoveActionViewHolder(View itemView) {
            super(itemView);
            removeActionLayout = (LinearLayout) itemView.findViewById(R.id.ll_scan_action_remove);
            actionIcon = (ImageView) itemView.findViewById(R.id.iv_action);
            actionNameView = (TextView) itemView.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * Holds one row of the add-abnormal column; its icon is hidden while results are showing.
     */
    private static class AbnormalActionViewHolder extends RecyclerView.ViewHolder{
        LinearLayout abnormalActionLayout;
        ImageView addAbnormalIcon;
        AbnormalActionViewHolder(View itemView) {
            super(itemView);
            abnormalActionLayout = (LinearLayout) itemView.findViewById(R.id.ll_scan_action_abnormal);
            addAbnormalIcon = (ImageView) itemView.findViewById(R.id.iv_scan_add_abnormal);
        }
    }

    /**
     * Binds the data columns for each pending entry, reading scanVehicleList in vehicle mode and
     * subOrderItems otherwise.
     */
    class ScanResultAdapter extends RecyclerView.Adapter<SubOrderViewHolder> {
        @Override
        public void onBindViewHolder(SubOrderViewHolder holder, int position) {
            // Visibility and background are reset first because holders are recycled; otherwise a
            // highlight or hidden state would carry over to another row.
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setVisibility(View.GONE);
            holder.subOrderLayout.setBackgroundResource(android.R.color.white);

            holder.item1Layout.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            holder.item2Layout.setVisibility(showOrderCount ? View.VISIBLE : View.GONE);
            holder.item3Layout.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
            holder.item4Layout.setVisibility(showWarehouse ? View.VISIBLE : View.GONE);
            holder.item5Layout.setVisibility(showScanCount ? View.VISIBLE : View.GONE);

            if (scanSettingValue == 1) {
                final ScanVehicleData data = scanVehicleList.get(position);
                holder.orderNumView.setText(data.getOrderNum());
                holder.item1TextView.setText(data.entrustNum);
                holder.item2TextView.setText(data.num);
                // Joins the non-empty goods names with commas and drops the trailing one, so
                // ["a","","b"] becomes "a,b".
                if (data.gName != null && data.gName.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String str : data.gName) {
                        if (!TextUtils.isEmpty(str)) {
                            sb.append(str);
                            sb.append(",");
                        }
                    }
                    if (sb.length() > 0) {
                        sb = sb.deleteCharAt(sb.length() - 1);
                    }
                    holder.item3TextView.setText(sb.toString());
                }
                holder.item4TextView.setText(data.getCanScanCount() + "");
                holder.item5TextView.setText(data.getScanCount() + "");

                // A row with an abnormal id gets the highlight colour, but only while editing.
                if (!isScanning && !TextUtils.isEmpty(data.abnormalId)) {
                    holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
                holder.orderNumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recording the row lets showCameraError redraw the same curtain after the
                        // list changes.
                        clickedPosition = position;
                        showScanCurtain(position, data, countMode == countByPieceMode, new UnloadScanCountListener(ScanResultAdapter.this));
                    }
                });
            } else {
                // Outside vehicle mode only the order number is filled in; the optional cells are
                // left as they are.
                final SubOrderItem orderItem = subOrderItems.get(position);
                if (!isScanning && !TextUtils.isEmpty(orderItem.abnormalId)) {
                    holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
                holder.orderNumView.setText(orderItem.orderNum);
            }
        }

        @Override
        public int getItemCount() {
            // Each of the three adapters returns this same count, which keeps the columns aligned.
            return scanSettingValue == 1 ? scanVehicleList.size() : subOrderItems.size();
        }

        @Override
        public SubOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScanUnloadActivity.this).inflate(R.layout.ass_list_item_scan_unload, parent, false);
            SubOrderViewHolder holder = new SubOrderViewHolder(view);
            return holder;
        }
    }

    private class RemoveActionAdapter extends RecyclerView.Adapter<RemoveActionViewHolder> {
        /**
         * Action column: shows a remove icon while editing, and during results a success or
         * failure icon depending on whether the row has an error reason.
         */
        @Override
        public void onBindViewHolder(RemoveActionViewHolder holder, int position) {
            String errorReason;
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionNameView.setVisibility(View.GONE);
            if (scanSettingValue == 1) {
                errorReason = scanVehicleList.get(position).getErrorReason();
                if (!isScanning && !TextUtils.isEmpty(scanVehicleList.get(position).abnormalId)) {
                    holder.removeActionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            } else {
                errorReason = subOrderItems.get(position).errMsg;
                if (!isScanning && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)) {
                    holder.removeActionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
            if (isScanning) {
                holder.actionIcon.setImageResource(TextUtils.isEmpty(errorReason) ? R.mipmap.icon_scan_result_tip_success : R.mipmap.icon_scan_result_tip_not_order);
                holder.actionIcon.setClickable(false);
                // Each bind also sets the column header text, to 结果 or 移除.
                tvActionTitleText.setText("结果");
            } else {
                tvActionTitleText.setText("移除");
                holder.actionIcon.setImageResource(R.mipmap.ass_scan_remove);
                holder.actionIcon.setClickable(true);
            }
            // The listener is attached in both modes, but removeItem does nothing while isScanning
            // is true.
            holder.actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return scanSettingValue == 1 ? scanVehicleList.size() : subOrderItems.size();
        }

        @Override
        public RemoveActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScanUnloadActivity.this).inflate(R.layout.ass_list_item_scan_action_remove, parent, false);
            RemoveActionViewHolder holder = new RemoveActionViewHolder(view);
            return holder;
        }
    }

    private class AbnormalActionAdapter extends RecyclerView.Adapter<AbnormalActionViewHolder>{
        /**
         * Add-abnormal column: its icon is hidden while results are showing, and tapping it passes
         * the row to switchScanMode.
         */
        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull AbnormalActionViewHolder holder, final int position) {
            holder.addAbnormalIcon.setVisibility(isScanning ? View.GONE : View.VISIBLE);
            if (scanSettingValue == 1) {
                if (!isScanning && !TextUtils.isEmpty(scanVehicleList.get(position).abnormalId)) {
                    holder.abnormalActionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            } else {
                if (!isScanning && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)) {
                    holder.abnormalActionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
            holder.addAbnormalIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is passed as bound, so switchScanMode reads whichever list
                    // is active at that index.
                    switchScanMode(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return scanSettingValue == 1 ? scanVehicleList.size() : subOrderItems.size();
        }

        @androidx.annotation.NonNull
        @Override
        public AbnormalActionViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScanUnloadActivity.this).inflate(R.layout.ass_list_item_scan_action_add_abnormal, parent, false);
            AbnormalActionViewHolder holder = new AbnormalActionViewHolder(view);
            return holder;
        }
    }
}
