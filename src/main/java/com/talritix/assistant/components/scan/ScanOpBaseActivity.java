/*
 * Base screen for scanning waybills in sign, unload and sort work. It drives a camera barcode
 * decoder, matches the scanned text against locally loaded vehicle records, and shows per-piece
 * confirmation popups. A decoded barcode passes from handleDecode through handleDecodeInternally
 * and handleScanResult to the subclass's onScanValue, and the preview restarts two seconds later.
 * Subclasses fill vehicleMap and look records up through findVehicles, findVehicleStrict or
 * resolveCurrentVehicle, which also rewrite lastScanContent and may start an online refresh.
 * handleScanVehicle opens one of two lazily built popups whose add, remove and confirm taps reach
 * the subclass through a ScanActionListener. setScanMode switches between the camera container and
 * the list container, and onPause and onResume release and reopen the camera only while the camera
 * view is active.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.model.entity.pda.ScanOrderDetailShowInfo;
import com.talritix.assistant.model.entity.pda.ScanOrderInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.pda.OrderStatusPresenter;
import com.talritix.assistant.utility.WaybillNoSuffixHelper;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.PopupDialog;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.google.gson.reflect.TypeToken;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.api.ScanOrderContract;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;

public abstract class ScanOpBaseActivity extends RefreshActivity
        implements SurfaceHolder.Callback, CaptureInterface, ScanOrderContract.ScanOrderContractView {

    /**
     * Holds the views of the piece-list popup; ButterKnife fills the fields when the holder is
     * constructed, so the inflated layout must contain every bound id.
     */
    static class CurtainViewHolder {
        @BindView(5784)
        TextView mTvTitle;
        @BindView(4601)
        RecyclerView mRecyclerView;
        @BindView(5100)
        TextView mTvBtnBack;
        @BindView(2765)
        Button mBtnConfirm;

        CurtainViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 签收、卸载 弹框
     */
    CurtainViewHolder curtainViewHolder;
    /**
     * Built on the first list-popup request together with curtainViewHolder and curtainAdapter,
     * then reused for every later vehicle.
     */
    PopupDialog curtainDialog;

    /**
     * 无单号的签收、卸载 弹框
     */
    NoSnCurtainViewHolder noSnViewHolder;

    /**
     * Holds the views of the counter popup, which handleScanVehicle shows when the scan does not
     * name a single piece of the waybill; it is bound in the same way as CurtainViewHolder.
     */
    static class NoSnCurtainViewHolder {
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5812)
        TextView mTvTotal;
        @BindView(5803)
        TextView mTvTodo;
        @BindView(5804)
        TextView mTvTodoNum;
        @BindView(3694)
        ImageView mIvMinus;
        @BindView(3634)
        ImageView mIvAdd;
        @BindView(2765)
        Button mBtnConfirm;

        NoSnCurtainViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Created on first use together with noSnViewHolder and reused afterwards, so its views keep
     * whatever state the last call left on them.
     */
    PopupDialog noSnDialog;

    /**
     * Lists every piece of one vehicle in the list popup and marks each as scanned locally,
     * already done on the server, or missing; taps on a row's check icon are forwarded to
     * scanListener.
     */
    private class ScanItemAdapter extends RecyclerView.Adapter {

        private Activity activity;
        private ScanVehicleData vehicle;
        private int selectedIndex; // 选中的车辆索引
        /**
         * Pieces scanned on this device, taken from scanSubList, or from scanSnList when
         * scanSubList is empty, with each value kept once.
         */
        private ArrayList<String> scannedList = new ArrayList<>();
        private ArrayList<String> serverScannedList = new ArrayList<>(); // 后台已扫描列表
        /**
         * One row per piece; it is rebuilt on each bindVehicle call and drives getItemCount.
         */
        private ArrayList<ScanOrderDetailShowInfo> detailItems = new ArrayList<>();

        public ScanItemAdapter(Activity activity) {
            this.activity = activity;
        }

        // 设置车辆数据
        public void bindVehicle(int selectedIndex, ScanVehicleData vehicle) {
            // All three lists are cleared before refilling, so rebinding to another vehicle never
            // keeps rows or marks from the previous one.
            this.selectedIndex = selectedIndex;
            this.vehicle = vehicle;
            detailItems.clear();
            scannedList.clear();
            serverScannedList.clear();

            // The server list depends on scanMode: Sign uses signScanSn and Unload uses
            // unloadScanSn. Any other mode leaves the list empty, so in Sort mode rows are marked
            // only from local scans.
            ArrayList<String> serverScannedList = new ArrayList<>();// 后台数据
            switch (scanMode) {
                case Sign:
                    serverScannedList = this.vehicle.signScanSn;
                    break;

                case Unload:
                    serverScannedList = this.vehicle.unloadScanSn;
                    break;

                default:
                    break;
            }
            // A null list from the vehicle is skipped rather than copied, which leaves
            // serverScannedList empty.
            if (serverScannedList != null) {
                this.serverScannedList.addAll(serverScannedList);
            }

            // 构建子包裹列表数据
            if (vehicle.goodSn != null && vehicle.goodSn.size() > 0) {
                // Each goodSn entry becomes a row whose key and label are both that entry.
                for (String s : vehicle.goodSn) {
                    ScanOrderDetailShowInfo showInfo = new ScanOrderDetailShowInfo(s);
                    showInfo.customGoodSn = s;
                    detailItems.add(showInfo);
                }

            } else {
                // Without goodSn, rows are keyed 1 to num, and row i takes the label at
                // customGoodSn index i-1 when there is one. For example, with num 3 and two
                // labels, rows 1 and 2 are labelled and row 3 keeps whatever the constructor set.
                int totalNum = NumberUtil.toInteger(this.vehicle.num);
                for (int i = 1; i <= totalNum; ++i) {
                    ScanOrderDetailShowInfo showInfo = new ScanOrderDetailShowInfo(String.valueOf(i));
                    if (i > 0 && i <= vehicle.customGoodSn.size()) {
                        showInfo.customGoodSn = vehicle.customGoodSn.get(i - 1);
                    }
                    detailItems.add(showInfo);
                }
            }

            // 填充已扫描的包裹
            if (vehicle.scanSubList != null && vehicle.scanSubList.size() > 0) {
                // contains checks keep duplicates out, so a piece scanned twice still counts as
                // one row mark.
                for (String scanSn : vehicle.scanSubList) {
                    if (!this.scannedList.contains(scanSn)) {
                        this.scannedList.add(scanSn);
                    }
                }
            } else {
                for (String scanSn : vehicle.scanSnList) {
                    if (!this.scannedList.contains(scanSn)) {
                        this.scannedList.add(scanSn);
                    }
                }
            }

            // A full refresh is used because any row's status may have changed.
            notifyDataSetChanged();
        }

        private void onItemClick(boolean isScanned, String sn, View v) {
            // A scanned row asks the listener to remove the scan and an unscanned row asks it to
            // add one; without a listener the tap does nothing. The redraw reads the adapter's
            // lists, which change only when bindVehicle runs again.
            if (scanListener != null) {
                if (isScanned) { // 已扫描的包裹
                    scanListener.onRemoveScan(selectedIndex, vehicle, sn);
                } else { // 未扫描的包裹
                    scanListener.onAddScan(selectedIndex, vehicle, sn);
                }

                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return detailItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tvSn = holder.itemView.findViewById(R.id.tv_sn);
            TextView tvScan = holder.itemView.findViewById(R.id.tv_scan_status);
            ImageView ivScan = holder.itemView.findViewById(R.id.iv_scan);

            // Rows are matched against the scan lists by the key sn, not by the label shown in
            // tvSn.
            ScanOrderDetailShowInfo info = detailItems.get(position);
            final String sn = info.sn;
            tvSn.setText(info.customGoodSn);
            tvScan.setTextColor(0xFF333333);

            // A row counts as scanned if its key is in the local list, or in the server list
            // either on its own or prefixed by the vehicle sn and a dash. For example, with
            // vehicle sn S1 and row 2, a server entry S1-2 also marks the row.
            final boolean isScanned = scannedList.contains(sn) || serverScannedList.contains(sn) || serverScannedList.contains(vehicle.getSn() + "-" + sn);

            String scannedTips = "";
            // Only the status text depends on the mode; rows that are not scanned always read as
            // missing.
            switch (scanMode) {
                case Sign:
                    scannedTips = "已签收";
                    break;
                case Unload:
                    scannedTips = "已卸载";
                    break;
                case Sort:
                    scannedTips = "已分拣";
                    break;

                default:
                    scannedTips = "已操作";
                    break;
            }
            tvScan.setText(isScanned ? scannedTips : "缺失");

            // 已经签收成功的，无勾选框
            if (serverScannedList.contains(sn) || serverScannedList.contains(vehicle.getSn() + "-" + sn)) {
                ivScan.setVisibility(View.INVISIBLE);
            } else {
                ivScan.setVisibility(View.VISIBLE);
                ivScan.setImageResource(isScanned ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            }

            // isScanned and sn are captured at bind time, so a tap acts on the state that was
            // drawn for the row.
            ivScan.setOnClickListener(v -> onItemClick(isScanned, sn, v));
        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; rows
            // look up their child views on every bind instead of caching them.
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.component_item_scan_type_curtain_lv, parent, false)) {
            };
        }
    }

    /**
     * 扫描方式
     */
    protected enum ScanMode {
        Normal,
        Unload,
        Sign,
        Sort
    }
    /**
     * Subclasses set the mode, which selects the server list, the labels, the menu and the
     * settings key; only Sign, Unload and Sort enable the popups.
     */
    protected ScanMode scanMode = ScanMode.Normal;

    private static final String TAG = "ScanOpBaseActivity";
    /**
     * The only message code ScanHandler acts on; it carries the decoded string to
     * onDecodedContent.
     */
    protected static final int MSG_DECODED = 1000;
    protected static final int MAX_SCAN_ROWS = 50;

    /**
     * viewState holds one of these two values; activeState means the camera container is visible
     * and the camera should be running.
     */
    public final int idleState = 0;        // 正常
    public final int activeState = 1;      // 扫描中
    protected int viewState = idleState;    // 标记是否进入相机扫描

    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    private Result lastResult;
    private boolean surfaceReady;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;

    private FrameLayout topContainer, bottomContainer;
    private ViewfinderView viewfinder;
    private SurfaceView surfaceView;
    private Result pendingResult;
    private View statusView;

    /**
     * Read from shared settings in initViews; -1 when no value is stored.
     */
    protected int sceneId = -1;
    protected int scanSource = 0;   // 匹配方式 0、1-精确匹配 3-模糊匹配 其他-包含匹配
    /**
     * Created with the activity and tied to the looper of the thread that builds it; it forwards
     * MSG_DECODED payloads to onDecodedContent.
     */
    protected ScanHandler handler = new ScanHandler(this);
    public static String unloadTypeKey = "unload";
    public static String unwhTypeKey = "unwh";

    protected int pendingIndex = -1; // 待确认的index
    protected boolean listLoaded;
    protected List<SubOrderItem> subOrders = new ArrayList<>();// 列表数据
    protected int subOrderIndex;
    /**
     * Loaded records. As a TreeMap it hands them to matchVehicles in key order, so in exact mode
     * the first match by key wins.
     */
    protected Map<String, ScanVehicleData> vehicleMap = new TreeMap<>();// 扫描数据
    protected boolean onlineQueried;// 是否已经查询过
    protected String lastQuery = "";
    protected String scanTypeKey = "";
    protected int scanSwitchFlag = 0; // 0-离线扫描 1-在线扫描

    protected String lastScanContent = ""; // 最后一次扫描内容
    protected String serverSn = "", cachedSn = "";// 最后一次在线查询的SN与最后一次查询的sn数据
    protected ArrayList<ScanVehicleData> scannedVehicles = new ArrayList<>();// 已扫描的车辆
    protected ArrayList<ScanVehicleData> pendingVehicles = new ArrayList<>();

    /**
     * Built in onCreate with this activity as its view, which receives the outcome through
     * showScanOrder and showScanOrderError.
     */
    protected ScanOrderContract.ScanOrderContractListener presenter;

    protected boolean defaultEnabled = true;
    protected boolean pdaSaveEnabled = false;
    protected boolean printEnabled = false;
    protected boolean offlineEnabled = false;
    protected boolean manualEnabled = false;
    protected boolean batchEnabled = false;
    protected String lastTypeLabel = "";
    protected final String scanSignKey = "scan_sign";
    protected final String scanUnloadKey = "scan_unload";
    protected final String scanSortKey = "scan_sort";
    /**
     * Replaced on each handleScanVehicle call and shared by both popups and the list adapter for
     * add, remove and confirm events.
     */
    private ScanActionListener scanListener;

    // 状态查询
    @Override
    public void showScanOrder(ApiResponse response) {
        // With a non-empty data array, this opens the abnormal-order creation route with the first
        // order's number and pendingIndex. Otherwise it shows the first failed_detail message if
        // one exists. pendingIndex returns to -1 whatever the outcome, including a JSON parse
        // failure.
        dismissProgressDialog();
        try {
            JSONObject dataJson = new JSONObject(response.getData());
            if (dataJson.has("data")) {
                JSONArray datas = dataJson.optJSONArray("data");
                if (datas.length() > 0) {
                    List<ScanOrderInfo> infos;
                    // The whole array is parsed, but only the first order is used.
                    infos = GsonHolder.getGson().fromJson(datas.toString(), new TypeToken<ArrayList<ScanOrderInfo>>() {
                    }.getType());

                    if (infos != null && infos.size() > 0) {
                        Router.getInstance().build("abnormal/create")
                                .withString("orderNumber",infos.get(0).orderNum)
                                .withInt("index",pendingIndex)
                                .withInt("option_type", 0)
                                .navigate();
                    }
                } else {
                    if (dataJson.has("failed_detail")) {
                        JSONArray failedDetail = dataJson.optJSONArray("failed_detail");
                        if (failedDetail.length() > 0) {
                            JSONObject order = failedDetail.optJSONObject(0);
                            if (order.has("msg")) {
                                new AlertDialogHelper(this).setMessage(order.optString("msg")).setPositiveButton("确定", null).show();
                            }
                        }
                    }
                }
            } else {
                if (dataJson.has("failed_detail")) {
                    JSONArray failedDetail = dataJson.optJSONArray("failed_detail");
                    if (failedDetail.length() > 0) {
                        JSONObject order = failedDetail.optJSONObject(0);
                        if (order.has("msg")) {
                            new AlertDialogHelper(this).setMessage(order.optString("msg")).setPositiveButton("确定", null).show();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingIndex = -1;
    }

    @Override
    public void showScanOrderError(ApiResponse apiResponse) {
        // The progress dialog is closed before the error tip appears, matching the success path.
        dismissProgressDialog();
        showCompatTips(apiResponse.getErrMsg(), 3);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves camera mode and closes the screen only from the idle state.
        if (viewState == activeState) {
            setScanMode(idleState);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        // Window features have to be requested before the content view exists, which is why this
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(icicle);
        setRefreshEnable(false);
        // This calls the parent's setter directly because this class's override adds to
        // bottomContainer, which has not been looked up yet at this point.
        super.setHeaderResource(R.layout.component_layout_scan_footer);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        presenter = new OrderStatusPresenter(this);

        topContainer = (FrameLayout) findViewById(R.id.fl_camera);
        bottomContainer = (FrameLayout) findViewById(R.id.fl_content);

        // initViews needs the containers above and builds the camera helpers that resumeScanning
        // and stopScanning rely on.
        initViews();
        showMenu(R.menu.menu_scan_default);
    }

    private ImageView torchIcon;
    private TextView torchLabel;
    private boolean torchOn = false;

    /**
     * 初始化按钮
     */
    private void initViews() {
        // The surface counts as not ready until surfaceCreated reports it, so the first
        // resumeScanning installs the callback instead of opening the camera.
        surfaceReady = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        viewfinder = findViewById(R.id.viewfinder_view);
        surfaceView = findViewById(R.id.preview_view);
        statusView = findViewById(R.id.result_view);
        torchIcon = (ImageView) findViewById(R.id.iv_torch);
        torchLabel = (TextView) findViewById(R.id.tv_torch);

        // The viewfinder is given the same CameraManager instance that initCamera and stopScanning
        // open and close.
        cameraManager = new CameraManager(getApplication());
        viewfinder.setCameraManager(cameraManager);

        // sceneId comes from the shared settings store and falls back to -1.
        sceneId = SharedPrefsHelper.getInteger("152e071200d0435c", "a642a0a2d0995863", -1);

        // Without camera permission, this asks for it. A denial offers the app's system settings
        // page, and cancelling runs onBackPressed, which leaves camera mode or closes the screen.
        // A grant does nothing here, so the camera starts on the next resumeScanning.
        if (!PermissionRequester.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionRequester.getInstance().requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                        @Override
                        public void onDenied(String permission) {
                            new AlertDialogHelper(ScanOpBaseActivity.this).setMessage("请授权调用摄像头的权限!").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri.parse("package:" + getApplicationContext().getPackageName());
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            }).show();
                        }

                        @Override
                        public void onGranted() {
                        }
                    });
        }
    }

    /**
     * 手电筒
     */
    private void onTorchClick(View v) {
        // torchOn mirrors the last state sent to cameraManager, and the icon and label change
        // together with it.
        if (!torchOn) { // 开启手电筒
            cameraManager.setTorch(true);
            torchOn = true;
            torchIcon.setImageResource(R.drawable.ic_torch_on);
            torchLabel.setText(R.string.component_stop_torch_label);
        } else { // 关闭手电筒
            cameraManager.setTorch(false);
            torchOn = false;
            torchIcon.setImageResource(R.drawable.ic_torch_off);
            torchLabel.setText(R.string.component_open_torch_label);
        }
    }

    /**
     * 打开相机继续扫描
     */
    private void resumeScanning() {
        // The torch button is wired only when camera permission is already held.
        if (PermissionRequester.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            findViewById(R.id.ll_torch).setOnClickListener(v -> onTorchClick(v));
        }

        // Decoder state is cleared so initCamera builds a fresh CaptureActivityHandler with
        // default formats and character set.
        captureHandler = null;
        lastResult = null;

        decodeFormats = null;
        characterSet = null;

        beepManager.updatePrefs();

        ambientLightManager.start(cameraManager);

        inactivityTimer.onResume();

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        // The viewfinder is shown again in case a previous decode left the status view visible.
        resetStatusView();
    }

    /**
     * 恢复相机扫描焦点
     */
    private void resetStatusView() {
        viewfinder.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        lastResult = null;
    }

    @Override
    protected void onDestroy() {
        // The timer is built in every view state, so it is always shut down here.
        shutdownTimer();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is still passed to super afterwards, including the ones handled here.
        if (item.getItemId() == R.id.action_camera_scan) {
            // 相机扫描
            setScanMode(activeState);

        } else if (item.getItemId() == R.id.action_camera_close) {
            // 断开相机
            setScanMode(idleState);

        } else if (item.getItemId() == R.id.action_scan_setting) {
            // 扫描方式设置
            showScanMenu();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 切换扫描状态
     */
    private void setScanMode(int newMode) {
        // Switching on swaps in the camera menu, shows the camera container and starts the camera.
        // Switching off restores the mode's menu and settings through refreshScanType, shows the
        // list container and releases the camera. updateView runs in both cases.
        if (newMode == activeState) {
            // 相机扫描
            showMenu(R.menu.menu_scan_camera);
            viewState = activeState;
            topContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
            resumeScanning();
        } else {
            refreshScanType();
            viewState = idleState;
            // 断开相机
            topContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            stopScanning();
        }

        updateView();
    }

    protected void refreshScanType() {
        // Sign and Unload get the settings menu and every other mode gets the default one.
        // scanSwitchFlag is read from settings for Sign and Unload, defaulting to 0, and forced to
        // 1 for Sort. Normal leaves scanTypeKey and scanSwitchFlag unchanged.
        if (scanMode == ScanMode.Sign || scanMode == ScanMode.Unload) {
            showMenu(R.menu.menu_scan_setting);
        } else {
            showMenu(R.menu.menu_scan_default);
        }
        if (scanMode == ScanMode.Sign) {
            scanTypeKey = "3fff1b117b737b76";
            scanSwitchFlag = SharedPrefsHelper.getInteger("152e071200d0435c", "3fff1b117b737b76", 0);
        } else if (scanMode == ScanMode.Unload) {
            scanTypeKey = "3459fb2b31f36c3c";
            scanSwitchFlag = SharedPrefsHelper.getInteger("152e071200d0435c", "3459fb2b31f36c3c", 0);
        } else if(scanMode == ScanMode.Sort) {
            scanTypeKey = "e942f1dbfc477ffc";
            scanSwitchFlag = 1;
        }
    }

    @Override
    protected void onPause() {
        // The camera is released only if it was running, and onResume reopens it under the same
        // test, so the camera view survives a pause.
        if (viewState == activeState) {
            stopScanning();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (viewState == activeState) {
            resumeScanning();
        }

        // updateView runs on every resume, whether or not the camera restarted.
        updateView();
        super.onResume();
    }

    public void shutdownTimer() {
        // The timer built in initViews is shut down here for good, which makes this a one-time
        // teardown step.
        inactivityTimer.shutdown();
    }

    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        // With no handler there is no camera session, so only the status view is reset.
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }

        resetStatusView();
    }

    public void stopScanning() {
        // The handler is stopped before the driver is closed, which waits for decoding to finish
        // while the camera is still open. It is nulled so that initCamera creates a new one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }

        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Removing the callback stops a later surfaceCreated from opening the camera while the
        // screen is idle.
        surfaceHolder.removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; with permission held, initCamera then throws for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }

        // surfaceReady stops the camera from being opened twice for the same surface.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next resumeScanning waits for a new surfaceCreated before opening
        // the camera.
        surfaceReady = false;
        holder.removeCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        // Null whenever no camera session is running.
        return captureHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    @Override
    public void drawViewfinder() {
        viewfinder.drawViewfinder();
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode   A greyscale bitmap of the camera data which was decoded.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // lastResult holds the raw result until resetStatusView clears it; a null bitmap marks a
        // result that did not come from the live preview, which gets no beep.
        inactivityTimer.onActivity();
        lastResult = rawResult;

        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            beepManager.playBeepSoundAndVibrate();
        }

        handleDecodeInternally(rawResult, barcode);
    }

    /**
     * initCamera 初始化摄像机
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Returns without doing anything when permission is missing or the camera is already open,
        // so repeated calls from resumeScanning and surfaceCreated open it at most once.
        if (!PermissionRequester.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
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
                // The decode handler is created only after the driver opened, and only once per
                // session.
                captureHandler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
            // Sends any result stored while no handler existed; with nothing stored, nothing is
            // sent.
            decodeOrStoreSavedBitmap(null, null);
        } catch (IOException ioe) {
            // An IOException from openDriver shows a dialog that finishes the screen, while a
            // runtime failure only shows a tip and leaves the screen open.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            // 相机不可用时提示
            showCompatTips(getString(R.string.camera_error_message), 3);
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        // Both the OK button and cancelling finish the activity through FinishListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.camera_error_message));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        // Without a handler, the result is stored for later. With one, a new result replaces the
        // stored one, any stored result is sent as decode_succeeded, and the slot is emptied.
        if (captureHandler == null) {
            pendingResult = result;
        } else {
            if (result != null) {
                pendingResult = result;
            }
            if (pendingResult != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, pendingResult);
                captureHandler.sendMessage(message);
            }
            pendingResult = null;
        }
    }

    /**
     * 读取新内容后在此处理
     */
    protected void handleScanResult(String content, Result rawResult, Bitmap barcode) {
        // Null text, text shorter than three characters and text containing a fixed marker are
        // ignored. URL-shaped text is reduced by ScanCodeUtils, then trimmed and passed to
        // onScanValue. For example, "AB" dispatches nothing. The preview restarts two seconds
        // later whatever the content was.
        if (content != null && !content.contains("com.talritix") && content.length() >= 3) {
            if (ScanCodeUtils.isUrl(content)) { // 二维码
                content = ScanCodeUtils.getUrlContent(content);
            }

            onScanValue(content.trim());
        }
        restartPreviewAfterDelay(2000L);
    }

    /**
     * 刷新弹框数据
     */
    protected void updateCurtain(int index, ScanVehicleData vehicle, boolean hasScanSn) {
        // Does nothing unless online scanning is on (flag 1), the mode is Sign, Unload or Sort,
        // and hasScanSn is true.
        if (scanSwitchFlag != 1 || !(scanMode == ScanMode.Sign || scanMode == ScanMode.Unload || scanMode == ScanMode.Sort) || !hasScanSn) {
            return;
        }

        // 按件扫描的运单更改扫描计数
        if ((TextUtils.isEmpty(vehicle.getSn()) || TextUtils.isEmpty(vehicle.scanContent)
                    || TextUtils.equals(vehicle.getSn(), vehicle.scanContent) || !vehicle.scanContent.startsWith(vehicle.getSn()))
                && (vehicle.goodSn == null || vehicle.goodSn.size() <= 0 || !vehicle.goodSn.contains(vehicle.scanContent))
        ) {

            // This branch runs when the scan cannot be tied to one piece. That is the case when
            // the sn or content is empty, the content equals the sn, or it does not start with the
            // sn, and goodSn does not contain it either. For example, with sn S1, a scan of S1-2
            // goes to the list branch, while a scan of S1 stays here.
            if (this.noSnViewHolder != null) {
                // 标题
                this.noSnViewHolder.mTvTitle.setText(String.format("运单%s明细", vehicle.getOrderNum()));

                // 已扫包裹
                StringBuilder scanCount = new StringBuilder();
                scanCount.append("本运单已按件扫描方式");
                if (scanMode == ScanMode.Sign) {
                    scanCount.append("签收");
                } else if (scanMode == ScanMode.Unload) {
                    scanCount.append("卸载");
                } else if (scanMode == ScanMode.Sort) {
                    scanCount.append("拣货");
                }
                // The scanned count shown here comes from getScanCount on the vehicle, not from
                // the popup's own state.
                scanCount.append(vehicle.getScanCount()).append("件");
                this.noSnViewHolder.mTvTotal.setText(scanCount);

                // 待扫包裹
                StringBuilder todo = new StringBuilder();
                int totalNum = 0;
                if (scanMode == ScanMode.Sign) {
                    totalNum = vehicle.leftCount;
                    todo.append("未签收");
                } else if (scanMode == ScanMode.Unload) {
                    totalNum = NumberUtil.toInteger(vehicle.num);
                    todo.append("未卸载");
                } else if (scanMode == ScanMode.Sort) {
                    totalNum = vehicle.leftCount;
                    todo.append("未分拣");
                }
                this.noSnViewHolder.mTvTodo.setText(todo);
                // Remaining = total - scanned. For Sign and Sort the total is leftCount, for Unload
                // num. For example, leftCount 5 and 2 scanned shows "3件".
                this.noSnViewHolder.mTvTodoNum.setText(String.format("%d件", totalNum - vehicle.getScanCount()));
            }
        } else {
            // 子包裹列表
            if (this.curtainViewHolder == null || curtainAdapter == null) {
                return;
            }

            this.curtainViewHolder.mTvTitle.setText(String.format("运单%s明细", vehicle.getOrderNum()));

            // 扫描列表数据
            curtainAdapter.bindVehicle(index, vehicle);

            // 设置 RecyclerView 高度
            int maxHeight = (int) (0.4F * (float) DensityUtils.getScreenHeight(this));
            int minHeight = DensityUtils.dp2px(this, 40F);
            if (vehicle.getCanScanCount() * minHeight > maxHeight) { // 占比超过 0.4 固定高度
                this.curtainViewHolder.mRecyclerView.getLayoutParams().height = maxHeight;
            } else {
                this.curtainViewHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }


    }

    /**
     * 签收、卸载车辆
     */
    protected void handleScanVehicle(int index, ScanVehicleData vehicle, boolean isPopup, ScanActionListener l) {
        // Uses the same guard as updateCurtain, without the sn flag; offline or in other modes the
        // call returns before the listener is replaced.
        if (scanSwitchFlag != 1 || !(scanMode == ScanMode.Sign || scanMode == ScanMode.Unload || scanMode == ScanMode.Sort)) {
            return;
        }

        // Each call replaces the listener, so both popups report to the most recent caller.
        scanListener = l;

        if (isPopup) {
            // 按件扫描的运单
            if (TextUtils.isEmpty(vehicle.getSn()) || TextUtils.equals(vehicle.getSn(), vehicle.scanContent) || !vehicle.scanContent.startsWith(vehicle.getSn())) {
                if (vehicle.goodSn == null ||  vehicle.goodSn.size() <= 0 || !vehicle.goodSn.contains(vehicle.scanContent)) { //不包含子运单显示
                    // 无单号的签收、卸载
                    if (noSnDialog == null) {
                        // Built only once, so the listeners below are set again on every call to
                        // capture the current vehicle and index.
                        View dialogView = LayoutInflater.from(this).inflate(R.layout.component_layout_no_sn_popup, null);
                        noSnViewHolder = new NoSnCurtainViewHolder(dialogView);
                        noSnDialog = PopupDialog.builder(this, getFragmentManager())
                                .setCancelable(true)
                                .setContentView(dialogView)
                                .create();
                    }

                    // 设置监听
                    this.noSnViewHolder.mIvAdd.setOnClickListener(v -> onAddClick(vehicle, index, v));
                    this.noSnViewHolder.mIvMinus.setOnClickListener(v -> onMinusClick(vehicle, index, v));
                    this.noSnViewHolder.mBtnConfirm.setOnClickListener(v -> onConfirmNoSnClick(index, vehicle, v));
                    // Sort mode hides the confirm button, so counts there change only through the
                    // add and minus icons.
                    if( scanMode == ScanMode.Sort){
                        this.noSnViewHolder.mBtnConfirm.setVisibility(View.GONE);
                    }

                    // 绑定数据
                    updateCurtain(index, vehicle, isPopup);
                    noSnDialog.show();
                    // Returns so that the list popup is not shown as well.
                    return;
                }
            }

            // 创建弹框
            if (curtainDialog == null) {
                // The list popup, its holder and its adapter are built together, which
                // updateCurtain relies on when it checks for them.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.component_layout_scan_type_curtain_popup, null);

                curtainViewHolder = new CurtainViewHolder(dialogView);
                curtainViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

                curtainAdapter = new ScanItemAdapter(this);
                curtainViewHolder.mRecyclerView.setAdapter(curtainAdapter);

                curtainDialog = PopupDialog.builder(this, getFragmentManager())
                        .setCancelable(true)
                        .setContentView(dialogView)
                        .create();
            }

            // 设置监听
            this.curtainViewHolder.mTvBtnBack.setOnClickListener(this::onBackClick);
            // The confirm listener is rebound on each call so it carries the current index and
            // vehicle into onConfirmClick.
            this.curtainViewHolder.mBtnConfirm.setOnClickListener(v -> onConfirmClick(index, vehicle, v));
            if( scanMode == ScanMode.Sort){
                this.curtainViewHolder.mBtnConfirm.setVisibility(View.GONE);
            }

            // 绑定数据
            updateCurtain(index, vehicle, isPopup);
            curtainDialog.show();
        } else {
            // Without a popup, the waybill is reported as already handled by whole-order scanning,
            // and the label depends on the mode.
            String tipsTitle = "";
            if (scanMode == ScanMode.Sign) {
                tipsTitle = "签收";
            } else if (scanMode == ScanMode.Unload) {
                tipsTitle = "卸载";
            } else if (scanMode == ScanMode.Sort) {
                tipsTitle = "拣货";
            } else {
                tipsTitle = "操作";
            }
            new AppDialog.DialogBuilder(this)
                    .setTitle(String.format("运单%s明细", vehicle.getOrderNum()))
                    .setIcon(R.drawable.ic_dialog_tips)
                    .setMessage("本运单已按单扫码方式" + tipsTitle)
                    .setPositiveButton("我知道了", null)
                    .create().show();
        }
    }

    /**
     * 增加扫描件数
     */
    private void onAddClick(ScanVehicleData vehicle, int position, View v) {
        if (scanListener == null) {
            return;
        }

        // Adding stops at the mode's total: leftCount for Sign and Sort, num for Unload, and 0 for
        // any other mode, which blocks adding. For example, with leftCount 3 and 3 scanned, the
        // tap is ignored.
        int totalNum = 0;
        if (scanMode == ScanMode.Sign) {
            totalNum = vehicle.leftCount;
        } else if (scanMode == ScanMode.Unload) {
            totalNum = NumberUtil.toInteger(vehicle.num);
        } else if (scanMode == ScanMode.Sort) {
            totalNum = vehicle.leftCount;
        }

        if (vehicle.getScanCount() < totalNum) {
            // An empty piece string is passed because this popup counts pieces without naming
            // them.
            scanListener.onAddScan(position, vehicle, "");
        }
    }

    /**
     * 减少扫描件数
     */
    private void onMinusClick(ScanVehicleData vehicle, int position, View v) {
        if (scanListener == null) {
            return;
        }

        // The tap is ignored at zero, so the count cannot go negative through this button.
        if (vehicle.getScanCount() > 0) {
            scanListener.onRemoveScan(position, vehicle, "");
        }
    }

    /**
     * 无单号签收、卸载确认
     */
    private void onConfirmNoSnClick(int position, ScanVehicleData vehicle, View v) {
        if (scanListener == null) {
            return;
        }

        // Confirmation is left to the subclass; the popup stays open unless the listener closes
        // it.
        scanListener.onConfirm(position, vehicle);
    }

    /**
     * 子包裹点击列表返回
     */
    private void onBackClick(View v) {
        // curtainDialog exists whenever this listener is attached, since both are set up in
        // handleScanVehicle.
        curtainDialog.dismiss();
    }

    /**
     * 子包裹点击列表确认
     */
    private void onConfirmClick(int position, ScanVehicleData vehicle, View v) {
        if (scanListener == null) {
            return;
        }

        scanListener.onConfirm(position, vehicle);
    }

    /**
     * 显示菜单
     */
    protected void showScanMenu() {
        // Nothing is shown until refreshScanType or updateScanTypeConfig has set a key for Sign,
        // Unload or Sort. When switching is blocked, offline mode only shows a tip and online mode
        // offers just the field settings.
        if (!TextUtils.isEmpty(scanTypeKey)) {
            if (allowScanTypeSwitch()) {
                if (scanSwitchFlag == 0) { // 离线扫描，显示“切换扫描方式”菜单
                    showScanTypeMenu(new String[]{"切换扫描方式"}, scanTypeKey, false, -1);
                } else if (scanSwitchFlag == 1) { // 在线扫描，显示“切换扫描方式”、“列表字段设置”菜单
                    showScanTypeMenu(new String[]{"切换扫描方式", "列表字段设置"}, scanTypeKey, false, -1);
                }
            } else {
                if (scanSwitchFlag == 0) { // 离线扫描，提示先清空列表
                    showCompatTips("已存在扫描数据，请先清空列表数据！", 3);
                } else if (scanSwitchFlag == 1) { // 在线扫描，显示“列表字段设置”菜单
                    showScanTypeMenu(new String[]{"列表字段设置"}, scanTypeKey, false, -1);
                }
            }
        }
    }

    protected boolean allowScanTypeSwitch() {
        // Subclasses can return false here; showScanMenu then shows a clear-the-list tip while
        // offline instead of the switch option.
        return true;
    }

    /**
     * 扫描方式设置菜单
     *
     * @param options     扫码方式列表
     * @param settingKey  配置key
     * @param showCheck   是否显示勾选
     * @param checkedItem 勾选的条目
     */
    private void showScanTypeMenu(final String[] options, final String settingKey, boolean showCheck, int checkedItem) {
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("取消")
                .setChecked(showCheck, checkedItem)
                .setItems(options)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int itemNum) {
                        // Choices are dispatched by their text, so these case labels must match
                        // the strings passed in options.
                        String item = options[itemNum];
                        switch (item) {
                            case "在线扫描":
                                // Going online clears the last server sn and the queried flag
                                // before saving 1, so the next miss queries again.
                                serverSn = "";
                                onlineQueried = false;

                                SharedPrefsHelper.putInt("152e071200d0435c", settingKey, 1);
                                updateScanTypeConfig();
                                resetState();
                                break;

                            case "离线扫描":
                                // Going offline saves 0 and reloads the key and flag; resetState
                                // is expected to clear the screen for the new mode.
                                SharedPrefsHelper.putInt("152e071200d0435c", settingKey, 0);
                                updateScanTypeConfig();
                                resetState();
                                break;

                            case "切换扫描方式":
                                // The default check is online (1) when the calling menu had two
                                // options and offline (0) when it had one; a saved value overrides
                                // it. Flag values 0 and 1 equal the indices of offline and online
                                // in this submenu.
                                int checkItem = SharedPrefsHelper.getInteger("152e071200d0435c", settingKey, options.length > 1 ? 1 : 0);
                                showScanTypeMenu(new String[]{"离线扫描", "在线扫描"}, settingKey, true, checkItem);
                                break;

                            case "列表字段设置":
                                // Sort and Normal pass an empty type to the settings screen.
                                String showType = "";
                                if( scanMode == ScanMode.Unload ){
                                    showType = "unload_scan";
                                } else if (scanMode == ScanMode.Sign){
                                    showType = "sign_scan";
                                }
                                Router.getInstance().build("setting/scan_fields_settings")
                                        .setBundleKey("default_bundle_key")
                                        .withString("type",showType)
                                        .navigate();
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean newCheckedState) {

                    }
                })
                .show();
    }

    protected void updateScanTypeConfig() {
        // Repeats the key and flag logic of refreshScanType without touching the menu, which is
        // why the menu callbacks use it.
        if (scanMode == ScanMode.Sign) {
            scanTypeKey = "3fff1b117b737b76";
            scanSwitchFlag = SharedPrefsHelper.getInteger("152e071200d0435c", "3fff1b117b737b76", 0);
        } else if (scanMode == ScanMode.Unload) {
            scanTypeKey = "3459fb2b31f36c3c";
            scanSwitchFlag = SharedPrefsHelper.getInteger("152e071200d0435c", "3459fb2b31f36c3c", 0);
        } else if(scanMode == ScanMode.Sort) {
            scanTypeKey = "e942f1dbfc477ffc";
            scanSwitchFlag = 1;
        }
    }

    /**
     * 更新扫描列表视图
     */
    protected abstract void updateView();

    /**
     * 弹框列表适配器
     */
    ScanItemAdapter curtainAdapter;

    // 获取添加头布局
    @Override
    public void setHeaderResource(@LayoutRes int layoutResId) {
        // Inflating without a parent drops the header root's layout_ attributes. This override
        // needs bottomContainer, so it must not run before onCreate has looked it up.
        View headerView = LayoutInflater.from(this).inflate(layoutResId, null);
        bottomContainer.addView(headerView);
    }

    @Override
    public void addView(@NonNull View view) {
        bottomContainer.addView(view);
    }

    /**
     * 获取当前扫描的车辆信息
     */
    protected ScanVehicleData resolveCurrentVehicle() {
        // Reuses lastScanContent and applies the same marker and length filters as
        // handleScanResult.
        ScanVehicleData vehicle = null;

        String lastSn = lastScanContent;
        if (!lastSn.contains("com.talritix") && lastSn.length() >= 3) {
            // fromScan true means a miss shows a tip rather than starting an online query, and the
            // lookup overwrites lastScanContent again.
            vehicle = matchVehicle(lastSn.trim(), true);
        }

        return vehicle;
    }

    /**
     * 获取单号查询的车辆信息
     */
    private ScanVehicleData matchVehicle(String sug, boolean fromScan) {
        // Only a single hit counts; zero or several matches give null. The hit's scanContent
        // records the text as passed in, before any URL parsing.
        List<ScanVehicleData> vehicles = findVehicles(sug, fromScan);
        if (vehicles != null && vehicles.size() == 1) {
            ScanVehicleData vehicle = vehicles.get(0);
            vehicle.scanContent = sug;
            return vehicle;
        } else {
            return null;
        }
    }

    /**
     * 查询车辆
     *
     * @param fromScan 是否输入或扫描获得,false时自动进行在线查询
     */
    protected List<ScanVehicleData> findVehicles(String sug, boolean fromScan) {
        // 二维码链接解析
        if (ScanCodeUtils.isUrl(sug)) {
            // A URL is replaced by its qr query parameter, or by an empty string if it has none.
            Uri script = Uri.parse(sug);
            sug = script.getQueryParameter("qr");
            if (sug == null) {
                sug = "";
            }
        }

        ArrayList<ScanVehicleData> vehicles = matchVehicles(scanSource, sug);
        // With exactly one match, an order number or an order-number-dash form is normalised to
        // that vehicle's sn; otherwise the text stays as given.
        String resolvedSn = resolveScanContent(sug, vehicles);

        // Overwritten on every lookup, misses included.
        lastScanContent = resolvedSn;
        if (!fromScan) { // 非扫描获得时
            // Non-scan lookups drop cachedSn, so it stops matching in later exact lookups.
            cachedSn = "";
        }

        if (vehicles == null || vehicles.isEmpty()) {// 车辆不存在
            if (fromScan) {
                // The duplicate check against scannedVehicles runs only in the exact modes and
                // compares order numbers with the resolved text.
                if (scanSource == 0 || scanSource == 1) {
                    // 检查是否为重复扫描,本地车辆队列
                    for (ScanVehicleData vehicle : scannedVehicles) {
                        if (TextUtils.equals(vehicle.getOrderNum(), resolvedSn)) {
                            showTips("扫码重复！");
                            BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复！", R.raw.scan_warning);
                            return null;
                        }
                    }
                }
                showTips("运单不存在！");
                BaiduTtsSpeaker.getInstance().speakOrFallback("运单不存在！", R.raw.scan_warning);
            } else {
                // 在线查询
                onlineQueried = true;
                // The online query strips the waybill suffix, keeps the result in serverSn and
                // calls onRefreshRequested; this method still returns null.
                String snStaick = WaybillNoSuffixHelper.getInstance().stripSuffix(resolvedSn);
                serverSn = snStaick;
                onRefreshRequested();
            }
            return null;
        }

        // In fuzzy and contains modes several matches may be returned, which matchVehicle treats
        // as no match.
        return vehicles;
    }

    /**
     * 通过sn或者orderNumber确定车辆
     */
    protected ScanVehicleData findVehicleStrict(String snContent) {
        // fromScan false means a miss starts the online query path instead of showing a tip.
        return matchVehicle(snContent, false);
    }

    /**
     * 获得符合条件的车辆列表
     *
     * @param scanType  查询类型
     * @param sugContent 查询关键字
     */
    protected ArrayList<ScanVehicleData> matchVehicles(int scanType, String sugContent) {
        // Every vehicle visited before a break is stamped with the query in sugContent and
        // tmpScanType -1, so a vehicle keeps -1 unless a rule matched on this pass.
        ArrayList<ScanVehicleData> vehicles = new ArrayList<>();
        ArrayList<ScanVehicleData> vehicleList = new ArrayList<>(vehicleMap.values());
        vehicleLoop:
        for (ScanVehicleData vehicle : vehicleList) {
            vehicle.tmpScanType = -1;
            vehicle.sugContent = sugContent;
            switch (scanType) {
                case 0: // 精确匹配，匹配到第一个即结束
                case 1:
                    // Exact rules are tried in order: the sn or old sn equals the suffix-stripped
                    // text, goodSn contains the raw text (type 1), cachedSn equals the sn, the
                    // order number equals the raw text, or the raw text starts with the order
                    // number and a dash. For example, order A100 matches A100-3 by the last rule.
                    String stripSnContent = WaybillNoSuffixHelper.getInstance().stripSuffix(sugContent);
                    if (TextUtils.equals(vehicle.getSn(), stripSnContent)) { // 子运单号匹配
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 0;
                        break vehicleLoop;
                    }

                    if (TextUtils.equals(vehicle.getSnOld(), stripSnContent)) { // 子运单号匹配
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 0;
                        break vehicleLoop;
                    }

                    if (vehicle.goodSn != null && vehicle.goodSn.contains(sugContent)) { // 分部运单号匹配
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 1;
                        break vehicleLoop;
                    }

                    if (!TextUtils.isEmpty(cachedSn) && TextUtils.equals(cachedSn, vehicle.getSn())) { // 子运单号匹配
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 0;
                        break vehicleLoop;
                    }

                    if (TextUtils.equals(vehicle.getOrderNum(), sugContent)) { // 运单号匹配
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 0;
                        break vehicleLoop;
                    }

                    if (sugContent.startsWith(String.format("%s-", vehicle.getOrderNum()))) {
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 0;
                        break vehicleLoop;
                    }

                    break;

                // Fuzzy mode collects every hit. A vehicle matching several rules is added once
                // per rule, except that the underscore rule does not add it again, and
                // tmpScanType keeps the last rule's value.
                case 3: { // 模糊匹配
                    // The suffix-stripped text is used for the sn and order-number tests, while
                    // goodSn is tested with the raw text.
                    String snStaick = WaybillNoSuffixHelper.getInstance().stripSuffix(sugContent);

                    // 子运单号包含
                    if (vehicle.getSn().contains(snStaick)) {
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 0;
                    }

                    // 运单号匹配
                    if (TextUtils.equals(vehicle.getOrderNum(), snStaick)
                            || sugContent.startsWith(String.format("%s-", vehicle.getOrderNum()))) {
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 0;
                    }

                    // goodSn
                    if (vehicle.goodSn != null && vehicle.goodSn.contains(sugContent)) { // goodSn匹配
                        vehicles.add(vehicle);
                        vehicle.tmpScanType = 1;
                    }

                    // 子运单号 "_" 之后的部分包含
                    if (!snStaick.contains("_") && vehicle.getSn().contains("_")) {
                        String newSnStaick = vehicle.getSn().split("_")[1];
                        if (newSnStaick.contains(snStaick)) {
                            if (!vehicles.contains(vehicle)) {
                                vehicles.add(vehicle);
                            }
                            vehicle.tmpScanType = 2;
                        }
                    }

                    break;
                }

                default:
                    // Any other scanSource matches when the order number contains the text or the
                    // text starts with the order number and a dash; tmpScanType stays -1.
                    if (vehicle.getOrderNum().contains(sugContent)) { // 运单号包含
                        vehicles.add(vehicle);
                    } else if (sugContent.startsWith(String.format("%s-", vehicle.getOrderNum()))) {
                        vehicles.add(vehicle);
                    }
                    break;
            }
        }

        return vehicles;
    }

    /**
     * 获取扫描结果处理
     */
    private String resolveScanContent(String content, ArrayList<ScanVehicleData> vehicles) {
        // Only a single match is resolved; several or none leave the content unchanged.
        if (vehicles != null && vehicles.size() == 1) {
            ScanVehicleData vehicle = vehicles.get(0);
            return resolveSnForOrder(content, vehicle);
        }

        return content;
    }

    /**
     * 获取运单号对应的子运单号
     */
    protected String resolveSnForOrder(String content, ScanVehicleData vehicle) {
        // An order number, or an order-number-dash form, is mapped to the vehicle's sn, and any
        // other text is returned unchanged. For example, with order A100 and sn S9, the content
        // A100-2 returns S9.
        if (vehicle != null) {
            String orderNo = vehicle.getOrderNum();
            if (TextUtils.equals(content, orderNo) || content.startsWith(String.format("%s-", orderNo))) {
                return vehicle.getSn();
            }
        }

        return content;
    }

    /**
     * 接受信息
     */
    protected static class ScanHandler extends Handler {

        /**
         * A weak reference, so a queued message cannot keep a finished activity alive; messages
         * that arrive after it is collected are dropped.
         */
        private WeakReference<ScanOpBaseActivity> activityRef;

        ScanHandler(ScanOpBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScanOpBaseActivity activity = activityRef.get();
            if (activity != null) {
                // Any other message code is ignored.
                if (msg.what == MSG_DECODED) {
                    activity.onDecodedContent((String) msg.obj);
                }
            }
        }
    }

    /**
     * 读取完成后的数据处理
     */
    public abstract void onScanValue(String content);

    /**
     * handler处理的数据
     */
    public abstract void onDecodedContent(String content);

    /**
     * 处理扫描结果
     */
    private void handleDecodeInternally(Result rawResult, Bitmap barcode) {
        // The viewfinder stays hidden behind the status view until restartPreviewAfterDelay,
        // called at the end of handleScanResult, resets it.
        CharSequence resultHandler = rawResult.getText();

        // 隐藏相机视图
        viewfinder.setVisibility(View.GONE);
        // 显示扫描结果
        statusView.setVisibility(View.VISIBLE);
        handleScanResult(resultHandler.toString(), rawResult, barcode);
    }

    /**
     * Implemented by subclasses. subSn is a piece key from the list popup, or an empty string from
     * the counter popup.
     */
    interface ScanActionListener {

        void onAddScan(int index, ScanVehicleData vehicle, String subSn); // 增加扫描

        void onRemoveScan(int index, ScanVehicleData vehicle, String subSn); // 取消扫描

        void onConfirm(int index, ScanVehicleData vehicle); // 确认
    }
}
