/*
 * Abstract base screen for loading or delivering goods onto a vehicle by scanning order codes,
 * either typed or scanned into a text box on a handheld device or decoded from the camera. Both
 * paths end in submitScan, then handleScanInput, which looks the code up with findScanData in
 * orderMap or planOrders, checks the hit in validateScanData and applies it to the shared
 * ScanVehicleAdapter list. The list then drives the summary, abnormal-report and submit steps.
 * scanSide, scanDirection, taskMode, planFlag and businessType together choose the matching and
 * checking rules. pageType and sortKey are read during onCreate, so they must hold their values by
 * then.
 */
package com.talritix.assistant.view.activity;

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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.contract.AbnormalCallbacks;
import com.talritix.assistant.components.abnormal.presenter.AbnormalSubmitter;
import com.talritix.assistant.components.common.sound.player.ScanSoundPlayer;
import com.talritix.assistant.components.common.sound.player.ScanToast;
import com.talritix.assistant.components.settings.contract.SettingsContract;
import com.talritix.assistant.components.settings.presenter.SettingsPresenterImpl;
import com.talritix.assistant.helper.AppConfigManager;
import com.talritix.assistant.helper.ScanCodeParser;
import com.talritix.assistant.logic.scan.SubmitHelper;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanOrderDetailShowInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.TruckLoadEvent;
import com.talritix.assistant.view.adapter.ScanVehicleAdapter;
import com.talritix.assistant.view.adapter.ScanVehicleSugAdapter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.scan.view.ViewfinderView;
import com.talritix.library.widget.CurtainDialog;
import com.talritix.library.widget.MessageDialog;
import com.talritix.library.widget.dialog.CommonDialog;
import com.talritix.library.widget.dialog.SimpleDialog;
import com.talritix.library.widget.sheet.ActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import data.app.store.JsonSupport;
import data.app.track.AnalyticsTracker;

import framework.common.app.router.Router;
import framework.common.base.scan.ScanCaptureView;
import framework.common.base.scan.camera.ScanCameraManager;
import framework.common.base.scan.decode.CameraErrorListener;
import framework.common.base.scan.decode.CameraHandler;
import framework.common.base.scan.decode.CaptureHandler;
import framework.common.base.scan.feedback.BeepManager;
import framework.common.base.scan.feedback.InactivityTimer;
import framework.common.base.util.DisplayUtils;
import framework.common.base.util.NumberUtils;
import framework.common.base.util.TextSpan;
import framework.common.base.util.UriUtils;
import framework.common.base.util.UrlUtils;
import framework.common.base.util.permission.PermissionCallback;
import framework.common.base.util.permission.PermissionHelper;
import framework.common.base.util.task.AsyncTaskBase;
import framework.common.base.util.task.TaskExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装车基板类
 */
public abstract class ScanVehicleBaseActivity extends RefreshActivity implements SurfaceHolder.Callback, ScanCaptureView {

    public static final int SCAN_MODE_PDA = 1;
    public static final int SCAN_MODE_CAMERA = 2;
    @BindView(2131428810)
    LinearLayout mLlScanOrderNum;
    @BindView(2131428679)
    LinearLayout mLlInputContainer;
    @BindView(2131429202)
    RecyclerView mRecyclerView;
    @BindView(2131428404)
    ImageView mIvScanListSort;
    @BindView(2131430299)
    TextView mTvSwitchInputType;
    @BindView(2131427411)
    AutoCompleteTextView mActvOrder;
    @BindView(2131430207)
    TextView tvScanResultAbnormalCount;
    @BindView(2131429746)
    TextView tvConfirmResult;
    @BindView(2131428705)
    LinearLayout mLlLoadTop;
    @BindView(2131428565)
    LinearLayout mLlBatchInfo;
    @BindView(2131429638)
    TextView mTvBatchNum;

    @BindView(2131429686)
    TextView mTvCarNum;
    @BindView(2131428811)
    LinearLayout llScanResult;
    @BindView(2131430217)
    TextView tvScanResultSuccessCount;
    @BindView(2131430214)
    TextView tvScanResultErrorCount;


    @BindView(2131428254)
    HorizontalScrollView hsvTitle;

    @BindView(2131429099)
    LinearLayout llPDAFrameTopView;
    @BindView(2131429097)
    FrameLayout llPDAFrame;
    @BindView(2131429098)
    LinearLayout llPDAFrameBottomView;

    @BindView(2131428390)
    ImageView ivOrderTitleSort;

    @BindView(2131428253)
    SyncHorizontalScrollView hsvList;

    @BindView(2131430344)
    TextView mTvTitleTotal;
    @BindView(2131430341)
    TextView mTvTitleAction;
    @BindView(2131429675)
    TextView mTvCancelBtn;
    @BindView(2131429745)
    TextView mTvConfirmBtn;
    @BindView(2131427511)
    FrameLayout flCameraFrame;
    @BindView(2131428527)
    LinearLayout llActionTitle;


    @BindView(2131429929)
    TextView tvItem1TitleText;
    @BindView(2131428683)
    LinearLayout llItem1Title;
    @BindView(2131429934)
    TextView tvItem2TitleText;
    @BindView(2131428685)
    LinearLayout llItem2Title;
    @BindView(2131429939)
    TextView tvItem3TitleText;
    @BindView(2131428687)
    LinearLayout llItem3Title;
    @BindView(2131429944)
    TextView tvItem4TitleText;
    @BindView(2131428689)
    LinearLayout llItem4Title;
    @BindView(2131429949)
    TextView tvItem5TitleText;
    @BindView(2131428691)
    LinearLayout llItem5Title;
    @BindView(2131430065)
    TextView tvOrderTitleText;
    @BindView(2131428739)
    LinearLayout llOrderTitle;
    @BindView(2131429556)
    TextView tvActionTitleText;

    @BindView(2131430190)
    TextView tvResultLeftSuccess;
    @BindView(2131430189)
    TextView tvResultLeftFailed;
    @BindView(2131428813)
    LinearLayout llScanResultLeft;
    View scanByNumberView;
    View scanByOrderView;
    View inputByNumberView;
    View inputByOrderView;
    View orderDivider;
    View scanNumberDivider;

    View listPosView;
    View listRevView;

    CurtainDialog curtainPopup;
    CurtainViewHolder curtainHolder;
    ScanOrderDetailAdapter orderDetailAdapter;


    CurtainDialog noSnCurtainPopup;
    NoSnCurtainViewHolder noSnCurtainHolder;

    @BindView(2131428804)
    LinearLayout llScanAddAbnormal;
    @BindView(2131428805)
    LinearLayout llScanBottom;

    @BindView(2131429275)
    RecyclerView mRvTopScanCount;

    @BindView(2131429274)
    RecyclerView mRvTopOrderResult;
    @BindView(2131429265)
    RecyclerView mRvContent;

    /**
     * When checked, getSubmitScanData flags any order scanned below its piece count instead of
     * passing it through.
     */
    @BindView(2131427567)
    CheckBox cbScanPointTr;

    /**
     * Consulted by submitAbnormal only when businessType is "4"; for other types abnormal data is
     * always registered.
     */
    @BindView(2131427568)
    CheckBox cbScanRegisterAbnormal;

    @BindView(2131428862)
    LinearLayout llTrScanPt;

    /**
     * In scan mode (scanSide 0) this container blocks touches to its children, so the text box
     * only receives scanner input; input mode unblocks it.
     */
    @BindView(2131428265)
    ImpedeFrameLayout mIflInputArea;

    @BindView(2131428927)
    ImageView mIvMenuMoreCarDetail;



    /**
     * Main list model; getScanDataList returns its list, and the delivery adapters index into that
     * same list by position, so any change to it must be followed by refreshAdapters.
     */
    protected ScanVehicleAdapter scanVehicleAdapter;
    private ScanVehicleSugAdapter orderSugAdapter;

    /**
     * Set once the preview surface exists; it keeps surfaceCreated and startScanner from opening
     * the camera twice for one surface.
     */
    private boolean hasSurface;
    private static final String TAG = ScanVehicleBaseActivity.class.getSimpleName();

    private ViewfinderView viewfinderView;
    private SurfaceView previewView;
    private View resultView;
    /**
     * Holds the latest decoded result; resetScanView and startScanner clear it again.
     */
    private Result lastResult;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private ImageView flashLightImage;
    private TextView flashLightText;
    private CaptureHandler captureHandler;
    private CameraHandler cameraHandler;
    private boolean flashOn = false;
    /**
     * 照相机管理器
     */
    private ScanCameraManager cameraManager;

    protected SubmitHelper submitHelper;

    private PopupWindow inputTypePopup;

    private PopupWindow scanListSortPopup;

    private CommonDialog commonDialog;

    /**
     * Set by switchScanMode: 1 while the camera frame is shown, 0 for the handheld frame. onPause,
     * onResume, onDestroy and onBackPressed branch on it.
     */
    int scanMode = 0;

    /**
     * 0 means codes arrive as scans and are applied at once; 1 means typed input whose matches are
     * offered in a drop-down first.
     */
    int scanSide = 0;

    /**
     * Second axis of the input mode, chosen together with scanSide in switchInputMode; it decides
     * how findScanData matches codes and which scan_type value validateScanData writes.
     */
    int scanDirection = 0;

    /**
     * Combined mode index, scanSide * 2 + scanDirection, stored under the pageType key. For
     * example, input side with direction 0 gives 2.
     */
    protected int scanIndex = -1;

    /**
     * Compared with deliveryKey in onCreate to pick the delivery layout and its three extra lists;
     * it also keys the stored input mode.
     */
    protected String pageType = "";

    /**
     * Preference key under which the list sort order (0 or 1) is read in setupScanList and written
     * by the sort popup.
     */
    protected String sortKey = "";

    protected boolean fromPlanFlag = false;
    protected final String loadKey = "key_load";
    protected final String preLoadKey = "key_pre_load";
    protected final String deliveryKey = "key_delivery";

    /**
     * Consecutive-result counters kept by showScanFeedback; a success (addResult 1) resets the
     * error count, and any other result resets the success count.
     */
    private int successStreak = 0;

    private int errorStreak = 0;


    /**
     * Parsed form of the last matched code, kept so a later pick from the suggestion list can
     * reuse it when scanDirection is 1.
     */
    private String scanCode;

    protected String batchNo;

    protected String truckNo;

    protected String orderType;

    protected String transType;

    protected String splitValue;

    protected String financeType;

    protected String destKey;

    protected String vehicleStopKey;

    protected String truckCodeKey;

    protected String currentComId;

    /**
     * Request body built up across scans: validateScanData overwrites scan_type on every check,
     * and confirm adds scan_data and b_basic_id just before submitData.
     */
    protected JsonObject requestJson;

    /**
     * When 1, codes are matched against planOrders first and orders outside the plan need a
     * confirmation before loading.
     */
    protected int taskMode = 0;

    /**
     * One-shot switch: while true, findScanData searches orderMap instead of planOrders, then
     * resets it to false when taskMode is 1.
     */
    protected boolean planFlag = false;

    /**
     * Set together with lastSn just before requestData is called for a code that matched nothing
     * locally.
     */
    protected boolean manualLoad = false;

    protected String basicId;
    protected String carNo;


    /**
     * Decode result waiting for cameraHandler to exist; handleDecodeResult forwards it once the
     * handler is created.
     */
    private Result pendingResult;


    /**
     * All known orders for this batch; the TreeMap keeps them in key order, which is the order
     * findScanData visits them outside plan mode.
     */
    Map<String, ScanVehicleData> orderMap = new TreeMap<>();

    /**
     * Per-scan log keyed by the raw scanned code, so scanning the same code again replaces its
     * entry. It is stored locally by saveLocalData and sent as scan_data.
     */
    protected JsonObject scanDataJson;

    /**
     * Orders of the dispatch plan; searched first in plan mode, and checked in clickConfirm to
     * find plan orders that were not scanned.
     */
    ArrayList<ScanVehicleData> planOrders = new ArrayList<>();

    /**
     * Allowed input types from the server setting support_op_type, kept within 0..2;
     * switchInputType hides popup entries by it and updateSupportOpType may change the direction.
     */
    private int inputMode = 0;

    protected String lastSn = "";
    protected String lastScanText = "";
    protected int lastResultCode = 0;
    /**
     * Cleared on every fresh input; findScanData also matches an order whose sn equals this value,
     * so a rescan with wrongCode true keeps the previous match.
     */
    protected String lastOrderNum = "";

    /**
     * Delivery modes accepted when businessType is "4"; an order whose deliveryMode is not listed
     * fails validation with result 1.
     */
    protected ArrayList<String> deliveryModes = new ArrayList<>();

    /**
     * Becomes false after submitLoad, so back and cancel no longer offer to store the local copy.
     */
    private boolean scanEditable = true;
    /**
     * Gate checked first in handleScanInput; the plan confirmation dialog clears it until one of
     * its buttons is pressed.
     */
    protected boolean scanEnabled = true;

    /**
     * Company ids on the vehicle's line; validateScanData reports a mismatch when the order's next
     * route company is not among them.
     */
    protected ArrayList<String> routeComIds = new ArrayList<>();

    /**
     * Column switches for the delivery list, loaded in refreshColumnVisibility and read by
     * DeliveryAdapter for every row.
     */
    private boolean showXxNum = true;

    private boolean showEntrustNum = false;


    private boolean showNum = false;

    private boolean showGoodName = false;

    private boolean showEmptyColumn = false;

    private boolean showScanColumn = false;

    protected String arriveStationCode;
    protected String stationCode;
    protected String pickupKey;
    protected String cashPayKey;
    protected String cashReturnKey;
    protected String routeKey;

    /**
     * Called on the main thread after every local save, whether or not the screen then finishes.
     */
    abstract void onScanFinished();

    /**
     * Static, so the value is shared by every instance of every subclass in the process; it
     * chooses between the rule sets in validateScanData, the confirm path and the abnormal
     * filters.
     */
    protected static String businessType = "";

    private RemoveAdapter topOrderAdapter;
    private DeliveryAdapter deliveryAdapter;
    private AddAbnormalAdapter topScanCountAdapter;
    /**
     * Returns 0 or 1 in the calls seen here; it picks between pairs of analytics event names and
     * button and title texts.
     */
    abstract int getPageMode();
    /**
     * Stores the current list again after clearing the stored order copy, so the store matches the
     * screen; for businessType "3" nothing is cleared. saveLocalData(false, false) gives no hint
     * and keeps the screen open.
     */
    protected void clearLocalOrder() {
        if (TextUtils.equals("3", businessType)) {
            return;
        }

        LocalSaveOrder.clearData(batchNo, businessType);
        saveLocalData(false, false);
    }


    protected boolean isCarArriveEnabled() {
        return false;
    }

    /**
     * Replaces the list contents; callers that also show the delivery lists still need
     * refreshAdapters afterwards.
     */
    protected void setScanList(Collection<ScanVehicleData> data) {
        scanVehicleAdapter.setData(data);
    }



    protected ArrayList<ScanVehicleData> getScanDataList() {
        return scanVehicleAdapter.getDataList();
    }

    /**
     * Builds the list for submission and marks entries on the way. Rows that are unloaded with no
     * scans, and error-model rows, are dropped. With the point-transfer box checked, a partly
     * scanned order is marked errType 1 with a reason saying splitting is not allowed and is kept.
     * For example, num "5" with 3 scans is kept and marked. Otherwise a fully scanned row with
     * errNo other than 1 or 2 is dropped. The list is notified because rows may have changed.
     */
    protected List<ScanVehicleData> getSubmitScanData() {
        List<ScanVehicleData> result = new ArrayList<>();
        for (ScanVehicleData data : getScanDataList()) {
            if ((data.isUnload && data.getScanCount() == 0) || data.isErrModel) {
                continue;
            }
            if (cbScanPointTr.isChecked() && data.getScanCount() < NumberUtils.parseCount(data.num)) {
                data.errType = 1;
                data.setErrorReason("扫描件数<运单件数！装车同时网点中转不支持拆单装车！");
            } else if (data.getScanCount() >= data.getCanScanCount()
                    && data.errNo != 1 && data.errNo != 2) {
                continue;
            }
            result.add(data);
        }

        scanVehicleAdapter.notifyDataSetChanged();
        return result;
    }

    /**
     * errType 2 rows count as abnormal only for businessType "4"; errType 1 and 3 count for every
     * type, and errType 4 is never included.
     */
    protected List<ScanVehicleData> getAbnormalData() {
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
     * May return null until openCamera has built the handler, or after releaseCamera.
     */
    @Override
    public Handler getHandler() {
        return cameraHandler;
    }


    @Override
    public ScanCameraManager getCameraManager() {
        return cameraManager;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }


    protected void refreshScanList() {
        scanVehicleAdapter.refresh();
    }

    /**
     * A null holder is only logged here; openCamera then rejects it. The hasSurface check makes a
     * repeated callback for the same surface a no-op.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }


    /**
     * Clearing the flag forces startScanner to wait for a new surfaceCreated before opening the
     * camera again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        holder.removeCallback(this);
    }

    /**
     * Thin wrapper over the adapter's applyScan, used to take a scan back; a return of 0 tells the
     * detail curtains to update their own scanned marks.
     */
    private int addScanData(ScanVehicleData data, String scanCode) {
        return scanVehicleAdapter.applyScan(data, scanCode);
    }

    /**
     * Validates one matched order and adds the scan to the list. scanType is "0"/"1" for scan side
     * and "2"/"3" for input side, split by direction, and is also written into requestJson. Any
     * rule that fails sets errType 1, abnCount to the whole scannable count, and a reason. The
     * local result code picks the spoken message used only when addScan returns 0 or less. The
     * adapter's addScan result is returned; curtain callers treat 0 as success.
     */
    private int validateScanData(ScanVehicleData data, String scanCode) {
        data.mBusinessType = businessType;
        if (scanSide == 0) {
            data.scanType = (scanDirection == 0 ? "0" : "1");
        } else if (scanSide == 1) {
            data.scanType = (scanDirection == 0 ? "2" : "3");
        }

        requestJson.addProperty("scan_type", data.scanType);
        int result = 0;
        // the company that follows the current one on the order's route
        String nextRouteComId = "";
        ArrayList<String> routeComIdList = data.routeComIdList;
        if (routeComIdList != null && routeComIdList.size() > 0) {
            for (int i = 0; i < data.routeComIdList.size(); i++) {
                if (TextUtils.equals(currentComId, data.routeComIdList.get(i)) && data.routeComIdList.size() > i + 1) {
                    nextRouteComId = data.routeComIdList.get(i + 1);
                    break;
                }
            }
        }
        // Only businessType "2" is checked in this branch, and an order already marked errType 1
        // is skipped. The first failing rule wins; result stays 0, so the message switch after
        // addScan does nothing for these and each rule plays its own toast.
        if (!TextUtils.equals("4", businessType)) {
            if (TextUtils.equals("2", businessType) && data.errType != 1) {
                if (TextUtils.equals("", cashPayKey) && data.financeDisp != null
                        && data.financeDisp.payBilling != null && !TextUtils.isEmpty(data.financeDisp.payBilling.cashStatus)
                        && TextUtils.equals("10", data.financeDisp.payBilling.cashStatus)) {
                    data.setErrorReason("");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    ScanToast.getInstance().show("", R.raw.error_msg);
                } else if (TextUtils.equals("", cashReturnKey) && data.financeDisp != null
                        && data.financeDisp.cashreturn != null && !TextUtils.isEmpty(data.financeDisp.cashreturn.cashStatus)
                        && TextUtils.equals("10", data.financeDisp.cashreturn.cashStatus)) {
                    data.setErrorReason("");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    ScanToast.getInstance().show("", R.raw.error_msg);
                } else if (TextUtils.equals("", pickupKey) && data.financeDisp != null
                        && data.financeDisp.pickupF != null && !TextUtils.isEmpty(data.financeDisp.pickupF.cashStatus)
                        && TextUtils.equals("10", data.financeDisp.pickupF.cashStatus)) {
                    data.setErrorReason("");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    ScanToast.getInstance().show("", R.raw.error_msg);
                } else if (TextUtils.equals("", routeKey) && TextUtils.isEmpty(data.route)) {
                    data.setErrorReason("运单路由为空！");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    ScanToast.getInstance().show("运单路由为空", R.raw.error_msg);
                } else if (TextUtils.equals("", destKey) && !TextUtils.equals("5", stationCode)
                        && !TextUtils.equals(arriveStationCode, data.arrPoint)) {
                    data.setErrorReason("车辆下站≠目的网点！");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    ScanToast.getInstance().show("车辆下站不是目的网点", R.raw.error_msg);
                } else if (TextUtils.equals("", vehicleStopKey) && !TextUtils.isEmpty(nextRouteComId)
                        && !routeComIds.contains(nextRouteComId)) {
                    data.setErrorReason("");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    ScanToast.getInstance().show("路由与车辆线路不一致", R.raw.error_msg);
                }
            }
        } else {
            // Delivery rules, tried in order; only the first failing rule marks the order, and its
            // number 1..13 selects the spoken message later.
            if (!deliveryModes.contains(data.deliveryMode)) {
                data.setErrorReason(String.format("送货方式是%s，不符合送货设置要求！", data.deliveryModeDisp));

                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 1;
            } else if (TextUtils.isEmpty(data.deliverySt) && TextUtils.equals("delivery", orderType) && !data.opFilter.contains("is_deliver_stock")) {
                data.setErrorReason("不在发货库存");

                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 2;
            } else if (TextUtils.isEmpty(data.deliverySt) && TextUtils.equals("incoming", orderType) && !data.opFilter.contains("is_incoming_stock")) {
                data.setErrorReason("不在到货库存");

                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 3;
            } else if (TextUtils.equals("dest", transType) && !TextUtils.isEmpty(data.arrPoint)
                    && !TextUtils.equals("0", data.arrPoint)
                    && !TextUtils.equals(data.arrPoint, JsonSupport.getString("", "", "", new int[0]))) {
                data.setErrorReason("当前网点不是运单的目的网点");

                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 4;
            } else if (TextUtils.equals("nontrans_dest", transType) && !TextUtils.isEmpty(data.arrPoint)
                    && !TextUtils.equals("0", data.arrPoint)
                    && !TextUtils.equals(data.arrPoint, JsonSupport.getString("", "", "", new int[0]))
                    && !TextUtils.isEmpty(data.transMode) && !TextUtils.equals("3", data.transMode)) {
                if (!TextUtils.isEmpty(data.arrPoint) && !TextUtils.equals("0", data.arrPoint)
                        && !TextUtils.equals(data.arrPoint, JsonSupport.getString("", "", "", new int[0]))) {
                    data.setErrorReason("当前网点不是运单的目的网点");

                    data.abnCount = data.getCanScanCount();
                    data.errType = 1;
                    result = 4;
                } else if (TextUtils.equals("1", data.transMode) || TextUtils.equals("2", data.transMode)) {
                    data.setErrorReason("中转方式不可送货");
                    data.errType = 1;
                    data.abnCount = data.getCanScanCount();
                    result = 5;
                }
            } else if (TextUtils.equals("trans_mode", transType) && !TextUtils.isEmpty(data.transMode)
                    && !TextUtils.equals("3", data.transMode)) {
                if (TextUtils.equals("1", data.transMode)
                        || TextUtils.equals("2", data.transMode)) {
                    data.setErrorReason("中转方式不可送货");
                    data.errType = 1;
                    data.abnCount = data.getCanScanCount();
                    result = 5;
                }
            } else if (TextUtils.equals(data.deliverySt, "10")
                    || TextUtils.equals(data.deliverySt, "30")) {
                data.setErrorReason("");

                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 8;
            } else if (taskMode != 1
                    && TextUtils.equals(data.deliverySt, "50")) {
                data.setErrorReason("运单已送货调度");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 9;
            } else if (taskMode != 1
                    && TextUtils.equals(data.deliverySt, "60")) {
                data.setErrorReason("运单已送货派单");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 10;
            } else if (taskMode != 1
                    && TextUtils.equals(data.deliverySt, "70")) {
                data.setErrorReason("运单已送货接单");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 11;
            } else if (TextUtils.equals(data.pointTransSt, "20")) {
                data.setErrorReason("运单已网点中转");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 12;
            } else if (!TextUtils.equals(data.innerTransSt, "0")) {
                data.setErrorReason("运单已员工中转");
                data.abnCount = data.getCanScanCount();
                data.errType = 1;
                result = 13;
            } else if (taskMode == 1) {
                boolean isFind = false;
                for (ScanVehicleData searchData : planOrders) {
                    if (TextUtils.equals(searchData.getOdLinkId(), data.getOdLinkId())) {
                        isFind = true;
                    }
                }
                if (!isFind) {
                    data.setErrorReason("货物不在调度计划里");
                    data.abnCount = data.getCanScanCount();
                    data.errType = 4;
                }
            }
        }

        if (!TextUtils.isEmpty(data.voiceMsg)) {
            ScanToast.getInstance().show(data.voiceMsg, R.raw.error_msg);
        }

        // The scanDirection == 0 flag is handed to the adapter with the code; a positive result
        // goes to showScanFeedback, anything else falls through to the rule message.
        int addResult = scanVehicleAdapter.addScan(data, scanDirection == 0, scanCode);
        if (addResult > 0) {
            showScanFeedback(addResult);
        } else {
            switch (result) {
                case 1:
                    ScanToast.getInstance().show("送货方式错误", R.raw.error_msg);
                    break;
                case 2:
                    ScanToast.getInstance().show("到货库存不能送货", R.raw.error_msg);
                    break;
                case 3:
                    ScanToast.getInstance().show("发货库存不能送货", R.raw.error_msg);
                    break;
                case 4:
                    ScanToast.getInstance().show("目的网点错误", R.raw.error_msg);
                    break;
                case 5:
                    ScanToast.getInstance().show("中转运单不能送货", R.raw.error_msg);
                    break;
                case 6:
                    ScanToast.getInstance().show("有未审核的改单，不能送货", R.raw.error_msg);
                    break;
                case 7:
                    ScanToast.getInstance().show("有未审核的改单", R.raw.error_msg);
                    break;
                case 8:
                    ScanToast.getInstance().show("", R.raw.error_msg);
                    break;
                case 9:
                    ScanToast.getInstance().show("", R.raw.error_msg);
                    break;
                case 10:
                    ScanToast.getInstance().show("", R.raw.error_msg);
                    break;
                case 11:
                    ScanToast.getInstance().show("", R.raw.error_msg);
                    break;
                case 12:
                    ScanToast.getInstance().show("", R.raw.error_msg);
                    break;
                case 13:
                    ScanToast.getInstance().show("", R.raw.error_msg);
                    break;
                default:
                    break;
            }
        }

        // Clearing the box fires the text watcher again with empty text, which returns early
        // because it is shorter than 3 characters.
        mActvOrder.setText("");

        refreshAdapters();
        return addResult;
    }

    /**
     * The three delivery adapters exist only on the delivery page, so on other pages this does
     * nothing.
     */
    protected void refreshAdapters() {
        if (deliveryAdapter != null && topOrderAdapter != null && topScanCountAdapter != null) {
            deliveryAdapter.notifyDataSetChanged();
            topOrderAdapter.notifyDataSetChanged();
            topScanCountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新支持的类型并切换扫描方式
     */
    private void updateSupportOpType(int opType) {
        if (inputMode == opType) {
            return;
        }
        inputMode = opType;
        if (scanDirection == 0 && inputMode == 2) {
            switchInputMode(scanSide, 1);
        } else if (scanDirection == 1 && inputMode == 2) {
            switchInputMode(scanSide, 0);
        }
    }


    /**
     * True when no order has any pieces left to scan; an empty list also gives true.
     */
    protected boolean allScanned() {
        for (ScanVehicleData data : getScanDataList()) {
            if (data.getCanScanCount() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Queues a result until cameraHandler exists, then posts it as a decode-succeeded message.
     * openCamera calls this with nulls right after building the handler to flush anything that was
     * queued. pendingResult is cleared after each forward.
     */
    private void handleDecodeResult(Bitmap barcode, Result rawResult) {
        if (cameraHandler == null) {
            pendingResult = rawResult;
        } else {
            if (rawResult != null) {
                pendingResult = rawResult;
            }
            if (pendingResult != null) {
                Message message = Message.obtain(cameraHandler, R.id.library_scan_decode_succeeded, pendingResult);
                cameraHandler.sendMessage(message);
            }
            pendingResult = null;
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns without error when camera permission is missing or the driver is already open. The
     * handler is built only once per start because startScanner resets it to null. An IOException
     * shows a dialog whose listener handles the close; other runtime failures only show a tip.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        if (!PermissionHelper.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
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
            if (cameraHandler == null) {
                cameraHandler = new CameraHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
            handleDecodeResult(null, null);
        } catch (IOException ioe) {
            showCameraError();
        } catch (RuntimeException e) {
            showTips(getString(R.string.library_scan_camera_framework_error));
        }
    }

    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.library_scan_camera_framework_error));
        builder.setPositiveButton(R.string.library_sure, new CameraErrorListener(this));
        builder.setOnCancelListener(new CameraErrorListener(this));
        builder.show();
    }

    /**
     * 恢复扫描状态
     */
    @Override
    public void restartPreviewDelayed(long delayMS) {
        Handler handler = cameraHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.library_scan_restart_preview, delayMS);
        }
        resetScanView();
    }

    private void resetScanView() {
        viewfinderView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        lastResult = null;
    }

    /**
     * 展示当前照相机扫描的结果
     */
    private void showResult(Result result, Bitmap barcode) {
        CharSequence displayContents = result.getText();
        viewfinderView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        onScanResultText(displayContents.toString(), result, barcode);
    }

    /**
     * Ignores null text, text with the fixed marker string checked here, and text shorter than 3
     * characters, and in those cases the preview is not restarted either. Otherwise the trimmed
     * text goes through the same path as typed input.
     */
    protected void onScanResultText(String result, Result sourceResult, Bitmap barcode) {
        if (result == null || result.contains("com.talritix") || result.length() < 3) {
            return;
        }
        result = result.trim();
        submitScan(result);

        restartPreviewDelayed(1000L);
    }

    /**
     * Returns the matches for a code. Plan mode searches planOrders unless planFlag asks for
     * orderMap. Each visited order's tmpScanType is reset to -1 and then set by the rule that
     * matched: 0 for an sn or order match, 1 for a goods sub-code match. Scan side stops at the
     * first match, so the list holds at most one order. Input side with direction other than 1
     * collects every order whose number contains the code, for the drop-down.
     */
    protected ArrayList<ScanVehicleData> findScanData(int scanSide, String code) {
        ArrayList<ScanVehicleData> list = new ArrayList<>();
        ArrayList<ScanVehicleData> findCollector = new ArrayList<>();
        if (taskMode == 1 && !planFlag) {
            findCollector.addAll(planOrders);
        } else {
            findCollector.addAll(orderMap.values());
            if (taskMode == 1) {
                planFlag = false;
            }
        }
        // The parsed sn is compared with both the current and the old sn, then the raw code
        // against the goods sub-codes, then the order number.
        for (ScanVehicleData data : findCollector) {
            data.tmpScanType = -1;
            if (scanSide == 0) {
                String sn = ScanCodeParser.getInstance().parseSn(code);
                if (TextUtils.equals(data.getSn(), sn) || TextUtils.equals(data.getSnOld(), sn)) {
                    list.add(data);
                    data.tmpScanType = 0;
                    break;
                } else if (data.goodSn != null && data.goodSn.contains(code)) {
                    list.add(data);
                    data.tmpScanType = 1;
                    break;
                } else if (TextUtils.equals(lastOrderNum, data.getSn()) || TextUtils.equals(data.getOrderNum(), code)) {
                    list.add(data);
                    data.tmpScanType = 0;
                    break;
                }
            } else {
                if (scanDirection != 1) {
                    if (data.getOrderNum().contains(code)) {
                        list.add(data);
                    }
                } else {
                    String sn = ScanCodeParser.getInstance().parseSn(code);
                    if (data.getSn().contains(sn)) {
                        list.add(data);
                        data.tmpScanType = 0;
                        break;
                    } else if (data.goodSn != null && data.goodSn.contains(code)) {
                        list.add(data);
                        data.tmpScanType = 1;
                        break;
                    } else if (!sn.contains("_") && data.getSn().contains("_")) {
                        String curSubCode = data.getSn().split("_")[1];
                        if (curSubCode.contains(sn)) {
                            list.add(data);
                            data.tmpScanType = 2;
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Marks user activity for the capture handler and beeps only for live camera frames, which
     * come with a bitmap.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        captureHandler.onActivity();
        lastResult = rawResult;
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            beepManager.playBeep();
        }
        showResult(rawResult, barcode);
    }

    @Override
    public void onDecodeReset() {
        viewfinderView.drawViewfinder();
    }


    /**
     * The full-screen window flags are set before super.onCreate, and the layouts are added before
     * ButterKnife.bind so the bound views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setRefreshEnable(false);

        setContentLayout(R.layout.ass_view_scan_vehicle_main);
        addFixedView(R.layout.ass_view_scan_vehicle_top, 1);
        addFixedView(R.layout.ass_view_scan_vehicle_bottom, 3);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ButterKnife.bind(this);

        // The delivery page shows three lists side by side: the orders, a remove column and an
        // abnormal-count column, all backed by getScanDataList.
        if (pageType.equals(deliveryKey)) {
            findViewById(R.id.delivery).setVisibility(View.VISIBLE);
            findViewById(R.id.main).setVisibility(View.GONE);
            deliveryAdapter = new DeliveryAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvContent.setLayoutManager(layoutManager);
            mRvContent.setAdapter(deliveryAdapter);

            topOrderAdapter = new RemoveAdapter();
            LinearLayoutManager topOrderLayoutManager = new LinearLayoutManager(this);
            topOrderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvTopOrderResult.setLayoutManager(topOrderLayoutManager);
            mRvTopOrderResult.setAdapter(topOrderAdapter);

            topScanCountAdapter = new AddAbnormalAdapter();
            LinearLayoutManager topScanLayoutManager = new LinearLayoutManager(this);
            topScanLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvTopScanCount.setLayoutManager(topScanLayoutManager);
            mRvTopScanCount.setAdapter(topScanCountAdapter);

            hsvTitle.setOnTouchListener((v, event) -> {
                // the title row only follows the list's scrolling
                return true;
            });
            hsvList.setScrollView(hsvTitle);

            hsvList.setOnScrolledChangedListener((l, t, oldl, oldt) -> {
                // scan mode refocuses the emptied box; input mode keeps the text and the keyboard
                if (scanSide == 0) {
                    mActvOrder.requestFocus();
                    mActvOrder.setText("");
                }
            });
            // Each list mirrors its vertical scroll to the other two. The check for a non-idle
            // state keeps the mirrored scrollBy calls, made on idle lists, from echoing back.
            mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        mRvTopOrderResult.scrollBy(0, dy);
                        mRvTopScanCount.scrollBy(0, dy);
                    }

                }
            });
            mRvTopOrderResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        mRvContent.scrollBy(0, dy);
                        mRvTopScanCount.scrollBy(0, dy);
                    }
                }
            });
            mRvTopScanCount.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        mRvTopOrderResult.scrollBy(0, dy);
                        mRvContent.scrollBy(0, dy);
                    }
                }
            });
        } else {
            findViewById(R.id.delivery).setVisibility(View.GONE);
            findViewById(R.id.main).setVisibility(View.VISIBLE);
        }

        requestJson = new JsonObject();
        scanDataJson = new JsonObject();
        submitHelper = new SubmitHelper();
        // Reads splitValue, which handleScanInput compares with add_abn_reload; on a parse error
        // it stays null.
        try {
            JSONObject applyJsonObject = new JSONObject(AppConfigManager.getInstance().getAppConfig());
            if (applyJsonObject.has("app_unload_reload")) {
                JSONObject unloadReload = applyJsonObject.optJSONObject("app_unload_reload");
                splitValue = unloadReload.optString("splitValue");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setupScanList();

        // 起始装车方式
        new SettingsPresenterImpl(this, new SettingsContract.SettingsView() {
            @Override
            public void onSuccess(NetworkException networkException) {
                int opType = 0;
                try {

                    JSONObject json = new JSONObject(networkException.getResponse());
                    opType = json.optJSONObject("support_op_type").optInt("value");
                } catch (Exception e) {
                    e.printStackTrace();
                    opType = 0;
                }
                if (opType < 0 || opType > 2) {
                    opType = 0;
                }
                updateSupportOpType(opType);
            }

            @Override
            public void onFailure(NetworkException networkException) {

            }
        }).load("pda_settings");

        initCameraViews();
        showMenu(Integer.valueOf(R.menu.ass_scan_camera));
    }

    /**
     * Creates the camera helpers once per activity and binds the viewfinder to the camera manager.
     * Without camera permission it asks for it; on denial a dialog offers the app's system
     * settings page or leaves the screen.
     */
    private void initCameraViews() {
        hasSurface = false;
        captureHandler = new CaptureHandler(this);
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);
        cameraManager = new ScanCameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        resultView = findViewById(R.id.result_view);
        flashLightImage = findViewById(R.id.flash_light);
        flashLightText = findViewById(R.id.flash_light_text);
        viewfinderView.setCameraManager(cameraManager);

        if (!PermissionHelper.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionHelper.getInstance().requestPermission(this, new String[]{
                    Manifest.permission.CAMERA,
            }, new PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(String permissionName) {
                    new SimpleDialog(ScanVehicleBaseActivity.this)
                            .setMessage("请授权调用摄像头的权限!")
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri packageURI = Uri.parse("package:" + ScanVehicleBaseActivity.this.getApplicationContext().getPackageName());
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    ScanVehicleBaseActivity.this.startActivity(intent);
                                }
                            }).setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScanVehicleBaseActivity.this.onBackPressed();
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * The flash toggle is wired only when permission exists, and the torch state is kept in
     * flashOn. The camera is opened directly if the surface already exists; otherwise this
     * activity is registered as surface callback so surfaceCreated opens it. cameraHandler is
     * cleared first, so openCamera builds a fresh one.
     */
    private void startScanner() {
        if (PermissionHelper.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            findViewById(R.id.ll_flash).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flashOn) {
                        cameraManager.setTorch(false);
                        flashOn = false;
                        flashLightImage.setImageResource(R.drawable.common_icon_scan_flashlight_off);
                        flashLightText.setText(R.string.library_flash_on);

                    } else {
                        cameraManager.setTorch(true);
                        flashOn = true;
                        flashLightImage.setImageResource(R.drawable.common_icon_scan_flashlight_on);
                        flashLightText.setText(R.string.library_flash_off);
                    }
                }
            });
        }

        cameraHandler = null;
        lastResult = null;
        decodeFormats = null;
        characterSet = null;
        beepManager.updatePrefs();
        inactivityTimer.start(cameraManager);
        captureHandler.onResume();
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        resetScanView();
    }


    /**
     * Camera and handheld menu items switch the scan mode; the settings item opens the scan menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_open_camera) {
            switchScanMode(1);
        } else if(item.getItemId() == R.id.menu_open_pda) {
            switchScanMode(0);
        } else if (item.getItemId() == R.id.scan_set) {
            openScanSettings();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only for the delivery page, with a single-entry menu.
     */
    private void openScanSettings() {
        if (pageType == deliveryKey) {
            JsonSupport.getInt("", "", 1, new int[0]).intValue();
            showScanMenu(new String[]{""}, "", false, -1);
        }
    }

    /**
     * Packs direction into bit 0 and side into bit 1. For example, side 1 with direction 1 gives
     * 3, the same value as scanIndex.
     */
    protected int getScanModeFlag() {
        return this.scanDirection | (this.scanSide << 1);
    }

    /**
     * Each sheet item maps to an action flag. Flags 2 and 3 store 0 or 1 under the given key. Flag
     * 1 opens the field-settings route with type delivery_scan for the delivery page. Flag 0
     * reopens the sheet as a selectable list with the stored choice preselected, which defaults to
     * 1 when there is more than one item.
     */
    private void showScanMenu(String[] items, String key, boolean multiSpec, int selectIndex) {
        ActionSheet.createBuilder(this, getFragmentManager())
                .setTitle("")
                .setItems(items)
                .setSelected(multiSpec, selectIndex)
                .setListener(new ActionSheet.Listener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int p) {
                        String item = items[p];
                        int flag;
                        switch (item) {
                            case "切换扫描方式":
                                flag = 0;
                                break;
                            case "列表字段设置":
                                flag = 1;
                                break;
                            case "在线扫描":
                                flag = 3;
                                break;
                            case "离线扫描":
                                flag = 2;
                                break;
                            default:
                                flag = -1;
                                break;
                        }
                        if (flag == 2) {
                            JsonSupport.putValue("", key, 0, new int[0]);
                        } else if (flag == 1) {
                            String keyy;
                            if (ScanVehicleBaseActivity.this.pageType == "key_delivery") {
                                keyy = "delivery_scan";
                            } else {
                                Log.e("TAG", "page type =========== " + ScanVehicleBaseActivity.this.pageType);
                                keyy = "";
                            }
                            Router.getInstance()
                                    .path("setting/scan_fields_settings")
                                    .withBundleKey("default_bundle_key")
                                    .withString("type", keyy)
                                    .go();
                        } else if (flag == 0) {
                            int sel = JsonSupport.getInt("", key, items.length > 1 ? 1 : 0, new int[0]);
                            ScanVehicleBaseActivity.this.showScanMenu(new String[]{"", ""}, key, true, sel);
                        } else if (flag == 3) {
                            JsonSupport.putValue("", key, 1, new int[0]);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
    }


    /**
     * Only camera mode holds the camera, so only then is it released here; onResume restarts it.
     */
    @Override
    protected void onPause() {
        if (scanMode == 1) {
            releaseCamera();
        }
        super.onPause();
    }

    public void pauseCapture() {
        captureHandler.shutdown();
    }

    /**
     * Quits and drops the handler first, so no decode message arrives during the driver close,
     * then stops the helpers and unregisters the surface callback.
     */
    public void releaseCamera() {
        if (cameraHandler != null) {
            cameraHandler.quit();
            cameraHandler = null;
        }
        captureHandler.onPause();
        inactivityTimer.stop();
        beepManager.close();
        cameraManager.closeDriver();
        previewView.getHolder().removeCallback(this);
    }

    /**
     * Camera mode forces scanSide to 0, keeping the direction, because camera results are applied
     * directly. Leaving camera mode restores the handheld frames and releases the camera.
     */
    private void switchScanMode(int scanMode) {
        if (scanMode == 1) {
            showMenu(Integer.valueOf(R.menu.ass_scan_pda));

            this.scanMode = 1;

            switchInputMode(0, scanDirection);

            llPDAFrame.setVisibility(View.GONE);
            llPDAFrameTopView.setVisibility(View.GONE);
            llPDAFrameBottomView.setVisibility(View.GONE);
            flCameraFrame.setVisibility(View.VISIBLE);
            startScanner();

        } else {
            showSettingTitle();
            this.scanMode = 0;
            llPDAFrame.setVisibility(View.VISIBLE);
            llPDAFrameTopView.setVisibility(View.VISIBLE);
            llPDAFrameBottomView.setVisibility(View.VISIBLE);
            flCameraFrame.setVisibility(View.GONE);
            releaseCamera();
        }
    }

    /**
     * Refreshing the column flags here also applies changes made on the field-settings screen
     * opened from the scan menu.
     */
    @Override
    protected void onResume() {
        refreshColumnVisibility();
        if (scanMode == 1) {
            startScanner();
        }
        super.onResume();
    }

    private void showSuccessFailCount(int success, int fail) {
        tvResultLeftSuccess.setText(String.valueOf(success));
        tvResultLeftFailed.setText(String.valueOf(fail));
    }

    /**
     * 展示扫描结果
     */
    protected void showResultSummary() {
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        int successCount = 0;
        int failCount = 0;
        int abnormalCount = 0;
        for (ScanVehicleData data : getScanDataList()) {
            if (data.errType == 1) {
                failCount++;
            } else if (data.errType > 1) {
                abnormalCount++;
            } else {
                successCount++;
            }
            data.isResult = true;
        }
        scanVehicleAdapter.refresh();
        scanVehicleAdapter.notifyDataSetChanged();
        refreshAdapters();
        mTvTitleAction.setText("");
        tvScanResultSuccessCount.setText(String.format("", successCount));
        tvScanResultErrorCount.setText(String.format("", failCount));
        tvScanResultAbnormalCount.setText(String.format("", abnormalCount));
    }

    /**
     * 展示异常上报Dialog
     */
    protected void showAbnormalDialog(ScanVehicleData data) {
        boolean isFullPiece = data.getCanScanCount() == data.getScanCount();
        if (scanDirection == 0) {
            CommonDialog.Builder builder;

            if (isFullPiece) {
                builder = new CommonDialog.Builder(ScanVehicleBaseActivity.this)
                        .setIcon(R.drawable.ass_icon_mark_success)
                        .setTitle(String.format("", data.getOrderNum()))
                        .setMessage("本运单已按单扫描方式装入完成")
                        .setPositiveButton("", (dialog1, which) -> {
                        });

            } else {
                builder = new CommonDialog.Builder(ScanVehicleBaseActivity.this)
                        .setIcon(R.drawable.ass_icon_mark_info)
                        .setTitle(String.format("", data.getOrderNum()))
                        .setMessage("")
                        .setPositiveButton("", (dialog1, which) -> {
                            Router.getInstance()
                                    .path("abnormal/create")
                                    .param("option_type", 0)
                                    .go();
                        })
                        .setNegativeButton("", (dialog1, which) -> {
                        });
            }
            builder.create().show();
        } else {
            CurtainDialog temp;
            if (data.isBundle() || !data.scanSnList.isEmpty() || (data.goodSn != null && !data.goodSn.isEmpty())) {
                showLoadDetailCurtain();
                curtainHolder.mBtnSplit.setVisibility(View.GONE);
                curtainHolder.mTvBtnBack.setVisibility(View.VISIBLE);
                curtainHolder.mTvBtnBack.setOnClickListener(v -> {
                    curtainPopup.dismiss();
                });

                curtainHolder.mLlBottom.setVisibility(isFullPiece ? View.GONE : View.VISIBLE);
                curtainHolder.mBtnConfirm.setVisibility(isFullPiece ? View.GONE : View.VISIBLE);
                curtainHolder.mBtnConfirm.setText("");
                curtainHolder.mBtnConfirm.setOnClickListener(v -> {
                    Router.getInstance()
                            .path("abnormal/create")
                            .param("option_type", 0)
                            .go();
                    curtainPopup.dismiss();
                });
                curtainHolder.mTvTitle.setText(String.format("", data.getOrderNum()));
                orderDetailAdapter.setData(data);

                // The serial list is capped at 40% of the screen width. For example, width 1080 px
                // caps it at 432 px; with 40 dp rows at density 3 (120 px), 4 pieces need 480 px
                // and get the cap, while 3 pieces fit with wrap-content.
                int height = (int) (DisplayUtils.getScreenWidth(this) * 0.4F);
                int rowHeight = DisplayUtils.dp2px(this, 40.0F);
                if (data.getCanScanCount() * rowHeight > height) {
                    curtainHolder.mRecyclerView.getLayoutParams().height = height;
                } else {
                    curtainHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                temp = curtainPopup;
            } else {
                showNoSnCurtain();
                bindNoSnCurtain(data);
                noSnCurtainHolder.mBtnConfirm.setText("");
                noSnCurtainHolder.mBtnConfirm.setOnClickListener(v -> {
                    Router.getInstance()
                            .path("abnormal/create")
                            .param("option_type", 0)
                            .go();
                    noSnCurtainPopup.dismiss();
                });
                temp = noSnCurtainPopup;
            }
            temp.show();
        }
    }


    /**
     * Does nothing when scanDirection is 0. Orders without serials or sub-codes use the count
     * curtain; the rest use the serial list. Confirm passes the order to onScanDataChanged, which
     * is empty here.
     */
    protected void showSingleOrderDialog(ScanVehicleData data) {
        String confirmText = "" + (getPageMode() == 0 ? "" : "");
        if (scanDirection != 0) {
            CurtainDialog temp;
            if (!data.isBundle() && (data.goodSn == null || data.goodSn.isEmpty()) && data.scanSnList.isEmpty()) {
                showNoSnCurtain();
                bindNoSnCurtain(data);
                noSnCurtainHolder.mBtnConfirm.setText(confirmText);
                noSnCurtainHolder.mBtnConfirm.setOnClickListener(v -> {
                    onScanDataChanged(data);
                    noSnCurtainPopup.dismiss();
                });
                temp = noSnCurtainPopup;
            } else {
                showLoadDetailCurtain();
                curtainHolder.mLlBottom.setVisibility(View.VISIBLE);

                curtainHolder.mBtnConfirm.setVisibility(View.VISIBLE);
                curtainHolder.mBtnConfirm.setText(confirmText);

                curtainHolder.mBtnConfirm.setOnClickListener(v -> {
                    onScanDataChanged(data);
                    curtainPopup.dismiss();
                });

                // The split button appears only when the subclass enables splitting, the order is
                // not bundled and the trSplit config is on.
                curtainHolder.mBtnSplit.setVisibility(isSplitEnabled()
                        && (!data.isBundle() && isTrSplitEnabled()) ? View.VISIBLE : View.GONE);
                curtainHolder.mBtnSplit.setText("");
                curtainHolder.mBtnSplit.setOnClickListener(v -> {
                    onSplitClick(data);
                    curtainPopup.dismiss();
                });
                curtainHolder.mTvTitle.setText(String.format("", data.getOrderNum()));
                orderDetailAdapter.setData(data);
                int height = (int) (DisplayUtils.getScreenWidth(this) * 0.4F);
                int rowHeight = DisplayUtils.dp2px(this, 40.0F);
                if (data.getCanScanCount() * rowHeight > height) {
                    curtainHolder.mRecyclerView.getLayoutParams().height = height;
                } else {
                    curtainHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                temp = curtainPopup;
            }
            temp.show();
        }
    }



    /**
     * The popup is built once and reused. Each entry calls switchInputMode with (side, direction)
     * and logs an event picked by getPageMode.
     */
    @OnClick(2131430299)
    void switchInputType() {
        if (inputTypePopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_input_content_type, null);
            scanByNumberView = popupView.findViewById(R.id.ll_scan_by_number);
            scanByNumberView.setOnClickListener(v -> {
                switchInputMode(0, 1);
                AnalyticsTracker.trackEvent(ScanVehicleBaseActivity.this, (getPageMode() == 0 ? "sload_007" : "sload_015"));
                inputTypePopup.dismiss();
            });

            scanByOrderView = popupView.findViewById(R.id.ll_scan_by_order);
            scanByOrderView.setOnClickListener(v -> {
                switchInputMode(0, 0);
                AnalyticsTracker.trackEvent(ScanVehicleBaseActivity.this, (getPageMode() == 0 ? "sload_006" : "sload_014"));
                inputTypePopup.dismiss();
            });

            inputByNumberView = popupView.findViewById(R.id.tv_input_by_number);
            inputByNumberView.setOnClickListener(v -> {
                switchInputMode(1, 1);
                AnalyticsTracker.trackEvent(ScanVehicleBaseActivity.this, (getPageMode() == 0 ? "sload_009" : "sload_017"));
                inputTypePopup.dismiss();
            });

            inputByOrderView = popupView.findViewById(R.id.ll_input_by_order);
            inputByOrderView.setOnClickListener(v -> {
                switchInputMode(1, 0);
                AnalyticsTracker.trackEvent(ScanVehicleBaseActivity.this, (getPageMode() == 0 ? "sload_008" : "sload_016"));
                inputTypePopup.dismiss();
            });

            orderDivider = popupView.findViewById(R.id.v_input_by_order_divider);
            scanNumberDivider = popupView.findViewById(R.id.v_scan_by_number_divider);

            inputTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }

        // For businessType "4" with rows present, only entries with the current direction are
        // shown, so the direction cannot change mid-list. Otherwise inputMode 1 keeps only
        // direction 0 entries, 2 keeps only direction 1 entries, and 0 shows all four.
        if (TextUtils.equals("4", businessType) && getScanDataList().size() > 0) {
            if (scanDirection == 0) {
                scanByNumberView.setVisibility(View.GONE);
                inputByNumberView.setVisibility(View.GONE);
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
            } else if (scanDirection == 1) {
                scanByNumberView.setVisibility(View.VISIBLE);
                inputByNumberView.setVisibility(View.VISIBLE);
                scanByOrderView.setVisibility(View.GONE);
                inputByOrderView.setVisibility(View.GONE);
            }

        } else {
            if (inputMode == 1) {
                inputByNumberView.setVisibility(View.GONE);
                scanByNumberView.setVisibility(View.GONE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderView.setVisibility(View.VISIBLE);
                orderDivider.setVisibility(View.GONE);
            } else if (inputMode == 2) {
                inputByNumberView.setVisibility(View.VISIBLE);
                scanByNumberView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.GONE);
                scanByOrderView.setVisibility(View.GONE);
            } else {
                inputByNumberView.setVisibility(View.VISIBLE);
                scanByNumberView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderView.setVisibility(View.VISIBLE);
                orderDivider.setVisibility(View.VISIBLE);
            }
        }
        inputTypePopup.showAsDropDown(this.mTvSwitchInputType);
    }

    /**
     * Normalizes both arguments to 0 or 1, derives scanIndex from them and stores it under the
     * pageType key. Scan side blocks touches on the input area. Input side unblocks it and toggles
     * the soft keyboard.
     */
    protected void switchInputMode(int scanSide, int direction) {
        mActvOrder.requestFocus();
        mActvOrder.setText("");
        mActvOrder.setHint(String.format("", scanSide == 0 ? "" : "",
                direction == 0 ? "" : ""));

        this.scanSide = (scanSide == 0 ? 0 : 1);
        this.scanDirection = (direction == 0 ? 0 : 1);

        if (scanSide == 0) {
            if (direction == 0) {
                scanIndex = 0;
            } else if (direction == 1) {
                scanIndex = 1;
            }
        } else if (scanSide == 1) {
            if (direction == 0) {
                scanIndex = 2;
            } else if (direction == 1) {
                scanIndex = 3;
            }
        }

        JsonSupport.putValue("", pageType, scanIndex, new int[0]);

        mTvSwitchInputType.setText((direction == 0 ? "" : "") +
                (scanSide != 0 ? "" : ""));

        if (scanSide == 0) {
            mIflInputArea.setImpedeChildrenTouch(true);
        } else {
            mIflInputArea.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, 2);
        }
    }


    /**
     * Both entries store the chosen order under sortKey, resort the main adapter and update the
     * icon; the delivery page also refreshes its extra lists.
     */
    @OnClick(2131428810)
    void scanListSort() {
        if (scanListSortPopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            listPosView = popupView.findViewById(R.id.ll_scan_list_pos);
            listPosView.setOnClickListener(v -> {
                JsonSupport.putValue("", sortKey, 0, new int[0]);
                scanVehicleAdapter.setSortOrder(0);
                scanVehicleAdapter.sort();
                mIvScanListSort.setImageResource(R.drawable.icon_scan_list_pos);
                scanListSortPopup.dismiss();
                if (pageType.equals(deliveryKey)) {
                    refreshAdapters();
                }
            });

            listRevView = popupView.findViewById(R.id.ll_scan_list_rev);
            listRevView.setOnClickListener(v -> {
                JsonSupport.putValue("", sortKey, 1, new int[0]);
                scanVehicleAdapter.setSortOrder(1);
                scanVehicleAdapter.sort();
                mIvScanListSort.setImageResource(R.drawable.icon_scan_list_rev);
                scanListSortPopup.dismiss();
                if (pageType.equals(deliveryKey)) {
                    refreshAdapters();
                }
            });

            scanListSortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            scanListSortPopup.setTouchable(true);
            scanListSortPopup.setOutsideTouchable(true);
            scanListSortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        scanListSortPopup.showAsDropDown(this.mLlScanOrderNum);
    }

    /**
     * Camera mode goes back to the handheld frame instead of leaving. With editable data, the
     * dialog either stores the list and closes after the save, or clears both local stores, posts
     * TruckLoadEvent(4) and closes. An empty list also clears the stores before closing.
     */
    @Override
    public void onBackPressed() {
        if (scanMode == 1) {
            switchScanMode(0);
        } else {
            if (scanEditable && scanVehicleAdapter.hasData()) {
                CommonDialog.Builder builder = new CommonDialog.Builder(ScanVehicleBaseActivity.this);
                builder.setTitle("");
                builder.setMessage("暂存扫描数据，下次可以继续操作，请问是否暂存");
                builder.setPositiveButton("", (dialog1, which) -> {
                    dialog1.dismiss();
                    saveLocalData(true, true);
                });
                builder.setNegativeButton("", (dialog1, which) -> {
                    LocalSaveOrder.clearData(batchNo, businessType);
                    LocalSaveScanLog.clearData(batchNo, businessType);

                    dialog1.dismiss();
                    RxBus.getDefault().post(new TruckLoadEvent(4));
                    finish();
                });
                builder.create().show();
            } else {
                if (scanVehicleAdapter.getDataList().size() == 0) {
                    LocalSaveOrder.clearData(batchNo, businessType);
                    LocalSaveScanLog.clearData(batchNo, businessType);
                }
                finish();
            }
        }
    }

    /**
     * For businessType "3" the list is stored and the screen closes, and only while editing is
     * allowed. Other types clear the list and the stored order copy; the scan log store and
     * scanDataJson keep their entries.
     */
    @OnClick(2131429675)
    void clickCancel() {
        if (TextUtils.equals("3", businessType)) {
            if (scanEditable) {
                saveLocalData(true, true);
            }
        } else {
            getScanDataList().clear();
            scanVehicleAdapter.notifyDataSetChanged();
            refreshAdapters();
            LocalSaveOrder.clearData(batchNo, businessType);
        }
    }

    /**
     * Writes the order list and every scanDataJson entry on a background task, then on completion
     * optionally shows the hint, always calls onScanFinished, and optionally finishes.
     */
    protected void saveLocalData(boolean finish, boolean hint) {
        TaskExecutor.execute(new AsyncTaskBase<Object, Object>(null) {
            @Override
            public Object doInBackground(Object params) {
                LocalSaveOrder.saveLocalData(batchNo, businessType, scanDirection, scanSide, getScanDataList(), truckNo);
                for (String key : scanDataJson.keySet()) {
                    LocalSaveScanLog.saveLocalData(batchNo, businessType, scanDirection, key, scanDataJson.getAsJsonObject(key)
                            .getAsJsonPrimitive("").getAsString(), scanDataJson.getAsJsonObject(key).getAsJsonPrimitive("").getAsString());
                }
                return null;
            }

            @Override
            public void onPostExecute(Object result, Object param) {
                if (hint) {
                    ScanVehicleBaseActivity.this.showTips("");
                    ScanToast.getInstance().show("", R.raw.error_msg);
                }
                ScanVehicleBaseActivity.this.onScanFinished();
                if (finish) {
                    ScanVehicleBaseActivity.this.finish();
                }
            }
        });
    }


    abstract void submitData();



    protected abstract String getScanHint();

    /**
     * Every fresh input enters with wrongCode false, which also clears lastOrderNum.
     */
    private void submitScan(String code) {
        handleScanInput(code, false);
    }

    /**
     * Camera mode shuts down the capture handler before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (scanMode == 1) {
            pauseCapture();
        }
        super.onDestroy();
    }

    /**
     * Built once and reused. A remove from a row goes through addScanData, an add through
     * validateScanData, and the row's mark changes only when the call returns 0.
     */
    protected void showLoadDetailCurtain() {
        if (curtainPopup == null) {
            View curtainView = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_load_order_detail, null);
            curtainHolder = new CurtainViewHolder(curtainView);
            curtainHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            orderDetailAdapter = new ScanOrderDetailAdapter(this);
            orderDetailAdapter.setCallback(new ScanCallback() {
                @Override
                public void onRemove(ScanVehicleData data, String sn) {
                    if (ScanVehicleBaseActivity.this.addScanData(data, sn) == 0) {
                        ScanVehicleBaseActivity.this.orderDetailAdapter.removeScanned(sn);
                    }
                }

                @Override
                public void onAdd(ScanVehicleData data, String sn) {
                    if (ScanVehicleBaseActivity.this.validateScanData(data, sn) == 0) {
                        ScanVehicleBaseActivity.this.orderDetailAdapter.addScanned(sn);
                    }
                }
            });
            curtainHolder.mRecyclerView.setAdapter(orderDetailAdapter);

            curtainPopup = CurtainDialog.builder(this, getFragmentManager())
                    .setCancelable(true)
                    .setContentView(curtainView)
                    .create();
        }
    }

    /**
     * The curtain works on a new ScanVehicleData built from data. The plus and minus buttons
     * validate or take back a scan and then move the curtain's own count by one, so the text can
     * differ from the list row until the list is refreshed.
     */
    protected void bindNoSnCurtain(ScanVehicleData data) {
        noSnCurtainHolder.scanData = new ScanVehicleData(data);
        noSnCurtainHolder.mTvTitle.setText(String.format("", data.getOrderNum()));

        noSnCurtainHolder.updateTotalText(this);

        noSnCurtainHolder.mBtnSplit.setVisibility(isSplitEnabled()
                && (!data.isBundle() && isTrSplitEnabled()) ? View.VISIBLE : View.GONE);
        noSnCurtainHolder.mLlBottom.setVisibility(View.VISIBLE);
        noSnCurtainHolder.mBtnConfirm.setVisibility(View.VISIBLE);
        noSnCurtainHolder.mBtnSplit.setText("");
        noSnCurtainHolder.mBtnSplit.setOnClickListener(v -> {
            onSplitClick(noSnCurtainHolder.scanData);
            noSnCurtainPopup.dismiss();
        });
        noSnCurtainHolder.mIvAdd.setOnClickListener(v -> {
            if (validateScanData(noSnCurtainHolder.scanData, "") == 0) {
                noSnCurtainHolder.scanData.setScanCount(noSnCurtainHolder.scanData.getScanCount() + 1);
                noSnCurtainHolder.updateTotalText(this);
            }
        });

        noSnCurtainHolder.mIvMinus.setOnClickListener(v -> {
            if (addScanData(noSnCurtainHolder.scanData, "") == 0) {
                noSnCurtainHolder.scanData.setScanCount(noSnCurtainHolder.scanData.getScanCount() - 1);
                noSnCurtainHolder.updateTotalText(this);
            }
        });
    }

    private boolean isTrSplitEnabled() {
        return AppConfigManager.getInstance().isEnabled("trSplit");
    }


    protected void onSplitClick(ScanVehicleData data) {

    }


    protected void appendScanList(Collection<ScanVehicleData> data) {
        scanVehicleAdapter.appendData(data);
        refreshAdapters();
    }

    protected boolean isSplitEnabled() {
        return false;
    }

    protected void onScanDataChanged(ScanVehicleData data) {

    }

    protected void showNoSnCurtain() {
        if (noSnCurtainPopup == null) {
            View curtainView = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_load_order_detail_no_sn, null);
            noSnCurtainHolder = new NoSnCurtainViewHolder(curtainView);

            noSnCurtainPopup = CurtainDialog.builder(this, getFragmentManager())
                    .setCancelable(true)
                    .setContentView(curtainView)
                    .create();
        }

    }

    /**
     * Row actions of the serial curtain, called with the shown order and the row's serial.
     */
    interface ScanCallback {
        void onRemove(ScanVehicleData data, String sn);

        void onAdd(ScanVehicleData data, String sn);
    }

    /**
     * Rows are built once per setData and counted in detailCount, so getItemCount only changes on
     * the next setData. scannedSns decides each row's icon and which callback runs.
     */
    static class ScanOrderDetailAdapter extends RecyclerView.Adapter {
        ArrayList<String> scannedSns = new ArrayList<>();
        ArrayList<ScanOrderDetailShowInfo> detailList = new ArrayList<ScanOrderDetailShowInfo>();
        private int detailCount = 0;
        private Activity activity;
        private ScanVehicleData currentData;
        private ScanCallback callback;

        public ScanOrderDetailAdapter(Activity context) {
            this.activity = context;
        }

        private boolean isScanned(String sn) {
            return scannedSns.contains(sn);
        }

        /**
         * Without goods sub-codes, rows are numbered serials: the first leftCount numbers not yet
         * in scannedSerialNum, then any scanned serial missing from them, put on top as errType 1.
         * With sub-codes, each goods code gets a row, marked errType 1 when already scanned or
         * when no scanned list exists.
         */
        public void setData(ScanVehicleData data) {
            currentData = data;
            detailList.clear();
            scannedSns.clear();
            if (data.goodSn == null || data.goodSn.isEmpty()) {
                if (data.scanSnList != null && !data.scanSnList.isEmpty()) {
                    scannedSns.addAll(data.scanSnList);
                }
                ScanOrderDetailShowInfo info;
                int leftCount = data.leftCount;
                // collects the first leftCount serial numbers that were not scanned yet
                for (int i = 1, j = 1; i <= leftCount; j++) {
                    String sn = String.valueOf(j);
                    if (data.scannedSerialNum == null || !data.scannedSerialNum.contains(sn)) {
                        info = new ScanOrderDetailShowInfo();
                        info.sn = sn;
                        // customGoodSn is indexed from 1, so serial n uses entry n - 1, and only
                        // while n is within its size.
                        if (Integer.valueOf(sn) > 0 && Integer.valueOf(sn) <= data.customGoodSn.size()) {
                            info.customGoodSn = data.customGoodSn.get(Integer.valueOf(sn) - 1);
                        }
                        info.errType = 0;
                        detailList.add(info);
                        i++;
                    }
                }


                ArrayList<String> temp = new ArrayList<>();
                for (ScanOrderDetailShowInfo vo : detailList) {
                    temp.add(vo.sn);
                }
                for (String sn : data.scanSnList == null ? new ArrayList<String>() : data.scanSnList) {
                    if (!temp.contains(sn)) {
                        info = new ScanOrderDetailShowInfo();
                        info.sn = sn;
                        if (Integer.valueOf(sn) > 0 && Integer.valueOf(sn) <= data.customGoodSn.size()) {
                            info.customGoodSn = data.customGoodSn.get(Integer.valueOf(sn) - 1);
                        }
                        info.errType = 1;
                        detailList.add(0, info);
                    }
                }
            } else {
                if (data.scanSubList != null && !data.scanSubList.isEmpty()) {
                    scannedSns.addAll(data.scanSubList);
                }
                for (String sn : data.goodSn) {
                    ScanOrderDetailShowInfo info;
                    if (data.scannedSuborderNum == null || data.scannedSuborderNum.contains(sn)) {
                        info = new ScanOrderDetailShowInfo();
                        info.sn = sn;
                        info.customGoodSn = sn;
                        info.errType = 1;
                    } else {
                        info = new ScanOrderDetailShowInfo();
                        info.sn = sn;
                        info.customGoodSn = sn;
                        info.errType = 0;
                    }
                    detailList.add(info);
                }
            }

            detailCount = detailList.size();
            notifyDataSetChanged();
        }

        void setCallback(ScanCallback callback) {
            this.callback = callback;
        }

        public void addScanned(String sn) {
            scannedSns.add(sn);
            notifyDataSetChanged();
        }

        /**
         * Matches by normalized text and removes only the first match; leaving the loop right
         * after remove avoids reading the iterator again. A failure on one item is printed and the
         * next is tried.
         */
        public void removeScanned(String sn) {
            if (scannedSns != null) {
                Iterator<String> iterator = scannedSns.iterator();
                while (iterator.hasNext()) {
                    try {
                        String item = iterator.next();
                        if (UriUtils.normalize(item).equals(UriUtils.normalize(sn))) {
                            scannedSns.remove(item);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return detailCount;
        }

        /**
         * Type "3" only shows a scanned or not-scanned label. For other types a scanned row is
         * flagged red as goods not in this site's stock when it was scanned before or marked
         * errType 1. With sub-codes, a row at or past the scannable count is flagged too. The
         * scanned state is captured at bind time, so the click runs the matching callback.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView mTvNum = holder.itemView.findViewById(R.id.tv_num);
            TextView mTvState = holder.itemView.findViewById(R.id.tv_state);
            ImageView mIvOp = holder.itemView.findViewById(R.id.iv_op);

            ScanOrderDetailShowInfo vo = detailList.get(position);
            String sn = vo.sn;
            mTvNum.setText(vo.customGoodSn);
            mTvState.setTextColor(0xFF333333);
            boolean scanned = isScanned(sn);
            if (TextUtils.equals(businessType, "3")) {
                mTvState.setText(scanned ? "" : "");
            } else {
                if (scanned) {
                    if (currentData.goodSn != null && !currentData.goodSn.isEmpty()
                            ? currentData.scannedSuborderNum.contains(sn) || vo.errType == 1 || position >= currentData.getCanScanCount()
                            : currentData.scannedSerialNum.contains(sn) || vo.errType == 1) {
                        mTvState.setTextColor(0xFFFF5953);
                        mTvState.setText("货物不在当前网点库存");
                    } else {
                        mTvState.setText("");
                    }
                } else {
                    mTvState.setText("");
                }
            }
            mIvOp.setImageResource(scanned ? R.drawable.ass_scan_clear : R.drawable.ass_scan_add_searial);

            mIvOp.setOnClickListener(v -> {
                if (callback != null) {
                    if (scanned) {
                        callback.onRemove(currentData, sn);
                    } else {
                        callback.onAdd(currentData, sn);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                    LayoutInflater.from(activity).inflate(R.layout.ass_list_item_scan_order_detail,
                            parent, false)) {
            };
            return holder;
        }

    }

    /**
     * Views of the serial curtain, bound by ButterKnife from the inflated view.
     */
    static class CurtainViewHolder {
        @BindView(2131430335)
        TextView mTvTitle;
        @BindView(2131429664)
        TextView mTvBtnBack;
        @BindView(2131429202)
        RecyclerView mRecyclerView;
        @BindView(2131428571)
        LinearLayout mLlBottom;
        @BindView(2131427498)
        Button mBtnSplit;
        @BindView(2131427491)
        Button mBtnConfirm;

        CurtainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the count curtain plus the working copy of the order it edits.
     */
    static class NoSnCurtainViewHolder {
        public ScanVehicleData scanData;

        @BindView(2131430335)
        TextView mTvTitle;
        @BindView(2131430354)
        TextView mTvTodo;
        @BindView(2131430361)
        TextView mTvTotal;
        @BindView(2131428320)
        ImageView mIvAdd;
        @BindView(2131428381)
        ImageView mIvMinus;
        @BindView(2131427498)
        Button mBtnSplit;
        @BindView(2131427491)
        Button mBtnConfirm;
        @BindView(2131428571)
        LinearLayout mLlBottom;

        NoSnCurtainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The big number is leftCount minus the curtain's scan count. For example, leftCount 5
         * with 2 scanned shows 3 in 24 dp text.
         */
        void updateTotalText(Context mContext) {
            mTvTotal.setText(String.format("本运单已按%s扫描方式装入%s件: ", scanData.isBundle() ? "" : "",
                    scanData.getScanCount()));
            mTvTodo.setText(new TextSpan.Builder()
                    .append(new TextSpan(mContext, "", R.color.ass_text_primary))
                    .append(new TextSpan(mContext, "" + (scanData.leftCount - scanData.getScanCount()),
                            R.color.ass_text_primary, DisplayUtils.dp2px(mContext, 24.0F)))
                    .append(new TextSpan(mContext, "", R.color.ass_text_primary))
                    .build());
        }
    }

    private static class DeliveryViewHolder extends RecyclerView.ViewHolder{
        LinearLayout subOrderLayout;
        LinearLayout orderLayout;
        TextView orderNumText;
        TextView errorReasonText;
        LinearLayout item1Layout;
        TextView item1Text;
        LinearLayout item2Layout;
        TextView item2Text;
        LinearLayout item3Layout;
        TextView item3Text;
        LinearLayout item4Layout;
        TextView item4Text;
        LinearLayout item5Layout;
        TextView item5Text;


        DeliveryViewHolder(View itemView) {
            super(itemView);
            subOrderLayout = itemView.findViewById(R.id.ll_item_scan_sub_order);
            orderLayout = itemView.findViewById(R.id.ll_order);
            orderNumText = itemView.findViewById(R.id.tv_order_num);
            errorReasonText = itemView.findViewById(R.id.tv_error_reason);
            item1Layout = itemView.findViewById(R.id.ll_item1);
            item1Text = itemView.findViewById(R.id.tv_item1_text);
            item2Layout = itemView.findViewById(R.id.ll_item2);
            item2Text = itemView.findViewById(R.id.tv_item2_text);
            item3Layout = itemView.findViewById(R.id.ll_item3);
            item3Text = itemView.findViewById(R.id.tv_item3_text);
            item4Layout = itemView.findViewById(R.id.ll_item4);
            item4Text = itemView.findViewById(R.id.tv_item4_text);
            item5Layout = itemView.findViewById(R.id.ll_item5);
            item5Text = itemView.findViewById(R.id.tv_item5_text);
        }


    }

    /**
     * Rows come straight from getScanDataList, and each column is shown by its show flag; clicking
     * a row opens showAbnormalDialog.
     */
    private class DeliveryAdapter extends RecyclerView.Adapter<DeliveryViewHolder> {

        @Override
        public void onBindViewHolder(DeliveryViewHolder holder, int position) {
            final ScanVehicleData data = getScanDataList().get(position);

            holder.item1Layout.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            holder.item2Layout.setVisibility(showNum ? View.VISIBLE : View.GONE);
            holder.item3Layout.setVisibility(showGoodName ? View.VISIBLE : View.GONE);
            holder.item4Layout.setVisibility(showEmptyColumn ? View.VISIBLE : View.GONE);
            holder.item5Layout.setVisibility(showScanColumn ? View.VISIBLE : View.GONE);

            holder.orderNumText.setText(data.getOrderNum());
            holder.item1Text.setText(data.entrustNum);
            holder.item2Text.setText(data.num);
            // Goods names are joined with commas, skipping empty ones, and the trailing comma is
            // cut. For example, ["A", "", "B"] gives "A,B"; a null or empty list shows "--".
            if (data.gName != null && data.gName.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String gNameOrder : data.gName) {
                    if (!TextUtils.isEmpty(gNameOrder)) {
                        sb.append(gNameOrder).append(",");
                    }

                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                holder.item3Text.setText(sb.toString());
            } else {
                holder.item3Text.setText("--");
            }
            // errNo 2 hides the scannable count and colors it red as well; errNo 1 colors only the
            // order number and the scan count.
            holder.item4Text.setText(data.errNo == 2 ? "" : String.valueOf(data.getCanScanCount()));
            holder.item5Text.setText(String.valueOf(data.getScanCount()));
            if (data.errNo == 1) {
                holder.orderNumText.setTextColor(getResources().getColor(R.color.ass_status_danger));
                holder.item5Text.setTextColor(getResources().getColor(R.color.ass_status_danger));
            } else if (data.errNo == 2) {
                holder.orderNumText.setTextColor(getResources().getColor(R.color.ass_status_danger));
                holder.item5Text.setTextColor(getResources().getColor(R.color.ass_status_danger));
                holder.item4Text.setTextColor(getResources().getColor(R.color.ass_status_danger));
            } else {
                holder.orderNumText.setTextColor(getResources().getColor(R.color.ass_text_primary));
                holder.item5Text.setTextColor(getResources().getColor(R.color.ass_text_primary));
                holder.item4Text.setTextColor(getResources().getColor(R.color.ass_text_primary));
            }

            if (TextUtils.isEmpty(data.getErrorReason())) {
                holder.errorReasonText.setVisibility(View.GONE);
            } else {
                holder.errorReasonText.setVisibility(View.VISIBLE);
                holder.errorReasonText.setText(data.getErrorReason());
            }

            holder.orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAbnormalDialog(data);
                }
            });
            if (data.errType == 1) {
                holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
            } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
            } else {
                holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_text_white));
            }
        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }

        @NotNull
        @Override
        public DeliveryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new DeliveryViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.ass_list_item_scan_delivery,parent,false));

        }


    }

    private static class RemoveViewHolder extends RecyclerView.ViewHolder {
        LinearLayout actionLayout;
        ImageView actionIcon;
        TextView actionNameText;
        RemoveViewHolder(View itemView) {
            super(itemView);
            actionLayout = itemView.findViewById(R.id.ll_scan_action_remove);
            actionIcon = itemView.findViewById(R.id.iv_action);
            actionNameText = itemView.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * Per-row action column. Before the summary its icon removes the row at its bound position;
     * after showResultSummary it shows the result state and ignores clicks.
     */
    private class RemoveAdapter extends RecyclerView.Adapter<RemoveViewHolder> {

        @NotNull
        @Override
        public RemoveViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new RemoveViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.ass_list_item_scan_action_remove,parent,false));
        }

        @Override
        public void onBindViewHolder(@NotNull RemoveViewHolder holder, int position) {
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionNameText.setVisibility(View.GONE);
            ScanVehicleData data = getScanDataList().get(position);
            if (data.isResult) {
                tvActionTitleText.setText("");
                if (data.errType == 1) {
                    holder.actionIcon.setImageResource(R.drawable.icon_scan_result_tip_not_order);
                } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                    holder.actionIcon.setImageResource(R.drawable.icon_scan_result_tip_unload);
                } else {
                    holder.actionIcon.setImageResource(R.drawable.icon_scan_result_tip_success);
                }
            } else {
                tvActionTitleText.setText("");
                holder.actionIcon.setImageResource(R.drawable.ass_scan_remove);
            }
            if (data.errType == 1) {
                holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
            } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
            } else {
                holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_text_white));
            }

            holder.actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!data.isResult) {
                        getScanDataList().remove(position);
                        refreshScanList();
                        refreshAdapters();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }
    }

    private static class AbnormalViewHolder extends RecyclerView.ViewHolder {
        LinearLayout actionLayout;
        ImageView addIcon;
        TextView countText;
        AbnormalViewHolder(View itemView) {
            super(itemView);
            actionLayout = itemView.findViewById(R.id.ll_scan_action_abnormal);
            addIcon = itemView.findViewById(R.id.iv_scan_add_abnormal);
            countText = itemView.findViewById(R.id.tv_scan_abnormal_count);
        }
    }

    /**
     * Per-row column showing each order's abnCount, colored like the other lists by errType.
     */
    private class AddAbnormalAdapter extends RecyclerView.Adapter<AbnormalViewHolder> {

        @NotNull
        @Override
        public AbnormalViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new AbnormalViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.ass_list_item_scan_action_add_abnormal,parent,false));

        }

        @Override
        public void onBindViewHolder(@NotNull AbnormalViewHolder holder, int position) {
            ScanVehicleData data = getScanDataList().get(position);

            if (data.errType == 1) {
                holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
            } else if (data.errType == 2 || data.errType == 3 || data.errType == 4) {
                holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
            } else {
                holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_text_white));
            }

            holder.addIcon.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(String.valueOf(data.abnCount));

        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }
    }


    /**
     * For businessType "4", an empty list only shows a tip, and in plan mode any plan order whose
     * number is not among the scanned ones asks for confirmation first. Other types mark
     * shortfalls and submit directly without clearing local stores.
     */
    @OnClick(2131429745)
    void clickConfirm() {
        if (TextUtils.equals("4", businessType)) {
            if (!getScanDataList().isEmpty()) {
                if (taskMode == 1) {
                    ArrayList<String> snList = new ArrayList<>();
                    for (ScanVehicleData data : getScanDataList()) {
                        snList.add(data.getOrderNum());
                    }
                    boolean isAllScan = true;
                    for (ScanVehicleData data : planOrders) {
                        if (!snList.contains(data.getOrderNum())) {
                            isAllScan = false;
                            break;
                        }
                    }
                    if (!isAllScan) {
                        new MessageDialog(ScanVehicleBaseActivity.this)
                                .setStyle(3)
                                .setMessage("调度计划里还有未扫描的运单，是否提交？\n提交后，未扫运单将从批次里删除。")
                                .setPositiveButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        submitLoad();
                                    }
                                })
                                .setNegativeButton("", null)
                                .create()
                                .show();
                        return;
                    }
                }
                submitLoad();
            } else {
                showTips("请录入运单后操作");
            }
        } else {

            // For direction 1, a partly scanned order becomes errType 2 with abnCount = scannable
            // - scanned. The next loop then marks errType 3 with abnCount = num - scannable,
            // overwriting it. For example, num 10, scannable 8, scanned 5 first gives 3, then 2
            // with errType 3.
            if (scanDirection == 1) {
                for (ScanVehicleData data : getScanDataList()) {
                    if (data.errType != 1 && data.getScanCount() < data.getCanScanCount()) {
                        data.abnCount = data.getCanScanCount() - data.getScanCount();
                        data.errType = 2;
                        data.setErrorReason("");
                    }
                }
            }

            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType != 1
                        && data.getCanScanCount() < NumberUtils.parseCount(data.num)) {
                    data.abnCount = NumberUtils.parseCount(data.num) - data.getCanScanCount();
                    data.errType = 3;
                    data.setErrorReason("");
                }
            }

            scanVehicleAdapter.refresh();
            scanVehicleAdapter.notifyDataSetChanged();

            requestJson.add("scan_data", scanDataJson);
            if (!TextUtils.isEmpty(basicId)) {
                requestJson.addProperty("b_basic_id", basicId);
            }

            submitData();
        }

    }

    /**
     * With nothing to report, or registration unticked for type "4", it only finishes if asked.
     * Rows without a link id are skipped. The id list is deduplicated, and a second row with the
     * same id replaces the first item. The second "type" value replaces the first. Finishing
     * happens only on success; failure shows the message.
     */
    protected void submitAbnormal(boolean finish) {
        List<ScanVehicleData> abnormalData = getAbnormalData();
        boolean registerAbnormal = TextUtils.equals("4", businessType) ? cbScanRegisterAbnormal.isChecked() : true;

        if (abnormalData.isEmpty() || !registerAbnormal) {
            if (finish) finish();
            return;
        }

        // 补充登记异常，提交后台数据
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("add_company_id", JsonSupport.getValue("", "", new int[0]));
        baseInfo.addProperty("add_user_id", JsonSupport.getValue("", "", new int[0]));
        baseInfo.addProperty("type", "");
        baseInfo.addProperty("type", !TextUtils.equals("4", businessType) ?
                "" : "");
        baseInfo.addProperty("assign_company_id", JsonSupport.getValue("", "", new int[0]));


        JsonObject items = new JsonObject();
        List<String> tempItems = new ArrayList<>();
        for (ScanVehicleData data : abnormalData) {
            if (data.getOdLinkId() != null) {
                if (!tempItems.contains(data.getOdLinkId())) {
                    tempItems.add(data.getOdLinkId());
                }
                JsonObject item = new JsonObject();
                item.addProperty("quantity", data.abnCount);
                item.addProperty("", data.getErrorReason());
                items.add(data.getOdLinkId(), item);
            }
        }

        showProgressDialog("");

        AbnormalSubmitter submitter = new AbnormalSubmitter(new AbnormalCallbacks.Callback() {
            @Override
            public void onSuccess(int type, NetworkException response) {
                ScanVehicleBaseActivity.this.dismissProgressDialog();
                if (finish) ScanVehicleBaseActivity.this.finish();
            }

            @Override
            public void onFailure(int type, String errMsg) {
                ScanVehicleBaseActivity.this.dismissProgressDialog();
                ScanVehicleBaseActivity.this.showTips(errMsg);
            }
        });

        submitter.submit(tempItems, "1", baseInfo, items);
    }

    @OnClick(2131429746)
    void clickDeliveryConfirm() {
        submitAbnormal(true);
    }

    /**
     * Needs a car number and a batch number other than "0"; otherwise the tap does nothing.
     */
    @OnClick(2131428565)
    void clickBatchNum() {
        if (!TextUtils.isEmpty(carNo)
                && !TextUtils.isEmpty(batchNo) && !TextUtils.equals(batchNo, "0")) {
            AnalyticsTracker.trackEvent(this, (getPageMode() == 0 ? "sload_005" : "sload_012"));

            CarArriveActivity.start(this, batchNo, basicId, "", getPageMode(), 0, isCarArriveEnabled());
        }

    }

    /**
     * Result 1 counts as success for the streaks and every other result as an error. Results 1, 5,
     * 6 and 7 only play a sound; all others also show a tip, whose text depends on the result.
     */
    private void showScanFeedback(int addResult) {
        String content = getScanHint();
        if (addResult == 2) {
            content = "";
        } else if (addResult == 3) {
            content = "";
        } else if (addResult == 4) {
            content = getScanHint();
        }
        if (addResult == 1) {
            successStreak++;
            errorStreak = 0;
        } else {
            errorStreak++;
            successStreak = 0;
        }
        if (addResult == 1) {
            ScanToast.getInstance().show("", R.raw.error_msg);
        } else if (addResult == 5) {
            ScanToast.getInstance().show("", R.raw.error_msg);
        } else if (addResult == 6) {
            ScanToast.getInstance().show("", R.raw.error_msg);
        } else if (addResult == 7) {
            ScanToast.getInstance().show("", R.raw.error_msg);
        } else {
            showTips(content);
            ScanToast.getInstance().show("", R.raw.error_msg);
        }
    }

    /**
     * A matched code is either applied at once (scan side, logged in scanDataJson with a timestamp
     * in seconds) or offered in the drop-down (input side). No match with wrongCode adds an error
     * row. In plan mode an unknown code is retried against orderMap or confirmed. Otherwise the
     * server is asked through requestData.
     */
    private void handleScanInput(String code, boolean wrongCode) {
        if (!scanEnabled) {
            return;
        }
        lastScanText = code;
        if (!wrongCode) {
            lastOrderNum = "";
        }
        // For a URL code, one query parameter is used as the code; a missing parameter becomes an
        // empty string.
        if (UrlUtils.isUrl(code)) {
            code = Uri.parse(code).getQueryParameter("");

            if (code == null) {
                code = "";
            }
        }

        ArrayList<ScanVehicleData> searchList = findScanData(scanSide, code);
        if (searchList != null && !searchList.isEmpty()) {
            ScanVehicleData scanData = searchList.get(0);
            scanData.scanContent = code;
            scanCode = ScanCodeParser.getInstance().parseScanText(code);
            scanCode = TextUtils.isEmpty(scanCode) && scanData.tmpScanType == 1 ? code : scanCode;
            if (scanSide == 0) {
                ScanSoundPlayer.getInstance().play(R.raw.ass_pay_success);
                JsonObject itemDataJson = new JsonObject();
                itemDataJson.addProperty("", System.currentTimeMillis() / 1000L);
                lastResultCode = validateScanData(searchList.get(0), scanCode);
                // A second value is logged as 2 only when validation returned 5, splitValue is
                // add_abn_reload and the order is not an error model; otherwise as 1.
                itemDataJson.addProperty("", lastResultCode == 5 &&
                        TextUtils.equals("add_abn_reload", splitValue) && !scanData.isErrModel ? 2 : 1);
                scanDataJson.add(code, itemDataJson);
            } else {
                orderSugAdapter.setData(searchList);
                mActvOrder.showDropDown();
            }
        } else if (wrongCode) {
            JsonObject itemJson = new JsonObject();
            itemJson.addProperty("", System.currentTimeMillis() / 1000L);
            itemJson.addProperty("", 1);
            scanDataJson.add(code, itemJson);
            // An already listed order number only plays an error sound. A new one becomes a
            // placeholder row marked as not existing, with one scan and one abnormal piece, and
            // the stored copy is refreshed.
            if (scanSide == 0) {
                for (ScanVehicleData key : getScanDataList()) {
                    if (TextUtils.equals(key.getOrderNum(), code)) {
                        ScanToast.getInstance().show("", R.raw.error_msg);
                        return;
                    }
                }
                ScanSoundPlayer.getInstance().play(R.raw.ass_pay_success);
                ScanVehicleData data = new ScanVehicleData();
                data.setOrderNum(code);
                data.errType = 1;
                data.setErrorReason("运单号不存在");
                data.leftCount = 0;
                data.setScanCount(1);
                data.abnCount = 1;
                getScanDataList().add(data);

                scanVehicleAdapter.refresh();
                scanVehicleAdapter.notifyDataSetChanged();
                clearLocalOrder();
                ScanToast.getInstance().show("运单号不存在", R.raw.error_msg);
            }
        } else if (taskMode == 1) {
            // The same matching rules as findScanData are tried against the visible list. A hit
            // sets planFlag and resubmits, so the next lookup searches orderMap.
            String sn = ScanCodeParser.getInstance().parseSn(code);
            boolean hasCodeInPlan = false;
            for(ScanVehicleData item : scanVehicleAdapter.getDataList()) {
                if (TextUtils.equals(item.getSn(), sn) || TextUtils.equals(item.getSnOld(), sn)
                        || (item.goodSn != null && item.goodSn.contains(code))
                        || TextUtils.equals(lastOrderNum, item.getSn()) || TextUtils.equals(item.getOrderNum(), code)) {
                    hasCodeInPlan = true;
                    break;
                }
            }
            if (hasCodeInPlan) {
                planFlag = true;
                submitScan(code);
            } else {
                final String finalCode = code;
                new CommonDialog.Builder(ScanVehicleBaseActivity.this)
                        .setIcon(R.drawable.ass_ic_account_dg_title)
                        .setMessage("该运单不在调度计划里，是否要装到车上？")
                        .setPositiveButton("", (dialog, which) -> {
                            scanEnabled = true;
                            planFlag = true;
                            mActvOrder.setText("");
                            ArrayList<ScanVehicleData> temp = findScanData(scanSide, finalCode);
                            planFlag = true;
                            if (temp != null && !temp.isEmpty()) {
                                submitScan(finalCode);
                            } else {
                                manualLoad = true;
                                lastSn = ScanCodeParser.getInstance().parseSn(finalCode);
                                requestData();
                            }
                        }).setNegativeButton("", (dialog, which) -> scanEnabled = true)
                        .create()
                        .show();
                // Input stays blocked while the dialog is open; both buttons turn it back on.
                scanEnabled = false;
            }
        } else {
            if (scanSide == 0) {
                mActvOrder.setText("");
            }
            manualLoad = true;
            lastSn = ScanCodeParser.getInstance().parseSn(code);
            requestData();
        }
        refreshAdapters();
    }

    /**
     * Replays the last input with wrongCode true, which keeps lastOrderNum and records an
     * unmatched code as an error row instead of querying the server.
     */
    protected void rescanLastCode() {
        if (lastScanText.contains("com.talritix") || lastScanText.length() < 3) {
            return;
        }
        handleScanInput(lastScanText.trim(), true);
    }

    /**
     * Applies only on the delivery page. Each flag becomes true only when its key holds an object
     * with show true. A parse error keeps the previous flags, and the header columns follow the
     * flags either way.
     */
    private void refreshColumnVisibility() {
        if (TextUtils.equals(pageType, deliveryKey)) {
            String config = AppConfigManager.getInstance().getScanConfig();
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject obj = new JSONObject(config);
                    if (obj.length() > 0) {
                        showXxNum = obj.optJSONObject("xx_num") != null && obj.optJSONObject("xx_num").optBoolean("show");
                        showEntrustNum = obj.optJSONObject("entrust_num") != null && obj.optJSONObject("entrust_num").optBoolean("show");
                        showNum = obj.optJSONObject("num") != null && obj.optJSONObject("num").optBoolean("show");
                        showGoodName = obj.optJSONObject("g_name") != null && obj.optJSONObject("g_name").optBoolean("show");
                        showEmptyColumn = obj.optJSONObject("") != null && obj.optJSONObject("").optBoolean("show");
                        showScanColumn = obj.optJSONObject("scan") != null && obj.optJSONObject("scan").optBoolean("show");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            llItem1Title.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            llItem2Title.setVisibility(showNum ? View.VISIBLE : View.GONE);
            llItem3Title.setVisibility(showGoodName ? View.VISIBLE : View.GONE);
            llItem4Title.setVisibility(showEmptyColumn ? View.VISIBLE : View.GONE);
            llItem5Title.setVisibility(showScanColumn ? View.VISIBLE : View.GONE);
            refreshAdapters();
        }
    }

    /**
     * Action types from the list: 1 opens the single-order dialog for certain reasons, 2 the
     * abnormal dialog, 3 recounts successes (errType 0) and failures (errType 1) for businessType
     * "2", and 4 refreshes the stored copy.
     */
    private void setupScanList() {
        initAppBar(getTitleText(), true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        scanVehicleAdapter = new ScanVehicleAdapter(this);
        scanVehicleAdapter.setSortOrder(JsonSupport.getInt("", sortKey, 0, new int[0]).intValue());
        mIvScanListSort.setImageResource(JsonSupport.getInt("", sortKey, 0, new int[0]).intValue() == 0 ?
                R.drawable.icon_scan_list_pos : R.drawable.icon_scan_list_rev);
        mRecyclerView.setAdapter(scanVehicleAdapter);
        scanVehicleAdapter.setOnActionListener((type, data) -> {
            switch (type) {
                case 1:
                    if (TextUtils.equals("", data.getErrorReason())
                            || TextUtils.equals("", data.getErrorReason())) {
                        showSingleOrderDialog(data);
                    }
                    break;
                case 2:
                    showAbnormalDialog(data);
                    break;
                case 3:
                    if (TextUtils.equals("2", businessType)) {
                        int successCount = 0;
                        int failCount = 0;
                        for (ScanVehicleData key : getScanDataList()) {
                            if (key.errType == 0) {
                                successCount++;
                            } else if (key.errType == 1) {
                                failCount++;
                            }
                        }
                        showSuccessFailCount(successCount, failCount);
                    }
                    break;
                case 4:
                    clearLocalOrder();
                    break;
                default:
            }
        });

        orderSugAdapter = new ScanVehicleSugAdapter(this);
        mActvOrder.setAdapter(orderSugAdapter);
        // A picked suggestion is validated with the stored scanCode for direction 1, and with an
        // empty code otherwise.
        mActvOrder.setOnItemClickListener((adapterView, view1, i, l) -> {
            validateScanData(orderSugAdapter.getItem(i), scanDirection == 1 ? scanCode : "");
            orderSugAdapter.clear();
        });
        mActvOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every change of 3 or more characters without the marker string is submitted at once.
            // Scan side then empties the box, which fires this watcher again with empty text and
            // stops at the length check.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mActvOrder.getText().toString();
                if (content.contains("com.talritix") || content.length() < 3) {
                    return;
                }
                orderSugAdapter.clear();
                submitScan(content.trim());
                if (scanSide == 0) {
                    mActvOrder.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (getPageMode() == 1) {
            mTvTitleTotal.setText("");
            mTvTitleAction.setText("");
        }
        mTvCancelBtn.setText(TextUtils.equals("3", businessType) ? "" : "");
    }

    /**
     * Same shortfall marking as clickConfirm, but it also stops further editing and clears both
     * local stores before submitData, so leaving afterwards stores nothing.
     */
    private void submitLoad() {
        requestJson.add("scan_data", scanDataJson);
        if (!TextUtils.isEmpty(basicId)) {
            requestJson.addProperty("b_basic_id", basicId);
        }

        if (scanDirection == 1) {
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType != 1 && data.getScanCount() < data.getCanScanCount()) {
                    data.abnCount = data.getCanScanCount() - data.getScanCount();
                    data.errType = 2;
                    data.setErrorReason("");
                }
            }
        }

        for (ScanVehicleData data : getScanDataList()) {
            if (data.errType != 1
                    && data.getCanScanCount() < NumberUtils.parseCount(data.num)) {
                data.abnCount = NumberUtils.parseCount(data.num) - data.getCanScanCount();
                data.errType = 3;
                data.setErrorReason("");
            }
        }

        scanVehicleAdapter.refresh();
        scanVehicleAdapter.notifyDataSetChanged();
        scanEditable = false;
        LocalSaveOrder.clearData(batchNo, businessType);
        LocalSaveScanLog.clearData(batchNo, businessType);
        submitData();
    }

    abstract String getTitleText();

    /**
     * The delivery page shows its own settings menu; other pages show the camera menu.
     */
    protected void showSettingTitle() {
        showMenu(Integer.valueOf(pageType.equals(deliveryKey) ? R.menu.ass_scan_settings : R.menu.ass_scan_camera));
    }

}
