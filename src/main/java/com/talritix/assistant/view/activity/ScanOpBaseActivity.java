/*
 * Abstract base screen for scan operations, with a PDA mode showing the subclass content and a
 * camera mode showing a live preview, switched from the menu and by Back. In camera mode the
 * SurfaceHolder callbacks open the camera and a CaptureHandler. A decoded result then goes through
 * handleDecode, showDecodeResult and onScanSuccess to the abstract onBarcodeFound, and the preview
 * restarts two seconds later. Scanned or typed content is matched against scanVehicleMap. A camera
 * miss reports an error, while a typed miss starts a pending-order lookup. For Sign and Unload in
 * online mode, showOrderDetail opens one of two lazily built curtain dialogs, whose buttons report
 * back through ScanOpListener.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.NetworkException;
import assistant.common.utility.gson.GsonHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.widget.toast.SoundToast;
import com.talritix.assistant.contract.pda.ScanContract;
import com.talritix.assistant.model.entity.pda.ScanOrderDetailShowInfo;
import com.talritix.assistant.model.entity.pda.ScanOrderInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.pda.ScanPresenterImpl;
import com.talritix.assistant.util.ScanCodeUtils;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.scan.view.ViewfinderView;
import com.talritix.library.widget.CurtainDialog;
import com.talritix.library.widget.dialog.SimpleDialog;
import com.talritix.library.widget.dialog.TipDialog;
import com.talritix.library.widget.list.ListDialog;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import data.app.store.JsonSupport;
import framework.core.app.route.Router;
import framework.core.base.scan.CaptureCallback;
import framework.core.base.scan.camera.CameraManager;
import framework.core.base.scan.capture.CaptureHandler;
import framework.core.base.scan.capture.FinishListener;
import framework.core.base.scan.capture.InactivityTimer;
import framework.core.base.scan.feedback.AmbientLightManager;
import framework.core.base.scan.feedback.BeepManager;
import framework.core.base.util.DisplayUtils;
import framework.core.base.util.UriUtils;
import framework.core.base.util.UrlUtils;
import framework.core.base.util.permission.PermissionCallback;
import framework.core.base.util.permission.PermissionUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描操作父类
 */

public abstract class ScanOpBaseActivity extends BaseRefreshActivity implements SurfaceHolder.Callback, CaptureCallback, ScanContract.View {
    private static final String TAG = ScanOpBaseActivity.class.getSimpleName();
    /**
     * Only one of the two frames is visible at a time; switchScanMode toggles them, and subclass
     * layouts are placed in contentFrame through setContentLayout and addView.
     */
    private FrameLayout cameraFrame;
    private FrameLayout contentFrame;
    private CameraManager cameraManager;
    private CaptureHandler captureHandler;
    /**
     * Holds a result that arrived while no capture handler existed; handleDecodeResult forwards it
     * once openCamera has created one.
     */
    private Result savedResultToShow;
    private ViewfinderView viewfinderView;
    private SurfaceView previewView;
    private View resultView;
    /**
     * Set in handleDecode and cleared whenever the scan view is shown again or a preview starts.
     */
    private Result lastDecodeResult;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;
    /**
     * Subclasses pick the type; Sign and Unload enable the online/offline setting menu and the
     * detail curtains, while Normal leaves both off.
     */
    protected ScanOpType scanType = ScanOpType.Normal;

    public static String UNLOAD_TYPE = "unload";
    public static String UNWH_TYPE = "unwh";

    protected enum ScanOpType {
        Normal, Unload, Sign
    }

    /**
     * scanMode starts as MODE_PDA; onResume, onPause, onDestroy and onBackPressed all branch on
     * it, so it must match the visible frame.
     */
    public final int MODE_PDA = 0;
    public final int MODE_CAMERA = 1;
    protected int scanMode = MODE_PDA;
    /**
     * Loaded in initCamera from the settings store, -1 when nothing is stored.
     */
    protected int scanKey = -1;
    /**
     * Selects the matching rule in findMatchingVehicles: 0 and 1 match on parsed sn, goods sn or
     * order number; 3 matches on sn substrings; any other value collects every vehicle whose order
     * number contains the content.
     */
    protected int orderType = 0;

    /**
     * Delivers MSG_DECODE_SUCCEEDED messages to onDecoded; the weak reference lets the activity be
     * collected while messages are still queued.
     */
    protected ScanHandler uiHandler = new ScanHandler(this);
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview reads it to decide between
     * opening the camera at once and waiting for the callback.
     */
    private boolean hasSurface;
    private Collection<BarcodeFormat> decodeFormats;

    // 这里设置 对应的扫描设置序号
    protected int currentIndex = -1;

    protected boolean isScanning = false;

    protected List<SubOrderItem> scannedItems = new ArrayList<>();

    protected int pendingCount = 0;

    /**
     * Set when typed input matched no vehicle and a pending-order lookup was started; switching to
     * online scanning clears it.
     */
    protected boolean waitingForLookup = false;
    protected String emptyText = "";
    //在线离线扫描设置 key
    protected String scanSettingKey = "";
    //在线离线扫描设置 value 0: 离线 , 1:在线
    protected int scanSettingValue = 0;

    /**
     * Raw content last given to findVehicleByScan, before any URL reduction; scanCurrentContent
     * reruns the lookup on it.
     */
    protected String scanContent = "";

    /**
     * Parsed sn of typed input that matched nothing locally, kept for the pending-order lookup;
     * cleared on switching to online scanning.
     */
    protected String scanExtra = "";

    /**
     * For orderType 0 and 1, a vehicle whose sn equals this value matches whatever the content is;
     * typed input clears it before matching.
     */
    protected String lastOrderSn = "";

    /**
     * Vehicles searched by findMatchingVehicles in key order (TreeMap); the search iterates over a
     * copy of the values.
     */
    protected Map<String, ScanVehicleData> scanVehicleMap = new TreeMap<>();

    /**
     * Consulted on a camera-scan miss for orderType 0 and 1 to tell a repeated order number from
     * an unknown one.
     */
    protected ArrayList<ScanVehicleData> scanVehicleList = new ArrayList<>();

    protected ArrayList<ScanVehicleData> scannedVehicles = new ArrayList<>();

    protected ScanContract.Presenter presenter;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    protected boolean enableSound = true;
    protected boolean scanFlag = false;
    protected boolean editFlag = false;
    protected boolean checkFlag = false;
    protected boolean filterFlag = false;
    protected boolean submitFlag = false;
    protected String lastInput = "";

    /**
     * The curtain fields are built on first use by showOrderDetail and reused afterwards;
     * refreshOrderDetail updates them only if they already exist.
     */
    CurtainDialog orderDetailCurtain;
    CurtainViewHolder curtainViewHolder;
    ScanDetailAdapter curtainAdapter;
    protected static final int SCAN_LIMIT = 30;

    CurtainDialog noSnCurtain;
    NoSnCurtainViewHolder noSnCurtainViewHolder;
    /**
     * Replaced on every gated showOrderDetail call; curtain buttons and adapter rows read the
     * field at click time, so clicks reach the latest listener.
     */
    private ScanOpListener scanOpListener;
    /**
     * ScanHandler casts msg.obj to String for this what value, so senders must attach the decoded
     * text.
     */
    protected static final int MSG_DECODE_SUCCEEDED = 1000;

    protected final String signSceneKey = "scan_sign";
    protected final String unloadSceneKey = "scan_unload";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and fullscreen flags are applied before super.onCreate, because
        // requesting a window feature fails once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setRefreshEnable(false);
        // Goes to super because this class overrides setContentLayout to inflate into
        // contentFrame, which is only looked up after this layout exists.
        super.setContentLayout(R.layout.ass_activity_scan_op_base);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        presenter = new ScanPresenterImpl(this);

        cameraFrame = (FrameLayout) findViewById(R.id.camera_frame);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);

        // initCamera needs views from the base layout; it only prepares helpers, and the camera
        // opens when camera mode starts a preview.
        initCamera();
        initMenu(Integer.valueOf(R.menu.ass_scan_camera));
    }

    /**
     * Reruns the lookup on the last scanned content as a camera scan, so a miss reports an error
     * rather than starting a pending-order search; content with the fixed marker or shorter than 3
     * characters gives null.
     */
    protected ScanVehicleData scanCurrentContent() {
        if (!scanContent.contains("com.talritix") && scanContent.length() >= 3) {
            ScanVehicleData vehicleData = findVehicleByScan(scanContent.trim(), true);
            return vehicleData;
        }
        return null;
    }

    /**
     * Loads the stored online/offline value for the current type with default 0 (offline); for
     * Normal the key and value stay as they were.
     */
    protected void refreshScanSetting() {
        if (scanType == ScanOpType.Sign) {
            scanSettingKey = "3ffd5d02c86f661e";
            scanSettingValue = JsonSupport.getValue("152e071200d0435c", scanSettingKey, 0, new int[0]);
        } else if (scanType == ScanOpType.Unload) {
            scanSettingKey = "340a2ec83f1c8b5c";
            scanSettingValue = JsonSupport.getValue("152e071200d0435c", scanSettingKey, 0, new int[0]);
        }
    }

    @Override
    public void onLoadError(NetworkException e) {
        dismissLoading();
        showTip(e.getErrorMsg(), 3);
    }

    /**
     * Views of the list curtain used when the scanned content is a per-item serial; bound through
     * the generated ButterKnife binding.
     */
    static class CurtainViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.tv_btn_back)
        TextView mTvBtnBack;
        @BindView(R.id.btn_confirm)
        Button mBtnConfirm;

        CurtainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the counter curtain used when the content is not a per-item serial, with minus and
     * plus buttons to adjust the count.
     */
    static class NoSnCurtainViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_total)
        TextView mTvTotal;
        @BindView(R.id.tv_todo)
        TextView mTvTodo;
        @BindView(R.id.iv_minus)
        ImageView mIvMinus;
        @BindView(R.id.iv_add)
        ImageView mIvAdd;
        @BindView(R.id.btn_confirm)
        Button mBtnConfirm;

        NoSnCurtainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static so it holds no strong reference to the activity; messages go through the weak
     * reference below.
     */
    protected static class ScanHandler extends Handler {

        private WeakReference<ScanOpBaseActivity> activityRef;

        ScanHandler(ScanOpBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScanOpBaseActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null) {
                return;
            }

            switch (msg.what) {

                case MSG_DECODE_SUCCEEDED:
                    activity.onDecoded((String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Creates the feedback helpers and the CameraManager and finds the camera views, but opens
     * nothing. If camera permission is missing it is requested; on denial the dialog offers either
     * the app settings page or leaving via onBackPressed.
     */
    private void initCamera() {
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        resultView = findViewById(R.id.result_view);
        flashLightIcon = (ImageView) findViewById(R.id.flash_light);
        flashLightText = (TextView) findViewById(R.id.flash_light_text);
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);

        scanKey = JsonSupport.getValue("152e071200d0435c", "a642a0a2d0995863", -1, new int[0]);

        if (!PermissionUtils.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionUtils.getInstance().requestPermissions(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(String permission) {
                    new SimpleDialog(ScanOpBaseActivity.this)
                            .setMessage("请授权调用摄像头的权限!")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system detail page for this package so that camera
                                    // access can be granted there.
                                    Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    })
                            .show();
                }
            });
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Torch state for the flash toggle; startPreview's click listener flips it.
     */
    private boolean flashOn = false;
    private ImageView flashLightIcon;
    private TextView flashLightText;

    /**
     * Runs whenever camera mode becomes active. It resets decode state, restarts the feedback
     * helpers, and opens the camera now if the surface survived a pause; otherwise it registers
     * for surfaceCreated to do so.
     */
    private void startPreview() {
        if (PermissionUtils.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            // The toggle is wired only with permission; each press flips the torch and swaps the
            // icon and label to show the next action.
            findViewById(R.id.ll_flash).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flashOn) {
                        cameraManager.setTorch(false);
                        flashOn = false;
                        flashLightIcon.setImageResource(R.drawable.common_icon_scan_flashlight_off);
                        flashLightText.setText(R.string.library_flash_on);
                    } else {
                        cameraManager.setTorch(true);
                        flashOn = true;
                        flashLightIcon.setImageResource(R.drawable.common_icon_scan_flashlight_on);
                        flashLightText.setText(R.string.library_flash_off);
                    }
                }
            });
        }

        // A null captureHandler makes openCamera build a new one with the reset formats and
        // character set; decodeHints is not reset here.
        captureHandler = null;
        lastDecodeResult = null;
        decodeFormats = null;
        characterSet = null;
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();

        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            openCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        showScanView();
    }

    private void showScanView() {
        viewfinderView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        lastDecodeResult = null;
    }

    /**
     * Does nothing until a Sign or Unload key is loaded. With isSettingEnabled true, offline
     * offers only the mode switch and online adds field settings. With false, offline shows a tip
     * to clear the list first and online offers only field settings. Example: Sign, online,
     * enabled gives a two-item dialog.
     */
    private void showScanSettings() {
        if (TextUtils.isEmpty(scanSettingKey)) {
            return;
        }

        boolean isTiming = isSettingEnabled();
        if (isTiming) {
            if (scanSettingValue == 0) {
                showScanModeDialog(new String[]{"切换扫描方式"}, scanSettingKey, false, -1);
            } else if (scanSettingValue == 1) {
                showScanModeDialog(new String[]{"切换扫描方式", "列表字段设置"}, scanSettingKey, false, -1);
            }
        } else {
            if (scanSettingValue == 0) {
                showTip("已存在扫描数据，请先清空列表数据！", 3);
            } else if (scanSettingValue == 1) {
                showScanModeDialog(new String[]{"列表字段设置"}, scanSettingKey, false, -1);
            }
        }
    }

    // 由派生类决定是否支持选择
    protected boolean isSettingEnabled() {
        return true;
    }

    /**
     * The callback dispatches on the item text, so labels passed in must match the case strings
     * exactly. The same method is reused for the second-level dialog of the two modes.
     */
    private void showScanModeDialog(final String[] items, final String settingKey, boolean showCancelButton, int selectedPos) {
        ListDialog.newBuilder(this, getFragmentManager())
                .setCancelText("取消")
                .setSelection(showCancelButton, selectedPos)
                .setItems(items)
                .setCallback(new ListDialog.Callback() {
                    @Override
                    public void onDismiss(ListDialog dialog, boolean b) {

                    }

                    @Override
                    public void onItemClick(ListDialog dialog, int i) {
                        String item = items[i];
                        switch (item) {
                            case "切换扫描方式":
                                // Default preselection when nothing is stored: 1 if the first
                                // dialog had two items, which only happens in online mode,
                                // otherwise 0.
                                int offline = 0;
                                if (items.length > 1) {
                                    offline = 1;
                                }
                                int value = JsonSupport.getValue("152e071200d0435c", settingKey, offline, new int[0]);
                                showScanModeDialog(new String[]{"离线扫描", "在线扫描"}, settingKey, true, value);
                                break;
                            case "在线扫描":
                                // Online mode discards lookup state left over from offline misses
                                // before storing 1.
                                scanExtra = "";
                                waitingForLookup = false;
                                JsonSupport.putValue("152e071200d0435c", settingKey, 1, new int[0]);
                                refreshScanSetting();
                                startRefresh();
                                break;
                            case "离线扫描":
                                JsonSupport.putValue("152e071200d0435c", settingKey, 0, new int[0]);
                                refreshScanSetting();
                                startRefresh();
                                break;
                            case "列表字段设置":
                                // Normal leaves type empty, although this item is only offered for
                                // Sign and Unload.
                                String type = "";
                                if (scanType == ScanOpType.Unload) {
                                    type = "unload_scan";
                                } else if (scanType == ScanOpType.Sign) {
                                    type = "sign_scan";
                                }
                                Router.getInstance()
                                        .build("setting/scan_fields_settings")
                                        .setBundleKey("default_bundle_key")
                                        .putString("type", type)
                                        .navigate();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Receives the text of MSG_DECODE_SUCCEEDED messages posted to uiHandler.
     */
    public abstract void onDecoded(String code);

    /**
     * openCamera calls this with nulls. Without a handler the argument replaces the saved result,
     * so null clears it. With a handler, a saved or given result is sent as a decode-succeeded
     * message and the slot is emptied.
     */
    private void handleDecodeResult(Bitmap barcode, Result rawResult) {
        if (captureHandler == null) {
            savedResultToShow = rawResult;
        } else {
            if (rawResult != null) {
                savedResultToShow = rawResult;
            }
            if (savedResultToShow != null) {
                Message message = Message.obtain(captureHandler, R.id.library_scan_decode_succeeded, savedResultToShow);
                captureHandler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult   The contents of the barcode.
     * @param barcode     The decoded image, may be null.
     * @param scaleFactor amount by which thumbnail was scaled
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();

        lastDecodeResult = rawResult;

        // A result with no bitmap gets no beep or vibration; the result is shown either way.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            beepManager.playBeepSoundAndVibrate();
        }

        showDecodeResult(rawResult, barcode);
    }

    /**
     * Lookup for typed input; it clears lastOrderSn first and turns a miss into a pending-order
     * search instead of an error.
     */
    protected ScanVehicleData scanByInput(String input) {
        ScanVehicleData vehicleData = findVehicleByScan(input, false);
        return vehicleData;
    }

    /**
     * scanContent keeps the raw value, while matching uses the reduced content. The first match
     * gets that content copied into its own scanContent, which showOrderDetail later compares with
     * its sn.
     */
    private ScanVehicleData findVehicleByScan(String content, boolean scan) {
        scanContent = content;
        if (!scan) {
            lastOrderSn = "";
        }
        // A URL is reduced to its qr query parameter, or to an empty string when there is none.
        if (UrlUtils.isUrl(content)) {
            content = Uri.parse(content).getQueryParameter("qr");
            if (content == null) {
                content = "";
            }
        }
        ArrayList<ScanVehicleData> vehicleDatas = findMatchingVehicles(orderType, content);
        if (vehicleDatas != null && !vehicleDatas.isEmpty()) {
            ScanVehicleData vehicleData = vehicleDatas.get(0);
            vehicleData.scanContent = content;
            return vehicleData;
        } else {
            // For a camera scan with orderType 0 or 1, content equal to a listed order number is
            // reported as a repeat; any other miss gets the unknown-waybill message and error
            // sound.
            if (scan) {
                if (orderType == 0 || orderType == 1) {
                    for (ScanVehicleData scanVehicleData : scanVehicleList) {
                        if (TextUtils.equals(scanVehicleData.getOrderNum(), content)) {
                            SoundToast.getInstance().show("扫码重复了", R.raw.error_msg);
                            return null;
                        }
                    }
                }

                showError("运单不存在");
                SoundToast.getInstance().show("运单不存在", R.raw.error_msg);
                return null;
            } else {
                // Typed input that matches nothing is parsed to an sn, kept in scanExtra, and
                // looked up through findPendingOrders.
                waitingForLookup = true;
                String resolvedInput = ScanCodeUtils.getInstance().parseSn(content);
                scanExtra = resolvedInput;
                findPendingOrders();
                return null;
            }
        }
    }

    /**
     * Switches from viewfinder to result view before passing the text on; restartPreviewAfterDelay
     * switches back.
     */
    private void showDecodeResult(final Result rawResult, Bitmap barcode) {
        CharSequence displayContent = rawResult.getText();
        viewfinderView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        onScanSuccess(displayContent.toString(), rawResult, barcode);
    }

    /**
     * Content that is null, contains the fixed marker or has fewer than 3 characters returns
     * before both the callback and the restart. A URL is reduced with UrlUtils.parseQrCode and
     * trimmed before onBarcodeFound, and the preview restarts after 2000 ms.
     */
    protected void onScanSuccess(String displayContent, final Result rawResult, Bitmap barcode) {
        if (displayContent == null || displayContent.contains("com.talritix") || displayContent.length() < 3) {
            return;
        }
        if (UrlUtils.isUrl(displayContent)) {
            displayContent = UrlUtils.parseQrCode(displayContent);
        }
        onBarcodeFound(displayContent.trim());
        restartPreviewAfterDelay(2000);
    }

    public abstract void onBarcodeFound(String barcode);

    /**
     * Interprets the error response body as JSON. A non-empty data array opens the abnormal-create
     * route for the first order number with currentIndex. Otherwise the first failed_detail msg is
     * shown in a dialog. A body that is not valid JSON falls back to a tip with the error message.
     */
    @Override
    public void onOperateFailed(NetworkException e) {
        dismissLoading();
        try {
            JSONObject object = new JSONObject(e.getResponse());
            if (object.has("data")) {
                JSONArray dataArray = object.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    // The anonymous subclass keeps the generic list type at runtime so Gson can
                    // build ScanOrderInfo elements.
                    Type listType = new TypeToken<ArrayList<ScanOrderInfo>>() {
                    }.getType();
                    ArrayList<ScanOrderInfo> orderInfos = GsonHelper.getGson().fromJson(dataArray.toString(), listType);
                    if (orderInfos != null && orderInfos.size() > 0) {
                        Router.getInstance()
                                .build("abnormal/create")
                                .putString("orderNumber", orderInfos.get(0).orderNum)
                                .putInt("index", currentIndex)
                                .putInt("option_type", 0)
                                .navigate();
                    }
                } else if (object.has("failed_detail")) {
                    JSONArray failedArray = object.optJSONArray("failed_detail");
                    if (failedArray.length() > 0) {
                        JSONObject failedObj = failedArray.optJSONObject(0);
                        if (failedObj.has("msg")) {
                            SimpleDialog dialog = new SimpleDialog(ScanOpBaseActivity.this)
                                    .setMessage(failedObj.optString("msg"))
                                    .setPositiveButton("确定", null);
                            dialog.show();
                        }
                    }
                }
            } else if (object.has("failed_detail")) {
                JSONArray failedArray = object.optJSONArray("failed_detail");
                if (failedArray.length() > 0) {
                    JSONObject failedObj = failedArray.optJSONObject(0);
                    if (failedObj.has("msg")) {
                        SimpleDialog dialog = new SimpleDialog(ScanOpBaseActivity.this)
                                .setMessage(failedObj.optString("msg"))
                                .setPositiveButton("确定", null);
                        dialog.show();
                    }
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            showTip(e.getErrorMsg(), 3);
        }

        // Reset after any outcome that does not throw, so the next operation starts without a
        // selected index.
        currentIndex = -1;
    }

    /**
     * In camera mode Back only returns to PDA mode; the screen is left only from PDA mode.
     */
    @Override
    public void onBackPressed() {
        if (scanMode == MODE_CAMERA) {
            switchScanMode(MODE_PDA);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is shut down here only when the screen is destroyed in camera mode.
        if (scanMode == MODE_CAMERA) {
            shutdownInactivityTimer();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The menu item is handled first and the super result is still returned, so base handling
        // also runs.
        if (item.getItemId() == R.id.menu_open_camera) {
            switchScanMode(MODE_CAMERA);
        } else if (item.getItemId() == R.id.menu_open_pda) {
            switchScanMode(MODE_PDA);
        } else if (item.getItemId() == R.id.scan_set) {
            showScanSettings();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Camera mode swaps in the PDA menu so the user can switch back, shows the camera frame and
     * starts the preview. PDA mode restores the menu and setting, shows the content and releases
     * the camera.
     */
    private void switchScanMode(int mode) {
        if (mode == MODE_CAMERA) {
            initMenu(Integer.valueOf(R.menu.ass_scan_pda));
            scanMode = MODE_CAMERA;
            cameraFrame.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            startPreview();
        } else {
            initPdaMode();
            scanMode = MODE_PDA;
            cameraFrame.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            closeCamera();
        }
    }


    public void shutdownInactivityTimer() {
        inactivityTimer.shutdown();
    }

    /**
     * The capture handler is stopped before the driver closes. Removing the surface callback keeps
     * a later surfaceCreated from reopening the camera while in PDA mode.
     */
    public void closeCamera() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        SurfaceHolder surfaceHolder = previewView.getHolder();
        surfaceHolder.removeCallback(this);
    }

    /**
     * Sign and Unload get the settings menu, others the camera menu; the setting is then reloaded
     * the same way refreshScanSetting does it.
     */
    protected void initPdaMode() {
        initMenu(Integer.valueOf(scanType == ScanOpType.Sign || scanType == ScanOpType.Unload ? R.menu.ass_scan_settings : R.menu.ass_scan_camera));

        if (scanType == ScanOpType.Sign) {
            scanSettingKey = "3ffd5d02c86f661e";
            scanSettingValue = JsonSupport.getValue("152e071200d0435c", scanSettingKey, 0, new int[0]);
        } else if (scanType == ScanOpType.Unload) {
            scanSettingKey = "340a2ec83f1c8b5c";
            scanSettingValue = JsonSupport.getValue("152e071200d0435c", scanSettingKey, 0, new int[0]);
        }
    }
    @Override
    protected void onResume() {
        // The camera is reopened only if the screen was left in camera mode; onPause mirrors this
        // by closing it.
        if (scanMode == MODE_CAMERA) {
            startPreview();
        }
        super.onResume();
    }
    @Override
    protected void onPause() {
        if (scanMode == MODE_CAMERA) {
            closeCamera();
        }
        super.onPause();
    }



    /**
     * Returns silently without permission or when the camera is already open. The capture handler
     * is created once per preview start, then any saved result is flushed. An IOException shows a
     * dialog whose confirm and cancel both use FinishListener, while other runtime failures show
     * only a tip.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        if (!PermissionUtils.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            return;
        }

        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
            handleDecodeResult(null, null);
        } catch (IOException ioe) {
            showCameraError();
        } catch (RuntimeException e) {
            // the camera could not be started
            showTip(getString(R.string.library_scan_camera_framework_error), 3);
        }
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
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
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // hasSurface prevents a second open when surfaceCreated repeats for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback is removed here, so the next startPreview has to register it again for a
        // new surface.
        hasSurface = false;
        holder.removeCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    @Override
    public void setContentLayout(@LayoutRes int layoutId) {
        // Inflating with a null root drops the layout params of the XML root, so the frame applies
        // its own defaults.
        contentFrame.addView(LayoutInflater.from(this).inflate(layoutId, null));
    }

    @Override
    public void addView(@NonNull View child) {
        contentFrame.addView(child);
    }

    /**
     * The viewfinder reappears at once even though the restart message fires later; with no
     * handler only the view switch happens.
     */
    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.library_scan_restart_preview, delayMS);
        }
        showScanView();
    }

    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.library_scan_camera_framework_error));
        builder.setPositiveButton(R.string.library_sure, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * Each vehicle visited gets tmpScanType reset to -1, and the loop stops at the first match for
     * orderType 0, 1 and 3, so those yield at most one vehicle. Vehicles after the match keep
     * their previous tmpScanType.
     */
    protected ArrayList<ScanVehicleData> findMatchingVehicles(int orderType, String content) {
        String sn;
        ArrayList<ScanVehicleData> matchingVehicles = new ArrayList<>();

        for (ScanVehicleData vehicleData : new ArrayList<>(scanVehicleMap.values())) {
            vehicleData.tmpScanType = -1;
            // Order match (0) when the parsed sn equals the vehicle's sn or old sn, or later when
            // lastOrderSn equals its sn or its order number equals the content. Between those
            // checks, goods sn containing the raw content gives a single-item match (1). Example:
            // a parsed sn equal to a vehicle's old sn selects that vehicle with type 0.
            if (orderType == 0 || orderType == 1) {
                sn = ScanCodeUtils.getInstance().parseSn(content);
                if (!TextUtils.equals(vehicleData.getSn(), sn) && !TextUtils.equals(vehicleData.getSnOld(), sn)) {
                    if (vehicleData.goodSn != null && vehicleData.goodSn.contains(content)) {
                        matchingVehicles.add(vehicleData);
                        vehicleData.tmpScanType = 1;//单件单签扫码
                        break;
                    }
                    if (!TextUtils.equals(lastOrderSn, vehicleData.getSn()) && !TextUtils.equals(vehicleData.getOrderNum(), content)) {
                        continue;
                    }
                }
                matchingVehicles.add(vehicleData);
                vehicleData.tmpScanType = 0;//按单扫码
                break;
            } else if (orderType == 3) {
                String s = ScanCodeUtils.getInstance().parseSn(content);
                sn = vehicleData.getSn();
                if (sn.contains(s)) {
                    matchingVehicles.add(vehicleData);
                    vehicleData.tmpScanType = 0;//按单扫码
                    break;
                } else if (vehicleData.goodSn != null && vehicleData.goodSn.contains(content)) {
                    matchingVehicles.add(vehicleData);
                    vehicleData.tmpScanType = 1;//单件单签扫码
                    break;
                } else if (!s.contains("_") && sn.contains("_") && sn.split("_")[1].contains(s)) {
                    matchingVehicles.add(vehicleData);
                    vehicleData.tmpScanType = 2;//多件合签扫码
                    break;
                }

            } else {
                // Other order types collect every vehicle whose order number contains the content;
                // the loop continues and tmpScanType stays -1.
                if (vehicleData.getOrderNum().contains(content)) {
                    matchingVehicles.add(vehicleData);
                }
            }
        }

        return matchingVehicles;
    }


    /**
     * Acts only when online, in Sign or Unload, and on a full scan. The list view is used when
     * scanContent starts with a non-empty vehicle sn but differs from it, or appears in goodSn.
     * Otherwise the counter view is used, and each view is updated only if its curtain has been
     * built.
     */
    protected void refreshOrderDetail(int position, ScanVehicleData vehicleData, boolean isFullScan) {
        if (scanSettingValue == 1) {
            if (scanType == ScanOpType.Sign || scanType == ScanOpType.Unload) {
                if (isFullScan) {
                    if (!TextUtils.isEmpty(vehicleData.getSn()) && !TextUtils.equals(vehicleData.getSn(), vehicleData.scanContent) && vehicleData.scanContent.startsWith(vehicleData.getSn())
                            || (vehicleData.goodSn != null && vehicleData.goodSn.size() > 0 && vehicleData.goodSn.contains(vehicleData.scanContent))) {
                        // 单件单签展示列表
                        if (curtainViewHolder != null && curtainAdapter != null) {
                            curtainViewHolder.mTvTitle.setText(String.format("运单%s明细", vehicleData.getOrderNum()));
                            curtainAdapter.bindScanData(position, vehicleData);

                            // List height is capped at 40% of the screen by scannable count, not
                            // row count. Example: a 2000 px screen gives an 800 px cap; with 40 dp
                            // at 80 px, 11 items need 880 px and are capped, while 10 items need
                            // exactly 800 and wrap content.
                            int heightLimit = (int) (DisplayUtils.getScreenHeight(ScanOpBaseActivity.this) * 0.4f);
                            int mItemHeight = DisplayUtils.dp2px(ScanOpBaseActivity.this, 40f);
                            if (vehicleData.getCanScanCount() * mItemHeight > heightLimit) {
                                curtainViewHolder.mRecyclerView.getLayoutParams().height = heightLimit;
                            } else {
                                curtainViewHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                        }
                    } else {// 无子运单弹框展示
                        if (noSnCurtainViewHolder != null) {
                            noSnCurtainViewHolder.mTvTitle.setText(String.format("运单%s明细", vehicleData.getOrderNum()));
                            StringBuilder total = new StringBuilder();
                            total.append("本运单已按件扫描方式")
                                    .append(scanType == ScanOpType.Sign ? "签收" : "卸载")
                                    .append(vehicleData.getScanCount())
                                    .append("件");
                            noSnCurtainViewHolder.mTvTotal.setText(total);

                            // Remaining is total minus scanned, where total is leftCount for Sign
                            // and the parsed num for Unload; for example, Unload with num "5" and
                            // 2 scanned shows 3 remaining.
                            StringBuilder todo = new StringBuilder();
                            int totalCount = 0;

                            if (scanType == ScanOpType.Sign) {
                                totalCount = vehicleData.leftCount;
                                todo.append("未签收");
                            } else if (scanType == ScanOpType.Unload) {
                                totalCount = UriUtils.parseInteger(vehicleData.num);
                                todo.append("未卸载");
                            }

                            todo.append(totalCount - vehicleData.getScanCount());
                            noSnCurtainViewHolder.mTvTodo.setText(todo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same gate as refreshOrderDetail, and its branch test is the exact negation of that
     * method's list test, so the two must change together. The listener is stored before branching
     * so every button reads it. A non-full scan shows a tip dialog instead of a curtain.
     */
    protected void showOrderDetail(int position, ScanVehicleData vehicleData, boolean isFullScan, ScanOpListener scanOpListener) {
        if (scanSettingValue == 1) {
            if (scanType == ScanOpType.Sign || scanType == ScanOpType.Unload) {
                this.scanOpListener = scanOpListener;
                if (isFullScan) {
                    CurtainDialog curtainDialog;
                    if ((TextUtils.isEmpty(vehicleData.getSn()) || TextUtils.equals(vehicleData.getSn(), vehicleData.scanContent) || !vehicleData.scanContent.startsWith(vehicleData.getSn()))
                            && !(vehicleData.goodSn != null && vehicleData.goodSn.size() > 0 && vehicleData.goodSn.contains(vehicleData.scanContent))) {

                        if (noSnCurtain == null) {
                            View noSnContentView = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_op_base_detail_no_sn, null);
                            noSnCurtainViewHolder = new NoSnCurtainViewHolder(noSnContentView);

                            noSnCurtain = CurtainDialog.newBuilder(this, getFragmentManager())
                                    .setCancelable(true)
                                    .setContentView(noSnContentView).create();
                        }

                        // Listeners are set again on every call because they capture this call's
                        // position and vehicle. Plus is ignored once the scan count reaches the
                        // total (leftCount for Sign, parsed num for Unload), and minus once it is
                        // 0.
                        noSnCurtainViewHolder.mIvAdd.setOnClickListener(v -> {
                            if (this.scanOpListener != null) {
                                int totalCount = 0;

                                if (scanType == ScanOpType.Sign) {
                                    totalCount = vehicleData.leftCount;
                                } else if (scanType == ScanOpType.Unload) {
                                    totalCount = UriUtils.parseInteger(vehicleData.num);
                                }
                                if (vehicleData.getScanCount() < totalCount)
                                    this.scanOpListener.b(position, vehicleData, "");
                            }
                        });

                        noSnCurtainViewHolder.mIvMinus.setOnClickListener(v -> {
                            if (this.scanOpListener != null) {
                                if (vehicleData.getScanCount() > 0){
                                    this.scanOpListener.a(position, vehicleData, "");
                                }
                            }
                        });
                        noSnCurtainViewHolder.mBtnConfirm.setOnClickListener(v -> {
                            if (this.scanOpListener != null) {
                                this.scanOpListener.a(position, vehicleData);
                            }
                        });
                        // Fills title and counts now that the holder exists; show is called last,
                        // after both branches.
                        refreshOrderDetail(position, vehicleData, isFullScan);
                        curtainDialog = noSnCurtain;

                    } else {
                        // Built once, with its adapter attached to the list; later calls only
                        // rebind data and listeners.
                        if (orderDetailCurtain == null) {
                            View curtain = LayoutInflater.from(ScanOpBaseActivity.this).inflate(R.layout.ass_view_scan_op_base_order_detail, null);
                            curtainViewHolder = new CurtainViewHolder(curtain);
                            curtainViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                            curtainAdapter = new ScanDetailAdapter(this);
                            curtainViewHolder.mRecyclerView.setAdapter(curtainAdapter);

                            orderDetailCurtain = CurtainDialog.newBuilder(ScanOpBaseActivity.this, getFragmentManager()).setCancelable(true).setContentView(curtain).create();
                        }

                        curtainViewHolder.mTvBtnBack.setOnClickListener(view -> orderDetailCurtain.dismiss());
                        curtainViewHolder.mBtnConfirm.setOnClickListener(v -> {
                            if (this.scanOpListener != null) {
                                this.scanOpListener.a(position, vehicleData);
                            }
                        });
                        refreshOrderDetail(position, vehicleData, true);
                        curtainDialog = orderDetailCurtain;
                    }

                    curtainDialog.show();
                } else {
                    // The message names the operation for the current type; the dialog only
                    // reports and has no callback.
                    String title = "";
                    if (scanType == ScanOpType.Sign) {
                        title = "签收";
                    } else if (scanType == ScanOpType.Unload) {
                        title = "卸载";
                    } else {
                        title = "操作";
                    }

                    new TipDialog.Builder(this).setTitle(String.format("运单%s明细", vehicleData.getOrderNum()))
                            .setIcon(R.drawable.ass_ic_success_tick)
                            .setMessage("本运单已按单扫码方式" + title)
                            .setButton("我知道了", null)
                            .create()
                            .show();
                }
            }
        }
    }

    /**
     * Minus and checked list rows call the three-argument a, plus and missing rows call b, passing
     * the row's sn or an empty string from the counter buttons. Both confirm buttons call the
     * two-argument a.
     */
    interface ScanOpListener {
        void a(int position, ScanVehicleData vehicleData, String sn);

        void b(int position, ScanVehicleData vehicleData, String sn);

        void a(int position, ScanVehicleData vehicleData);
    }

    /**
     * Lists every item of one vehicle and marks each as done or missing by comparing its sn with
     * the vehicle's scanned serial lists.
     */
    private class ScanDetailAdapter extends RecyclerView.Adapter {
        private Activity activity;
        private final ArrayList<String> scannedSnList = new ArrayList<>();
        private final ArrayList<String> scanSnList = new ArrayList<>();

        private final ArrayList<ScanOrderDetailShowInfo> detailList = new ArrayList<>();
        private int scanPosition;
        private ScanVehicleData vehicle;

        public ScanDetailAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Rebuilds all lists from the vehicle. Rows come from goodSn when present, else numbers 1
         * to num labelled from customGoodSn by index. Done serials come from scanSubList if
         * non-empty, else scanSnList, without duplicates; the adapter's scanSnList holds the sign
         * or unload serials. Example: num "3" with two labels gives rows 1, 2, 3, the third
         * unlabelled here.
         */
        public void bindScanData(int position, ScanVehicleData vehicleData) {
            this.scanPosition = position;
            this.vehicle = vehicleData;
            detailList.clear();
            scannedSnList.clear();
            scanSnList.clear();
            ArrayList<String> tmpSnList = new ArrayList<>();

            if (scanType == ScanOpType.Sign) {
                tmpSnList = vehicle.signScanSn;
            } else if (scanType == ScanOpType.Unload) {
                tmpSnList = vehicle.unloadScanSn;
            }
            if (tmpSnList != null) {
                scanSnList.addAll(tmpSnList);
            }

            if (vehicleData.goodSn != null && vehicleData.goodSn.size() > 0) {
                for (String index : vehicleData.goodSn) {
                    ScanOrderDetailShowInfo detail = new ScanOrderDetailShowInfo(index);
                    detail.customGoodSn = index;
                    detailList.add(detail);
                }
            } else {
                for (int i = 1; i <= UriUtils.parseInteger(vehicle.num); i++) {
                    ScanOrderDetailShowInfo detail = new ScanOrderDetailShowInfo(String.valueOf(i));
                    if (Integer.valueOf(i) > 0 && Integer.valueOf(i) <= vehicleData.customGoodSn.size())
                        detail.customGoodSn = vehicleData.customGoodSn.get(Integer.valueOf(i) - 1);
                    detailList.add(detail);
                }
            }

            if (vehicle.scanSubList != null && vehicle.scanSubList.size() > 0) {
                for (String index : vehicle.scanSubList) {
                    if (!scannedSnList.contains(index)) {
                        scannedSnList.add(index);
                    }
                }
            } else {
                for (String index : vehicle.scanSnList) {
                    if (!scannedSnList.contains(index)) {
                        scannedSnList.add(index);
                    }
                }
            }

            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return detailList.size();
        }

        /**
         * A row counts as done if its sn is in scannedSnList or the type list holds sn or
         * vehicleSn-sn. Rows found in the type list hide the action icon; others show clear when
         * done or add when missing. Example: vehicle sn S1, row 2 and type list entry S1-2 give a
         * done row with no icon.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tvSn = holder.itemView.findViewById(R.id.tv_num);
            TextView tvStatus = holder.itemView.findViewById(R.id.tv_state);
            ImageView ivOp = holder.itemView.findViewById(R.id.iv_op);
            ScanOrderDetailShowInfo scanOrderDetailShowInfo = detailList.get(position);
            String sn = scanOrderDetailShowInfo.sn;
            tvSn.setText(scanOrderDetailShowInfo.customGoodSn);
            tvStatus.setTextColor(0xFF333333);
            boolean isChecked = scannedSnList.contains(sn) || scanSnList.contains(sn) || scanSnList.contains(vehicle.getSn() + "-" + sn);
            String status = scanType == ScanOpType.Sign ? "已签收" : "已卸载";
            if (scanType == ScanOpType.Normal) {
                status = "已操作";
            }
            status = !isChecked ? "缺失" : status;
            tvStatus.setText(status);
            if (scanSnList.contains(sn)||scanSnList.contains(vehicle.getSn() + "-" + sn)) {
                ivOp.setVisibility(View.INVISIBLE);
            } else {
                ivOp.setVisibility(View.VISIBLE);
                ivOp.setImageResource(isChecked ? R.drawable.ass_scan_clear : R.drawable.ass_scan_add_searial);
            }
            // Done rows call a, missing rows call b, with the row's sn, then redraw; the adapter's
            // own lists change only through bindScanData.
            ivOp.setOnClickListener(v -> {
                if (scanOpListener != null) {
                    if (isChecked) {
                        scanOpListener.a(scanPosition, vehicle, sn);
                    } else {
                        scanOpListener.b(scanPosition, vehicle, sn);
                    }
                    this.notifyDataSetChanged();
                }
            });
        }

        /**
         * Uses a plain anonymous holder; child views are looked up by id on every bind.
         */
        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.ass_list_item_scan_order_detail, parent, false)) {
            };
        }
    }
}
