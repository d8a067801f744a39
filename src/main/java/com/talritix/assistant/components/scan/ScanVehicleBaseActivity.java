/*
 * Abstract base screen for vehicle loading, unloading and delivery scanning, turning codes from a
 * hardware scanner or the order box, or from the ZXing camera decoder, into ScanVehicleData rows
 * held by ScanVehicleAdapter. Every code goes through handleScanCode, which unwraps URL codes,
 * matches the code against local data with findMatchingData, and then records the scan through
 * checkAndAddScan (rule checks, voice prompts, adapter update) or asks the server for the order
 * through onRefreshRequested. Subclasses must set pageType and related fields before onCreate
 * runs, and they implement doSubmit, onSaveFinished, the title and the load type. The confirm
 * buttons mark short rows as abnormal, put the scan log into requestParams and call doSubmit,
 * while scan progress is kept as a draft through LocalSaveOrder and LocalSaveScanLog so a later
 * visit can resume. The camera runs only while scanSource is 1: it starts on resume and stops on
 * pause.
 */
package com.talritix.assistant.components.scan;


import com.talritix.assistant.R;
import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.abnormal.api.OpAbnormalContract;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.abnormal.presenter.SubmitPresenter;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.components.settings.presenter.SettingPresenter;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanOrderDetailShowInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.TruckLoadEvent;
import com.talritix.assistant.presenter.pda.JsonSubmitPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.WaybillNoSuffixHelper;
import com.talritix.assistant.view.activity.CarArriveActivity;
import com.talritix.assistant.view.adapter.ScanVehicleAdapter;
import com.talritix.assistant.view.adapter.ScanVehicleSugAdapter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.SpannableBuilder;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.MessageDialog;
import com.talritix.library.widget.PopupDialog;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.CaptureInterface;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;


import org.json.JSONException;
import org.json.JSONObject;

import contract.ShipperApiContract;

/**
 * 装卸车扫描基类
 */
public abstract class ScanVehicleBaseActivity extends RefreshActivity implements SurfaceHolder.Callback, CaptureInterface {
    private static final String TAG = "ScanVehicleBaseActivity";
    /**
     * Public operation-type values. They match setSupportOpType, where support_op_type 1 forces
     * by-order counting and 2 forces by-item counting.
     */
    public static final int OP_TYPE_ORDER = 1;
    public static final int OP_TYPE_ITEM = 2;
    // 0装车 1卸车 2重装车 3验货卸车 4派件
    protected static String businessType = "0";

    /**
     * ButterKnife.bind in onCreate fills these views from their numeric resource ids. They stay
     * null before that call, so no code, including subclass code that runs before super.onCreate,
     * may touch them earlier.
     */
    @BindView(2842)
    CheckBox cbScanPointTr;
    @BindView(2843)
    CheckBox cbScanRegisterAbnormal;
    @BindView(2786)
    FrameLayout flCameraFrame;
    @BindView(3560)
    SyncHorizontalScrollView hsvList;
    @BindView(3561)
    HorizontalScrollView hsvTitle;
    @BindView(3704)
    ImageView ivOrderTitleSort;
    @BindView(3850)
    LinearLayout llActionTitle;
    @BindView(4010)
    LinearLayout llItem1Footer;
    @BindView(4011)
    LinearLayout llItem1Title;
    @BindView(4014)
    LinearLayout llItem2Footer;
    @BindView(4015)
    LinearLayout llItem2Title;
    @BindView(4018)
    LinearLayout llItem3Footer;
    @BindView(4019)
    LinearLayout llItem3Title;
    @BindView(4022)
    LinearLayout llItem4Footer;
    @BindView(4023)
    LinearLayout llItem4Title;
    @BindView(4026)
    LinearLayout llItem5Footer;
    @BindView(4027)
    LinearLayout llItem5Title;
    @BindView(4087)
    LinearLayout llOrderTitle;
    @BindView(4492)
    FrameLayout llPDAFrame;
    @BindView(4493)
    LinearLayout llPDAFrameBottomView;
    @BindView(4494)
    LinearLayout llPDAFrameTopView;
    @BindView(4159)
    LinearLayout llScanAddAbnormal;
    @BindView(4160)
    LinearLayout llScanBottom;
    @BindView(4166)
    LinearLayout llScanResult;
    @BindView(4168)
    LinearLayout llScanResultLeft;
    @BindView(4220)
    LinearLayout llTrScanPt;
    @BindView(2670)
    AutoCompleteTextView mActvOrder;
    @BindView(3559)
    HorizontalScrollView mHsvDataFooter;
    @BindView(3573)
    ImpedeFrameLayout mIflInputArea;
    @BindView(4310)
    ImageView mIvMenuMoreCarDetail;
    @BindView(3720)
    ImageView mIvScanListSort;
    @BindView(3889)
    LinearLayout mLlBatchInfo;
    @BindView(4006)
    LinearLayout mLlInputContainer;
    @BindView(4048)
    LinearLayout mLlLoadTop;
    @BindView(4165)
    LinearLayout mLlScanOrderNum;
    @BindView(4601)
    RecyclerView mRecyclerView;
    @BindView(4667)
    RecyclerView mRvContent;
    @BindView(4677)
    RecyclerView mRvTopOrderResult;
    @BindView(4678)
    RecyclerView mRvTopScanCount;
    @BindView(5074)
    TextView mTvBatchNum;
    @BindView(5111)
    TextView mTvCancelBtn;
    @BindView(5122)
    TextView mTvCarNum;
    @BindView(5179)
    TextView mTvConfirmBtn;
    @BindView(5748)
    TextView mTvSwitchInputType;
    @BindView(5790)
    TextView mTvTitleAction;
    @BindView(5793)
    TextView mTvTitleTotal;
    @BindView(4992)
    TextView tvActionTitleText;
    @BindView(5180)
    TextView tvConfirmResult;
    @BindView(5362)
    TextView tvItem1TitleText;
    @BindView(5368)
    TextView tvItem2TitleText;
    @BindView(5374)
    TextView tvItem3TitleText;
    @BindView(5377)
    TextView tvItem4Footer;
    @BindView(5381)
    TextView tvItem4TitleText;
    @BindView(5384)
    TextView tvItem5Footer;
    @BindView(5388)
    TextView tvItem5TitleText;
    @BindView(5502)
    TextView tvOrderFooter;
    @BindView(5507)
    TextView tvOrderTitleText;
    @BindView(5636)
    TextView tvResultLeftFailed;
    @BindView(5637)
    TextView tvResultLeftSuccess;
    @BindView(5655)
    TextView tvScanResultAbnormalCount;
    @BindView(5662)
    TextView tvScanResultErrorCount;
    @BindView(5665)
    TextView tvScanResultSuccessCount;

    /**
     * The torch icon and label are looked up in initScanner and flipped by the torch click
     * listener that startCamera installs.
     */
    private ImageView ivTorch;
    private TextView tvTorch;
    private PopupWindow inputTypePopup;
    private PopupWindow sortPopup;
    /**
     * Holds the last decoded camera result. startCamera and resetStatusView clear it.
     */
    private Result lastResult;
    private AppDialog appDialog;
    /**
     * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
     * it, and startCamera uses it to choose between opening the camera at once and waiting for the
     * surface callback.
     */
    private boolean hasSurface;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    /**
     * Serial suffix taken from the last matched code, or the whole code for a goods-number match.
     * handleScanCode passes it as the serial to checkAndAddScan, and so does a suggestion tap in
     * by-item mode.
     */
    private String scanSuffix;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    /**
     * Request body built up during the session: checkAndAddScan writes scan_type, and the confirm
     * paths add scan_data and b_basic_id before doSubmit.
     */
    protected JsonObject requestParams;
    private BeepManager beepManager;
    // 扫码记录
    protected JsonObject scanLogs;
    private AmbientLightManager ambientLightManager;
    protected JsonSubmitPresenter pdaPresenter;
    protected String reloadSplitValue;
    protected String currentStationName;
    protected String stationTip;
    protected String loadRule;
    protected String payBillingTip;
    protected String cashReturnTip;
    protected String pickupFeeTip;
    protected String routeTip;
    protected String lineTip;
    protected String nextStationRule;
    protected String vehicleStationType;
    protected String deliverySetting;
    protected String vehicleStationId;
    private TopOrderResultAdapter topOrderResultAdapter;
    protected String currentCompanyId;
    private TopScanCountAdapter topScanCountAdapter;
    private ScanContentAdapter contentAdapter;
    protected String basicId;
    protected String linkId;
    protected String carBatch;
    /**
     * Opaque text that saveLocalData stores together with the order draft. This class never sets
     * it.
     */
    protected String stashedJson;
    private SurfaceView surfaceView;
    View scanByItemView;
    View scanByOrderView;
    View inputByItemView;
    View inputByOrderView;
    View dividerScanView;
    View dividerInputView;
    View sortAscView;
    View sortDescView;
    /**
     * The detail dialogs and their holders are built lazily by ensureCurtain and
     * ensureNoSnCurtain. Any code that shows them or touches a holder must call the matching
     * ensure method first.
     */
    PopupDialog curtainDialog;
    CurtainViewHolder curtainHolder;
    ScanDetailAdapter detailAdapter;
    PopupDialog noSnCurtainDialog;
    NoSnCurtainViewHolder noSnCurtainHolder;
    private CameraManager cameraManager;
    /**
     * The ZXing decode handler. It exists only while the camera is open, and stopCamera quits it
     * and sets it back to null.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * A decode result kept until a handler exists. decodeOrStoreSavedBitmap forwards it once the
     * handler is created.
     */
    private Result savedResult;
    protected ScanVehicleAdapter scanAdapter;
    private ViewfinderView viewfinderView;
    private ScanVehicleSugAdapter sugAdapter;
    private View resultView;

    // 0: PDA 输入；1: 相机输入
    int scanSource = 0;
    // 0: 扫描；1: 输入
    int inputType = 0;
    // 0: 按单；1: 按件
    int countType = 0;
    /**
     * Last combined mode written by setInputMode, from 0 to 3. It stays -1 until that is first
     * called.
     */
    protected int scanMode = -1;
    /**
     * Chooses the list layout in onCreate and the key that setInputMode saves scanMode under.
     * Subclasses must assign it before onCreate.
     */
    protected String pageType = "";
    /**
     * Preference key for the list sort order. initViews reads it, so it must be set before
     * onCreate as well.
     */
    protected String scanSettingKey = "";
    protected boolean submitted = false;
    protected final String keyLoad = "key_load";
    protected final String keyPreLoad = "key_pre_load";
    protected final String keyDelivery = "key_delivery";
    /**
     * Counters that showScanErrorTip keeps: a duplicate result raises the first and zeroes the
     * second, and every other error code does the reverse.
     */
    private int duplicateStreak = 0;
    private int errorStreak = 0;
    // 是否是调度扫描
    protected int dispatchMode = 0;
    /**
     * One-shot flag for dispatch mode. While it is false, findMatchingData looks only in
     * dispatchPlanList. When it is true, the next lookup searches scanDataMap and clears the flag.
     */
    protected boolean searchAllOrders = false;
    /**
     * Set together with pendingQueryCode just before onRefreshRequested, so subclass refresh code
     * can tell a single-order query from a normal reload.
     */
    protected boolean remoteQueryPending = false;
    /**
     * All orders known to the screen, keyed and sorted by the TreeMap key. findMatchingData
     * searches its values whenever the dispatch plan is not the scope.
     */
    Map<String, ScanVehicleData> scanDataMap = new TreeMap<>();
    /**
     * Orders in the dispatch plan. They are the first search scope in dispatch mode and are
     * checked again by checkAndAddScan and clickConfirm.
     */
    ArrayList<ScanVehicleData> dispatchPlanList = new ArrayList<>();
    /**
     * Value of support_op_type from server settings, kept between 0 and 2. It limits which entries
     * switchInputType offers.
     */
    private int supportOpType = 0;
    protected String pendingQueryCode = "";
    /**
     * The resolved code of the latest scan, which retryLastScan feeds back into handleScanCode.
     */
    protected String lastScanCode = "";
    /**
     * The result of the latest checkAndAddScan made in scan mode, where 0 means the adapter
     * accepted the scan.
     */
    protected int lastScanResult = 0;
    /**
     * A serial kept across a retry. handleScanCode clears it on every fresh scan, and
     * findMatchingData and the dispatch check match rows whose sn equals it.
     */
    protected String pendingSn = "";
    // 提送货方式列表
    protected ArrayList<String> allowedDeliveryModes = new ArrayList<>();
    // 是否需要保存草稿
    private boolean needSaveDraft = true;
    /**
     * Turned off while the not-in-plan dialog is open, and both of that dialog's buttons turn it
     * back on.
     */
    protected boolean scanAllowed = true;
    /**
     * Line ids of the vehicle. The lineTip check rejects an order whose next route stop is not in
     * this list.
     */
    protected ArrayList<String> routeLineIds = new ArrayList<>();
    /**
     * Column flags for the delivery list. loadColumnSettings refreshes them from global settings,
     * and the row binder and the title and footer cells read them.
     */
    private boolean showXxNum = true;
    private boolean showEntrustNum = false;
    private boolean showNum = false;
    private boolean showGoodsName = false;
    private boolean showStock = false;
    private boolean showScanCount = false;
    // 是否打开闪光灯
    private boolean torchOn = false;

    /**
     * Sends the collected data. The confirm paths call it after requestParams is complete and the
     * rows carry their abnormal marks.
     */
    abstract void doSubmit();

    /**
     * Runs on the UI thread after a draft save finishes, before the screen closes when the save
     * asked to exit.
     */
    abstract void onSaveFinished();

    abstract String getTitleText();

    /**
     * 0 means loading. It picks the loading analytics events and the confirm label, and initViews
     * switches the headers to the unload wording when it is 1.
     */
    abstract int getLoadType();

    /**
     * Hook for the confirm button in both detail curtains. The curtain is dismissed right after it
     * returns.
     */
    protected void onConfirmItem(ScanVehicleData data) {
    }

    /**
     * Tip shown for scan errors that have no specific message. showScanErrorTip uses it for codes
     * other than 2 and 3.
     */
    protected abstract String getDefaultTip();

    /**
     * When true, and the order is not a bundle and the user holds the trSplit permission, the
     * curtains show a split-load button that calls onSplitLoad.
     */
    protected boolean supportsSplit() {
        return false;
    }

    protected void onSplitLoad(ScanVehicleData data) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content view exists, so the no-title and
        // fullscreen calls come ahead of super.onCreate and the layout setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setRefreshEnable(false);
        setHeaderResource(R.layout.activity_scan_vehicle);
        setTitleResource(R.layout.layout_scan_vehicle_top, 1);
        setTitleResource(R.layout.layout_scan_vehicle_bottom, 3);

        // Keeps the soft keyboard hidden, because scanners type into the order box and a keyboard
        // would cover the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Binding must follow the header and title layouts set above, or the annotated views would
        // not be found.
        ButterKnife.bind(this);
        // The layout is chosen once, here, from pageType, so subclasses must have set it by this
        // point. The three adapters below exist only on the delivery page, and refreshList returns
        // early on other pages.
        if (pageType.equals(keyDelivery)) {
            findViewById(R.id.ll_delivery_list).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_scan_list).setVisibility(View.GONE);
            contentAdapter = new ScanContentAdapter();
            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
            mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            mRvContent.setLayoutManager(mLayoutManager2);
            mRvContent.setAdapter(contentAdapter);

            topOrderResultAdapter = new TopOrderResultAdapter();
            LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(this);
            mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
            mRvTopOrderResult.setLayoutManager(mLayoutManager3);
            mRvTopOrderResult.setAdapter(topOrderResultAdapter);

            topScanCountAdapter = new TopScanCountAdapter();
            LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(this);
            mLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
            mRvTopScanCount.setLayoutManager(mLayoutManager4);
            mRvTopScanCount.setAdapter(topScanCountAdapter);
            // 标题栏不响应触摸，只跟随列表横向滚动
            hsvTitle.setOnTouchListener((view, event) -> blockTouch(view, event));
            hsvList.bindScrollView(hsvTitle);
            hsvList.bindScrollView(mHsvDataFooter);
            // Each horizontal scroll of the data list also calls focusInputAndReset.
            hsvList.setOnScrolledChangedListener((x, y, oldX, oldY) -> onHorizontalScrolled(x, y, oldX, oldY));
            // 三个列表纵向同步滚动
            mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only a list that is itself dragging or settling passes its dy to the other
                    // two. A list moved by scrollBy stays idle, so its own listener forwards
                    // nothing and the three lists never feed scrolls back to each other.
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
        } else {
            findViewById(R.id.ll_delivery_list).setVisibility(View.GONE);
            findViewById(R.id.ll_scan_list).setVisibility(View.VISIBLE);
        }
        // Made fresh for each activity instance. checkAndAddScan, handleScanCode and the submit
        // paths add to them for the whole session.
        requestParams = new JsonObject();
        scanLogs = new JsonObject();
        pdaPresenter = new JsonSubmitPresenter();
        // Reads the split setting for reload from the cached global settings. If the JSON does not
        // parse, the error is logged and reloadSplitValue stays unset.
        try {
            JSONObject mSettingInfo = new JSONObject(GlobalInfoManager.getInstance().getSetting());
            if (mSettingInfo.has("app_unload_reload")) {
                reloadSplitValue = mSettingInfo.optJSONObject("app_unload_reload").optString("splitValue");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initViews();
        // support_op_type is fetched asynchronously, and the screen keeps its current modes until
        // the reply. A failed request leaves supportOpType at 0, which allows all four modes.
        new SettingPresenter(this, new ShipperApiContract.View() {
            @Override
            public void onGetSettingSuccess(ApiResponse apiResponse) {
                int support_op_type;
                try {
                    JSONObject mSettingInfo = new JSONObject(apiResponse.getData());
                    support_op_type = mSettingInfo.optJSONObject("support_op_type").optInt("value");
                } catch (Exception e) {
                    e.printStackTrace();
                    support_op_type = 0;
                }

                // A value outside 0 to 2 counts as 0. For example, a value of 5 becomes 0, and
                // setSupportOpType then returns without changing anything because 0 is already
                // stored.
                if (support_op_type < 0 || support_op_type > 2) {
                    support_op_type = 0;
                }
                setSupportOpType(support_op_type);
            }

            @Override
            public void onGetSettingError(ApiResponse apiResponse) {
            }
        }).getSetting("pda_settings");
        // The scanner parts look up views from the layout, so they are built after the views
        // exist. The camera itself opens only when camera mode starts.
        initScanner();
        showMenu(R.menu.menu_scan);
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is built in every mode, so it is always shut down here.
        shutdownInactivityTimer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The camera runs only in camera mode, so pausing in PDA mode has nothing to stop.
        if (scanSource == 1) {
            stopCamera();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs before the camera starts so field settings changed on another screen take effect
        // when the user comes back.
        loadColumnSettings();
        if (scanSource == 1) {
            startCamera();
        }
        focusInputAndReset();
        super.onResume();
    }

    /**
     * Row views of the delivery list. Each optional column has its own wrapping layout, and
     * onBindViewHolder shows or hides that layout from the show flags.
     */
    private static class ScanItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        LinearLayout actionLayout;
        TextView orderNumView;
        TextView errorView;
        LinearLayout entrustLayout;
        TextView entrustView;
        LinearLayout numLayout;
        TextView numView;
        LinearLayout goodsLayout;
        TextView goodsView;
        LinearLayout whLayout;
        TextView whView;
        LinearLayout scanLayout;
        TextView scanView;

        ScanItemViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_content);
            actionLayout = itemView.findViewById(R.id.ll_content_action);
            orderNumView = itemView.findViewById(R.id.tv_order_num);
            errorView = itemView.findViewById(R.id.tv_error_reason);
            entrustLayout = itemView.findViewById(R.id.ll_entrust_num);
            entrustView = itemView.findViewById(R.id.tv_entrust_num);
            numLayout = itemView.findViewById(R.id.ll_num);
            numView = itemView.findViewById(R.id.tv_num);
            goodsLayout = itemView.findViewById(R.id.ll_goods_name);
            goodsView = itemView.findViewById(R.id.tv_goods_name);
            whLayout = itemView.findViewById(R.id.ll_stock);
            whView = itemView.findViewById(R.id.tv_stock);
            scanLayout = itemView.findViewById(R.id.ll_scanned);
            scanView = itemView.findViewById(R.id.tv_scanned);
        }
    }

    /**
     * Views of the fixed action column beside the delivery list: an icon that either removes a row
     * or shows its result.
     */
    private static class TopOrderResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView text;

        TopOrderResultViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_order_result);
            icon = itemView.findViewById(R.id.iv_order_result);
            text = itemView.findViewById(R.id.tv_order_result);
        }
    }

    /**
     * Views of the fixed count column, which shows each row's abnormal count.
     */
    private static class TopScanCountViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView countText;

        TopScanCountViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_scan_count);
            icon = itemView.findViewById(R.id.iv_scan_count);
            countText = itemView.findViewById(R.id.tv_scan_count);
        }
    }

    private static boolean blockTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * In scan mode a horizontal scroll clears the box and refocuses it; input mode keeps the text.
     */
    private void onHorizontalScrolled(int x, int y, int oldX, int oldY) {
        focusInputAndReset();
    }

    /**
     * Binds the scrolling middle part of the delivery list. It reads getScanDataList on every
     * bind, so each change to the adapter's list needs a refreshList call to appear here.
     */
    private class ScanContentAdapter extends RecyclerView.Adapter<ScanItemViewHolder> {
        @Override
        @NonNull
        public ScanItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ScanItemViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.item_scan_content, parent, false));
        }

        @Override
        public void onBindViewHolder(ScanItemViewHolder holder, int position) {
            final ScanVehicleData data = getScanDataList().get(position);

            holder.entrustLayout.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            holder.numLayout.setVisibility(showNum ? View.VISIBLE : View.GONE);
            holder.goodsLayout.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
            holder.whLayout.setVisibility(showStock ? View.VISIBLE : View.GONE);
            holder.scanLayout.setVisibility(showScanCount ? View.VISIBLE : View.GONE);

            holder.orderNumView.setText(data.getOrderNum());
            holder.entrustView.setText(data.entrustNum);
            holder.numView.setText(data.num);
            // Non-empty goods names are joined with commas and the last comma is dropped. For
            // example, names ["bolts", "", "nuts"] show as "bolts,nuts", and a null or empty list
            // shows "--".
            if (data.gName != null && data.gName.size() > 0) {
                StringBuilder gname = new StringBuilder();
                for (String g : data.gName) {
                    if (!TextUtils.isEmpty(g)) {
                        gname.append(g);
                        gname.append(",");
                    }
                }
                if (gname.length() > 0) {
                    gname.deleteCharAt(gname.length() - 1);
                }
                holder.goodsView.setText(gname.toString());
            } else {
                holder.goodsView.setText("--");
            }
            // errNo 2 shows a stock of 0 and colours the stock cell as an error, while errNo 1
            // colours only the number and the scanned cells.
            if (data.errNo == 2) {
                holder.whView.setText("0");
            } else {
                holder.whView.setText(String.valueOf(data.getCanScanCount()));
            }
            holder.scanView.setText(String.valueOf(data.getScanCount()));

            if (data.errNo == 1) {
                holder.orderNumView.setTextColor(getResources().getColor(R.color.text_error));
                holder.scanView.setTextColor(getResources().getColor(R.color.text_error));
            } else if (data.errNo == 2) {
                holder.orderNumView.setTextColor(getResources().getColor(R.color.text_error));
                holder.scanView.setTextColor(getResources().getColor(R.color.text_error));
                holder.whView.setTextColor(getResources().getColor(R.color.text_error));
            } else {
                holder.orderNumView.setTextColor(getResources().getColor(R.color.text_normal));
                holder.scanView.setTextColor(getResources().getColor(R.color.text_normal));
                holder.whView.setTextColor(getResources().getColor(R.color.text_normal));
            }

            if (TextUtils.isEmpty(data.getErrorReason())) {
                holder.errorView.setVisibility(View.GONE);
            } else {
                holder.errorView.setVisibility(View.VISIBLE);
                holder.errorView.setText(data.getErrorReason());
            }

            holder.actionLayout.setOnClickListener(v -> ScanContentAdapter.this.onItemClick(data, v));

            // errType 1 is a failed row, and errTypes 2 to 4 are abnormal rows. The same mapping
            // sets the backgrounds of the other two columns, so a row looks the same across all
            // three lists.
            if (data.errType == 1) {
                holder.root.setBackgroundColor(getResources().getColor(R.color.bg_error));
            } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                holder.root.setBackgroundColor(getResources().getColor(R.color.bg_abnormal));
            } else {
                holder.root.setBackgroundColor(getResources().getColor(R.color.bg_normal));
            }
        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }

        private void onItemClick(ScanVehicleData data, View v) {
            showOrderDetail(data);
        }
    }

    /**
     * Action column of the delivery list. Before showResultView, each row offers a remove icon.
     * After it, isResult is true and the icon shows success, failure or abnormal for the row
     * instead.
     */
    private class TopOrderResultAdapter extends RecyclerView.Adapter<TopOrderResultViewHolder> {
        @NonNull
        @Override
        public TopOrderResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TopOrderResultViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.item_top_order_result, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TopOrderResultViewHolder holder, int position) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.GONE);
            final ScanVehicleData data = getScanDataList().get(position);
            if (data.isResult) {
                // The column header text is set on every bind from the row being bound, so it
                // follows the state of the rows.
                tvActionTitleText.setText("结果");
                if (data.errType == 1) {
                    holder.icon.setImageResource(R.drawable.ic_result_failed);
                } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                    holder.icon.setImageResource(R.drawable.ic_result_abnormal);
                } else {
                    holder.icon.setImageResource(R.drawable.ic_result_success);
                }
            } else {
                tvActionTitleText.setText("移除");
                holder.icon.setImageResource(R.drawable.ic_remove);
            }
            if (data.errType == 1) {
                holder.container.setBackgroundColor(getResources().getColor(R.color.bg_error));
            } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                holder.container.setBackgroundColor(getResources().getColor(R.color.bg_abnormal));
            } else {
                holder.container.setBackgroundColor(getResources().getColor(R.color.bg_normal));
            }
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time, so the size check keeps a stale click
                    // from removing past the end after the list has shrunk. Rows that already show
                    // a result cannot be removed.
                    if (!data.isResult && position < getScanDataList().size()) {
                        getScanDataList().remove(position);
                        sortList();
                        refreshList();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }
    }

    /**
     * Count column of the delivery list. It shows abnCount, the number of pieces marked abnormal
     * on each row.
     */
    private class TopScanCountAdapter extends RecyclerView.Adapter<TopScanCountViewHolder> {
        @NonNull
        @Override
        public TopScanCountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TopScanCountViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.item_top_scan_count, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TopScanCountViewHolder holder, final int position) {
            final ScanVehicleData data = getScanDataList().get(position);
            if (data.errType == 1) {
                holder.container.setBackgroundColor(getResources().getColor(R.color.bg_error));
            } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                holder.container.setBackgroundColor(getResources().getColor(R.color.bg_abnormal));
            } else {
                holder.container.setBackgroundColor(getResources().getColor(R.color.bg_normal));
            }

            holder.icon.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(String.valueOf(data.abnCount));
        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }
    }

    /**
     * Views of the serial detail dialog. ensureCurtain binds them once and then reuses them for
     * every order.
     */
    static class CurtainViewHolder {
        @BindView(4601)
        RecyclerView mRecyclerView;
        @BindView(2772)
        Button mBtnSplit;
        @BindView(2765)
        Button mBtnConfirm;
        @BindView(5100)
        TextView mTvBtnBack;
        @BindView(3894)
        LinearLayout mLlBottom;
        @BindView(5784)
        TextView mTvTitle;

        CurtainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the dialog for orders without serials, where the user changes the loaded count with
     * plus and minus buttons.
     */
    static class NoSnCurtainViewHolder {
        @BindView(2772)
        Button mBtnSplit;
        @BindView(2765)
        Button mBtnConfirm;
        @BindView(3894)
        LinearLayout mLlBottom;
        @BindView(3634)
        ImageView mIvAdd;
        @BindView(3694)
        ImageView mIvMinus;
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5803)
        TextView mTvTodo;
        @BindView(5812)
        TextView mTvTotal;

        /**
         * A copy of the shown order made by showNoSnCurtain. The plus and minus buttons change
         * this copy's scan count.
         */
        public ScanVehicleData data;

        NoSnCurtainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Shows the scanned count and the pieces still to load, found as leftCount minus
         * scanCount. For example, leftCount 10 with 3 scanned shows 7.
         */
        void bindData(Context context) {
            mTvTotal.setText(String.format("本运单已按%s扫描方式装入%s件: ", data.isBundle() ? "托" : "件", data.getScanCount()));
            mTvTodo.setText(new SpannableBuilder.Builder()
                    .append(new SpannableBuilder(context, "未装车 ： ", R.color.text_normal))
                    .append(new SpannableBuilder(context, String.valueOf(data.leftCount - data.getScanCount()), R.color.text_normal, DensityUtils.dp2px(context, 24.0F)))
                    .append(new SpannableBuilder(context, "件", R.color.text_normal))
                    .build());
        }
    }

    /**
     * The order of the branches matters. Camera mode first drops back to PDA mode instead of
     * leaving. Scanned data with drafting on asks whether to keep a draft. An empty list also
     * deletes any stored drafts for this link and business type before closing.
     */
    @Override
    public void onBackPressed() {
        if (scanSource == 1) {
            switchScanMode(0);
        } else if (needSaveDraft && scanAdapter.hasScanned()) {
            AppDialog.DialogBuilder dialogBuilder = new AppDialog.DialogBuilder(this);
            dialogBuilder.setTitle("温馨提示");
            dialogBuilder.setMessage("暂存扫描数据，下次可以继续操作，请问是否暂存");
            dialogBuilder.setPositiveButton("暂存数据", this::onSaveTempClick);
            dialogBuilder.setNegativeButton("清空暂存", this::clearSavedAndExit);
            dialogBuilder.create().show();
        } else if (scanAdapter.getItems().size() == 0) {
            LocalSaveOrder.clearData(linkId, businessType);
            LocalSaveScanLog.clearData(linkId, businessType);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Called from onDestroy. It relies on initScanner having created the timer during onCreate.
     */
    public void shutdownInactivityTimer() {
        inactivityTimer.shutdown();
    }

    /**
     * Callers must run ensureNoSnCurtain first, because the holder does not exist before that. The
     * holder gets a copy of the order, and its listeners are attached again on each show, so the
     * latest order is the one they act on.
     */
    protected void showNoSnCurtain(ScanVehicleData data) {
        noSnCurtainHolder.data = new ScanVehicleData(data);
        noSnCurtainHolder.mTvTitle.setText(String.format("运单%s明细", data.getOrderNum()));
        noSnCurtainHolder.bindData(this);
        noSnCurtainHolder.mBtnSplit.setVisibility(supportsSplit() && !data.isBundle() && isSplitEnabled() ? View.VISIBLE : View.GONE);
        noSnCurtainHolder.mLlBottom.setVisibility(View.VISIBLE);
        noSnCurtainHolder.mBtnConfirm.setVisibility(View.VISIBLE);
        noSnCurtainHolder.mBtnSplit.setText("拆单装车");
        noSnCurtainHolder.mBtnSplit.setOnClickListener(v -> {
            onSplitLoadClick(v);
        });
        noSnCurtainHolder.mIvAdd.setOnClickListener(v -> {
            onIncreaseScanCount(v);
        });
        noSnCurtainHolder.mIvMinus.setOnClickListener(v -> {
            onDecreaseScanCount(v);
        });
    }

    /**
     * Checks one scan of data against the business rules, marks rule failures on the row (errType,
     * errorReason and abnCount) and then always hands the row to scanAdapter.handleScan, so a
     * rejected order still appears in the list with its reason. The return value is the adapter's
     * code: 0 means accepted, and positive codes go to showScanErrorTip. The local res value only
     * chooses the spoken prompt, and that prompt plays only when the adapter accepted the scan.
     */
    private int checkAndAddScan(ScanVehicleData data, String sn) {
        data.mBusinessType = businessType;
        // scan_type is "0" for scan by order, "1" for scan by item, "2" for input by order and "3"
        // for input by item. It is also written into requestParams, so the type of the latest scan
        // is the one submitted.
        if (inputType == 0) {
            if (countType == 0) {
                data.scanType = "0";
            } else {
                data.scanType = "1";
            }
        } else if (inputType == 1) {
            if (countType == 0) {
                data.scanType = "2";
            } else {
                data.scanType = "3";
            }
        }
        requestParams.addProperty("scan_type", data.scanType);
        // 路由中当前网点的下一站
        String loginCompId = "";
        // Finds the stop that follows this company on the order's route, at the first place
        // currentCompanyId appears. For route [A, B, C] and currentCompanyId B this gives C. If B is last or
        // absent, the id stays empty and the vehicle-line check below is skipped.
        if (data.routeComIdList != null && data.routeComIdList.size() > 0) {
            for (int i = 0; i < data.routeComIdList.size(); i++) {
                if (TextUtils.equals(currentCompanyId, data.routeComIdList.get(i))) {
                    if (data.routeComIdList.size() > i + 1) {
                        loginCompId = data.routeComIdList.get(i + 1);
                        break;
                    }
                }
            }
        }
        int res;
        // Delivery rules for business type 4 are checked in order, and the first that matches
        // wins. Each failure sets abnCount to the full can-scan count, so the whole order counts
        // as abnormal, not just one piece.
        if (TextUtils.equals("4", businessType)) {
            if (!allowedDeliveryModes.contains(data.deliveryMode)) {
                data.setErrorReason(String.format("送货方式是%s，不符合送货设置要求！", data.deliveryModeDisp));
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 1;
            } else if (TextUtils.isEmpty(data.deliverySt) && TextUtils.equals("delivery", currentStationName) && !data.opFilter.contains("is_deliver_stock")) {
                data.setErrorReason("不在发货库存");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 2;
            } else if (TextUtils.isEmpty(data.deliverySt) && TextUtils.equals("incoming", currentStationName) && !data.opFilter.contains("is_incoming_stock")) {
                data.setErrorReason("不在到货库存");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 3;
            } else if (TextUtils.equals("dest", stationTip) && !TextUtils.isEmpty(data.arrPoint) && !TextUtils.equals("0", data.arrPoint)
                    && !TextUtils.equals(data.arrPoint, SharedPrefsHelper.getScopedString("152e071200d0435c", "5359ddd2099fd5c2", ""))) {
                data.setErrorReason("当前网点不是运单的目的网点");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 4;
            } else if (TextUtils.equals("nontrans_dest", stationTip) && !TextUtils.isEmpty(data.arrPoint) && !TextUtils.equals("0", data.arrPoint)
                    && !TextUtils.equals(data.arrPoint, SharedPrefsHelper.getScopedString("152e071200d0435c", "5359ddd2099fd5c2", ""))
                    && !TextUtils.isEmpty(data.transMode) && !TextUtils.equals("3", data.transMode)) {
                if (!TextUtils.isEmpty(data.arrPoint) && !TextUtils.equals("0", data.arrPoint)
                        && !TextUtils.equals(data.arrPoint, SharedPrefsHelper.getScopedString("152e071200d0435c", "5359ddd2099fd5c2", ""))) {
                    data.setErrorReason("当前网点不是运单的目的网点");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    res = 4;
                } else if (TextUtils.isEmpty(data.transMode) || TextUtils.equals("3", data.transMode)
                        || !TextUtils.equals("1", data.transMode) && !TextUtils.equals("2", data.transMode)) {
                    res = 0;
                } else {
                    data.setErrorReason("中转方式不可送货");
                    data.errType = 1;
                    data.abnCount = data.getCanScanCount();
                    res = 5;
                }
            } else if (TextUtils.equals("trans_mode", stationTip) && !TextUtils.isEmpty(data.transMode) && !TextUtils.equals("3", data.transMode)) {
                if (!TextUtils.equals("1", data.transMode) && !TextUtils.equals("2", data.transMode)) {
                    res = 0;
                } else {
                    data.setErrorReason("中转方式不可送货");
                    data.errType = 1;
                    data.abnCount = data.getCanScanCount();
                    res = 5;
                }
            } else if (TextUtils.equals(data.deliverySt, "10") || TextUtils.equals(data.deliverySt, "30")) {
                data.setErrorReason("运单已送货");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 8;
            } else if (dispatchMode != 1 && TextUtils.equals(data.deliverySt, "50")) {
                data.setErrorReason("运单已送货调度");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 9;
            } else if (dispatchMode != 1 && TextUtils.equals(data.deliverySt, "60")) {
                data.setErrorReason("运单已送货派单");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 10;
            } else if (dispatchMode != 1 && TextUtils.equals(data.deliverySt, "70")) {
                data.setErrorReason("运单已送货接单");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 11;
            } else if (TextUtils.equals(data.pointTransSt, "20")) {
                data.setErrorReason("运单已网点中转");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 12;
            } else if (!TextUtils.equals(data.innerTransSt, "0")) {
                data.setErrorReason("运单已员工中转");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                res = 13;
            } else {
                // In dispatch mode, an order missing from the plan gets errType 4 (abnormal, not
                // failed) and res stays 0, so it is still loaded and no delivery prompt plays.
                if (dispatchMode == 1) {
                    boolean flag = false;
                    for (ScanVehicleData itemData : dispatchPlanList) {
                        if (TextUtils.equals(itemData.getOdLinkId(), data.getOdLinkId())) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        data.setErrorReason("货物不在调度计划里");
                        data.abnCount = data.getCanScanCount();
                        data.errType = 4;
                    }
                }
                res = 0;
            }
        } else {
            // Reload rules for business type 2 run only on rows not already failed, and each one
            // that matches a tip_deny setting fails the row and speaks its own prompt at once. res
            // stays 0 on this path, so no second prompt follows the adapter call.
            if (TextUtils.equals("2", businessType) && data.errType != 1) {
                if (TextUtils.equals("tip_deny", payBillingTip) && data.financeDisp != null && data.financeDisp.payBilling != null && !TextUtils.isEmpty(data.financeDisp.payBilling.cashStatus) && TextUtils.equals("10", data.financeDisp.payBilling.cashStatus)) {
                    data.setErrorReason("现付未收银！");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    BaiduTtsSpeaker.getInstance().speakOrFallback("现付未收银", R.raw.voice_fallback);
                } else if (TextUtils.equals("tip_deny", cashReturnTip) && data.financeDisp != null && data.financeDisp.cashreturn != null && !TextUtils.isEmpty(data.financeDisp.cashreturn.cashStatus) && TextUtils.equals("10", data.financeDisp.cashreturn.cashStatus)) {
                    data.setErrorReason("现返未收银！");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    BaiduTtsSpeaker.getInstance().speakOrFallback("现返未收银", R.raw.voice_fallback);
                } else if (TextUtils.equals("tip_deny", pickupFeeTip) && data.financeDisp != null && data.financeDisp.pickupF != null && !TextUtils.isEmpty(data.financeDisp.pickupF.cashStatus) && TextUtils.equals("10", data.financeDisp.pickupF.cashStatus)) {
                    data.setErrorReason("单票提货费未收银！");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    BaiduTtsSpeaker.getInstance().speakOrFallback("单票提货费未收银", R.raw.voice_fallback);
                } else if (TextUtils.equals("tip_deny", routeTip) && TextUtils.isEmpty(data.route)) {
                    data.setErrorReason("运单路由为空！");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    BaiduTtsSpeaker.getInstance().speakOrFallback("运单路由为空", R.raw.voice_fallback);
                } else if (TextUtils.equals("tip_deny", nextStationRule) && !TextUtils.equals("5", vehicleStationType) && !TextUtils.equals(vehicleStationId, data.arrPoint)) {
                    // A vehicleStationType of "5" exempts the vehicle from this next-station check.
                    data.setErrorReason("车辆下站≠目的网点！");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    BaiduTtsSpeaker.getInstance().speakOrFallback("车辆下站不是目的网点", R.raw.voice_fallback);
                } else if (TextUtils.equals("tip_deny", lineTip) && !TextUtils.isEmpty(loginCompId) && !routeLineIds.contains(loginCompId)) {
                    data.setErrorReason("运单路由≠车辆线路！");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    BaiduTtsSpeaker.getInstance().speakOrFallback("路由与车辆线路不一致", R.raw.voice_fallback);
                }
            }
            res = 0;
        }
        // Any per-order voice message from the data is spoken whatever the check results were.
        if (!TextUtils.isEmpty(data.voiceMsg)) {
            BaiduTtsSpeaker.getInstance().speakOrFallback(data.voiceMsg, R.raw.voice_fallback);
        }

        // countType 0 tells the adapter to count the whole order at once, and in by-item mode sn
        // names the piece.
        int ret = scanAdapter.handleScan(data, countType == 0, sn);
        if (ret > 0) {
            showScanErrorTip(ret);
        } else {
            switch (res) {
                case 1:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("送货方式错误", R.raw.voice_fallback);
                    break;
                case 2:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("到货库存不能送货", R.raw.voice_fallback);
                    break;
                case 3:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("发货库存不能送货", R.raw.voice_fallback);
                    break;
                case 4:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("目的网点错误", R.raw.voice_fallback);
                    break;
                case 5:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("中转运单不能送货", R.raw.voice_fallback);
                    break;
                case 6:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("有未审核的改单，不能送货", R.raw.voice_fallback);
                    break;
                case 7:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("有未审核的改单", R.raw.voice_fallback);
                    break;
                case 8:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("已送货", R.raw.voice_fallback);
                    break;
                case 9:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("已调度", R.raw.voice_fallback);
                    break;
                case 10:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("已指派司机", R.raw.voice_fallback);
                    break;
                case 11:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("司机已接单", R.raw.voice_fallback);
                    break;
                case 12:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("已网点中转", R.raw.voice_fallback);
                    break;
                case 13:
                    BaiduTtsSpeaker.getInstance().speakOrFallback("已员工中转", R.raw.voice_fallback);
                    break;
                default:
                    break;
            }
        }
        // Clearing the box here covers scans from the camera, the suggestion list and the detail
        // curtains, not only scans typed into the box.
        mActvOrder.setText("");
        refreshList();
        return ret;
    }

    /**
     * By-order mode shows a plain dialog, with an abnormal-registration button when the order is
     * not complete. By-item mode opens the serial curtain when the order is a bundle or has goods
     * numbers or scanned serials, and the count curtain otherwise.
     */
    protected void showOrderDetail(ScanVehicleData data) {
        // 已经完成全部扫描
        boolean allSigned = data.getCanScanCount() == data.getScanCount();
        if (countType == 0) {
            if (allSigned) {
                new AppDialog.DialogBuilder(this)
                        .setIcon(R.drawable.ic_dialog_success)
                        .setTitle(String.format("运单%s明细", data.getOrderNum()))
                        .setMessage("本运单已按单扫描方式装入完成")
                        .setPositiveButton("我知道了", ScanVehicleBaseActivity::onKnowClick)
                        .create()
                        .show();
            } else {
                new AppDialog.DialogBuilder(this)
                        .setIcon(R.drawable.ic_dialog_error)
                        .setTitle(String.format("运单%s明细", data.getOrderNum()))
                        .setMessage("暂未扫描")
                        .setPositiveButton("登记异常", ScanVehicleBaseActivity::onCreateAbnormalClick)
                        .setNegativeButton("我知道了", ScanVehicleBaseActivity::onIgnoreClick)
                        .create()
                        .show();
            }
        } else {
            if (data.isBundle() || !data.scanSnList.isEmpty() || (data.goodSn != null && !data.goodSn.isEmpty())) {
                ensureCurtain();

                curtainHolder.mBtnSplit.setVisibility(View.GONE);
                curtainHolder.mTvBtnBack.setVisibility(View.VISIBLE);
                curtainHolder.mTvBtnBack.setOnClickListener(v -> {
                    onCurtainBackClick(v);
                });
                // A fully scanned order hides the bottom bar and its abnormal button, so the
                // curtain is view-only.
                curtainHolder.mLlBottom.setVisibility(allSigned ? View.GONE : View.VISIBLE);
                curtainHolder.mBtnConfirm.setVisibility(allSigned ? View.GONE : View.VISIBLE);
                curtainHolder.mBtnConfirm.setText("登记异常");
                curtainHolder.mBtnConfirm.setOnClickListener(v -> {
                    onCurtainAbnormalClick(v);
                });

                curtainHolder.mTvTitle.setText(String.format("运单%s明细", data.getOrderNum()));
                detailAdapter.setData(data);
                // The list grows with the content up to 40% of the screen height. For example, on
                // a 2000px screen with 40dp equal to 120px, the cap is 800px: 7 pieces (840px) get
                // a fixed 800px list, and 6 pieces (720px) wrap their content.
                int max = (int) (DensityUtils.getScreenHeight(this) * 0.4f);
                int item = DensityUtils.dp2px(this, 40.0F);
                if (data.getCanScanCount() * item > max) {
                    curtainHolder.mRecyclerView.getLayoutParams().height = max;
                } else {
                    curtainHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                curtainDialog.show();
            } else {
                ensureNoSnCurtain();
                showNoSnCurtain(data);
                noSnCurtainHolder.mBtnConfirm.setText("登记异常");
                noSnCurtainHolder.mBtnConfirm.setOnClickListener(v -> {
                    onNoSnAbnormalClick(v);
                });
                noSnCurtainDialog.show();
            }
        }
    }

    private static void onKnowClick(DialogInterface dialog, int which) {
    }

    private static void onIgnoreClick(DialogInterface dialog, int which) {
    }

    /**
     * Opens the abnormal-registration screen with option_type 0, the same route the two curtain
     * abnormal buttons use.
     */
    private static void onCreateAbnormalClick(DialogInterface dialog, int which) {
        Router.getInstance().build("abnormal/create").withInt("option_type", 0).navigate();
    }

    private void onNoSnAbnormalClick(View v) {
        Router.getInstance().build("abnormal/create").withInt("option_type", 0).navigate();
        noSnCurtainDialog.dismiss();
    }

    private void onCurtainBackClick(View v) {
        curtainDialog.dismiss();
    }

    private void onCurtainAbnormalClick(View v) {
        Router.getInstance().build("abnormal/create").withInt("option_type", 0).navigate();
        curtainDialog.dismiss();
    }

    /**
     * Only the delivery page builds these three adapters, so on other pages this method returns
     * early. The list is copied first so the summing task started through runOnThread never walks
     * the live list while the UI changes it, and the totals come back through runOnUiThread. For
     * example, rows with can-scan/scanned counts of 5/3 and 2/2 set the footers to 7 and 5.
     */
    protected void refreshList() {
        if (contentAdapter == null || topOrderResultAdapter == null || topScanCountAdapter == null) {
            return;
        }
        contentAdapter.notifyDataSetChanged();
        topOrderResultAdapter.notifyDataSetChanged();
        topScanCountAdapter.notifyDataSetChanged();
        tvOrderFooter.setText(String.format("%d单", getScanDataList().size()));
        final ArrayList<ScanVehicleData> snapshot = new ArrayList<>(getScanDataList());
        runOnThread(() -> {
            int canScanCount = 0;
            int scanCount = 0;
            for (ScanVehicleData data : snapshot) {
                canScanCount += data.getCanScanCount();
                scanCount += data.getScanCount();
            }
            int finalCanScanCount = canScanCount;
            int finalScanCount = scanCount;
            runOnUiThread(() -> setFooterCounts(finalCanScanCount, finalScanCount));
        });
    }

    /**
     * The copy's count rises only when the adapter accepts the scan. The empty serial marks a
     * count-only piece, so 3 scanned becomes 4 and the to-load figure drops by one.
     */
    private void onIncreaseScanCount(View v) {
        if (checkAndAddScan(noSnCurtainHolder.data, "") == 0) {
            noSnCurtainHolder.data.setScanCount(noSnCurtainHolder.data.getScanCount() + 1);
            noSnCurtainHolder.bindData(this);
        }
    }

    /**
     * Mirrors the increase handler: the adapter must accept the removal, shown by a return of 0,
     * before the copy's count drops by one.
     */
    private void onDecreaseScanCount(View v) {
        if (checkAndRemoveScan(noSnCurtainHolder.data, "") == 0) {
            noSnCurtainHolder.data.setScanCount(noSnCurtainHolder.data.getScanCount() - 1);
            noSnCurtainHolder.bindData(this);
        }
    }

    private int checkAndRemoveScan(ScanVehicleData data, String sn) {
        return scanAdapter.removeScan(data, sn);
    }

    /**
     * Deletes both stored drafts for this link and business type, and posts TruckLoadEvent 4 on
     * the bus before closing.
     */
    private void clearSavedAndExit(DialogInterface dialog, int which) {
        LocalSaveOrder.clearData(linkId, businessType);
        LocalSaveScanLog.clearData(linkId, businessType);
        dialog.dismiss();
        RxBus.getDefault().post(new TruckLoadEvent(4));
        finish();
    }

    /**
     * Chooses both a tip and a spoken prompt for a rejected scan. For example, code 3 shows the
     * one-barcode-type tip and speaks the generic error, while code 1 speaks the duplicate prompt
     * without any tip. Codes 5, 6 and 7 also skip the tip and speak their own prompt.
     */
    private void showScanErrorTip(int ret) {
        String info = getDefaultTip();
        if (ret != 2) {
            if (ret != 3) {
                if (ret == 4) {
                    info = getDefaultTip();
                }
            } else {
                info = "同一运单只能扫描一种类型条码";
            }
        } else {
            info = "件数打包运单，请扫描流水条码";
        }
        if (ret == 1) {
            duplicateStreak++;
            errorStreak = 0;
        } else {
            errorStreak++;
            duplicateStreak = 0;
        }
        if (ret == 1) {
            BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.voice_fallback);
        } else if (ret == 5) {
            BaiduTtsSpeaker.getInstance().speakOrFallback("该货物未装车", R.raw.voice_fallback);
        } else if (ret == 6) {
            BaiduTtsSpeaker.getInstance().speakOrFallback("该运单未装车", R.raw.voice_fallback);
        } else if (ret == 7) {
            BaiduTtsSpeaker.getInstance().speakOrFallback("货物不存在", R.raw.voice_fallback);
        } else {
            showTips(info);
            BaiduTtsSpeaker.getInstance().speakOrFallback("错误啦", R.raw.voice_fallback);
        }
    }

    /**
     * Actions come from ScanVehicleAdapter. 1 opens the error detail, but only for the
     * missing-piece and wrong-count reasons. 2 opens the order detail. 3 recounts success and
     * failure for reloads. 4 saves a draft.
     */
    private void onScanItemAction(int action, ScanVehicleData data) {
        if (action == 1) {
            if (TextUtils.equals("缺件", data.getErrorReason()) || TextUtils.equals("托数错误", data.getErrorReason())) {
                showErrorDetail(data);
            }
        } else if (action == 2) {
            showOrderDetail(data);
        } else if (action == 3) {
            if (TextUtils.equals("2", businessType)) {
                // The recount uses only errType 0 and 1, so abnormal rows (2 to 4) appear in
                // neither count.
                int successCount = 0;
                int errorCount = 0;
                for (ScanVehicleData data1 : getScanDataList()) {
                    if (data1.errType == 0) {
                        successCount++;
                    } else if (data1.errType == 1) {
                        errorCount++;
                    }
                }
                setResultCounts(successCount, errorCount);
            }
        } else if (action == 4) {
            saveDraft();
        }
    }

    private void setResultCounts(int success, int fail) {
        tvResultLeftSuccess.setText(String.valueOf(success));
        tvResultLeftFailed.setText(String.valueOf(fail));
    }

    protected void showErrorDetail(ScanVehicleData data) {
        String confirmText = "登记异常并" + (getLoadType() == 0 ? "装车" : "卸车");
        // Only item mode has a detail view; in order mode nothing is shown. The no-serial curtain
        // is used when there are no goods numbers and no serial was scanned.
        if (countType != 0) {
            if (!data.isBundle() && (data.goodSn == null || data.goodSn.isEmpty()) && data.scanSnList.isEmpty()) {
                ensureNoSnCurtain();
                showNoSnCurtain(data);
                noSnCurtainHolder.mBtnConfirm.setText(confirmText);
                noSnCurtainHolder.mBtnConfirm.setOnClickListener(v -> {
                    onNoSnConfirm(data, v);
                });
                noSnCurtainDialog.show();
            } else {
                ensureCurtain();
                curtainHolder.mLlBottom.setVisibility(View.VISIBLE);
                curtainHolder.mBtnConfirm.setVisibility(View.VISIBLE);
                curtainHolder.mBtnConfirm.setText(confirmText);
                curtainHolder.mBtnConfirm.setOnClickListener(v -> {
                    onCurtainConfirm(data, v);
                });
                // The split button needs subclass support, a non-bundle order and the trSplit
                // permission. The same test sets it in the count curtain.
                curtainHolder.mBtnSplit.setVisibility(supportsSplit() && !data.isBundle() && isSplitEnabled() ? View.VISIBLE : View.GONE);
                curtainHolder.mBtnSplit.setText("拆单装车");
                curtainHolder.mBtnSplit.setOnClickListener(v -> {
                    onCurtainSplitClick(data, v);
                });

                curtainHolder.mTvTitle.setText(String.format("运单%s明细", data.getOrderNum()));
                detailAdapter.setData(data);
                int max = (int) (DensityUtils.getScreenHeight(this) * 0.4f);
                int item = DensityUtils.dp2px(this, 40.0F);
                if (data.getCanScanCount() * item > max) {
                    curtainHolder.mRecyclerView.getLayoutParams().height = max;
                } else {
                    curtainHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                curtainDialog.show();
            }
        }
    }

    /**
     * The count curtain passes its copy of the order to onSplitLoad, while the serial curtain's
     * handlers pass the order they were opened for.
     */
    private void onSplitLoadClick(View v) {
        onSplitLoad(noSnCurtainHolder.data);
        noSnCurtainDialog.dismiss();
    }

    private void onNoSnConfirm(ScanVehicleData data, View v) {
        onConfirmItem(data);
        noSnCurtainDialog.dismiss();
    }

    private void onCurtainSplitClick(ScanVehicleData data, View v) {
        onSplitLoad(data);
        curtainDialog.dismiss();
    }

    private void onCurtainConfirm(ScanVehicleData data, View v) {
        onConfirmItem(data);
        curtainDialog.dismiss();
    }

    /**
     * Builds the serial curtain once. Its listener applies each toggle through checkAndAddScan or
     * checkAndRemoveScan, and it changes the dialog's ticked set only when that call returns 0, so
     * a rejected scan leaves the tick as it was.
     */
    protected void ensureCurtain() {
        if (curtainDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_scan_detail, null);
            curtainHolder = new CurtainViewHolder(v);
            curtainHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            detailAdapter = new ScanDetailAdapter(this);
            detailAdapter.setListener(new OnScanItemListener() {
                @Override
                public void onUnscan(ScanVehicleData data, String sn) {
                    if (checkAndRemoveScan(data, sn) == 0) {
                        detailAdapter.removeScanned(sn);
                    }
                }

                @Override
                public void onScan(ScanVehicleData data, String sn) {
                    if (checkAndAddScan(data, sn) == 0) {
                        detailAdapter.addScanned(sn);
                    }
                }
            });
            curtainHolder.mRecyclerView.setAdapter(detailAdapter);
            curtainDialog = PopupDialog.builder(this, getFragmentManager())
                    .setCancelable(true)
                    .setContentView(v)
                    .create();
        }
    }

    /**
     * Builds the count curtain once. showNoSnCurtain fills and wires it on every use.
     */
    protected void ensureNoSnCurtain() {
        if (noSnCurtainDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_scan_no_sn, null);
            noSnCurtainHolder = new NoSnCurtainViewHolder(v);
            noSnCurtainDialog = PopupDialog.builder(this, getFragmentManager())
                    .setCancelable(true)
                    .setContentView(v)
                    .create();
        }
    }

    /**
     * Lists the pieces of one order, either by goods number when goodSn is present or by serial
     * number from 1 upward, and ticks the ones in scannedSns. Each tick or untick goes through the
     * activity listener.
     */
    static class ScanDetailAdapter extends RecyclerView.Adapter {
        private OnScanItemListener listener;
        private ScanVehicleData currentData;
        ArrayList<String> scannedSns = new ArrayList<>();
        ArrayList<ScanOrderDetailShowInfo> detailItems = new ArrayList<>();
        private int itemCount = 0;
        private Activity activity;

        public ScanDetailAdapter(Activity activity) {
            this.activity = activity;
        }

        void setListener(OnScanItemListener listener) {
            this.listener = listener;
        }

        private boolean isScanned(String sn) {
            return scannedSns.contains(sn);
        }

        /**
         * The scanned value is fixed when the row is bound, so a tap toggles from the state that
         * was shown.
         */
        private void onToggle(boolean scanned, String sn, View view) {
            if (listener != null) {
                if (scanned) {
                    listener.onUnscan(currentData, sn);
                } else {
                    listener.onScan(currentData, sn);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Rebuilds the rows from scratch for the given order. The ticked set starts from the
         * serials or goods numbers that were already scanned.
         */
        public void setData(ScanVehicleData data) {
            currentData = data;
            detailItems.clear();
            scannedSns.clear();
            if (data.goodSn == null || data.goodSn.isEmpty()) {
                if (data.scanSnList != null && !data.scanSnList.isEmpty()) {
                    scannedSns.addAll(data.scanSnList);
                }
                // i walks the serials, and left counts the ones added, so exactly leftCount
                // serials not in scannedSerialNum get a row. For example, with leftCount 3 and
                // scannedSerialNum ["2"], rows 1, 3 and 4 are listed.
                int left = 1;
                for (int i = 1; left <= data.leftCount; i++) {
                    String sn = String.valueOf(i);
                    if (data.scannedSerialNum != null && !data.scannedSerialNum.contains(sn)) {
                        left++;
                        ScanOrderDetailShowInfo item = new ScanOrderDetailShowInfo();
                        item.sn = sn;
                        // The display label is the custom goods number at the serial's 1-based
                        // index. A serial past the end of that list keeps no label.
                        if ((Integer.valueOf(sn) > 0) && ((Integer.valueOf(sn) <= data.customGoodSn.size()))) {
                            item.customGoodSn = data.customGoodSn.get(Integer.valueOf(sn) - 1);
                        }
                        item.errType = 0;
                        detailItems.add(item);
                    }
                }
                // Scanned serials that are not among the listed rows go to the top marked errType
                // 1. Following the example above, a scanned "2" is inserted first as a flagged
                // row.
                ArrayList<String> currentSns = new ArrayList<>();
                for (ScanOrderDetailShowInfo item : detailItems) {
                    currentSns.add(item.sn);
                }
                for (String sn : data.scanSnList == null ? new ArrayList<String>() : data.scanSnList) {
                    if (!currentSns.contains(sn)) {
                        ScanOrderDetailShowInfo item = new ScanOrderDetailShowInfo();
                        item.sn = sn;
                        if (Integer.valueOf(sn) > 0 && (Integer.valueOf(sn) <= data.customGoodSn.size())) {
                            item.customGoodSn = data.customGoodSn.get(Integer.valueOf(sn) - 1);
                        }
                        item.errType = 1;
                        detailItems.add(0, item);
                    }
                }
            } else {
                // In goods-number mode every goods number gets a row, and the ones already in
                // scannedSuborderNum are flagged with errType 1.
                if (data.scanSubList != null && !data.scanSubList.isEmpty()) {
                    scannedSns.addAll(data.scanSubList);
                }
                for (String sn : data.goodSn) {
                    if (data.scannedSuborderNum != null && !data.scannedSuborderNum.contains(sn)) {
                        ScanOrderDetailShowInfo item = new ScanOrderDetailShowInfo();
                        item.sn = sn;
                        item.customGoodSn = sn;
                        item.errType = 0;
                        detailItems.add(item);
                    } else {
                        ScanOrderDetailShowInfo item = new ScanOrderDetailShowInfo();
                        item.sn = sn;
                        item.customGoodSn = sn;
                        item.errType = 1;
                        detailItems.add(item);
                    }
                }
            }
            // The count is cached here, so the list size changes only when setData runs, even
            // after addScanned or removeScanned.
            itemCount = detailItems.size();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_scan_detail, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tvName = holder.itemView.findViewById(R.id.tv_sn);
            TextView tvStatus = holder.itemView.findViewById(R.id.tv_sn_status);
            ImageView ivStatus = holder.itemView.findViewById(R.id.iv_sn_status);

            ScanOrderDetailShowInfo data = detailItems.get(position);
            final String sn = data.sn;
            tvName.setText(data.customGoodSn);
            tvStatus.setTextColor(0xFF333333);
            final boolean scanned = isScanned(sn);
            // Business type 3 shows only unloaded or missing. For other types, a ticked piece is
            // flagged when its number was already scanned, its row is flagged, or in goods-number
            // mode its position is at or past the can-scan count.
            if (TextUtils.equals(businessType, "3")) {
                tvStatus.setText(scanned ? "已卸载" : "缺失");
            } else if (scanned) {
                if (currentData.goodSn != null && !currentData.goodSn.isEmpty()) {
                    if (currentData.scannedSuborderNum.contains(sn)) {
                        tvStatus.setTextColor(0xFFFF5953);
                        tvStatus.setText("货物不在当前网点库存");
                    } else if (data.errType == 1) {
                        tvStatus.setTextColor(0xFFFF5953);
                        tvStatus.setText("货物不在当前网点库存");
                    } else if (position < currentData.getCanScanCount()) {
                        tvStatus.setText("已装入");
                    } else {
                        tvStatus.setTextColor(0xFFFF5953);
                        tvStatus.setText("货物不在当前网点库存");
                    }
                } else if (currentData.scannedSerialNum.contains(sn)) {
                    tvStatus.setTextColor(0xFFFF5953);
                    tvStatus.setText("货物不在当前网点库存");
                } else if (data.errType == 1) {
                    tvStatus.setTextColor(0xFFFF5953);
                    tvStatus.setText("货物不在当前网点库存");
                } else {
                    tvStatus.setText("已装入");
                }
            } else {
                tvStatus.setText("缺失");
            }
            ivStatus.setImageResource(scanned ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            ivStatus.setOnClickListener(v -> onToggle(scanned, sn, v));
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        public void addScanned(String sn) {
            scannedSns.add(sn);
            notifyDataSetChanged();
        }

        /**
         * Entries are compared through NumberUtil.parse instead of by string equality. The first
         * match is removed from the list directly, and the break that follows keeps the iterator
         * from running on after the list has changed. A parse exception is logged and the search
         * goes on.
         */
        public void removeScanned(String sn) {
            if (scannedSns != null) {
                Iterator<String> it = scannedSns.iterator();
                while (it.hasNext()) {
                    try {
                        String t = it.next();
                        if (NumberUtil.parse(t).equals(NumberUtil.parse(sn))) {
                            scannedSns.remove(t);
                            break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented in ensureCurtain. The sn is a goods number or a serial, depending on the order
     * shown.
     */
    interface OnScanItemListener {
        void onUnscan(ScanVehicleData data, String sn);

        void onScan(ScanVehicleData data, String sn);
    }

    // 派件扫描时按配置显示列表字段
    private void loadColumnSettings() {
        // Runs on every resume, so changed field settings show on return. Each of the six field keys
        // is an object with a "show" flag; a key that is missing hides its column.
        if (TextUtils.equals(pageType, "key_delivery")) {
            String fieldSettings = GlobalInfoManager.getInstance().getDeliveryScanFieldSettings();
            if (!TextUtils.isEmpty(fieldSettings)) {
                try {
                    JSONObject mSettingInfo = new JSONObject(fieldSettings);
                    // An empty settings object leaves the flags at their current values, which on
                    // first use shows only the number column's default flag.
                    if (mSettingInfo.length() > 0) {
                        showXxNum = mSettingInfo.optJSONObject("xx_num") != null && mSettingInfo.optJSONObject("xx_num").optBoolean("show");
                        showEntrustNum = mSettingInfo.optJSONObject("entrust_num") != null && mSettingInfo.optJSONObject("entrust_num").optBoolean("show");
                        showNum = mSettingInfo.optJSONObject("num") != null && mSettingInfo.optJSONObject("num").optBoolean("show");
                        showGoodsName = mSettingInfo.optJSONObject("g_name") != null && mSettingInfo.optJSONObject("g_name").optBoolean("show");
                        showStock = mSettingInfo.optJSONObject("wh") != null && mSettingInfo.optJSONObject("wh").optBoolean("show");
                        showScanCount = mSettingInfo.optJSONObject("scan") != null && mSettingInfo.optJSONObject("scan").optBoolean("show");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Titles and footers are toggled in pairs so the header and footer columns stay lined
            // up with the row cells.
            llItem1Title.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            llItem1Footer.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            llItem2Title.setVisibility(showNum ? View.VISIBLE : View.GONE);
            llItem2Footer.setVisibility(showNum ? View.VISIBLE : View.GONE);
            llItem3Title.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
            llItem3Footer.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
            llItem4Title.setVisibility(showStock ? View.VISIBLE : View.GONE);
            llItem4Footer.setVisibility(showStock ? View.VISIBLE : View.GONE);
            llItem5Title.setVisibility(showScanCount ? View.VISIBLE : View.GONE);
            llItem5Footer.setVisibility(showScanCount ? View.VISIBLE : View.GONE);
            refreshList();
        }
    }

    private void initViews() {
        initAppBar(getTitleText(), true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        scanAdapter = new ScanVehicleAdapter(this);
        // The stored sort order sets both the adapter and the sort icon. 0, the default, means
        // ascending.
        scanAdapter.setSortOrder(SharedPrefsHelper.getInteger("152e071200d0435c", scanSettingKey, 0));
        mIvScanListSort.setImageResource(SharedPrefsHelper.getInteger("152e071200d0435c", scanSettingKey, 0).intValue() == 0
                ? R.drawable.ic_sort_asc : R.drawable.ic_sort_desc);
        mRecyclerView.setAdapter(scanAdapter);
        // Row actions from the scan list all go to onScanItemAction.
        scanAdapter.setOnItemActionListener((action, data) -> {
            onScanItemAction(action, data);
        });
        sugAdapter = new ScanVehicleSugAdapter(this);
        mActvOrder.setAdapter(sugAdapter);
        mActvOrder.setOnItemClickListener((parent, view, position, id) -> {
            onSugItemClick(parent, view, position, id);
        });
        mActvOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String order = mActvOrder.getText().toString();
                // Any text of 3 or more characters without "com.talritix" is handled as a code on
                // every change. Scan mode clears the box after each code so the next scan starts
                // fresh. That setText("") re-enters this watcher with empty text, which is under 3
                // characters, so nothing more happens. Input mode keeps the text, so every
                // keystroke from the third on searches again.
                if (!order.contains("com.talritix") && order.length() >= 3) {
                    sugAdapter.clear();
                    onScanCode(order.trim());
                    if (inputType == 0) {
                        mActvOrder.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The unload labels apply when getLoadType is 1. Loading keeps the labels from the layout.
        if (getLoadType() == 1) {
            mTvTitleTotal.setText("待卸载");
            mTvTitleAction.setText("清空");
        }
        // Business type 3 turns the cancel button into a draft save, matching the branch in
        // clickCancel.
        mTvCancelBtn.setText(TextUtils.equals("3", businessType) ? "暂存" : "清空");
    }

    /**
     * A chosen suggestion is scanned directly. In by-item mode it uses the suffix saved from the
     * typed code, and in by-order mode no serial is passed.
     */
    private void onSugItemClick(AdapterView parent, View view, int position, long id) {
        checkAndAddScan(sugAdapter.getItem(position), countType == 1 ? scanSuffix : "");
        sugAdapter.clear();
    }

    protected boolean canShowBatchDetail() {
        return false;
    }

    /**
     * Each of the four popup handlers sets one input and count pair, records the loading or
     * unloading analytics event for it and closes the popup.
     */
    private void selectScanByOrder(View v) {
        setInputMode(0, 0);
        if (getLoadType() == 0) {
            AnalyticsUtils.trackEvent(this, "sload_006");
        } else {
            AnalyticsUtils.trackEvent(this, "sload_014");
        }
        inputTypePopup.dismiss();
    }

    private void selectScanByItem(View v) {
        setInputMode(0, 1);
        if (getLoadType() == 0) {
            AnalyticsUtils.trackEvent(this, "sload_007");
        } else {
            AnalyticsUtils.trackEvent(this, "sload_015");
        }
        inputTypePopup.dismiss();
    }

    private void selectInputByOrder(View v) {
        setInputMode(1, 0);
        if (getLoadType() == 0) {
            AnalyticsUtils.trackEvent(this, "sload_008");
        } else {
            AnalyticsUtils.trackEvent(this, "sload_016");
        }
        inputTypePopup.dismiss();
    }

    private void selectInputByItem(View v) {
        setInputMode(1, 1);
        if (getLoadType() == 0) {
            AnalyticsUtils.trackEvent(this, "sload_009");
        } else {
            AnalyticsUtils.trackEvent(this, "sload_017");
        }
        inputTypePopup.dismiss();
    }

    /**
     * Opens the batch screen only when there is a batch and a link id that is neither empty nor
     * "0".
     */
    @OnClick(3889)
    void clickBatchNum() {
        if (!TextUtils.isEmpty(carBatch) && !TextUtils.isEmpty(linkId) && !TextUtils.equals(linkId, "0")) {
            if (getLoadType() == 0) {
                AnalyticsUtils.trackEvent(this, "sload_005");
            } else {
                AnalyticsUtils.trackEvent(this, "sload_012");
            }
            CarArriveActivity.startWithPassBatch(this, linkId, basicId, "", getLoadType(), 0, canShowBatchDetail());
        }
    }

    /**
     * Business type 3 saves a draft with a toast and leaves the screen. Other types clear the list
     * and the stored order draft but keep the stored scan log.
     */
    @OnClick(5111)
    void clickCancel() {
        if (TextUtils.equals("3", businessType)) {
            if (needSaveDraft) {
                saveLocalData(true, true);
            }
        } else {
            getScanDataList().clear();
            scanAdapter.notifyDataSetChanged();
            refreshList();
            LocalSaveOrder.clearData(linkId, businessType);
        }
    }

    /**
     * Skips unscanned pending-unload rows and error-model rows. With the point-transfer box
     * ticked, a row scanned below its waybill count fails: for example, num "5" with 3 scanned is
     * marked errType 1 and included. Other rows are included when they are short or carry errNo 1
     * or 2.
     */
    protected List<ScanVehicleData> collectSubmitData() {
        List<ScanVehicleData> result = new ArrayList<>();
        for (ScanVehicleData data : getScanDataList()) {
            // 待卸车且未扫描的跳过提交
            if (data.isUnload && data.getScanCount() == 0 || data.isErrModel) {
                continue;
            }
            if (cbScanPointTr.isChecked() && data.getScanCount() < NumberUtil.toInt(data.num)) {
                data.errType = 1;
                data.setErrorReason("扫描件数<运单件数！装车同时网点中转不支持拆单装车！");
                result.add(data);
                continue;
            }
            if (data.getScanCount() < data.getCanScanCount() || data.errNo == 1 || data.errNo == 2) {
                result.add(data);
            }
        }
        scanAdapter.notifyDataSetChanged();
        return result;
    }

    /**
     * Delivery also registers errType 2 rows, while other business types register only 1 and 3.
     * errType 4, not in the plan, is never registered here.
     */
    protected List<ScanVehicleData> collectAbnormalData() {
        List<ScanVehicleData> result = new ArrayList<>();
        if (TextUtils.equals("4", businessType)) {
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType == 1 || data.errType == 2 || data.errType == 3) {
                    result.add(data);
                }
            }
        } else {
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType == 1 || data.errType == 3) {
                    result.add(data);
                }
            }
        }
        return result;
    }

    /**
     * Registers the abnormal rows as one batch, unless the list is empty or delivery's register
     * box is unticked. exit closes the screen after the reply, or at once when there is nothing to
     * send.
     */
    protected void submitAbnormal(boolean exit) {
        List<ScanVehicleData> data = collectAbnormalData();
        boolean isRegister = TextUtils.equals("4", businessType) ? cbScanRegisterAbnormal.isChecked() : true;
        if (!data.isEmpty() && isRegister) {
            JsonObject abnormaljson = new JsonObject();
            abnormaljson.addProperty("add_company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
            abnormaljson.addProperty("add_user_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e"));
            abnormaljson.addProperty("type", "派件扫描异常");
            // The second addProperty replaces the first, so the stored type follows the business
            // type.
            abnormaljson.addProperty("type", !TextUtils.equals("4", businessType) ? "装车扫描异常" : "派件扫描异常");
            abnormaljson.addProperty("assign_company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
            JsonObject abnormalQuantity = new JsonObject();
            List<String> linkIds = new ArrayList<>();
            // Rows without an order link id are left out. Link ids are listed once each, and a
            // later row with the same id replaces the earlier quantity entry.
            for (ScanVehicleData itemData : data) {
                if (itemData.getOdLinkId() != null) {
                    if (!linkIds.contains(itemData.getOdLinkId())) {
                        linkIds.add(itemData.getOdLinkId());
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("quantity", itemData.abnCount);
                    item.addProperty("rmk", itemData.getErrorReason());
                    abnormalQuantity.add(itemData.getOdLinkId(), item);
                }
            }
            showProgressDialog("处理异常中...");
            new SubmitPresenter(new OpAbnormalContract.OpAbnormalView() {
                @Override
                public void showOpTypeMessage(int i, String s) {
                    dismissProgressDialog();
                    showTips(s);
                }

                @Override
                public void showOpTypeResult(int i, ApiResponse apiResponse) {
                    dismissProgressDialog();
                    if (exit) {
                        finish();
                    }
                }
            }).onOpAbnormalBatch(linkIds, "1", abnormaljson, abnormalQuantity);
        } else if (exit) {
            finish();
        }
    }

    @OnClick(5179)
    void clickConfirm() {
        if (TextUtils.equals("4", businessType)) {
            if (!getScanDataList().isEmpty()) {
                // In dispatch mode, every order in the plan must be on the page for a direct
                // submit. Otherwise the user confirms first, and the unscanned plan orders leave
                // the batch.
                if (dispatchMode == 1) {
                    ArrayList<String> orderNumInPage = new ArrayList<>();
                    for (ScanVehicleData data : getScanDataList()) {
                        orderNumInPage.add(data.getOrderNum());
                    }
                    boolean flag = true;
                    for (ScanVehicleData itemData : dispatchPlanList) {
                        if (!orderNumInPage.contains(itemData.getOrderNum())) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        submitScanData();
                        return;
                    }
                    new MessageDialog(this).setType(3)
                            .setTitle("调度计划里还有未扫描的运单，是否提交？\n提交后，未扫运单将从批次里删除。")
                            .setConfirmButton("确定提交", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    submitScanData();
                                }
                            })
                            .setCancelButton("继续扫描", null)
                            .create()
                            .show();
                    return;
                }
                submitScanData();
            } else {
                showTips("请录入运单后操作");
            }
        } else {
            // In by-item mode a row scanned below its can-scan count is marked abnormal. For
            // example, 5 can-scan with 3 scanned gives abnCount 2 and errType 2.
            if (countType == 1) {
                for (ScanVehicleData data : getScanDataList()) {
                    if (data.errType != 1 && data.getScanCount() < data.getCanScanCount()) {
                        data.abnCount = data.getCanScanCount() - data.getScanCount();
                        data.errType = 2;
                        data.setErrorReason("扫描件数<库存件数");
                    }
                }
            }
            // Runs after the scan check, so a row short on both counts ends with errType 3 and the
            // stock gap as abnCount. For example, num "10" with 8 can-scan gives abnCount 2.
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType != 1 && data.getCanScanCount() < NumberUtil.toInt(data.num)) {
                    data.abnCount = NumberUtil.toInt(data.num) - data.getCanScanCount();
                    data.errType = 3;
                    data.setErrorReason("库存件数<运单件数");
                }
            }
            scanAdapter.refreshDisplayList();
            scanAdapter.notifyDataSetChanged();
            // Unlike submitScanData, this path keeps needSaveDraft and the stored drafts until the
            // subclass acts.
            requestParams.add("scan_data", scanLogs);
            if (!TextUtils.isEmpty(basicId)) {
                requestParams.addProperty("b_basic_id", basicId);
            }
            doSubmit();
        }
    }

    /**
     * Used for delivery. It marks shortfalls the same way as clickConfirm, then turns drafting off
     * and deletes both drafts so leaving after submit neither asks nor resumes.
     */
    private void submitScanData() {
        requestParams.add("scan_data", scanLogs);
        if (!TextUtils.isEmpty(basicId)) {
            requestParams.addProperty("b_basic_id", basicId);
        }
        if (countType == 1) {
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType != 1 && data.getScanCount() < data.getCanScanCount()) {
                    data.abnCount = data.getCanScanCount() - data.getScanCount();
                    data.errType = 2;
                    data.setErrorReason("扫描件数<库存件数");
                }
            }
        }
        for (ScanVehicleData data : getScanDataList()) {
            if (data.errType != 1 && data.getCanScanCount() < NumberUtil.toInt(data.num)) {
                data.abnCount = NumberUtil.toInt(data.num) - data.getCanScanCount();
                data.errType = 3;
                data.setErrorReason("库存件数<运单件数");
            }
        }
        scanAdapter.refreshDisplayList();
        scanAdapter.notifyDataSetChanged();
        needSaveDraft = false;
        LocalSaveOrder.clearData(linkId, businessType);
        LocalSaveScanLog.clearData(linkId, businessType);
        doSubmit();
    }

    /**
     * The result-screen confirm registers the abnormal rows and then closes.
     */
    @OnClick(5180)
    void clickDeliveryConfirm() {
        submitAbnormal(true);
    }

    /**
     * CaptureInterface accessors that the ZXing handler and views call back into. They return null
     * before initScanner, and while the camera is closed for the handler.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * The beep plays only when the decoder supplied a bitmap. Each decode also resets the
     * inactivity timer before the code is handled.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap b, float scaleFactor) {
        inactivityTimer.onActivity();
        lastResult = rawResult;
        if (b != null) {
            beepManager.playBeepSoundAndVibrate();
        }
        handleDecodeInternally(rawResult, b);
    }

    /**
     * A repeated value returns early. 1 forces by-order counting and 2 forces by-item counting,
     * while 0 keeps the current counting. Each real change runs setInputMode, which clears the
     * box.
     */
    private void setSupportOpType(int opType) {
        if (supportOpType == opType) {
            return;
        }
        supportOpType = opType;
        if (opType == 1) {
            setInputMode(inputType, 0);
        } else if (opType == 2) {
            setInputMode(inputType, 1);
        } else {
            setInputMode(inputType, countType);
        }
    }

    /**
     * Returns the adapter's live list, not a copy, so removals, clears and additions here change
     * the adapter's data directly.
     */
    protected ArrayList<ScanVehicleData> getScanDataList() {
        return scanAdapter.getItems();
    }

    /**
     * scanMode = inputType × 2 + count: scan/order 0, scan/item 1, input/order 2, input/item 3.
     * It is saved under pageType. Any non-zero argument counts as 1. Each call clears the box and
     * moves focus to it.
     */
    protected void setInputMode(int inputType, int count) {
        mActvOrder.requestFocus();
        mActvOrder.setText("");
        mActvOrder.setHint(String.format("请%s%s", inputType == 0 ? "扫描" : "输入", count == 0 ? "查单号/运单号" : "货物流水号"));
        this.inputType = inputType == 0 ? 0 : 1;
        countType = count == 0 ? 0 : 1;
        if (inputType == 0) {
            if (count == 0) {
                scanMode = 0;
            } else if (count == 1) {
                scanMode = 1;
            }
        } else if (inputType == 1) {
            if (count == 0) {
                scanMode = 2;
            } else if (count == 1) {
                scanMode = 3;
            }
        }
        SharedPrefsHelper.putInt("152e071200d0435c", pageType, scanMode);
        Log.d(TAG, String.format("inputType %d countType %d", inputType, count));
        mTvSwitchInputType.setText(String.format("%s%s", count == 0 ? "按单" : "按件", inputType == 0 ? "扫描" : "输入"));
        Log.d(TAG, String.format("switch inputType %s", mTvSwitchInputType.getText()));
        if (inputType == 0) {
            mIflInputArea.setImpedeChildrenTouch(true);
        } else {
            mIflInputArea.setImpedeChildrenTouch(false);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void onScanCode(final String code) {
        handleScanCode(code, false);
    }

    /**
     * Handles one code in four ways. A local match is scanned, or offered as suggestions in input
     * mode. A retry without a match adds a failed placeholder row. Dispatch mode asks before
     * loading an order outside the plan. Any other miss queries the server.
     */
    private void handleScanCode(final String code, boolean isRetry) {
        if (!scanAllowed) {
            return;
        }
        // URL 形式的码从 qr 参数中取出单号
        String codeText = code;
        if (ScanCodeUtils.isUrl(codeText)) {
            codeText = Uri.parse(codeText).getQueryParameter("qr");
            if (codeText == null) {
                codeText = "";
            }
        }
        ArrayList<ScanVehicleData> currentMatchList = findMatchingData(inputType, codeText);
        final String resolvedCode = resolveSnFromCode(codeText, currentMatchList);
        lastScanCode = resolvedCode;
        // Only a retry keeps pendingSn, so the retried lookup can still match the row it was set
        // for.
        if (!isRetry) {
            pendingSn = "";
        }
        if (currentMatchList != null && !currentMatchList.isEmpty()) {
            ScanVehicleData data = currentMatchList.get(0);
            data.scanContent = resolvedCode;
            // scanSuffix gets the extracted suffix. If that is empty and the match came from a
            // goods number (tmpScanType 1), the whole code is used instead, so a goods-number scan
            // names its own piece.
            scanSuffix = TextUtils.isEmpty(scanSuffix = WaybillNoSuffixHelper.getInstance().extractSuffix(resolvedCode)) && data.tmpScanType == 1 ? resolvedCode : scanSuffix;
            if (inputType == 0) {
                MediaPlayerQueue.getInstance().play(R.raw.scan_beep);
                JsonObject infoDetail = new JsonObject();
                infoDetail.addProperty("t", System.currentTimeMillis() / 1000L);
                // Result 5 with the add_abn_reload split setting logs op 1 for error-model rows
                // and 2 for others. Every other outcome logs op 1.
                if ((lastScanResult = checkAndAddScan(currentMatchList.get(0), scanSuffix)) == 5 && TextUtils.equals("add_abn_reload", reloadSplitValue)) {
                    infoDetail.addProperty("op", data.isErrModel ? 1 : 2);
                } else {
                    infoDetail.addProperty("op", 1);
                }
                // scanLogs is keyed by the code, so scanning the same code again replaces its time
                // and op instead of adding a second entry.
                scanLogs.add(resolvedCode, infoDetail);
            } else {
                // In input mode a match only fills the drop-down. Nothing is scanned until the
                // user picks an entry.
                sugAdapter.replaceItems(currentMatchList);
                mActvOrder.showDropDown();
            }
        } else if (isRetry) {
            // A retry that still finds nothing logs the code. A code already listed as an order
            // only gets the duplicate prompt. Otherwise a failed placeholder row is added with one
            // scanned and one abnormal piece, and a draft is saved.
            JsonObject infoDetail = new JsonObject();
            infoDetail.addProperty("t", System.currentTimeMillis() / 1000L);
            infoDetail.addProperty("op", 1);
            scanLogs.add(resolvedCode, infoDetail);
            if (inputType == 0) {
                for (ScanVehicleData itemData : getScanDataList()) {
                    if (TextUtils.equals(itemData.getOrderNum(), resolvedCode)) {
                        BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.voice_fallback);
                        return;
                    }
                }
                MediaPlayerQueue.getInstance().play(R.raw.scan_beep);
                ScanVehicleData data = new ScanVehicleData();
                data.setOrderNum(resolvedCode);
                data.errType = 1;
                data.setErrorReason("运单号不存在");
                data.leftCount = 0;
                data.setScanCount(1);
                data.abnCount = 1;
                getScanDataList().add(data);
                scanAdapter.refreshDisplayList();
                scanAdapter.notifyDataSetChanged();
                saveDraft();
                BaiduTtsSpeaker.getInstance().speakOrFallback("运单号不存在", R.raw.voice_fallback);
            }
        } else if (dispatchMode == 1) {
            // The code is checked against the rows already on the page. A hit sets searchAllOrders
            // and scans again, so the next lookup covers scanDataMap instead of the plan alone.
            String strippedCode = WaybillNoSuffixHelper.getInstance().stripSuffix(resolvedCode);
            boolean found = false;
            for (ScanVehicleData data : scanAdapter.getItems()) {
                if (TextUtils.equals(data.getSn(), strippedCode) || TextUtils.equals(data.getSnOld(), strippedCode)
                        || (data.goodSn != null && data.goodSn.contains(resolvedCode))
                        || TextUtils.equals(pendingSn, data.getSn())
                        || TextUtils.equals(data.getOrderNum(), resolvedCode)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                searchAllOrders = true;
                onScanCode(resolvedCode);
            } else {
                new AppDialog.DialogBuilder(this)
                        .setIcon(R.drawable.ic_dialog_warning)
                        .setMessage("该运单不在调度计划里，是否要装到车上？")
                        .setPositiveButton("装车", (dialog, which) -> onConfirmLoadDispatch(resolvedCode, dialog, which))
                        .setNegativeButton("取消", (dialog, which) -> onCancelLoadDispatch(dialog, which))
                        .create()
                        .show();
                // Scanning stays off while the dialog is open. Both dialog buttons set scanAllowed
                // back to true, and until then handleScanCode ignores every code.
                scanAllowed = false;
            }
        } else {
            if (inputType == 0) {
                mActvOrder.setText("");
            }
            // For an unknown code the server is asked for the order, with the suffix stripped.
            // remoteQueryPending marks the query as in flight.
            remoteQueryPending = true;
            pendingQueryCode = WaybillNoSuffixHelper.getInstance().stripSuffix(resolvedCode);
            onRefreshRequested();
        }
        refreshList();
    }

    /**
     * Only a single match is rewritten: a code equal to the order number, or the number followed
     * by a dash, becomes the order's sn. For example, order "A100" with code "A100-3" resolves to
     * that row's sn.
     */
    private String resolveSnFromCode(String codeText, ArrayList<ScanVehicleData> currentMatchList) {
        if (currentMatchList != null && currentMatchList.size() == 1) {
            ScanVehicleData data = currentMatchList.get(0);
            if (TextUtils.equals(codeText, data.getOrderNum()) || codeText.startsWith(String.format("%s-", data.getOrderNum()))) {
                codeText = data.getSn();
            }
        }
        return codeText;
    }

    /**
     * findMatchingData clears searchAllOrders when it searches everything, so the flag is set
     * again afterward. That way the lookup inside onScanCode also covers all orders, and a miss
     * falls back to the server query.
     */
    private void onConfirmLoadDispatch(String code, DialogInterface dialog, int which) {
        scanAllowed = true;
        searchAllOrders = true;
        mActvOrder.setText("");
        ArrayList<ScanVehicleData> currentMatchList = findMatchingData(inputType, code);
        searchAllOrders = true;
        if (currentMatchList != null && !currentMatchList.isEmpty()) {
            onScanCode(code);
        } else {
            remoteQueryPending = true;
            pendingQueryCode = WaybillNoSuffixHelper.getInstance().stripSuffix(code);
            onRefreshRequested();
        }
    }

    private void onCancelLoadDispatch(DialogInterface dialog, int which) {
        scanAllowed = true;
    }

    /**
     * The positive button of the back dialog saves both drafts with a toast and closes the screen.
     */
    private void onSaveTempClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        saveLocalData(true, true);
    }

    /**
     * Replaces the stored order draft without a toast or exit. The scan log store is not cleared
     * here, and saveLocalData writes each logged code again.
     */
    protected void saveDraft() {
        // 验货卸车不做暂存
        if (TextUtils.equals("3", businessType)) {
            return;
        }
        LocalSaveOrder.clearData(linkId, businessType);
        saveLocalData(false, false);
    }

    /**
     * Uses the same filter as the text watcher and the camera path, then retries through
     * handleScanCode with pendingSn kept.
     */
    protected void retryLastScan() {
        if (lastScanCode.contains("com.talritix") || lastScanCode.length() < 3) {
            return;
        }
        handleScanCode(lastScanCode.trim(), true);
    }

    protected void saveLocalData(boolean exit, boolean toast) {
        // Both stores are written inside TaskExecutor. Every scanLogs entry must hold primitives
        // "t" and "op", as handleScanCode writes them. Afterwards the toast comes first if asked
        // for, then onSaveFinished, then finish when exit is true.
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object params) {
                LocalSaveOrder.saveLocalData(linkId, businessType, countType, inputType, getScanDataList(), stashedJson);
                for (String key : scanLogs.keySet()) {
                    LocalSaveScanLog.saveLocalData(linkId, businessType, countType, key,
                            scanLogs.getAsJsonObject(key).getAsJsonPrimitive("t").getAsString(),
                            scanLogs.getAsJsonObject(key).getAsJsonPrimitive("op").getAsString());
                }
                return null;
            }

            @Override
            public void onPostExecute(Object params, Object o) {
                if (toast) {
                    showTips("暂存成功");
                    BaiduTtsSpeaker.getInstance().speakOrFallback("暂存成功", R.raw.voice_fallback);
                }
                onSaveFinished();
                if (exit) {
                    finish();
                }
            }
        });
    }

    /**
     * scanType is the input type. Scan mode and input-by-item return at most one row, because the
     * loop breaks at the first match. Input-by-order collects every order whose number contains
     * the text, which fills the suggestions. Each visited row's tmpScanType is reset to -1 and
     * then set to 0 for an order or sn match, 1 for a goods number and 2 for an sn part after an
     * underscore.
     */
    protected ArrayList<ScanVehicleData> findMatchingData(int scanType, final String orderNum) {
        ArrayList<ScanVehicleData> list = new ArrayList<>();
        ArrayList<ScanVehicleData> scannedList = new ArrayList<>();
        // 调度扫描时先只在调度计划里查找
        if (dispatchMode == 1 && !searchAllOrders) {
            scannedList.addAll(dispatchPlanList);
        } else {
            scannedList.addAll(scanDataMap.values());
            if (dispatchMode == 1) {
                searchAllOrders = false;
            }
        }

        for (ScanVehicleData data : scannedList) {
            data.tmpScanType = -1;
            if (scanType == 0) {
                String scanCode = WaybillNoSuffixHelper.getInstance().stripSuffix(orderNum);
                if (TextUtils.equals(data.getSn(), scanCode)) {
                    list.add(data);
                    data.tmpScanType = 0;
                } else if (TextUtils.equals(data.getSnOld(), scanCode)) {
                    list.add(data);
                    data.tmpScanType = 0;
                } else if (TextUtils.equals(data.getOrderNum(), scanCode) || orderNum.startsWith(String.format("%s-", data.getOrderNum()))) {
                    list.add(data);
                    data.tmpScanType = 0;
                } else if (data.goodSn != null && data.goodSn.contains(orderNum)) {
                    list.add(data);
                    data.tmpScanType = 1;
                } else if (TextUtils.equals(pendingSn, data.getSn())) {
                    list.add(data);
                    data.tmpScanType = 0;
                } else if (TextUtils.equals(data.getOrderNum(), orderNum)) {
                    list.add(data);
                    data.tmpScanType = 0;
                } else {
                    continue;
                }
            } else {
                if (countType != 1) {
                    if (data.getOrderNum().contains(orderNum) || orderNum.startsWith(String.format("%s-", data.getOrderNum()))) {
                        list.add(data);
                    }
                    continue;
                }
                String scanCode = WaybillNoSuffixHelper.getInstance().stripSuffix(orderNum);
                if (data.getSn().contains(scanCode) || TextUtils.equals(data.getOrderNum(), scanCode) || orderNum.startsWith(String.format("%s-", data.getOrderNum()))) {
                    list.add(data);
                    data.tmpScanType = 0;
                } else if (data.goodSn != null && data.goodSn.contains(orderNum)) {
                    list.add(data);
                    data.tmpScanType = 1;
                } else if (!scanCode.contains("_") && data.getSn().contains("_") && data.getSn().split("_")[1].contains(scanCode)) {
                    list.add(data);
                    data.tmpScanType = 2;
                } else {
                    continue;
                }
            }
            break;
        }
        return list;
    }

    /**
     * Hands the collection to the adapter's removeFinished. Nothing is refreshed here.
     */
    protected void setDataList(Collection<ScanVehicleData> collection) {
        scanAdapter.removeFinished(collection);
    }

    /**
     * Replaces the adapter's rows and refreshes the delivery columns.
     */
    protected void setScanDataList(Collection<ScanVehicleData> collection) {
        scanAdapter.setItems(collection);
        refreshList();
    }

    /**
     * Asks the decode handler to restart the preview after the delay, and shows the viewfinder
     * again at once.
     */
    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        lastResult = null;
    }

    /**
     * The torch listener is set only when camera permission is held. Decode settings reset to null
     * so the handler picks defaults, and then the camera opens now or when the surface appears.
     */
    private void startCamera() {
        if (PermissionRequester.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            findViewById(R.id.ll_torch).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (torchOn) {
                        cameraManager.setTorch(false);
                        torchOn = false;
                        ivTorch.setImageResource(R.drawable.ic_torch_off);
                        tvTorch.setText(R.string.torch_state_off);
                    } else {
                        cameraManager.setTorch(true);
                        torchOn = true;
                        ivTorch.setImageResource(R.drawable.ic_torch_on);
                        tvTorch.setText(R.string.torch_state_on);
                    }
                }
            });
        }
        captureHandler = null;
        lastResult = null;
        decodeFormats = null;
        characterSet = null;
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
        resetStatusView();
    }

    private void handleDecodeInternally(Result rawResult, Bitmap barcode) {
        CharSequence displayContents = rawResult.getText();
        viewfinderView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        handleScanResult(displayContents.toString(), rawResult, barcode);
    }

    /**
     * Uses the same length and marker filter as typed input, and restarts the preview one second
     * later whether or not the code was used.
     */
    protected void handleScanResult(String orderNum, Result rawResult, Bitmap barcode) {
        if (orderNum != null && !orderNum.contains("com.talritix") && orderNum.length() >= 3) {
            onScanCode(orderNum.trim());
        }
        restartPreviewAfterDelay(1000L);
    }

    private boolean isSplitEnabled() {
        return GlobalInfoManager.getInstance().hasPermission("trSplit");
    }

    /**
     * Builds the mode popup once. Delivery with rows already listed offers only modes of the
     * current counting type, so by-order and by-item pieces never mix in one list. Otherwise
     * supportOpType decides which entries appear.
     */
    @OnClick(5748)
    void switchInputType() {
        if (inputTypePopup == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.popup_input_type, null);
            scanByItemView = v.findViewById(R.id.tv_scan_by_item);
            scanByItemView.setOnClickListener(view -> {
                selectScanByItem(view);
            });
            scanByOrderView = v.findViewById(R.id.tv_scan_by_order);
            scanByOrderView.setOnClickListener(view -> {
                selectScanByOrder(view);
            });
            inputByItemView = v.findViewById(R.id.tv_input_by_item);
            inputByItemView.setOnClickListener(view -> {
                selectInputByItem(view);
            });
            inputByOrderView = v.findViewById(R.id.tv_input_by_order);
            inputByOrderView.setOnClickListener(view -> {
                selectInputByOrder(view);
            });
            dividerScanView = v.findViewById(R.id.divider_scan);
            dividerInputView = v.findViewById(R.id.divider_input);
            inputTypePopup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        if (TextUtils.equals("4", businessType) && getScanDataList().size() > 0) {
            if (countType == 0) {
                scanByItemView.setVisibility(View.GONE);
                inputByItemView.setVisibility(View.GONE);
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
            } else if (countType == 1) {
                scanByItemView.setVisibility(View.VISIBLE);
                inputByItemView.setVisibility(View.VISIBLE);
                scanByOrderView.setVisibility(View.GONE);
                inputByOrderView.setVisibility(View.GONE);
            }
        } else {
            if (supportOpType == 1) {
                inputByItemView.setVisibility(View.GONE);
                scanByItemView.setVisibility(View.GONE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderView.setVisibility(View.VISIBLE);
                dividerScanView.setVisibility(View.GONE);
            } else if (supportOpType == 2) {
                inputByItemView.setVisibility(View.VISIBLE);
                scanByItemView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.GONE);
                scanByOrderView.setVisibility(View.GONE);
            } else {
                inputByItemView.setVisibility(View.VISIBLE);
                scanByItemView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderView.setVisibility(View.VISIBLE);
                dividerScanView.setVisibility(View.VISIBLE);
            }
        }
        inputTypePopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * Camera mode forces scan input, keeping the current counting, and swaps the PDA frame for the
     * camera. Leaving it restores the menu for the page type and closes the camera.
     */
    private void switchScanMode(int mode) {
        if (mode == 1) {
            showMenu(R.menu.menu_scan_camera);
            scanSource = 1;
            setInputMode(0, countType);
            llPDAFrame.setVisibility(View.GONE);
            llPDAFrameTopView.setVisibility(View.GONE);
            llPDAFrameBottomView.setVisibility(View.GONE);
            flCameraFrame.setVisibility(View.VISIBLE);
            startCamera();
        } else {
            updateMenu();
            scanSource = 0;
            llPDAFrame.setVisibility(View.VISIBLE);
            llPDAFrameTopView.setVisibility(View.VISIBLE);
            llPDAFrameBottomView.setVisibility(View.VISIBLE);
            flCameraFrame.setVisibility(View.GONE);
            focusInputAndReset();
            stopCamera();
        }
    }

    protected void updateMenu() {
        if (pageType.equals(keyDelivery)) {
            showMenu(R.menu.menu_scan_delivery);
        } else {
            showMenu(R.menu.menu_scan);
        }
    }

    /**
     * Input mode keeps typed text, so only scan mode clears the box and hides the keyboard.
     */
    private void focusInputAndReset() {
        if (inputType == 0) {
            mActvOrder.requestFocus();
            mActvOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Shows a one-entry action sheet whose entry opens the list field settings screen.
     */
    private void showListFieldSettings() {
        if (pageType == "key_delivery") {
            SharedPrefsHelper.getInteger("152e071200d0435c", "e31323e11f23bb3e", 1).intValue();
            showMenuDialog(new String[]{"列表字段设置"}, "e31323e11f23bb3e", false, -1);
        }
    }

    /**
     * True when every row has a can-scan count of 0, and also when the list is empty.
     */
    protected boolean isAllScanned() {
        for (ScanVehicleData data : getScanDataList()) {
            if (data.getCanScanCount() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The decode handler is stopped synchronously before the driver closes, so no decode work uses
     * the camera after that. The surface callback is removed so a later surfaceCreated does not
     * reopen the camera.
     */
    public void stopCamera() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        surfaceView.getHolder().removeCallback(this);
    }

    /**
     * The scanner helpers are created once per activity, whether or not camera mode is ever used.
     * Without camera permission a request is made, and a denial offers the app settings screen or
     * leaves through onBackPressed.
     */
    private void initScanner() {
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        resultView = findViewById(R.id.result_view);
        ivTorch = findViewById(R.id.iv_torch);
        tvTorch = findViewById(R.id.tv_torch);
        viewfinderView.setCameraManager(cameraManager);

        if (!PermissionRequester.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionRequester.getInstance().request(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied(String permission) {
                    new AlertDialogHelper(ScanVehicleBaseActivity.this)
                            .setMessage("请授权调用摄像头的权限!")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Uri uri = Uri.parse("package:" + getApplicationContext().getPackageName());
                                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                                    startActivity(localIntent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            }).show();
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // hasSurface prevents opening the camera twice when startCamera has already opened it for
        // an existing surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Does nothing without camera permission or when the camera is already open. An IOException
     * from openDriver shows a dialog that finishes the activity.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (PermissionRequester.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            if (surfaceHolder == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            }
            if (cameraManager.isOpen()) {
                return;
            }
            try {
                cameraManager.openDriver(surfaceHolder);
                // Creating the handler starts the preview, which can also throw a RuntimeException.
                if (captureHandler == null) {
                    captureHandler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                }
                decodeOrStoreSavedBitmap(null, null);
            } catch (IOException ioe) {
                // The dialog finishes the activity on OK or cancel. A RuntimeException shows a tip
                // and leaves the preview off.
                displayFrameworkBugMessageAndExit();
            } catch (RuntimeException e) {
                // for devices with buggy camera drivers
                showTips(getString(R.string.msg_camera_framework_bug));
            }
        }
    }

    /**
     * Forwards any held result as a decode success once the handler exists, and otherwise keeps it
     * for later. initCamera calls it with nulls just to flush a held result.
     */
    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        if (captureHandler == null) {
            savedResult = result;
        } else {
            if (result != null) {
                savedResult = result;
            }
            if (savedResult != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, savedResult);
                captureHandler.sendMessage(message);
            }
            savedResult = null;
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Clearing hasSurface makes the next startCamera wait for surfaceCreated again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        holder.removeCallback(this);
    }

    /**
     * Menu entries are matched by their label text. The scan-method entry opens a second sheet
     * preselected with the stored value under key, which defaults to 1 when the first sheet has
     * more than one entry. Online stores 1 and offline stores 0.
     */
    private void showMenuDialog(String[] arrs, String key, boolean isAddEvent, int selectedIndex) {
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("取消")
                .setItems(arrs)
                .setSelection(isAddEvent, selectedIndex)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int position) {
                        String arr = arrs[position];
                        switch (arr) {
                            case "切换扫描方式": {
                                int typeValue = SharedPrefsHelper.getInteger("152e071200d0435c", key, arrs.length > 1 ? 1 : 0);
                                showMenuDialog(new String[]{"离线扫描", "在线扫描"}, key, true, typeValue);
                                break;
                            }
                            case "列表字段设置": {
                                String type;
                                if (pageType == "key_delivery") {
                                    type = "delivery_scan";
                                } else {
                                    Log.e("TAG", "page type =========== " + pageType);
                                    type = "";
                                }
                                Router.getInstance().build("setting/scan_fields_settings").withBundle("default_bundle_key").withString("type", type).navigate();
                                break;
                            }
                            case "在线扫描":
                                SharedPrefsHelper.putInt("152e071200d0435c", key, 1);
                                break;
                            case "离线扫描":
                                SharedPrefsHelper.putInt("152e071200d0435c", key, 0);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isChecked) {
                    }
                })
                .show();
    }

    /**
     * Fills the stock and scanned footers on the UI thread with the totals from refreshList.
     */
    private void setFooterCounts(int canScanCount, int scanCount) {
        tvItem4Footer.setText(String.valueOf(canScanCount));
        tvItem5Footer.setText(String.valueOf(scanCount));
    }

    /**
     * Uses the same numbering as scanMode: countType in bit 0 and inputType in bit 1. Input by
     * item gives 1 | 2 = 3.
     */
    protected int getInputModeBits() {
        return countType | inputType << 1;
    }

    /**
     * Stores 0 for ascending under scanSettingKey. initViews reads the same key with 0 as the default.
     */
    private void setSortModeDefault(View v) {
        SharedPrefsHelper.putInt("152e071200d0435c", scanSettingKey, 0);
        scanAdapter.setSortOrder(0);
        scanAdapter.commitDisplayList();
        mIvScanListSort.setImageResource(R.drawable.ic_sort_asc);
        sortPopup.dismiss();
        if (pageType.equals(keyDelivery)) {
            refreshList();
        }
    }

    /**
     * Stores 1 for descending under the same key, and re-sorts and refreshes just like the
     * ascending handler.
     */
    private void setSortModeReverse(View v) {
        SharedPrefsHelper.putInt("152e071200d0435c", scanSettingKey, 1);
        scanAdapter.setSortOrder(1);
        scanAdapter.commitDisplayList();
        mIvScanListSort.setImageResource(R.drawable.ic_sort_desc);
        sortPopup.dismiss();
        if (pageType.equals(keyDelivery)) {
            refreshList();
        }
    }

    /**
     * Re-sorts the adapter's display list. Callers still need notify or refreshList for the views
     * to update.
     */
    protected void sortList() {
        scanAdapter.refreshDisplayList();
    }

    /**
     * Replaces the bottom bar with the result summary. errType 1 counts as failed, any higher
     * errType as abnormal and 0 as success. Marking every row isResult turns the delivery action
     * column into result icons and stops rows from being removed.
     */
    protected void showResultView() {
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        int success = 0;
        int error = 0;
        int abnormal = 0;
        for (ScanVehicleData itemData : getScanDataList()) {
            if (itemData.errType == 1) {
                error++;
            } else if (itemData.errType > 1) {
                abnormal++;
            } else {
                success++;
            }
            itemData.isResult = true;
        }
        scanAdapter.refreshDisplayList();
        scanAdapter.notifyDataSetChanged();
        refreshList();
        mTvTitleAction.setText("结果");
        tvScanResultSuccessCount.setText(String.format("成功：%d单", success));
        tvScanResultErrorCount.setText(String.format("失败：%d单", error));
        tvScanResultAbnormalCount.setText(String.format("异常：%d单", abnormal));
    }

    /**
     * Builds the sort popup once and anchors it under the order number header.
     */
    @OnClick(4165)
    void scanListSort() {
        if (sortPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_scan_sort, null);
            sortAscView = view.findViewById(R.id.tv_sort_asc);
            sortDescView = view.findViewById(R.id.tv_sort_desc);
            sortAscView.setOnClickListener(view1 -> setSortModeDefault(view1));
            sortDescView.setOnClickListener(view1 -> setSortModeReverse(view1));
            sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(mLlScanOrderNum);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Camera and PDA menu items switch the scan source, and the field settings item opens the
        // settings sheet. The base class still handles every item afterward.
        if (item.getItemId() == R.id.action_camera_scan) {
            switchScanMode(1);
        } else if (item.getItemId() == R.id.action_pda_scan) {
            switchScanMode(0);
        } else if (item.getItemId() == R.id.action_field_settings) {
            showListFieldSettings();
        }
        return super.onOptionsItemSelected(item);
    }
}
