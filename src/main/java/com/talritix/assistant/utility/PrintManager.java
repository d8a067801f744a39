/*
 * Drives every kind of print job the app sends to the MPrinter library: waybills, labels, delivery
 * sheets, loading manifests, agent tickets and offline or generic order objects. Callers fill a
 * staging PrintParams through the fluent setters and call startPrint. That may first ask which LAN
 * printer to use, then loads cached settings, and printByType may show a template chooser and a
 * count dialog before postPrint queues the job. On the single background HandlerThread, doPrint
 * either builds the print from a server template (the template is flagged isCustom "1") or uses
 * MPrinter's built-in templates, where PrintInterceptor callbacks fill a SparseArray of numbered
 * fields. Shared mutable state (printConfig, pendingText, multiCopyPending and the log fields) is
 * read and written across these steps. The constructor also registers image download, LAN scan and
 * printer-mode callbacks with MPrinter.
 */
package com.talritix.assistant.utility;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;

import app.print.PrintConfig;
import app.print.PrintSettings;

import app.print2.PrintInfoApi;
import app.print2.PrintLanguageApi;
import app.print2.PrintLogApi;
import app.print2.PrintSettingApi;
import app.print2.PrintTemplateApi;
import app.print2.PrinterModeApi;
import app.print2.SetPrinterModeApi;

import app.waybill.api.OrderInfoApi;

import com.talritix.assistant.R;

import talritix.mprint.MPrinter;
import talritix.mprint.device.BtModeInfo;
import talritix.mprint.device.LanDeviceInfo;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.TableMeta;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.print.SettingMultiPrinterActivity;
import com.talritix.assistant.components.print.presenter.LodopTemplatePresenter;
import com.talritix.assistant.components.print.presenter.PrintDataPresenter;
import com.talritix.assistant.components.print.presenter.PrintRecordPresenter;
import com.talritix.assistant.components.print.presenter.PrintSettingPresenter;
import com.talritix.assistant.components.print.presenter.PrintTemplateLoadPresenter;
import com.talritix.assistant.components.print.presenter.TemplateDetailPresenter;
import com.talritix.assistant.components.print.presenter.TemplateSavePresenter;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.waybill.EventOfflineCreateOrderPrint;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.presenter.agent.TicketPrintData;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.view.activity.order.data.RxBusCanclePrintLink;
import com.talritix.library.utility.AnnotatedFieldMapper;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.IconTextToast;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. The first getInstance call runs the constructor, which starts the
 * print thread, creates the image cache directory and registers listeners with MPrinter.
 */
public final class PrintManager {

    /**
     * Print-type keys passed to startPrint and used as tplInfo keys in PrintConfig. doPrint
     * accepts only ORDER_TYPE, TAG_TYPE and DELIVERY_TYPE and returns quietly for any other key.
     * convertPrinterType maps every type except tag and delivery to ORDER_PRINTER.
     */
    public static final String ORDER_TYPE = "app_order";
    public static final String TAG_TYPE = "app_tag";
    public static final String DELIVERY_TYPE = "app_delivery";
    public static final String LOADING_LIST_TYPE = "app_tr_loading_list";
    public static final String NO_TYPE = "app_none";

    /**
     * Compared with printConfig.orderTemplate.value. printOrderByTemplate and checkPrinterReady
     * pick an MPrinter template type per code. Any other value, including ORDER_CODE_STANDARD,
     * falls to the default branch in printOrderByTemplate, which uses template type 1507356.
     */
    public static final String ORDER_CODE_STANDARD = "1";//纵向打印模版（80mm）
    public static final String ORDER_CODE_TABLE = "3";//横向表格版
    public static final String ORDER_CODE_58MM = "5";//纵向打印模版（58mm）
    public static final String NEEDLE_TEMPLATE_CODE = "6";//针式运单模版

    /**
     * Compared with printConfig.labelTemplate.value in printTagsByType. Codes "2" and "3" are the
     * only ones whose branches read the printMode bits. TAG_CODE_FOUR has no case in
     * checkPrinterReady, so that method runs no template check for it.
     */
    public static final String TAG_CODE_STANDARD = "1";//标准标签模板
    public static final String TAG_CODE_UNIFIED = "2";//标签运单一体化模板
    public static final String TAG_CODE_EXPRESS = "3";//快递专用标签模板
    public static final String TAG_CODE_FOUR = "4";

    public static final String DELIVERY_CODE_STANDARD = "1";
    public static final String LOADING_CODE_STANDARD = "2";

    /**
     * Printer slot ids passed as the first argument to every MPrinter call. checkPrinterReady
     * switches on the same values to choose the printer name shown in its dialogs.
     */
    public static final int ORDER_PRINTER = 1;//运单打印机
    public static final int LOADING_LIST_PRINTER = 3;//装车清单打印机
    public static final int DELIVERY_PRINTER = 4;//提货单打印机
    public static final int TAG_PRINTER = 2;//标签打印机

    /**
     * Bit flags stored together in PrintParams.printMode. For the express and unified label
     * templates, modeTwo prints the whole-order label and modeOne prints the per-serial labels.
     * The default modeOne | modeTwo = 3 prints both, and the count dialog can narrow it to a
     * single bit.
     */
    private final int modeOne = 1;
    private final int modeTwo = 2;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile PrintManager instance;
    /**
     * One background thread with its Handler. Posted jobs run in order, so a job that sleeps
     * between copies holds back the jobs queued after it until it finishes.
     */
    private HandlerThread printThread = null;
    private Handler printHandler = null;
    private final int printDelayMs = 500;

    /**
     * Staging parameters written by the fluent setters. startPrint swaps in a copy, and
     * printByType takes another copy before calling reset, so setter calls for the next job begin
     * from defaults and don't change a job already on its way.
     */
    private PrintParams printParams = new PrintParams();
    /**
     * Settings set by loadPrintSettings before printByType runs. doPrint and most print helpers
     * dereference it without a null check, so a job must not reach the print thread before
     * settings have loaded.
     */
    private PrintSettings printConfig = null;
    /**
     * Receives the print log record that doPrint sends once the template title has been resolved.
     */
    private PrintLogApi.PrintLogListener printSender;

    /**
     * Snapshot of one print job: what to print, the serial range, copy counts and mode. It is
     * copied at startPrint, printByType and retryPrint. Each copy gets new lists, so changing a
     * queued copy's lists doesn't change the staging object, although the order objects inside are
     * shared.
     */
    class PrintParams {
        /**
         * Inclusive serial range. setCopyCount sets serialEnd, and the label loops print serialEnd
         * - serialStart + 1 serials; for example 1..5 gives five serials. doPrint rejects a job
         * whose end is below its start.
         */
        private int serialStart = 1;//流水号起始
        private int serialEnd = 1;//流水号结束
        /**
         * copyTotal is written to field 102 by addCommonPrintParams. It is also the repeat count
         * for raw order text and for waybills fetched through printNextOrder.
         */
        private int copyTotal = 1;//打印份数
        /**
         * Labels per serial. With serials 1..5 and two per serial, ten labels print, which matches
         * the count hint in showPrintCountDialog.
         */
        private int copiesPerSerial = 1;//每流水号标签份数

        /**
         * orders holds objects handed to MPrinter's built-in templates. orderNos holds numbers
         * used to fetch server print data or order details.
         */
        private List<Object> orders = new ArrayList<>();//打印对象
        private List<String> orderNos = new ArrayList<>();//打印的运单号的list

        /**
         * Read only by printByType, where it decides whether the count dialog shows the print-mode
         * selector.
         */
        private boolean autoPrint = false;
        private String printType = NO_TYPE;//打印类型
        /**
         * Package-private and defaulting to both mode bits. The count dialog's mode buttons
         * overwrite it with a single bit.
         */
        int printMode = modeOne | modeTwo;//打印模式
        /**
         * Set by setForceFlag. For templates flagged isCustom "1", doPrint sends a forced job to
         * printTagWithSerial or printOrdersWithSerial, which build content from local order
         * objects instead of fetching print data by number.
         */
        private boolean forceFlag = false;
        /**
         * Order numbers waiting for printNextOrder. It polls one at a time and chains to the next
         * fetch.
         */
        private Queue<String> pendingQueue = new LinkedBlockingQueue<>();

        public PrintParams() {
        }

        /**
         * Restores defaults and assigns new collections instead of clearing. Any object that still
         * holds the old lists keeps its contents.
         */
        public void reset() {
            //    初始化一次打印的参数设置变量
            serialStart = 1;
            serialEnd = 1;
            copyTotal = 1;
            copiesPerSerial = 1;
            orders = new ArrayList<>();
            orderNos = new ArrayList<>();
            autoPrint = false;
            printType = NO_TYPE;
            printMode = modeOne | modeTwo;
            forceFlag = false;
            pendingQueue = new LinkedBlockingQueue<>();
        }

        /**
         * Field-by-field copy into this instance's own new collections. The order objects
         * themselves are shared, not cloned.
         */
        public PrintParams(PrintParams params) {
            // 复制一份打印参数
            this.serialStart = params.serialStart;
            this.serialEnd = params.serialEnd;
            this.copyTotal = params.copyTotal;
            this.orders.addAll(params.orders);
            this.orderNos.addAll(params.orderNos);
            this.autoPrint = params.autoPrint;
            this.printType = params.printType;
            this.printMode = params.printMode;
            this.forceFlag = params.forceFlag;
            this.pendingQueue.addAll(params.pendingQueue);
            this.copiesPerSerial = params.copiesPerSerial;
        }
    }

    /**
     * Order matters here: the thread must be started before getLooper is called, and the image
     * directory must exist before the OkHttp Cache is built on it.
     */
    private PrintManager() {
        printThread = new HandlerThread(PrintManager.class.getSimpleName());
        printThread.start();
        printSender = new PrintRecordPresenter();
        printHandler = new Handler(printThread.getLooper());

        // The same directory serves as the HTTP cache for downloaded template images, capped at 10
        // * 1024 * 1024 = 10,485,760 bytes.
        imageDir = new File(AppUtils.getAppContext().getFilesDir() + "/images");
        if (!imageDir.exists()){
            imageDir.mkdirs();
        }
        // Used only by loadBitmap. Connection failures are retried and responses can be served
        // from the disk cache.
        httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .cache(new Cache(imageDir, 10 * 1024 * 1024))
                .build();

        // MPrinter is initialised with the application context before any listener is registered
        // on it.
        MPrinter.getInstance().init(AppUtils.getAppContext());
        // 设置bitmap下载监听,用于库内加载网络图片
        MPrinter.getInstance().setOnLoadBitmapListener(this::loadBitmap);

        // When MPrinter asks for a LAN scan, loadLanPrinters fetches the device list from the
        // server and answers through notifyLANIPList.
        MPrinter.getInstance().setOnLANScanListener(this::loadLanPrinters);

        // Bridges MPrinter's Bluetooth printer-mode requests to the server. onSetMode saves a
        // mode, and onGetMode fetches one and reports it back.
        MPrinter.getInstance().setOnGetSetPrinterModeListener(new MPrinter.PrinterModeListener() {
            @Override
            public void onSetMode(String name, String address, String udid, int mode) {
                // The printer's address is sent under "mac" and the udid under "alias". The same
                // keys are used in onGetMode.
                JsonObject param = new JsonObject();
                param.addProperty("name", name);
                param.addProperty("mac", address);
                param.addProperty("alias", udid);
                param.addProperty("mode", mode);

                // Both callbacks are empty, so the result of saving the mode is not reported to
                // MPrinter or to the user.
                new TemplateSavePresenter(new SetPrinterModeApi.SetPrinterModeListener() {
                    @Override
                    public void onSetPrinterModeError(ApiResponse response) {

                    }

                    @Override
                    public void onSetPrinterModeFailure(ApiResponse response) {

                    }
                }).savePrinterMode(param.toString());
            }

            @Override
            public void onGetMode(String name, String address, String udid) {
                JsonObject param = new JsonObject();
                param.addProperty("name", name);
                param.addProperty("mac", address);
                param.addProperty("alias", udid);
                new TemplateDetailPresenter(new PrinterModeApi.PrinterModeListener() {
                    @Override
                    public void onPrinterModeError(ApiResponse response) {
                        // Errno -62 is reported both for a request error here and for an
                        // unparseable payload in the catch below. The error message is also shown
                        // as a toast.
                        BtModeInfo info = new BtModeInfo();
                        info.setErrno(-62);
                        MPrinter.getInstance().notifyGetBtPrinterModeInfo(info);

                        showToast(response.getErrMsg());
                    }

                    // Despite its name, this callback carries the mode payload: response data is
                    // parsed as a JSON object and turned into BtModeInfo.
                    @Override
                    public void onPrinterModeFailure(ApiResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData());
                            BtModeInfo info = new BtModeInfo();

                            // Without a "choose" key, an empty BtModeInfo is still sent. When
                            // "choose" is non-zero, an alert text and button list go along; when
                            // it is zero, the instruction value "ins" is sent directly.
                            if (jsonObject.has("choose")) {
                                info.setChoose(jsonObject.optInt("choose"));

                                if (info.getChoose() != 0) {
                                    info.setAlert(jsonObject.optString("alert"));

                                    JSONArray buttonArray = jsonObject.optJSONArray("buttons");

                                    ArrayList<BtModeInfo.Button> buttonList = new ArrayList<>();
                                    for (int i = 0; i < buttonArray.length(); i++) {
                                        BtModeInfo.Button button = new BtModeInfo.Button();
                                        JSONObject item = buttonArray.optJSONObject(i);
                                        // Only the first two buttons are kept. The index check
                                        // comes after the item is fetched, so with three entries
                                        // the third is read but dropped and the list holds two.
                                        if (i >= 2) {
                                            break;
                                        }
                                        button.setShow(item.optString("show"));
                                        button.setIns(item.optInt("ins"));
                                        buttonList.add(button);
                                    }

                                    info.setButtons(buttonList);
                                } else {
                                    info.setIns(jsonObject.optInt("ins"));
                                }
                            }

                            MPrinter.getInstance().notifyGetBtPrinterModeInfo(info);
                        } catch (JSONException e) {
                            BtModeInfo info = new BtModeInfo();
                            info.setErrno(-62);
                            MPrinter.getInstance().notifyGetBtPrinterModeInfo(info);

                            e.printStackTrace();
                        }
                    }
                }).requestPrinterMode(param.toString());
            }
        });
    }

    /**
     * Double-checked locking. The unsynchronized first read avoids taking the lock once the
     * instance exists.
     */
    public static PrintManager getInstance() {
        if (instance == null) {
            synchronized (PrintManager.class) {
                if (instance == null) {
                    instance = new PrintManager();
                }
            }
        }
        return instance;
    }

    /**
     *   post一个打印任务到打印队列中去
     * @param type  打印的类型
     */
    private void postPrint(String type, PrintParams params) {
        // Queues the job on the print thread. The parameters are copied again when the job runs,
        // not when it is posted.
        printHandler.post(() -> retryPrint(params, type));
    }

    /**
     * Gives doPrint its own copy, because doPrint and printNextOrder change orders and
     * pendingQueue on the object they receive.
     */
    private void retryPrint(PrintParams params, String type) {
        doPrint(type, new PrintParams(params));
    }

    /**
     * Main dispatcher on the print thread. It validates the job, prints raw pending text if there
     * is any, chooses between the server-template and built-in-template paths by the isCustom
     * flag, and then may send a print log record.
     */
    private void doPrint(String type, PrintParams params) {
        // For example, start 3 and end 2 is rejected with a toast. setCopyCount(0) sets serialEnd
        // to 0 with start 1, so that job is rejected here too.
        if (params.serialEnd < params.serialStart) {
            showToast("结束流水号不能小于起始流水号");
            return;
        }
        // 一些基本的判断
        if (params.orders.isEmpty() && params.orderNos.isEmpty()) {
            return;
        }
        if (!TextUtils.equals(ORDER_TYPE, type) && !TextUtils.equals(TAG_TYPE, type) && !TextUtils.equals(DELIVERY_TYPE, type)) {
            // 只支持 运单、标签和提货单
            return;
        }

        // Recorded on params because the log callback further down reads params.printType after
        // this method has returned.
        params.printType = type;
        //前置使用预存文本
        boolean defaultPrinting = false;
        // Raw text from setPendingText takes priority for these three types. It is printed instead
        // of any template, cleared, and the method returns before the log step.
        switch (params.printType) {
            case TAG_TYPE:
                if (!TextUtils.isEmpty(pendingText)) {
                    MPrinter.getInstance().print(TAG_PRINTER, pendingText);
                    pendingText = "";
                    return;
                }
                // Here defaultPrinting means the selected template is flagged isCustom "1". Those
                // jobs take the server-template branch below, and all others use MPrinter's
                // built-in templates.
                defaultPrinting = TextUtils.equals(printConfig.labelTemplate.isCustom, "1");
                break;
            case DELIVERY_TYPE:
                if (!TextUtils.isEmpty(pendingText)) {
                    MPrinter.getInstance().print(DELIVERY_PRINTER, pendingText);
                    pendingText = "";
                    return;
                }
                defaultPrinting = TextUtils.equals(printConfig.deliveryTemplate.isCustom, "1");
                break;
            case ORDER_TYPE:
                if (!TextUtils.isEmpty(pendingText)) {
                    // Copied to a local because pendingText is cleared before the delayed prints
                    // run. The Handler is created on the print thread, so copies go out at 0, 500,
                    // 1000 ms and so on; copyTotal 3 gives three sends.
                    String text = pendingText;
                    for (int i = 0; i < params.copyTotal; i++) {
                        new Handler().postDelayed(() -> MPrinter.getInstance().print(ORDER_PRINTER, text), i * 500);
                    }
                    pendingText = "";
                    return;
                }
                defaultPrinting = TextUtils.equals(printConfig.orderTemplate.isCustom, "1");
                break;
            default:
                break;
        }
        if (defaultPrinting) {
            // A forced job prints from local order objects. DELIVERY_TYPE has no case here, so a
            // forced delivery job prints nothing.
            if (params.forceFlag) {
                switch (params.printType) {
                    case TAG_TYPE:
                        printTagWithSerial(params);
                        break;
                    case ORDER_TYPE:
                        printOrdersWithSerial(params);
                        break;
                }
            } else {
                if (!params.orderNos.isEmpty()) {
                    //  都是以运单号为参数判断打印
                    switch (params.printType) {
                        case TAG_TYPE:
                            printTagLabels(params);
                            break;
                        case ORDER_TYPE: {
                            // A checked order copy whose name contains 提货 (pickup) needs the
                            // built-in 1507349 template with an order object when the delivery
                            // template is not custom. Every number is queued and the first one is
                            // fetched. multiCopyPending makes printNextOrder's ORDER branch add
                            // the order and print, instead of starting a fresh job.
                            boolean hasPick = false;
                            for (PrintSettings.PrintItem printItem : printConfig.orderPrintList) {
                                if (TextUtils.equals("1", printItem.check)
                                        && printItem.text.contains("提货")
                                        && !TextUtils.equals("1", printConfig.deliveryTemplate.isCustom)) {
                                    hasPick = true;
                                    multiCopyPending = true;
                                    break;
                                }
                            }
                            if (hasPick) {
                                params.pendingQueue.addAll(params.orderNos);
                                printNextOrder(type, params.pendingQueue.poll(), params);
                                break;
                            }
                            // While multiCopyPending is still true from an earlier fetch, this
                            // job's orders are not printed here.
                            if (!multiCopyPending) {
                                printOrderLabels(params);
                            }
                            break;
                        }
                        case DELIVERY_TYPE:
                            printDeliveryList(params);
                            break;
                    }
                } else {
                    // The custom-template path works only from order numbers, so objects without
                    // numbers end here with error code 501.
                    showToast("未知打印错误!（代码501）");
                }
            }
        } else {
            // Built-in templates need order objects. With only numbers, each order is fetched
            // through printNextOrder, which prints it once it arrives.
            if (!params.orders.isEmpty()) {
                // 通过运单信息判断打印
                switch (params.printType) {
                    case TAG_TYPE:
                        printTagsByType(params);
                        break;
                    case ORDER_TYPE:
                        printOrderByTemplate(params);
                        break;
                    case DELIVERY_TYPE:
                        printDeliveryOrders(params);
                        break;
                }
            } else if (!params.orderNos.isEmpty()) {
                params.pendingQueue.addAll(params.orderNos);
                printNextOrder(type, params.pendingQueue.poll(), params);
            } else {
                // Reached only when both collections are empty. The early return above already
                // covers that case.
                showToast("未知打印错误!（代码502）");
            }
        }
        // Log fields for the shared log record. Labels count serials as copies, for example
        // serials 1..5 give 5; other types log 1. templateName starts as a fixed app label and may
        // be replaced by a server title.
        templateName = "";
        copyCount = 1;
        if (TextUtils.equals(params.printType, ORDER_TYPE)) {
            templateCode = printConfig.orderTemplate.value;
            templateName = "APP运单";
        } else if (TextUtils.equals(params.printType, TAG_TYPE)) {
            templateCode = printConfig.labelTemplate.value;
            templateName = "APP标签";
            copyCount = params.serialEnd - params.serialStart + 1;
        } else if (TextUtils.equals(params.printType, DELIVERY_TYPE)) {
            templateCode = printConfig.deliveryTemplate.value;
            templateName = "APP提货单";
        }
        // Copied into finals so the anonymous callback below captures this job's values, not
        // whatever the next job writes to the fields.
        final String logCode = templateCode;
        final String logName = templateName;
        final int logCount = copyCount;
        boolean modeFlag = false;
        // Logging is on only when the global settings JSON has order_info_show_print_log with
        // "checked" true. If the key is absent or the JSON is invalid, modeFlag stays false and no
        // log is sent.
        try {
            JSONObject object = new JSONObject(GlobalInfoManager.getInstance().getSetting());
            if (object.has("order_info_show_print_log")) {
                JSONObject jsonObject = object.optJSONObject("order_info_show_print_log");
                if (jsonObject != null && jsonObject.has("checked")) {
                    modeFlag = jsonObject.optBoolean("checked");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (modeFlag) {
            // Loads the print configuration to find the template title. onSettingData replaces the
            // default name with the title whose tplId equals the logged template code, then each
            // callback sends a log record with the current name.
            new PrintSettingPresenter(null).loadSetting(new PrintSettingApi.PrintSettingCallbacks() {
                private String logTemplateName = logName;

                @Override
                public void onSettingData(PrintConfig data) {
                    // If tplInfo has no group for this print type, the list is null and the
                    // default name is kept.
                    ArrayList<PrintConfig.TplGroup.Template> templates = data.tplInfo.containsKey(params.printType) ? data.tplInfo.get(params.printType).templates : null;
                    if (templates != null) {
                        for (PrintConfig.TplGroup.Template template : templates) {
                            if (TextUtils.equals(template.tplId, logCode)) {
                                logTemplateName = template.title;
                                break;
                            }
                        }
                    }
                    printSender.onPrintLog(params.orderNos, logCode, logTemplateName, String.valueOf(logCount), params.printType);
                }

                @Override
                public void onSettingDone() {
                    printSender.onPrintLog(params.orderNos, logCode, logTemplateName, String.valueOf(logCount), params.printType);
                }
            });
        }
    }

    /**
     * 获取印刷配置
     */
    private void loadPrintSettings(final String type) {

        GlobalInfoManager.getInstance().loadCachedSettings(new GlobalInfoManager.CachedSettingsCallback() {

            @Override
            public void onSuccess(PrintSettings settings) {
                // The settings are re-read from GlobalInfoManager's cache instead of using the
                // callback argument.
                printConfig = GlobalInfoManager.getInstance().getCachedSettings();
                printByType(type);
            }

            @Override
            public void onFailure() {
                new AppDialog.DialogBuilder(AppUtils.getCurrentActivity())
                        .setMessage("打印设置获取失败，是否重试后打印")
                        .setPositiveButton("重试", (dialog, which) -> loadPrintSettings(type))
                        .setNegativeButton("取消", null).create().show();
            }
        });
    }

    /**
     *   根据参数设置调配不同的打印机 和打印内容类进行印刷
     */
    private void printByType(String type) {
        PrintParams temp = new PrintParams(printParams);
        printParams.reset();
        if (TextUtils.equals(type, TAG_TYPE)) {
            // Only the label path checks for missing settings. Other types post straight to
            // doPrint.
            if (printConfig == null) {
                showToast("获取打印配置错误!");
                return;
            }
            // Zero multi-templates posts the job with labelTemplate as it is. One is adopted and
            // the count dialog is shown. More than one first shows an action sheet of template
            // titles.
            if (printConfig.labelTemplate.multiValues.size() > 0) {
                if (printConfig.labelTemplate.multiValues.size() == 1) {
                    String tagCode = printConfig.labelTemplate.multiValues.get(0).value;
                    // Holds the template's isCustom flag, not a name. Values are copied into the
                    // shared labelTemplate so doPrint and the fill helpers see the chosen
                    // template.
                    String tagName = printConfig.labelTemplate.multiValues.get(0).isCustom;

                    printConfig.labelTemplate.value = tagCode;
                    printConfig.labelTemplate.isCustom = tagName;
                    // The mode selector appears only for auto-print jobs on a non-custom template
                    // with code 3 or 2. Those are the two printTagsByType branches that read the
                    // printMode bits.
                    boolean show = temp.autoPrint && TextUtils.equals(tagName, "0")
                            && (TextUtils.equals(tagCode, "3") || TextUtils.equals(tagCode, "2"));

                    // The job is posted only from the dialog's positive button. Dismissing or
                    // cancelling drops it.
                    showPrintCountDialog(show, temp, (dialog, which) -> postPrint(type, temp));
                } else {
                    // 多个标签模板选择
                    PrintConfig appExt = printConfig.appExt;
                    if (appExt != null) {
                        if (appExt.tplInfo.containsKey(TAG_TYPE)) {
                            // Builds one title per multi-template by matching value to tplId; the
                            // last match wins. An unmatched template adds an empty string, so
                            // titles stay at the same indexes as multiValues, which onItemClick
                            // relies on.
                            ArrayList<PrintConfig.TplGroup.Template> templates = appExt.tplInfo.get(TAG_TYPE).templates;
                            List<String> codes = new ArrayList<>();
                            for (PrintSettings.PrintTemplate item : printConfig.labelTemplate.multiValues) {
                                String code = "";
                                for (int i = 0; i < templates.size(); i++) {
                                    PrintConfig.TplGroup.Template template = templates.get(i);
                                    if (TextUtils.equals(item.value, template.tplId)) {
                                        code = template.title;
                                    }
                                }
                                codes.add(code);
                            }
                            if (codes.size() > 0) {
                                Activity activity = AppUtils.getCurrentActivity();
                                // Without a current activity, no sheet is shown and the job is
                                // dropped without a message.
                                if (activity != null) {
                                    ActionSheetDialog.builder(activity, activity.getFragmentManager())
                                            .setItems(codes.toArray(new String[0]))
                                            .setCancelText("取消打印")
                                            .setListener(new ActionSheetDialog.Callback2() {
                                                @Override
                                                public void onItemClick(ActionSheetDialog dialog, int index) {
                                                    // The index comes from the aligned titles list, so
                                                    // it picks the same entry in multiValues.
                                                    String tagCode = printConfig.labelTemplate.multiValues.get(index).value;
                                                    String tagName = printConfig.labelTemplate.multiValues.get(index).isCustom;

                                                    printConfig.labelTemplate.value = tagCode;
                                                    printConfig.labelTemplate.isCustom = tagName;

                                                    boolean show = temp.autoPrint && TextUtils.equals(tagName, "0")
                                                            && (TextUtils.equals(tagCode, "3") || TextUtils.equals(tagCode, "2"));
                                                    showPrintCountDialog(show, temp, (dialog1, which) -> postPrint(type, temp));
                                                }

                                                @Override
                                                public void onDismiss(ActionSheetDialog dialog, boolean canceledOnOutsideTouch) {

                                                }
                                            }).show();
                                }
                            } else {
                                showToast("请在打印设置中勾选需要打印的标签模版");
                            }
                        } else {
                            showToast("获取标签打印模版配置信息失败，请尝试重新选择并保存打印设置");
                        }
                    } else {
                        showToast("获取标签打印模版配置信息失败，请尝试重新选择并保存打印设置");
                    }
                }
            } else {
                // Without multi-templates, the job goes straight to the print thread with its
                // serial range unchanged and no count dialog.
                postPrint(type, temp);
            }
        } else {
            postPrint(type, temp);
        }
    }

    /**
     * Cancels the previous toast first, so quick messages, such as per-copy delay notices, replace
     * each other instead of queueing.
     */
    private void showToast(String txt) {
        if (toast != null) {
            toast.cancel();
        }
        toast = IconTextToast.create(AppUtils.getCurrentActivity(), txt, Toast.LENGTH_SHORT, IconTextToast.ICON_ERROR);
        toast.show();
    }

    /**
     * Raw print text consumed by the next doPrint of an order, label or delivery job. It is
     * written by setPendingText.
     */
    private String pendingText;
    private IconTextToast toast;
    /**
     * Shared across jobs. Set when a waybill needs an order fetched before its pickup copy.
     * Cleared when printNextOrder handles that order or when its retry dialog is cancelled.
     */
    private boolean multiCopyPending;
    private final File imageDir;
    private OkHttpClient httpClient;
    /**
     * Written by doPrint, which hands copies of them to the print log callbacks.
     */
    private int copyCount = 1;
    /**
     * templateCode is set by doPrint from the print type's selected template. templateName is the
     * default log title that the settings callback can replace.
     */
    private String templateCode = "";
    private String templateName = "";

    public void openPrintSettingPage(Activity activity) {
        SettingMultiPrinterActivity.startMainPage(activity);
    }

    /**
     * Prefers the company name from settings, passed through NumberUtil.truncate with a length of
     * 12. Otherwise it falls back to a stored preference string, defaulting to empty.
     */
    private String getShopName(PrintSettings printSettings) {
        if (printSettings != null && !TextUtils.isEmpty(printSettings.companyName)) {
            return NumberUtil.truncate(printSettings.companyName, 12);
        }
        return SharedPrefsHelper.getScopedString("152e071200d0435c", "f9f64a2ee2d4ba99", "");
    }


    /**
     * Lists value keys that applyOrderFieldSwitches treats as prices under fixed height. For
     * example, 3001 (freight) is listed but 3161 (total) is not, so a zero total still prints.
     */
    private boolean isPriceField(int fieldId) {
        boolean containsKey = false;
        switch (fieldId) {
            case 3001:
            case 3011:
            case 3021:
            case 3031:
            case 3041:
            case 3051:
            case 3061:
            case 3071:
            case 3081:
            case 3091:
            case 3101:
            case 3111:
            case 3121:
            case 3131:
            case 3141:
            case 3145:
            case 3151:
            case 3171:
            case 3181:
                containsKey = true;
                break;
        }
        return containsKey;
    }

    /**
     * Fetches server print data for the job's numbers and prints on the print thread, because
     * printDeliveryCopies can sleep. A LAN printer gets localMap data as it is; other printers get
     * serverMap data, which is rendered through the template presenter.
     */
    private void printDeliveryList(PrintParams params) {
        new PrintDataPresenter(new PrintInfoApi.PrintInfoCallbacks() {
            @Override
            public void onPrintInfoMap(Map<String, Map<String, String>> serverMap, Map<String, Map<String, String>> localMap) {
                printHandler.post(() -> {
                    // One format map serves every order in the job. printDeliveryCopies overwrites
                    // its multi_copy_name entry for each copy.
                    Map<Object, Object> format = new HashMap<>();
                    if (MPrinter.getInstance().isLanPrinter(DELIVERY_PRINTER)) {
                        for (Map.Entry<String, Map<String, String>> items : localMap.entrySet()) {
                            // Each order's inner map is keyed by template id, so the selected
                            // delivery template's entry is the data to print.
                            String tagLabel = items.getValue().get(printConfig.deliveryTemplate.value);
                            printDeliveryCopies(format, false, tagLabel);
                        }
                    } else {
                        for (Map.Entry<String, Map<String, String>> items : serverMap.entrySet()) {
                            String deliveryLabel = items.getValue().get(printConfig.deliveryTemplate.value);
                            printDeliveryCopies(format, true, deliveryLabel);
                        }
                    }
                });
            }

            @Override
            public void onPrintInfoError(ApiResponse error) {
                showToast(error.getErrMsg());
            }
        }).requestPrintData(DELIVERY_TYPE, "", params.orderNos.toArray(new String[0]));
    }

    /**
     * Prints one copy per checked pickup-list item and stops at the first non-zero result. When
     * delay is enabled, it sleeps delaySeconds + 2.5 after each printed copy; the default 3 gives
     * 5500 ms.
     */
    private void printDeliveryCopies(Map<Object, Object> format, boolean hasServerFormat, String data) {
        PrintTemplateApi.PrintTemplateCallbacks deliveryPresenter = new LodopTemplatePresenter();
        boolean needDelay = SharedPrefsHelper.getBoolean2("152e071200d0435c", "e4f54ec1fcbee711", false);
        int delaySeconds = SharedPrefsHelper.getInteger("152e071200d0435c", "1f625b57766df491", 3);
        int resultCode = 0;
        int count = 0;

        for (PrintSettings.PrintItem printItem : printConfig.pickPrintList) {
            if (!TextUtils.equals("1", printItem.check)) {
                // 过滤未选中项
                continue;
            }
            count++;
            if (hasServerFormat) {
                // The copy name is passed into the template build through the format map.
                format.put("multi_copy_name", printItem.text);
                String labelData = deliveryPresenter.buildTemplate(DELIVERY_PRINTER, printConfig.deliveryTemplate.value, data, format);
                resultCode = MPrinter.getInstance().print(DELIVERY_PRINTER, labelData);
            } else {
                resultCode = MPrinter.getInstance().print(DELIVERY_PRINTER, data);
            }
            if (resultCode != 0) {
                break;
            }

            if (needDelay) {
                showToast(String.format("%s已打印，%s秒后打印下一联", printItem.text, String.valueOf(delaySeconds)));
                try {
                    Thread.sleep((long) ((delaySeconds + 2.5) * 1000));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // With no checked copies, a single copy prints, rendered from the same data.
        if (count == 0) {
            if (hasServerFormat) {
                data = deliveryPresenter.buildTemplate(DELIVERY_PRINTER, printConfig.deliveryTemplate.value, data, format);
                resultCode = MPrinter.getInstance().print(DELIVERY_PRINTER, data);
            } else {
                resultCode = MPrinter.getInstance().print(DELIVERY_PRINTER, data);
            }
        }

        // Reports only the last result: 0 means sent, -4 means the printer doesn't support custom
        // printing, anything else is a failure.
        if (resultCode == 0) {
            showToast("打印数据已发送");
        } else if (resultCode == -4) {
            showToast("打印机不支持自定义打印");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /**
     * Built-in delivery printing for order objects. resultCode starts at -5, so the failure toast
     * shows if no print call ran.
     */
    private void printDeliveryOrders(final PrintParams params) {
        int resultCode = -5;

        for (Object order : params.orders) {
            // Counts checked pickup copies, recomputed for each order, to choose between per-copy
            // printing and a single default copy.
            int count = 0;
            for (PrintSettings.PrintItem printItem : printConfig.pickPrintList) {
                if (TextUtils.equals("1", printItem.check)) {
                    count++;
                }
            }

            if (count > 0) {
                AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_013");

                boolean needDelay = SharedPrefsHelper.getBoolean2("152e071200d0435c", "e4f54ec1fcbee711", false);
                int delaySeconds = SharedPrefsHelper.getInteger("152e071200d0435c", "1f625b57766df491", 3);

                int printCount = 0;
                for (PrintSettings.PrintItem printItem : printConfig.pickPrintList) {
                    // These analytics events fire for every matching list item, whether or not it
                    // is checked.
                    if (printItem.text.contains("客户提货")) {
                        AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_014");
                    } else if (printItem.text.contains("提货存根")) {
                        AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_015");
                    }
                    if (TextUtils.equals(printItem.check, "1")) {
                        // Each checked copy prints template 1507349. The interceptor applies the
                        // field switches, writes the copy name to 1011, sets the term-sheet flag
                        // and text and the barcode and QR flags whose config text equals the copy
                        // name, then adds the common fields.
                        resultCode = MPrinter.getInstance().print(DELIVERY_PRINTER, 1507349, order, new PrintInterceptor() {
                            @NonNull
                            @Override
                            public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                queryMap = applyTagFieldSwitches(queryMap, printConfig);

                                queryMap.put(1011, printItem.text);

                                for (PrintSettings.PrintItem item : printConfig.termSheetConfig.printConfigs) {
                                    if (TextUtils.equals(item.text, printItem.text)) {
                                        queryMap.put(5131, item.check);
                                        queryMap.put(5141, printConfig.termSheetConfig.termSheet);
                                    }
                                }

                                for (PrintSettings.BarcodeItem bcItem : printConfig.barcodeConfig) {
                                    if (TextUtils.equals(bcItem.text, printItem.text)) {
                                        queryMap.put(5081, bcItem.barcode);
                                        queryMap.put(5101, bcItem.qrcode);
                                    }
                                }
                                return addCommonPrintParams(queryMap, params);
                            }
                        });
                        printCount++;
                        // Sleeps only between copies, not after the last. The wait is delaySeconds
                        // + 3.5, so the default 3 waits 6500 ms.
                        if (needDelay && printCount < count) {
                            showToast(String.format("%s已打印，%s秒后打印下一联", printItem.text, String.valueOf(delaySeconds)));
                            try {
                                Thread.sleep((long) ((delaySeconds + 3.5) * 1000));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Skips the single-copy path below once per-copy printing has run for this order.
                continue;
            }

            // With no checked copies, one copy prints with the term-sheet, barcode and QR flags
            // all set to "1".
            AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_013");
            resultCode = MPrinter.getInstance().print(DELIVERY_PRINTER, 1507349, order, new PrintInterceptor() {
                @NonNull
                @Override
                public SparseArray<String> intercept(SparseArray<String> queryMap) {
                    queryMap = applyTagFieldSwitches(queryMap, printConfig);
                    queryMap.put(5131, "1");
                    queryMap.put(5081, "1");
                    queryMap.put(5101, "1");
                    return addCommonPrintParams(queryMap, params);
                }
            });
        }

        if (resultCode == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /**
     * Custom-template labels from order numbers. A LAN printer gets the raw custom data. Otherwise
     * the template JSON gets serial_start, serial_end and serial_total added before it is
     * rendered, and an order whose JSON fails to parse is skipped with only a stack trace.
     */
    private void printTagLabels(PrintParams params) {
        new PrintDataPresenter(new PrintInfoApi.PrintInfoCallbacks() {
            @Override
            public void onPrintInfoMap(Map<String, Map<String, String>> serverMap, Map<String, Map<String, String>> customMap) {
                if (MPrinter.getInstance().isLanPrinter(TAG_PRINTER)) {
                    for (Map.Entry<String, Map<String, String>> items : customMap.entrySet()) {
                        String tagLabel = items.getValue().get(printConfig.labelTemplate.value);
                        Map<Object, Object> format = new HashMap<>();
                        postTagCopy(format, printConfig.labelTemplate.value, false, tagLabel, params);
                    }
                } else {
                    for (Map.Entry<String, Map<String, String>> items : serverMap.entrySet()) {
                        String tagLabel = items.getValue().get(printConfig.labelTemplate.value);
                        Map<Object, Object> format = new HashMap<>();
                        try {
                            JSONObject jsonObject = new JSONObject(tagLabel);
                            jsonObject.put("serial_start", params.serialStart);
                            jsonObject.put("serial_end", params.serialEnd);
                            jsonObject.put("serial_total", params.copyTotal);
                            postTagCopy(format, printConfig.labelTemplate.value, true, jsonObject.toString(), params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onPrintInfoError(ApiResponse error) {
                showToast(error.getErrMsg());
            }
        }).requestPrintData(TAG_TYPE, printConfig.labelTemplate.value, params.orderNos.toArray(new String[0]));
    }

    /**
     * Each order's copies become a separate job on the print thread, so orders print one after
     * another in callback order.
     */
    private void postTagCopy(Map<Object, Object> format, String template, boolean hasServerFormat, String data, PrintParams params) {
        PrintTemplateApi.PrintTemplateCallbacks contentPresenter = new LodopTemplatePresenter();
        printHandler.post(() -> printRepeated(hasServerFormat, contentPresenter, template, data, format, params));
    }

    /**
     * Built-in label printing for each order object, dispatched by label template code. The
     * serial-by-copy loops stop at the first failed print, and a failure also stops the remaining
     * orders.
     */
    private void printTagsByType(PrintParams params) {
        int resultCode = -5;
        for (Object order : params.orders) {
            switch (printConfig.labelTemplate.value) {
                case TAG_CODE_EXPRESS:
                    AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_003");
                    // 快递流水号标签打印
                    if ((params.printMode & modeTwo) == modeTwo) {
                        resultCode = MPrinter.getInstance().print(TAG_PRINTER, 393242, order, new PrintInterceptor() {
                            @NonNull
                            @Override
                            public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                return addCommonPrintParams(queryMap, params);
                            }
                        });
                    }
                    if ((params.printMode & modeOne) == modeOne) {
                        //循环流水号
                        for (int serial = params.serialStart; serial <= params.serialEnd; serial++) {
                            //打印标签份数,每个流水号对应
                            for (int i = 0; i < params.copiesPerSerial; i++) {
                                // Copied into a per-iteration local because the interceptor may be
                                // called after serial changes, and lambdas need an effectively
                                // final value.
                                int tempSerial = serial;
                                resultCode = MPrinter.getInstance().print(TAG_PRINTER, 393241, order, new PrintInterceptor() {
                                    @NonNull
                                    @Override
                                    public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                        queryMap.put(101, String.valueOf(tempSerial));
                                        queryMap.put(5121, String.valueOf(tempSerial));
                                        return addCommonPrintParams(queryMap, params);
                                    }
                                });
                                if (resultCode != 0) {
                                    break;
                                }
                            }
                            if (resultCode != 0) {
                                break;
                            }
                        }
                    }

                    break;
                // Unified template: modeTwo prints one 393240 label per checked order copy, filled
                // by fillOrderTypeField. modeOne prints 393239 serial labels in the same
                // serial-by-copy pattern.
                case TAG_CODE_UNIFIED:
                    AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_002");
                    if ((params.printMode & modeTwo) == modeTwo) {
                        for (PrintSettings.PrintItem printItem : printConfig.orderPrintList) {
                            if (TextUtils.equals(printItem.check, "1")) {
                                resultCode = MPrinter.getInstance().print(TAG_PRINTER, 393240, order, array -> fillOrderTypeField(printItem, params, array));
                                // This break leaves only the copy loop. The serial block below
                                // still runs when modeOne is set.
                                if (resultCode != 0) {
                                    break;
                                }
                            }
                        }
                    }

                    if ((params.printMode & modeOne) == modeOne) {
                        for (int serial = params.serialStart; serial <= params.serialEnd; serial++) {
                            //标签份数
                            for (int i = 0; i < params.copiesPerSerial; i++) {
                                int tempSerial = serial;
                                resultCode = MPrinter.getInstance().print(TAG_PRINTER, 393239, order, array -> fillSerialNo(tempSerial, params, array));
                                if (resultCode != 0) {
                                    break;
                                }
                            }
                            if (resultCode != 0) {
                                break;
                            }
                        }
                    }
                    break;
                // Ignores printMode and always prints 393252 serial labels.
                case TAG_CODE_FOUR:
                    AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_018");
                    for (int serial = params.serialStart; serial <= params.serialEnd; serial++) {
                        //循环流水号
                        for (int i = 0; i < params.copiesPerSerial; i++) {
                            int tempSerial = serial;
                            resultCode = MPrinter.getInstance().print(TAG_PRINTER, 393252, order, array -> fillSerialNoFour(tempSerial, params, array));
                            if (resultCode != 0) {
                                break;
                            }
                        }
                        if (resultCode != 0) {
                            break;
                        }
                    }
                    break;
                // Any other code, including TAG_CODE_STANDARD, prints 393238 serial labels and
                // also ignores printMode.
                default:
                    AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_001");
                    // 标准标签打印
                    for (int serial = params.serialStart; serial <= params.serialEnd; serial++) {
                        //循环流水号
                        for (int i = 0; i < params.copiesPerSerial; i++) {
                            int tempSerial = serial;
                            resultCode = MPrinter.getInstance().print(TAG_PRINTER, 393238, order, array -> fillSerialNoDefault(tempSerial, params, array));
                            if (resultCode != 0) {
                                break;
                            }
                        }
                        if (resultCode != 0) {
                            break;
                        }
                    }
                    break;
            }
            if (resultCode != 0) {
                //若标签打印异常，则退出标签打印
                break;
            }
        }
        if (resultCode == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /**
     * Renders the server template once when needed, then sends the same data copiesPerSerial
     * times. The success toast appears only after the last copy. With copiesPerSerial 0, nothing
     * prints and no toast shows.
     */
    private void printRepeated(boolean hasServerFormat, PrintTemplateApi.PrintTemplateCallbacks contentPresenter, String template, String data, Map<Object, Object> format, PrintParams params) {
        if (hasServerFormat) {
            data = contentPresenter.buildTemplate(ORDER_PRINTER, template, data, format);
        }
        for (int i = 0; i < params.copiesPerSerial; i++) {
            int resultCode = MPrinter.getInstance().print(TAG_PRINTER, data);
            if (resultCode == 0) {
                if (i == params.copiesPerSerial - 1) {
                    showToast("打印数据已发送");
                }
            } else {
                if (resultCode == -4) {
                    showToast("打印机不支持自定义打印");
                } else {
                    showToast("打印数据发送失败");
                }
                break;
            }
        }
    }

    /**
     * Forced label path for order objects. It flattens each order into a map of template keys,
     * fetches the selected server template, adds the serial fields and queues the copies through
     * postTagCopy.
     */
    private void printTagWithSerial(final PrintParams params) {
        for (Object order : params.orders) {
            // Field names come from SerializedName annotations. Each mapPath adds a flat key read
            // from a nested path, for example goods1_name from goods[0].name; only the first three
            // goods get such keys.
            final Map content = new AnnotatedFieldMapper(new AnnotatedFieldMapper.MapperBuilder<>(SerializedName.class)
                    .addSources(order)
                    .mapPath("start", "start_info", "show_val")
                    .mapPath("arr", "arr_info", "show_val")
                    .mapPath("goods1_name", "goods[0]", "name")
                    .mapPath("goods1_number", "goods[0]", "num")
                    .mapPath("goods1_weight", "goods[0]", "weight")
                    .mapPath("goods1_volume", "goods[0]", "volume")
                    .mapPath("goods1_perunit_unit", "goods[0]", "unit_p")
                    .mapPath("goods1_package", "goods[0]", "pkg")

                    .mapPath("goods2_name", "goods[1]", "name")
                    .mapPath("goods2_number", "goods[1]", "num")
                    .mapPath("goods2_weight", "goods[1]", "weight")
                    .mapPath("goods2_volume", "goods[1]", "volume")
                    .mapPath("goods2_perunit_unit", "goods[1]", "unit_p")
                    .mapPath("goods2_package", "goods[1]", "pkg")

                    .mapPath("goods3_name", "goods[2]", "name")
                    .mapPath("goods3_number", "goods[2]", "num")
                    .mapPath("goods3_weight", "goods[2]", "weight")
                    .mapPath("goods3_volume", "goods[2]", "volume")
                    .mapPath("goods3_perunit_unit", "goods[2]", "unit_p")
                    .mapPath("goods3_package", "goods[2]", "pkg")
            ).toMap();

            // Only billing OrderDataBean objects with coPayAdvPaid "1" get the paid mark and its
            // text. Other order types never carry those keys.
            if (order instanceof WaybillBillingInfo.OrderDataBean
                    && TextUtils.equals("1", ((WaybillBillingInfo.OrderDataBean) order).coPayAdvPaid)) {
                content.put("co_pay_adv_paid_check", "√");
                content.put("co_pay_adv_paid_text", "垫付费已付");
            }

            new LodopTemplatePresenter().onTemplateNames(new String[]{printConfig.labelTemplate.value}, new PrintTemplateApi.PrintTemplateListener() {
                @Override
                public void onTemplateMessage(String msg) {
                    showToast(msg);
                }

                @Override
                public void onTemplateMap(Map<String, String> serverTemplateMap) {
                    // The template is looked up under the selected label template id, matching the
                    // name requested from the presenter just above.
                    final String template = serverTemplateMap.get(printConfig.labelTemplate.value);
                    try {
                        final JSONObject jsonObject = new JSONObject(template);
                        jsonObject.put("serial_start", params.serialStart);
                        jsonObject.put("serial_end", params.serialEnd);
                        jsonObject.put("serial_total", params.copyTotal);
                        postTagCopy(content, printConfig.labelTemplate.value, true, jsonObject.toString(), params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Forced waybill path. It builds the same flattened map, requests the order template and, if
     * the delivery template is custom, that template too, then prints the copies on the print
     * thread.
     */
    private void printOrdersWithSerial(final PrintParams params) {
        for (Object orderObject : params.orders) {
            final Map content = new AnnotatedFieldMapper(new AnnotatedFieldMapper.MapperBuilder<>(SerializedName.class)
                    .addSources(orderObject)
                    .mapPath("start", "start_info", "show_val")
                    .mapPath("arr", "arr_info", "show_val")
                    .mapPath("goods1_name", "goods[0]", "name")
                    .mapPath("goods1_number", "goods[0]", "num")
                    .mapPath("goods1_weight", "goods[0]", "weight")
                    .mapPath("goods1_volume", "goods[0]", "volume")
                    .mapPath("goods1_perunit_unit", "goods[0]", "unit_p")
                    .mapPath("goods1_package", "goods[0]", "pkg")

                    .mapPath("goods2_name", "goods[1]", "name")
                    .mapPath("goods2_number", "goods[1]", "num")
                    .mapPath("goods2_weight", "goods[1]", "weight")
                    .mapPath("goods2_volume", "goods[1]", "volume")
                    .mapPath("goods2_perunit_unit", "goods[1]", "unit_p")
                    .mapPath("goods2_package", "goods[1]", "pkg")

                    .mapPath("goods3_name", "goods[2]", "name")
                    .mapPath("goods3_number", "goods[2]", "num")
                    .mapPath("goods3_weight", "goods[2]", "weight")
                    .mapPath("goods3_volume", "goods[2]", "volume")
                    .mapPath("goods3_perunit_unit", "goods[2]", "unit_p")
                    .mapPath("goods3_package", "goods[2]", "pkg")
            ).toMap();

            if (orderObject instanceof WaybillBillingInfo.OrderDataBean
                    && TextUtils.equals("1", ((WaybillBillingInfo.OrderDataBean) orderObject).coPayAdvPaid)) {
                content.put("co_pay_adv_paid_check", "√");
                content.put("co_pay_adv_paid_text", "垫付费已付");
            }

            List<String> templateKeys = new ArrayList<>();
            templateKeys.add(printConfig.orderTemplate.value);
            if (TextUtils.equals(printConfig.deliveryTemplate.isCustom, "1")) {
                templateKeys.add(printConfig.deliveryTemplate.value);
            }
            new LodopTemplatePresenter().onTemplateNames(templateKeys.toArray(new String[0]), new PrintTemplateApi.PrintTemplateListener() {
                @Override
                public void onTemplateMessage(String msg) {
                    showToast(msg);
                }

                @Override
                public void onTemplateMap(Map<String, String> map) {
                    printHandler.post(() -> {
                        String orderTemplate = map.get(printConfig.orderTemplate.value);
                        // Null when the delivery template was not requested. printOrderCopies
                        // reads deliveryData only for pickup copies on a custom delivery template,
                        // and that template is requested in exactly that case.
                        String deliveryTemplate = map.get(printConfig.deliveryTemplate.value);
                        printOrderCopies(content, true, orderTemplate, deliveryTemplate, params);
                    });
                }
            });
        }
    }

    /**
     * Same fetch pattern as printDeliveryList, but each order gives both its order and delivery
     * label data. printOrderCopies then picks one for each copy.
     */
    private void printOrderLabels(PrintParams params) {
        new PrintDataPresenter(new PrintInfoApi.PrintInfoCallbacks() {
            @Override
            public void onPrintInfoMap(Map<String, Map<String, String>> serverMap, Map<String, Map<String, String>> localMap) {
                printHandler.post(() -> {
                    Map<Object, Object> format = new HashMap<>();
                    if (MPrinter.getInstance().isLanPrinter(ORDER_PRINTER)) {

                        for (Map.Entry<String, Map<String, String>> items : localMap.entrySet()) {
                            Map<String, String> itemMap = items.getValue();
                            String orderLabel = itemMap.get(printConfig.orderTemplate.value);
                            String deliveryLabel = itemMap.get(printConfig.deliveryTemplate.value);
                            printOrderCopies(format, false, orderLabel, deliveryLabel, params);
                        }
                    } else {
                        for (Map.Entry<String, Map<String, String>> items : serverMap.entrySet()) {
                            Map<String, String> itemMap = items.getValue();
                            String orderLabel = itemMap.get(printConfig.orderTemplate.value);
                            String deliveryLabel = itemMap.get(printConfig.deliveryTemplate.value);
                            printOrderCopies(format, true, orderLabel, deliveryLabel, params);
                        }
                    }
                });
            }

            @Override
            public void onPrintInfoError(ApiResponse error) {
                showToast(error.getErrMsg());
            }
        }).requestPrintData(ORDER_TYPE, "", params.orderNos.toArray(new String[0]));
    }

    /**
     * Prints each checked order copy. A name containing 提货 uses the custom delivery template, or
     * built-in 1507349 with the first order object. Other names use the order template. The loop
     * stops at the first failure, with an optional delaySeconds + 2.5 pause after each copy.
     */
    private void printOrderCopies(Map<Object, Object> format, boolean hasServerFormat, String orderData, String deliveryData, PrintParams params) {
        PrintTemplateApi.PrintTemplateCallbacks orderPresenter = new LodopTemplatePresenter();
        boolean needDelay = SharedPrefsHelper.getBoolean2("152e071200d0435c", "e4f54ec1fcbee711", false);
        int delaySeconds = SharedPrefsHelper.getInteger("152e071200d0435c", "1f625b57766df491", 3);

        int resultCode = 0;
        int count = 0;
        for (PrintSettings.PrintItem printItem : printConfig.orderPrintList) {
            if (!TextUtils.equals("1", printItem.check)) {
                // 过滤未选中项
                continue;
            }
            count++;
            format.put("multi_copy_name", printItem.text);

            if (printItem.text.contains("提货")) {
                if (TextUtils.equals("1", printConfig.deliveryTemplate.isCustom)) {
                    if (hasServerFormat) {
                        resultCode = MPrinter.getInstance().print(ORDER_PRINTER, orderPresenter.buildTemplate(ORDER_PRINTER, printConfig.deliveryTemplate.value, deliveryData, format));
                    } else {
                        resultCode = MPrinter.getInstance().print(ORDER_PRINTER, deliveryData);
                    }
                } else {
                    // Without an order object, the built-in pickup copy is skipped. It still
                    // counts, so the no-copy fallback below doesn't fire.
                    if (params.orders.size() == 0) {
                        continue;
                    }
                    resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507349, params.orders.get(0), array -> fillDeliveryCopyFields(printItem, params, array));
                }
            } else {
                if (hasServerFormat) {
                    resultCode = MPrinter.getInstance().print(ORDER_PRINTER, orderPresenter.buildTemplate(ORDER_PRINTER, printConfig.orderTemplate.value, orderData, format));
                } else {
                    resultCode = MPrinter.getInstance().print(ORDER_PRINTER, orderData);
                }
            }

            if (resultCode != 0) {
                break;
            }

            if (needDelay) {
                showToast(String.format("%s已打印，%s秒后打印下一联", printItem.text, String.valueOf(delaySeconds)));
                try {
                    Thread.sleep((long) ((delaySeconds + 2.5) * 1000));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // With no checked copies, one order copy prints, rendered first when server formatting
        // applies.
        if (count == 0) {
            if (hasServerFormat) {
                orderData = orderPresenter.buildTemplate(ORDER_PRINTER, printConfig.orderTemplate.value, orderData, format);
            }
            resultCode = MPrinter.getInstance().print(ORDER_PRINTER, orderData);
        }

        if (resultCode == 0) {
            showToast("打印数据已发送");
        } else if (resultCode == -4) {
            showToast("打印机不支持自定义打印");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /**
     * Built-in waybill printing for order objects. Each checked copy prints with the template type
     * for the selected order code, and a job with no checked copies prints one default copy.
     */
    private void printOrderByTemplate(final PrintParams params) {
        //  根据运单打印模板的不同，分别进行打印
        int resultCode = -5;
        for (Object order : params.orders) {
            // Checked copies are counted first so the delay can be skipped after the last one.
            int count = 0;
            for (PrintSettings.PrintItem printItem : printConfig.orderPrintList) {
                if (TextUtils.equals("1", printItem.check)) {
                    count++;
                }
            }

            if (count > 0) {

                boolean needDelay = SharedPrefsHelper.getBoolean2("152e071200d0435c", "e4f54ec1fcbee711", false);
                int delaySeconds = SharedPrefsHelper.getInteger("152e071200d0435c", "1f625b57766df491", 3);

                int printCount = 0;
                for (PrintSettings.PrintItem printItem : printConfig.orderPrintList) {
                    if (TextUtils.equals(printItem.check, "1")) {
                        if (printItem.text.contains("客户发货")) {
                            AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_008");
                        } else if (printItem.text.contains("发站存根")) {
                            AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_009");
                        } else if (printItem.text.contains("客户提货")) {
                            AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_010");
                        } else if (printItem.text.contains("提货存根")) {
                            AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_011");
                        } else if (printItem.text.contains("财务联")) {
                            AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_012");
                        }

                        // Template types per code: table 1507357, 58 mm 1507355, needle 524323,
                        // and any other code 1507356. On table and default, copies whose name
                        // contains 提货 print the delivery template 1507349 instead.
                        switch (printConfig.orderTemplate.value) {
                            case ORDER_CODE_TABLE: {
                                AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_007");
                                if (printItem.text.contains("提货")) {
                                    //提货单
                                    resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507349, order, new PrintInterceptor() {
                                        @NonNull
                                        @Override
                                        public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                            // Common fields go in before the field switches here,
                                            // so any field the switches delete stays deleted on
                                            // this copy.
                                            queryMap = addCommonPrintParams(queryMap, params);
                                            queryMap = applyTagFieldSwitches(queryMap, printConfig);
                                            queryMap.put(1011, printItem.text);

                                            for (PrintSettings.PrintItem item : printConfig.termSheetConfig.printConfigs) {
                                                if (TextUtils.equals(item.text, printItem.text)) {
                                                    queryMap.put(5131, item.check);
                                                    queryMap.put(5141, printConfig.termSheetConfig.termSheet);
                                                }
                                            }

                                            for (PrintSettings.BarcodeItem bcItem : printConfig.barcodeConfig) {
                                                if (TextUtils.equals(bcItem.text, printItem.text)) {
                                                    queryMap.put(5081, bcItem.barcode);
                                                    queryMap.put(5101, bcItem.qrcode);
                                                }
                                            }
                                            return queryMap;
                                        }
                                    });
                                    break;
                                }
                                // The table template gets no field switches, only the copy name,
                                // term-sheet and barcode flags and the common fields.
                                resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507357, order, new PrintInterceptor() {
                                    @NonNull
                                    @Override
                                    public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                        queryMap.put(1011, printItem.text);

                                        for (PrintSettings.PrintItem item : printConfig.termSheetConfig.printConfigs) {
                                            if (TextUtils.equals(item.text, printItem.text)) {
                                                queryMap.put(5131, item.check);
                                                queryMap.put(5141, printConfig.termSheetConfig.termSheet);
                                            }
                                        }

                                        for (PrintSettings.BarcodeItem bcItem : printConfig.barcodeConfig) {
                                            if (TextUtils.equals(bcItem.text, printItem.text)) {
                                                queryMap.put(5081, bcItem.barcode);
                                                queryMap.put(5101, bcItem.qrcode);
                                            }
                                        }
                                        return addCommonPrintParams(queryMap, params);
                                    }
                                });

                                break;
                            }
                            case ORDER_CODE_58MM: {
                                AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_004");
                                resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507355, order, new PrintInterceptor() {
                                    @NonNull
                                    @Override
                                    public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                        // Same order as the pickup branch: common fields first,
                                        // then the switches can remove them, for example 5051 when
                                        // isPrintOperator is unchecked.
                                        queryMap = addCommonPrintParams(queryMap, params);
                                        queryMap = applyOrderFieldSwitches(queryMap, printConfig);
                                        queryMap.put(1011, printItem.text);

                                        for (PrintSettings.PrintItem item : printConfig.termSheetConfig.printConfigs) {
                                            if (TextUtils.equals(item.text, printItem.text)) {
                                                queryMap.put(5131, item.check);
                                                queryMap.put(5141, printConfig.termSheetConfig.termSheet);
                                            }
                                        }

                                        for (PrintSettings.BarcodeItem bcItem : printConfig.barcodeConfig) {
                                            if (TextUtils.equals(bcItem.text, printItem.text)) {
                                                queryMap.put(5081, bcItem.barcode);
                                                queryMap.put(5101, bcItem.qrcode);
                                            }
                                        }
                                        return queryMap;
                                    }
                                });

                                break;
                            }
                            case NEEDLE_TEMPLATE_CODE:
                                AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_006");
                                // The needle template gets only the common fields. The copy name
                                // is not written, so each checked copy prints the same content.
                                resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 524323, order, new PrintInterceptor() {
                                    @NonNull
                                    @Override
                                    public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                        return addCommonPrintParams(queryMap, params);
                                    }
                                });
                                break;
                            default:
                                AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_005");
                                if (printItem.text.contains("提货")) {
                                    //提货单
                                    resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507349, order, new PrintInterceptor() {
                                        @NonNull
                                        @Override
                                        public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                            queryMap = addCommonPrintParams(queryMap, params);
                                            queryMap = applyTagFieldSwitches(queryMap, printConfig);
                                            queryMap.put(1011, printItem.text);

                                            for (PrintSettings.PrintItem item : printConfig.termSheetConfig.printConfigs) {
                                                if (TextUtils.equals(item.text, printItem.text)) {
                                                    queryMap.put(5131, item.check);
                                                    queryMap.put(5141, printConfig.termSheetConfig.termSheet);
                                                }
                                            }

                                            for (PrintSettings.BarcodeItem bcItem : printConfig.barcodeConfig) {
                                                if (TextUtils.equals(bcItem.text, printItem.text)) {
                                                    queryMap.put(5081, bcItem.barcode);
                                                    queryMap.put(5101, bcItem.qrcode);
                                                }
                                            }
                                            return queryMap;
                                        }
                                    });
                                    break;
                                }
                                resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507356, order, new PrintInterceptor() {
                                    @NonNull
                                    @Override
                                    public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                        // The return value is ignored because addCommonPrintParams
                                        // changes the map it is given and returns that same map.
                                        addCommonPrintParams(queryMap, params);
                                        queryMap = applyOrderFieldSwitches(queryMap, printConfig);
                                        queryMap.put(1011, printItem.text);

                                        for (PrintSettings.PrintItem item : printConfig.termSheetConfig.printConfigs) {
                                            if (TextUtils.equals(item.text, printItem.text)) {
                                                queryMap.put(5131, item.check);
                                                queryMap.put(5141, printConfig.termSheetConfig.termSheet);
                                            }
                                        }

                                        for (PrintSettings.BarcodeItem bcItem : printConfig.barcodeConfig) {
                                            if (TextUtils.equals(bcItem.text, printItem.text)) {
                                                queryMap.put(5081, bcItem.barcode);
                                                queryMap.put(5101, bcItem.qrcode);
                                            }
                                        }
                                        return queryMap;
                                    }
                                });
                                break;
                        }

                        // The pause happens only after a successful copy that is not the last one.
                        // A failure leaves the copy loop, and the check below then stops the
                        // remaining orders.
                        printCount++;
                        if (resultCode == 0) {
                            if (needDelay && printCount < count) {
                                showToast(String.format("%s已打印，%s秒后打印下一联", printItem.text, String.valueOf(delaySeconds)));
                                try {
                                    Thread.sleep((long) ((delaySeconds + 2.5) * 1000));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            } else {
                // No checked copies: one copy prints with the barcode and QR flags forced to "1".
                switch (printConfig.orderTemplate.value) {
                    case ORDER_CODE_58MM:
                        AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_004");
                        resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507355, order, new PrintInterceptor() {
                            @NonNull
                            @Override
                            public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                // Here the switches run before the common fields, so fields
                                // addCommonPrintParams writes, such as 5051, are present even if a
                                // switch removed them.
                                queryMap = applyOrderFieldSwitches(queryMap, printConfig);
                                queryMap.put(5081, "1");
                                queryMap.put(5101, "1");
                                return addCommonPrintParams(queryMap, params);
                            }
                        });
                        break;
                    case ORDER_CODE_TABLE:
                        AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_007");
                        resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507357, order, new PrintInterceptor() {
                            @NonNull
                            @Override
                            public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                queryMap.put(5081, "1");
                                queryMap.put(5101, "1");
                                return addCommonPrintParams(queryMap, params);
                            }
                        });
                        break;
                    case NEEDLE_TEMPLATE_CODE:
                        AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_006");
                        resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 524323, order, new PrintInterceptor() {
                            @NonNull
                            @Override
                            public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                return addCommonPrintParams(queryMap, params);
                            }
                        });

                        break;
                    default:
                        AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_005");
                        resultCode = MPrinter.getInstance().print(ORDER_PRINTER, 1507356, order, new PrintInterceptor() {
                            @NonNull
                            @Override
                            public SparseArray<String> intercept(SparseArray<String> queryMap) {
                                queryMap = addCommonPrintParams(queryMap, params);
                                queryMap = applyOrderFieldSwitches(queryMap, printConfig);
                                queryMap.put(5081, "1");
                                queryMap.put(5101, "1");
                                return queryMap;
                            }
                        });

                        break;
                }
            }
            if (resultCode != 0) {
                break;
            }
        }

        if (resultCode == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /***
     *  通过校验map 调整打印数据参数
     */
    private SparseArray<String> applyTagFieldSwitches(SparseArray<String> queryMap, PrintSettings printSettings) {
        if (queryMap == null || printSettings == null) {
            return null;
        }

        for (Map.Entry<String, PrintSettings.FieldConfig> entry : printSettings.orderFieldConfig.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                // 调整打印数据参数
                case "isConsignorName":
                    int consignorNameKey = 1071;
                    int consignorNameValKey = 1072;
                    int consignorNameBoldKey = 1073;
                    setupPrintConfigKeyValue(queryMap, entry, consignorNameKey, consignorNameValKey, consignorNameBoldKey);
                    break;
                case "isConsigneeName":
                    int consigneeNameKey = 1101;
                    int consigneeNameValKey = 1102;
                    int consigneeNameBoldKey = 1103;
                    setupPrintConfigKeyValue(queryMap, entry, consigneeNameKey, consigneeNameValKey, consigneeNameBoldKey);
                    break;
                case "isConsignorTel":
                    int consignorTelKey = 1081;
                    int consignorTelValKey = 1082;
                    int consignorTelBoldKey = 1083;
                    setupPrintConfigKeyValue(queryMap, entry, consignorTelKey, consignorTelValKey, consignorTelBoldKey);
                    break;
                case "isConsigneeTel":
                    int consigneeTelKey = 1111;
                    int consigneeTelValKey = 1112;
                    int consigneeTelBoldKey = 1113;
                    setupPrintConfigKeyValue(queryMap, entry, consigneeTelKey, consigneeTelValKey, consigneeTelBoldKey);
                    break;
                case "isPayArrival":
                    int payArrivalKey = 4011;
                    int payArrivalValKey = 4012;
                    int payArrivalBoldKey = 4013;
                    setupPrintConfigKeyValue(queryMap, entry, payArrivalKey, payArrivalValKey, payArrivalBoldKey);
                    break;
                case "isPayBilling":
                    int payBillingKey = 4001;
                    int payBillingValKey = 4002;
                    int payBillingBoldKey = 4003;
                    setupPrintConfigKeyValue(queryMap, entry, payBillingKey, payBillingValKey, payBillingBoldKey);
                    break;
                case "isCoDelivery":
                    int codeliveryKey = 3171;
                    int codeliveryValKey = 3172;
                    int codeliveryBoldKey = 3173;
                    setupPrintConfigKeyValue(queryMap, entry, codeliveryKey, codeliveryValKey, codeliveryBoldKey);
                    break;
                case "isDeliveryPrice":
                    int deliveryPriceKey = 3021;
                    int deliveryPriceValKey = 3022;
                    int deliveryPriceBoldKey = 3023;
                    setupPrintConfigKeyValue(queryMap, entry, deliveryPriceKey, deliveryPriceValKey, deliveryPriceBoldKey);
                    break;
                case "isAccountsReceivable":
                    int accountsReceivableKey = 5171;
                    int accountsReceivableValKey = 5172;
                    int accountsReceivableBoldKey = 5173;
                    setupPrintConfigKeyValue(queryMap, entry, accountsReceivableKey, accountsReceivableValKey, accountsReceivableBoldKey);
                    break;
                case "isOrderNo":
                    int orderNoKey = 1021;
                    int orderNoValKey = 1022;
                    int orderNoBoldKey = 1023;
                    setupPrintConfigKeyValue(queryMap, entry, orderNoKey, orderNoValKey, orderNoBoldKey);
                    break;
                case "isBillingDate":
                    int billingDateKey = 1051;
                    int billingDateValKey = 1052;
                    int billingDateBoldKey = 1053;
                    setupPrintConfigKeyValue(queryMap, entry, billingDateKey, billingDateValKey, billingDateBoldKey);
                    break;
                case "isGoodsInfo":
                    int goodsInfoKey = 2001;
                    int goodsInfoValKey = 2002;
                    int goodsInfoBoldKey = 2003;
                    setupPrintConfigKeyValue(queryMap, entry, goodsInfoKey, goodsInfoValKey, goodsInfoBoldKey);
                    break;
                case "isConsigneeMode":
                    int consigneeModeKey = 2051;
                    int consigneeModeValKey = 2052;
                    int consigneeModeBoldKey = 2053;
                    setupPrintConfigKeyValue(queryMap, entry, consigneeModeKey, consigneeModeValKey, consigneeModeBoldKey);
                    break;
                case "isRemark":
                    int remarkKey = 5041;
                    int remarkValKey = 5042;
                    int remarkBoldKey = 5043;
                    setupPrintConfigKeyValue(queryMap, entry, remarkKey, remarkValKey, remarkBoldKey);
                    break;
                case "isStartPointNet":
                    // Uses 1041, 1043 and 1044 and leaves 1042 alone. addCommonPrintParams reads
                    // 1042 as the net point.
                    int startPointNetKey = 1041;
                    int startPointNetValKey = 1043;
                    int startPointNetBoldKey = 1044;
                    setupPrintConfigKeyValue(queryMap, entry, startPointNetKey, startPointNetValKey, startPointNetBoldKey);
                    break;
                default:
                    setupPrintConfigKeyValue(queryMap, entry, -1, -1, -1);
                    break;
            }
        }

        return queryMap;
    }

    /***
     *  通过校验map 调整打印数据参数
     */
    private SparseArray<String> applyOrderFieldSwitches(SparseArray<String> queryMap, PrintSettings printSettings) {
        if (queryMap == null || printSettings == null) {
            return null;
        }
        // 是否定高
        PrintSettings.FieldConfig fixedHeightConfig = printSettings.orderFieldConfig.get("isFixedHeight");
        // If isFixedHeight is absent from the config, it is treated as "0", so zero-valued prices
        // still print.
        boolean isFixedHeight = TextUtils.equals(fixedHeightConfig == null ? "0" : fixedHeightConfig.check, "1");


        for (Map.Entry<String, PrintSettings.FieldConfig> entry : printSettings.orderFieldConfig.entrySet()) {
            int valueKey = -1;
            int boldKey = -1;
            int italicsKey = -1;
            String key = entry.getKey();
            switch (key) {
                // 调整打印数据参数
                case "isTransMode":
                    valueKey = 2071;
                    boldKey = 2072;
                    italicsKey = 2073;
                    break;
                case "isPacketMode":
                    valueKey = 2061;
                    boldKey = 2062;
                    italicsKey = 2063;
                    break;
                case "isReceiptNum":
                    valueKey = 2041;
                    boldKey = 2042;
                    italicsKey = 2043;
                    break;
                case "isSrcAddress":
                    valueKey = 5001;
                    boldKey = 5002;
                    italicsKey = 5003;
                    break;
                case "isGoodsValue":
                    valueKey = 3011;
                    boldKey = 3012;
                    italicsKey = 3013;
                    break;
                case "isPayCoDelivery":
                    valueKey = 4061;
                    boldKey = 4062;
                    italicsKey = 4063;
                    break;
                case "isConsigneeTel":
                    valueKey = 1111;
                    boldKey = 1112;
                    italicsKey = 1113;
                    break;
                case "isConsignorTel":
                    valueKey = 1081;
                    boldKey = 1082;
                    italicsKey = 1083;
                    break;
                case "isOrderNo":
                    valueKey = 1021;
                    boldKey = 1022;
                    italicsKey = 1023;
                    break;
                case "isCoDeliveryAdvance":
                    valueKey = 3041;
                    boldKey = 3042;
                    italicsKey = 3043;
                    break;
                case "isGoodsName":
                    valueKey = 2001;
                    boldKey = 2002;
                    italicsKey = 2003;
                    break;
                case "isStartPointNet":
                    valueKey = 1041;
                    boldKey = 1043;
                    italicsKey = 1044;
                    break;
                case "isBudgetPickGoodsPrice":
                    valueKey = 3061;
                    boldKey = 3062;
                    italicsKey = 3063;
                    break;
                case "isCustomNum":
                    valueKey = 1061;
                    boldKey = 1062;
                    italicsKey = 1063;
                    break;
                case "isGoodsNumber":
                    valueKey = 2011;
                    boldKey = 2012;
                    italicsKey = 2013;
                    break;
                case "isPayBack":
                    valueKey = 4031;
                    boldKey = 4032;
                    italicsKey = 4033;
                    break;
                case "isPayOwed":
                    valueKey = 4021;
                    boldKey = 4022;
                    italicsKey = 4023;
                    break;
                case "isConsigneeAddress":
                    valueKey = 1121;
                    boldKey = 1122;
                    italicsKey = 1123;
                    break;
                case "isArrivalPayByCredit":
                    valueKey = 4051;
                    boldKey = 4052;
                    italicsKey = 4053;
                    break;
                case "isBillingDate":
                    valueKey = 1051;
                    boldKey = 1052;
                    italicsKey = 1053;
                    break;
                case "isSrcPhone":
                    valueKey = 5011;
                    boldKey = 5012;
                    italicsKey = 5013;
                    break;
                case "isDstAddress":
                    valueKey = 5021;
                    boldKey = 5022;
                    italicsKey = 5023;
                    break;
                case "isGoodsSerialNo":
                    valueKey = 1031;
                    boldKey = 1032;
                    italicsKey = 1033;
                    break;
                case "isGoodsVolume":
                    valueKey = 2031;
                    boldKey = 2032;
                    italicsKey = 2033;
                    break;
                case "isGoodsWeight":
                    valueKey = 2021;
                    boldKey = 2022;
                    italicsKey = 2023;
                    break;
                case "isConsignorAddress":
                    valueKey = 1091;
                    boldKey = 1092;
                    italicsKey = 1093;
                    break;
                case "isBudgetCustodianPrice":
                    valueKey = 3121;
                    boldKey = 3122;
                    italicsKey = 3123;
                    break;
                case "isPayAdvance":
                    valueKey = 3031;
                    boldKey = 3032;
                    italicsKey = 3033;
                    break;
                case "isOperatorSign":
                    valueKey = 5071;
                    boldKey = 5061;
                    italicsKey = 5062;
                    break;
                case "isConsigneeMode":
                    valueKey = 2051;
                    boldKey = 2052;
                    italicsKey = 2053;
                    break;
                case "isConsigneeName":
                    valueKey = 1101;
                    boldKey = 1102;
                    italicsKey = 1103;
                    break;
                case "isBudgetWarehousingPrice":
                    valueKey = 3131;
                    boldKey = 3132;
                    italicsKey = 3133;
                    break;
                case "isBudgetTransPrice":
                    valueKey = 3091;
                    boldKey = 3092;
                    italicsKey = 3093;
                    break;
                case "isPayArrival":
                    valueKey = 4011;
                    boldKey = 4012;
                    italicsKey = 4013;
                    break;
                case "isDiscount":
                    valueKey = 3211;
                    boldKey = 3212;
                    italicsKey = 3213;
                    break;
                case "isCashReturn":
                    valueKey = 3201;
                    boldKey = 3202;
                    italicsKey = 3203;
                    break;
                case "isBudgetTax":
                    valueKey = 3141;
                    boldKey = 3142;
                    italicsKey = 3143;
                    break;
                case "isConsignorName":
                    valueKey = 1071;
                    boldKey = 1072;
                    italicsKey = 1073;
                    break;
                case "isBudgetInstallPrice":
                    valueKey = 3101;
                    boldKey = 3102;
                    italicsKey = 3103;
                    break;
                case "isRemark":
                    valueKey = 5041;
                    boldKey = 5042;
                    italicsKey = 5043;
                    break;
                case "isDstPhone":
                    valueKey = 5031;
                    boldKey = 5032;
                    italicsKey = 5033;
                    break;
                case "isConsignorID":
                    valueKey = 1084;
                    boldKey = 1085;
                    italicsKey = 1086;
                    break;
                case "isBudgetPackagePrice":
                    valueKey = 3111;
                    boldKey = 3112;
                    italicsKey = 3113;
                    break;
                case "isPayBilling":
                    valueKey = 4001;
                    boldKey = 4002;
                    italicsKey = 4003;
                    break;
                case "isInsurancePrice":
                    valueKey = 3051;
                    boldKey = 3052;
                    italicsKey = 3053;
                    break;
                case "isCoMakeF":
                    valueKey = 3145;
                    boldKey = 3146;
                    italicsKey = 3147;
                    break;
                case "isPayMonth":
                    valueKey = 4041;
                    boldKey = 4042;
                    italicsKey = 4043;
                    break;
                case "isBudgetHandlingPrice":
                    valueKey = 3071;
                    boldKey = 3072;
                    italicsKey = 3073;
                    break;
                case "isBudgetMiscPrice":
                    valueKey = 3151;
                    boldKey = 3152;
                    italicsKey = 3153;
                    break;
                case "isCoDeliveryFee":
                    valueKey = 3181;
                    boldKey = 3182;
                    italicsKey = 3183;
                    break;
                case "isTotalPrice":
                    valueKey = 3161;
                    boldKey = 3162;
                    italicsKey = 3163;
                    break;
                case "isPrintOperator":
                    valueKey = 5051;
                    boldKey = 5052;
                    italicsKey = 5053;
                    break;
                case "isBudgetUpstairsPrice":
                    valueKey = 3081;
                    boldKey = 3082;
                    italicsKey = 3083;
                    break;
                case "isDeliveryPrice":
                    valueKey = 3021;
                    boldKey = 3022;
                    italicsKey = 3023;
                    break;
                case "isFreightPrice":
                    valueKey = 3001;
                    boldKey = 3002;
                    italicsKey = 3003;
                    break;
                case "isCoDelivery":
                    valueKey = 3171;
                    boldKey = 3172;
                    italicsKey = 3173;
                    break;
                default:
                    break;
            }
            // Unlisted config keys leave all three keys at -1, so their flags are written to, or
            // deleted from, key -1.
            boolean visible = TextUtils.equals(entry.getValue().check, "1");
            boolean bold = TextUtils.equals(entry.getValue().isBold, "1");
            boolean italics = TextUtils.equals(entry.getValue().isEmphatic, "1");

            if (!visible) {
                Log.d("delete1", String.valueOf(valueKey));
                queryMap.delete(valueKey);
                continue;
            }

            // Example: fixed height on, isFreightPrice checked and 3001 equal to "0" means 3001 is
            // deleted. The same zero under isTotalPrice (3161) stays, because 3161 is not a price
            // field.
            if (isFixedHeight && isPriceField(valueKey) && (TextUtils.isEmpty(queryMap.get(valueKey)) || TextUtils.equals("0", queryMap.get(valueKey)))) {
                Log.d("delete2", String.valueOf(valueKey));
                queryMap.delete(valueKey);
                continue;
            }

            queryMap.put(boldKey, bold ? "1" : "0");
            queryMap.put(italicsKey, italics ? "1" : "0");
        }
        return queryMap;
    }

    /**
     * Copies each loading-manifest switch's check value to its numbered key; unlisted keys are
     * written to -1. printLoadManifest reads keys 6441 to 6711 back to decide which table columns
     * to drop.
     */
    private SparseArray<String> applyManifestFields(SparseArray<String> queryMap, PrintSettings printSettings) {
        if (queryMap == null || printSettings == null) {
            return null;
        }

        for (Map.Entry<String, PrintSettings.CheckConfig> entry : printSettings.loadingManifestFieldConfig.entrySet()) {
            String key = entry.getKey();
            int tempKey = -1;
            switch (key) {
                case "bRouteText":
                    tempKey = 6251;
                    break;
                case "bCarBatch":
                    tempKey = 6261;
                    break;
                case "bTruckTime":
                    tempKey = 6271;
                    break;
                case "bSrcCity":
                    tempKey = 6281;
                    break;
                case "bTruckNum":
                    tempKey = 6291;
                    break;
                case "bDriverName":
                    tempKey = 6301;
                    break;
                case "bDriverPhone":
                    tempKey = 6311;
                    break;
                case "bOrderCount":
                    tempKey = 6321;
                    break;
                case "bTotalNum":
                    tempKey = 6331;
                    break;
                case "bBillingF":
                    tempKey = 6341;
                    break;
                case "bArrivalF":
                    tempKey = 6351;
                    break;
                case "bReceiptF":
                    tempKey = 6361;
                    break;
                case "bFuelCardF":
                    tempKey = 6371;
                    break;
                case "bTransF":
                    tempKey = 6381;
                    break;
                case "bCoDelivery":
                    tempKey = 6391;
                    break;
                case "bPayCoDelivery":
                    tempKey = 6401;
                    break;
                case "bPayArrival":
                    tempKey = 6411;
                    break;
                case "bPayBilling":
                    tempKey = 6421;
                    break;
                case "bPayMonthly":
                    tempKey = 6431;
                    break;
                case "orderIndex":
                    tempKey = 6441;
                    break;
                case "orderNum":
                    tempKey = 6451;
                    break;
                case "start":
                    tempKey = 6461;
                    break;
                case "arr":
                    tempKey = 6471;
                    break;
                case "billingDate":
                    tempKey = 6481;
                    break;
                case "corName":
                    tempKey = 6491;
                    break;
                case "corPhone":
                    tempKey = 6501;
                    break;
                case "ceeName":
                    tempKey = 6511;
                    break;
                case "ceePhone":
                    tempKey = 6521;
                    break;
                case "gName":
                    tempKey = 6531;
                    break;
                case "gNum":
                    tempKey = 6541;
                    break;
                case "gWeight":
                    tempKey = 6551;
                    break;
                case "gVolume":
                    tempKey = 6561;
                    break;
                case "deliveryModeCheck":
                    tempKey = 6571;
                    break;
                case "actualPrice":
                    tempKey = 6581;
                    break;
                case "coDelivery":
                    tempKey = 6591;
                    break;
                case "cashReturn":
                    tempKey = 6601;
                    break;
                case "discount":
                    tempKey = 6611;
                    break;
                case "payBilling":
                    tempKey = 6621;
                    break;
                case "payOwed":
                    tempKey = 6631;
                    break;
                case "payArrival":
                    tempKey = 6641;
                    break;
                case "payCredit":
                    tempKey = 6651;
                    break;
                case "payCoDelivery":
                    tempKey = 6661;
                    break;
                case "receiptNum":
                    tempKey = 6671;
                    break;
                case "loadNum":
                    tempKey = 6681;
                    break;
                case "loadWeight":
                    tempKey = 6691;
                    break;
                case "loadVolume":
                    tempKey = 6701;
                    break;
                case "remark":
                    tempKey = 6711;
                    break;
                case "batchRemark":
                    tempKey = 6721;
                    break;
                case "driverSign":
                    tempKey = 6731;
                    break;
                case "documentSign":
                    tempKey = 6741;
                    break;
                case "loadMgrSign":
                    tempKey = 6751;
                    break;
                case "printerSign":
                    tempKey = 6761;
                    break;
                default:
                    break;
            }
            queryMap.put(tempKey, entry.getValue().check);

        }
        return queryMap;
    }

    /**
     * Writes fields shared by all built-in templates: start-department setting, operator
     * preference (5051), copy total (102), remark, shop name, term sheet, formatted weight with
     * unit, and a test-environment flag (8000). It changes and returns the same map.
     */
    private SparseArray<String> addCommonPrintParams(SparseArray<String> queryMap, PrintParams params) {
        queryMap.put(5231, printConfig.orgUseStartDepartment);
        String field2 = queryMap.get(1201, "");
        String netPoint = queryMap.get(1042, "");
        // Field 1201 keeps its value unless arrPoint is not "1" and 1042 is non-empty. For
        // example, arrPoint "0", 1201 "A" and 1042 "B" give 1201 "B".
        if (!TextUtils.equals(printConfig.labelOnePieceTpl.arrPoint, "1") && !TextUtils.isEmpty(netPoint)) {
            field2 = netPoint;
        }
        queryMap.put(1201, field2);
        queryMap.put(5051, SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "92851a07f5670c88"));
        queryMap.put(102, String.valueOf(params.copyTotal));
        queryMap.put(5221, printConfig.labelExpressTpl.printRemark);
        queryMap.put(1001, getShopName(printConfig));
        queryMap.put(5141, printConfig.termSheetConfig.termSheet);
        // When pointAddrWithRemark is "1", 5004 is appended to 5001 and 5024 to 5021, for example
        // "Addr" + "Rm" gives "AddrRm". Because absent keys read as "", this also re-adds 5001 or
        // 5021 if a switch removed them.
        if (TextUtils.equals(printConfig.pointAddrWithRemark, "1")) {
            queryMap.put(5001, queryMap.get(5001, "") + queryMap.get(5004, ""));
        }
        if (TextUtils.equals(printConfig.pointAddrWithRemark, "1")) {
            queryMap.put(5021, queryMap.get(5021, "") + queryMap.get(5024, ""));
        }


        String weight = queryMap.get(2021);
        // Weight formatting and the unit field 2081 are added only when the template already
        // filled 2021.
        if (weight != null) {
            weight = WeightUnitUtils.formatWeightTextDefault(weight);
            queryMap.put(2021, weight);
            queryMap.put(2081, WeightUnitUtils.getDefaultWeightUnit());
        }

        queryMap.put(8000, AppUtils.isTestEnvironment() ? "1" : "0");

        return queryMap;
    }

    /**
     * For a checked field, writes the bold flag under visibleKey and the italic flag under
     * boldKey. For an unchecked field, deletes tagKey. Callers pass keys in the order value,
     * second, third.
     */
    private void setupPrintConfigKeyValue(SparseArray<String> queryMap, Map.Entry<String, PrintSettings.FieldConfig> entry, int tagKey, int visibleKey, int boldKey) {
        boolean visible = TextUtils.equals(entry.getValue().check, "1");
        boolean bold = TextUtils.equals(entry.getValue().isBold, "1");
        boolean italics = TextUtils.equals(entry.getValue().isEmphatic, "1");

        if (visible) {
            queryMap.put(visibleKey, bold ? "1" : "0");
            queryMap.put(boldKey, italics ? "1" : "0");
        } else {
            queryMap.delete(tagKey);
        }
    }

    // 先打印客户联，再打印留存联，返回留存联的结果
    private int printAgentTicket(TicketPrintData ticket) {
        AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_017");
        // Both copies use template 1507361 and differ only in the label written to 1011 by their
        // fill helpers.
        MPrinter.getInstance().print(ORDER_PRINTER, 1507361, ticket, array -> fillAgentTicketCustomer(ticket, array));
        return MPrinter.getInstance().print(ORDER_PRINTER, 1507361, ticket, array -> fillAgentTicketStub(ticket, array));
    }

    private void printAgentTicketAndToast(TicketPrintData ticket) {
        if (printAgentTicket(ticket) == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /**
     * Adds the label and the shared ticket fields, then a four-column table with one row per
     * odItems entry. A null odItems gives a header-only table. The result is whatever
     * TableMeta.calRet returns for the array.
     */
    private static SparseArray fillAgentTicketStub(TicketPrintData ticket, SparseArray array) {
        array.put(1011, "留存");
        fillAgentTicketFields(ticket, array);
        TableMeta meta = new TableMeta();
        meta.setHead("货号", "收货人", "应收", "实收");
        if (ticket.odItems != null) {
            for (int i = 0; i < ticket.odItems.size(); i++) {
                TicketPrintData.PrintOdItem row = ticket.odItems.get(i);
                meta.addLine(row.goodsNum, row.ceeName, row.settleAmD, row.coDelivery);
            }
        }
        return meta.calRet(array);
    }

    /**
     * Same layout as the stub, with the customer label in 1011.
     */
    private static SparseArray fillAgentTicketCustomer(TicketPrintData ticket, SparseArray array) {
        array.put(1011, "客户");
        fillAgentTicketFields(ticket, array);
        TableMeta meta = new TableMeta();
        meta.setHead("货号", "收货人", "应收", "实收");
        if (ticket.odItems != null) {
            for (int i = 0; i < ticket.odItems.size(); i++) {
                TicketPrintData.PrintOdItem row = ticket.odItems.get(i);
                meta.addLine(row.goodsNum, row.ceeName, row.settleAmD, row.coDelivery);
            }
        }
        return meta.calRet(array);
    }

    /**
     * Copies the ticket's header values to the 7001 to 7111 keys in steps of 10, plus the company
     * name at 1001.
     */
    private static void fillAgentTicketFields(TicketPrintData ticket, SparseArray array) {
        array.put(1001, ticket.companyName);
        array.put(7001, ticket.payee);
        array.put(7011, ticket.payeePhone);
        array.put(7021, ticket.accountNum);
        array.put(7031, ticket.bank);
        array.put(7041, ticket.batchNum);
        array.put(7051, ticket.coDyPaidSat);
        array.put(7061, ticket.rcpTotal);
        array.put(7071, ticket.coDyFeeSat);
        array.put(7081, ticket.coDyPaySat);
        array.put(7091, ticket.allCoDyPaidSat);
        array.put(7101, ticket.userName);
        array.put(7111, ticket.createTime);
    }

    /**
     * Public entry for agent tickets. It runs on the print thread after any jobs already queued.
     */
    public void postAgentPrint(TicketPrintData ticket) {
        printHandler.post(() -> printAgentTicketAndToast(ticket));
    }

    /**
     * Reports the result to listeners through an RxBus event, true on code 0 and false otherwise,
     * and also shows a toast.
     */
    private void printOfflineOrder(Object orderData, PrintSettings printSettings) {
        if (sendOfflineOrderPrint(orderData, printSettings) == 0) {
            //离线创单的打印结果，RxBus发送通知
            RxBus.getDefault().post(new EventOfflineCreateOrderPrint(true));
            showToast("打印数据已发送");
        } else {
            RxBus.getDefault().post(new EventOfflineCreateOrderPrint(false));
            showToast("打印数据发送失败");
        }
    }


    private int sendOfflineOrderPrint(Object orderData, PrintSettings printSettings) {
        // Prints with a null interceptor, so none of the common fields are added to this template.
        return MPrinter.getInstance().print(ORDER_PRINTER, 1507359, orderData, null);
    }

    /**
     * Public entry for offline-created orders. It is queued behind other jobs on the print thread.
     */
    public void postOfflinePrint(Object orderData, PrintSettings printSettings) {
        printHandler.post(() -> printOfflineOrder(orderData, printSettings));
    }

    /**
     * Prints the loading manifest as a 28-column table with template 524322 on the loading-list
     * printer. Null settings return -5 without printing.
     */
    private int printLoadManifest(LoadManifestResponse loadManifest, PrintSettings printSettings) {
        int resultCode;
        if (printSettings != null) {
            AnalyticsUtils.trackEvent(AppUtils.getCurrentActivity(), "print_016");
            resultCode = MPrinter.getInstance().print(LOADING_LIST_PRINTER, 524322, loadManifest.bInfo, new PrintInterceptor() {
                @NonNull
                @Override
                public SparseArray<String> intercept(SparseArray<String> queryMap) {
                    queryMap.put(1001, getShopName(printSettings));
                    TableMeta meta = new TableMeta();
                    meta.setHead("序号", "运单号", "发站", "到站", "开单日期", "发货人", "发货人电话", "收货人", "收货人电话", "货物名称", "运单件数", "运单重量", "运单体积", "送提", "实际运费", "代收货款", "现返", "欠返", "现付", "欠月回付", "到付", "货到打卡", "货款扣", "回单数量", "装车件数", "装车重量", "装车体积", "备注");

                    // One row per order, numbered from 1. Owed, monthly and receipt amounts are
                    // joined with "/" and empty ones are skipped, so "10", "", "5" gives "10/5".
                    // The billing date is cut to yyyy-MM-dd, and goods count, weight and volume
                    // lists are joined with "/".
                    for (int i = 0; i < loadManifest.getOdInfo().size(); i++) {
                        LoadManifestResponse.OdInfoModel odInfo = loadManifest.getOdInfo().get(i);
                        List<String> listArray = new ArrayList<>();
                        if (!TextUtils.isEmpty(odInfo.payOwed)) {
                            listArray.add(odInfo.payOwed);
                        }
                        if (!TextUtils.isEmpty(odInfo.payMonthly)) {
                            listArray.add(odInfo.payMonthly);
                        }
                        if (!TextUtils.isEmpty(odInfo.payReceipt)) {
                            listArray.add(odInfo.payReceipt);
                        }
                        String strConcat = TextUtils.join("/", listArray);
                        meta.addLine(String.valueOf((i + 1)), odInfo.orderNum, odInfo.start, odInfo.arr, DateUtils.convertDate(odInfo.billingDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"), odInfo.corName, odInfo.corPhone, odInfo.ceeName, odInfo.ceeMobile, odInfo.gName, TextUtils.join("/", odInfo.gNum), TextUtils.join("/", odInfo.gWeight), TextUtils.join("/", odInfo.gVolume), odInfo.deliveryModeCheck, odInfo.actualPrice, odInfo.coDelivery, odInfo.cashReturn, odInfo.discount, odInfo.payBilling, strConcat, odInfo.payArrival, odInfo.payCredit, odInfo.payCoDelivery, odInfo.receiptNum, String.valueOf(odInfo.loadNum), odInfo.loadWeight, odInfo.loadVolume, odInfo.remark);

                    }
                    // Can't return null here, because printSettings was checked before the print
                    // call.
                    queryMap = applyManifestFields(queryMap, printSettings);
                    // Switch keys 6441 to 6711, in steps of 10, pair with column indexes 0 to 27
                    // in header order; for example 6461 pairs with index 2, the departure column.
                    // Any key not equal to "1", including an absent one, passes its index to
                    // meta.remove.
                    if (!TextUtils.equals(queryMap.get(6441, ""), "1")) {
                        meta.remove(0);
                    }
                    if (!TextUtils.equals(queryMap.get(6451, ""), "1")) {
                        meta.remove(1);
                    }
                    if (!TextUtils.equals(queryMap.get(6461, ""), "1")) {
                        meta.remove(2);
                    }
                    if (!TextUtils.equals(queryMap.get(6471, ""), "1")) {
                        meta.remove(3);
                    }
                    if (!TextUtils.equals(queryMap.get(6481, ""), "1")) {
                        meta.remove(4);
                    }
                    if (!TextUtils.equals(queryMap.get(6491, ""), "1")) {
                        meta.remove(5);
                    }
                    if (!TextUtils.equals(queryMap.get(6501, ""), "1")) {
                        meta.remove(6);
                    }
                    if (!TextUtils.equals(queryMap.get(6511, ""), "1")) {
                        meta.remove(7);
                    }
                    if (!TextUtils.equals(queryMap.get(6521, ""), "1")) {
                        meta.remove(8);
                    }
                    if (!TextUtils.equals(queryMap.get(6531, ""), "1")) {
                        meta.remove(9);
                    }
                    if (!TextUtils.equals(queryMap.get(6541, ""), "1")) {
                        meta.remove(10);
                    }
                    if (!TextUtils.equals(queryMap.get(6551, ""), "1")) {
                        meta.remove(11);
                    }
                    if (!TextUtils.equals(queryMap.get(6561, ""), "1")) {
                        meta.remove(12);
                    }
                    if (!TextUtils.equals(queryMap.get(6571, ""), "1")) {
                        meta.remove(13);
                    }
                    if (!TextUtils.equals(queryMap.get(6581, ""), "1")) {
                        meta.remove(14);
                    }
                    if (!TextUtils.equals(queryMap.get(6591, ""), "1")) {
                        meta.remove(15);
                    }
                    if (!TextUtils.equals(queryMap.get(6601, ""), "1")) {
                        meta.remove(16);
                    }
                    if (!TextUtils.equals(queryMap.get(6611, ""), "1")) {
                        meta.remove(17);
                    }
                    if (!TextUtils.equals(queryMap.get(6621, ""), "1")) {
                        meta.remove(18);
                    }
                    if (!TextUtils.equals(queryMap.get(6631, ""), "1")) {
                        meta.remove(19);
                    }
                    if (!TextUtils.equals(queryMap.get(6641, ""), "1")) {
                        meta.remove(20);
                    }
                    if (!TextUtils.equals(queryMap.get(6651, ""), "1")) {
                        meta.remove(21);
                    }
                    if (!TextUtils.equals(queryMap.get(6661, ""), "1")) {
                        meta.remove(22);
                    }
                    if (!TextUtils.equals(queryMap.get(6671, ""), "1")) {
                        meta.remove(23);
                    }
                    if (!TextUtils.equals(queryMap.get(6681, ""), "1")) {
                        meta.remove(24);
                    }
                    if (!TextUtils.equals(queryMap.get(6691, ""), "1")) {
                        meta.remove(25);
                    }
                    if (!TextUtils.equals(queryMap.get(6701, ""), "1")) {
                        meta.remove(26);
                    }
                    if (!TextUtils.equals(queryMap.get(6711, ""), "1")) {
                        meta.remove(27);
                    }

                    return meta.calRet(queryMap);
                }
            });

        } else {
            resultCode = -5;
        }
        return resultCode;
    }

    /**
     * Turns the manifest result code into the sent or failed toast, with -5 from null settings
     * counted as failed.
     */
    private void printManifestAndToast(LoadManifestResponse loadManifest, PrintSettings printSettings) {
        if (printLoadManifest(loadManifest, printSettings) == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /**
     * Public entry for loading manifests. Printing and the toast run on the print thread.
     */
    public void postManifestPrint(LoadManifestResponse loadManifest, PrintSettings printSettings) {
        printHandler.post(() -> printManifestAndToast(loadManifest, printSettings));
    }

    private void printObject(Object orderData, PrintSettings printSettings) {
        if (sendObjectPrint(orderData, printSettings) == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /**
     * Template 1507360 with no interceptor, so the object's own fields are printed without common
     * fields.
     */
    private int sendObjectPrint(Object orderData, PrintSettings printSettings) {
        return MPrinter.getInstance().print(ORDER_PRINTER, 1507360, orderData, null);
    }

    public void postObjectPrint(Object orderData, PrintSettings printSettings) {
        printHandler.post(() -> printObject(orderData, printSettings));
    }

    /**
     * The setters replace the staged collection instead of appending, and return this for
     * chaining. They affect only the staging object until startPrint takes its snapshot.
     */
    public PrintManager setOrderData(Object orderData) {
        printParams.orders.clear();
        printParams.orders.add(orderData);
        return this;
    }

    public PrintManager setOrderDataList(List<?> orderList) {
        printParams.orders.clear();
        printParams.orders.addAll(orderList);
        return this;
    }

    public PrintManager setOrderNo(String orderNo) {
        printParams.orderNos.clear();
        printParams.orderNos.add(orderNo);
        return this;
    }

    public PrintManager setOrderNos(List<String> orderNos) {
        printParams.orderNos.clear();
        printParams.orderNos.addAll(orderNos);
        return this;
    }

    /**
     * Sets both the copy total and the serial end. Count 4 with the default start 1 gives serials
     * 1 to 4. Count 0 makes the end 0, which doPrint rejects.
     */
    public PrintManager setCopyCount(int copyCount) {
        printParams.copyTotal = copyCount;
        printParams.serialEnd = copyCount;
        return this;
    }

    public PrintManager setAutoPrint(boolean autoPrint) {
        printParams.autoPrint = autoPrint;
        return this;
    }


    /**
     * There is no way to turn this off for a job. reset in printByType clears it once the job has
     * been taken.
     */
    public PrintManager setForceFlag() {
        printParams.forceFlag = true;
        return this;
    }

    /**
     * Writes the copy name to 1011 and marks 5201 "1" when the name contains 提货. Used by the
     * unified label template's per-copy prints.
     */
    private SparseArray fillOrderTypeField(PrintSettings.PrintItem printItem, PrintParams params, SparseArray queryMap) {
        queryMap.put(1011, printItem.text);
        queryMap.put(5201, printItem.text.contains("提货") ? "1" : "0");
        return addCommonPrintParams(queryMap, params);
    }

    /**
     * Writes the serial to both 101 and 5121 before adding the common fields. fillSerialNoFour and
     * fillSerialNoDefault do the same for their templates.
     */
    private SparseArray<String> fillSerialNo(int serial, PrintParams params, SparseArray<String> queryMap) {
        queryMap.put(101, String.valueOf(serial));
        queryMap.put(5121, String.valueOf(serial));
        return addCommonPrintParams(queryMap, params);
    }


    private SparseArray fillSerialNoFour(int serial, PrintParams tempParams, SparseArray array) {
        array.put(101, String.valueOf(serial));
        array.put(5121, String.valueOf(serial));
        return addCommonPrintParams(array, tempParams);
    }

    private SparseArray fillSerialNoDefault(int serial, PrintParams tempParams, SparseArray array) {
        array.put(101, String.valueOf(serial));
        array.put(5121, String.valueOf(serial));
        return addCommonPrintParams(array, tempParams);
    }

    /**
     * Same copy-name, term-sheet and barcode handling as the inline pickup interceptors, without
     * the field switches.
     */
    private SparseArray fillDeliveryCopyFields(PrintSettings.PrintItem printItem, PrintParams params, SparseArray array) {
        array.put(1011, printItem.text);
        for (PrintSettings.PrintItem item : printConfig.termSheetConfig.printConfigs) {
            if (TextUtils.equals(item.text, printItem.text)) {
                array.put(5131, item.check);
                array.put(5141, printConfig.termSheetConfig.termSheet);
            }
        }
        for (PrintSettings.BarcodeItem bcItem : printConfig.barcodeConfig) {
            if (TextUtils.equals(bcItem.text, printItem.text)) {
                array.put(5081, bcItem.barcode);
                array.put(5101, bcItem.qrcode);
            }
        }
        return addCommonPrintParams(array, params);
    }

    /**
     * Fetches one order's billing info and handles it by print type. Each path except the
     * multi-copy one chains to the next queued number, and a null number, meaning the queue is
     * empty, ends the chain.
     */
    private void printNextOrder(String type, String orderNo, PrintParams params) {
        if (orderNo != null) {
            new WaybillBillingPresenter(new OrderInfoApi.ResultListener() {
                @Override
                public void onSuccess(WaybillBillingInfo info) {
                    switch (type) {
                        case TAG_TYPE:
                            // A label is queued only if the printer and template checks pass and
                            // the order has goods. The chain continues either way.
                            if (getInstance().checkPrinterReady(AppUtils.getCurrentActivity(), TAG_PRINTER, info.mPrintSettings)) {
                                WaybillBillingInfo.OrderDataBean orderData = info.orderData;
                                if (orderData != null && orderData.goods != null) {
                                    params.orders.clear();
                                    params.orders.add(info.orderData);
                                    postPrint(TAG_TYPE, params);
                                }
                            }
                            printNextOrder(type, params.pendingQueue.poll(), params);
                            break;
                        case DELIVERY_TYPE:
                            if (info != null) {
                                if (getInstance().checkPrinterReady(AppUtils.getCurrentActivity(), DELIVERY_PRINTER, info.mPrintSettings)) {
                                    // Starts a new built-in delivery job for this single order
                                    // through the normal startPrint flow. This replaces the
                                    // staging parameters.
                                    getInstance().setOrderData(info.orderData).setOrderNo(orderNo).startPrint(DELIVERY_TYPE);
                                }
                                printNextOrder(type, params.pendingQueue.poll(), params);
                            }
                            break;
                        case ORDER_TYPE:
                            // Multi-copy case set up in doPrint: the fetched order joins params
                            // and printOrderLabels runs copyTotal times, 500 ms apart (copyTotal 2
                            // gives 0 and 500 ms). The chain stops after this order.
                            if (multiCopyPending) {
                                params.orders.add(info.orderData);
                                for (int i = 0; i < params.copyTotal; i++) {
                                    new Handler().postDelayed(() -> printOrderLabels(params), i * 500);
                                }
                                multiCopyPending = false;
                                break;
                            }
                            if (getInstance().checkPrinterReady(AppUtils.getCurrentActivity(), ORDER_PRINTER, info.mPrintSettings)) {
                                for (int i = 0; i < params.copyTotal; i++) {
                                    // Each copy is a full startPrint, which reloads settings and
                                    // can show dialogs. Copies are spaced 500 ms apart.
                                    new Handler().postDelayed(() -> getInstance().setOrderData(info.orderData).setOrderNo(orderNo).startPrint(ORDER_TYPE), i * 500);
                                }
                            }
                            printNextOrder(type, params.pendingQueue.poll(), params);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onComplete(ApiResponse response) {
                    new AlertDialogHelper(AppUtils.getCurrentActivity())
                            .setMessage("网络加载失败，请重试")
                            .setPositiveButton(AppUtils.getCurrentActivity().getString(R.string.retry), (dialog, which) -> printNextOrder(type, orderNo, params))
                            .setNegativeButton(AppUtils.getCurrentActivity().getString(R.string.cancel), (dialog, which) -> multiCopyPending = false).show();
                }
            }).loadBillingInfo(orderNo, "");
        }
    }

    /**
     * Answers MPrinter's LAN scan. Despite its name, the error callback carries the server's
     * device list, and the done callback reports an empty list.
     */
    private void loadLanPrinters() {
        new PrintTemplateLoadPresenter(new PrintLanguageApi.LanguageListener() {
            @Override
            public void onLanguageError(ApiResponse response) {
                ArrayList<LanDeviceInfo> deviceInfoList = new ArrayList<>();
                try {
                    // Each entry maps ip, lodop_port, mac, pc_name and last_op_time to a
                    // LanDeviceInfo, with "" when a key is absent. If parsing fails partway, the
                    // devices already parsed are still reported.
                    JSONArray array = new JSONArray(response.getData());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        LanDeviceInfo deviceInfo = new LanDeviceInfo();
                        deviceInfo.setIp(jsonObject.optString("ip", ""));
                        deviceInfo.setPort(jsonObject.optString("lodop_port", ""));
                        deviceInfo.setMac(jsonObject.optString("mac", ""));
                        deviceInfo.setName(jsonObject.optString("pc_name", ""));
                        deviceInfo.setTime(jsonObject.optString("last_op_time", ""));
                        deviceInfoList.add(deviceInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                MPrinter.getInstance().notifyLANIPList(deviceInfoList);
            }

            @Override
            public void onLanguageDone() {
                MPrinter.getInstance().notifyLANIPList(new ArrayList<>());
            }
        }).requestLanPrinters();
    }

    /**
     * Stored until the next doPrint of an order, label or delivery job, which prints the text and
     * clears it.
     */
    public void setPendingText(String text) {
        pendingText = text;
    }

    /**
     * Sends the stored text to the waybill printer without clearing it.
     */
    private void printPendingText() {
        MPrinter.getInstance().print(ORDER_PRINTER, pendingText);
    }

    /**
     * Public entry for queued jobs. It snapshots the staged parameters first, so later setter
     * calls don't affect this job, then picks a LAN printer if needed and loads settings.
     */
    public void startPrint(final String type) {
        int printerType = convertPrinterType(type);
        PrintParams taskParams = new PrintParams(printParams);
        // Printer type 4 with more than one configured printer requires a choice. Picking one
        // attaches its address, installs the snapshot and loads settings. Dismissing, or having no
        // activity, drops the job.
        if (MPrinter.getInstance().getPrinterType(printerType) == 4) {
            //  局域网打印机有多台时，先选择打印机
            List<MPrinter.PrinterConfig> lanPrinters = MPrinter.getInstance().getWiFiPrinters(printerType);
            if (lanPrinters != null && lanPrinters.size() > 1) {
                List<String> lanPrinterNames = new ArrayList<>();
                for (MPrinter.PrinterConfig config : lanPrinters) {
                    List<String> printerInfo = new ArrayList<>();
                    if (!TextUtils.isEmpty(config.name)) printerInfo.add(config.name);
                    if (!TextUtils.isEmpty(config.address)) printerInfo.add(config.address);
                    // Each entry reads as name, address and port separated by spaces. An empty
                    // name or address is left out, but the port always appears.
                    printerInfo.add(String.valueOf(config.port));
                    lanPrinterNames.add(TextUtils.join(" ", printerInfo));
                }
                Activity activity = AppUtils.getCurrentActivity();
                if (activity != null) {
                    ActionSheetDialog.builder(activity, activity.getFragmentManager()).setItems(lanPrinterNames.toArray(new String[0])).setCancelText("取消打印").setListener(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int index) {
                            MPrinter.getInstance().attachWiFiAddress(printerType, lanPrinters.get(index).address);
                            printParams = taskParams;
                            loadPrintSettings(type);
                        }

                        @Override
                        public void onDismiss(ActionSheetDialog dialog, boolean canceledOnOutsideTouch) {

                        }
                    }).show();
                }
                return;
            }
        }
        printParams = taskParams;
        loadPrintSettings(type);
    }

    /**
     * Only tag and delivery have their own slots. Every other type, including the loading-list
     * type, maps to the waybill printer.
     */
    private int convertPrinterType(String type) {
        switch (type) {
            case TAG_TYPE:
                return TAG_PRINTER;
            case DELIVERY_TYPE:
                return DELIVERY_PRINTER;
            default:
                return ORDER_PRINTER;
        }
    }

    public boolean isPrinterConnected(int type) {
        return MPrinter.getInstance().checkPrinter(type);
    }

    /**
     * Checks that the printer in this slot is connected and, for a known template code, that it
     * supports the template type. It shows a dialog on failure and returns the result.
     */
    public boolean checkPrinterReady(Activity activity, int type, PrintSettings printSettings) {
        String templateName = "";
        String printer = "";
        int templateType = 0;
        // With null settings, only the connection is checked, and the no-printer dialog names an
        // empty printer.
        if (printSettings != null) {
            switch (type) {
                case ORDER_PRINTER:
                    printer = "运单打印机";
                    switch (printSettings.orderTemplate.value) {
                        case ORDER_CODE_STANDARD:
                            templateName = "纵向打印模版（80mm）";
                            templateType = 1507356;
                            break;
                        case ORDER_CODE_TABLE:
                            templateName = "横向表格版";
                            templateType = 1507357;
                            break;
                        case ORDER_CODE_58MM:
                            templateName = "纵向打印模版（58mm）";
                            templateType = 1507355;
                            break;
                        case NEEDLE_TEMPLATE_CODE:
                            templateName = "针式运单模版";
                            templateType = 524323;
                            break;
                    }
                    break;
                case TAG_PRINTER:
                    printer = "标签打印机";
                    switch (printSettings.labelTemplate.value) {
                        case TAG_CODE_STANDARD:
                            templateName = "标准标签模板";
                            templateType = 393238;
                            break;
                        case TAG_CODE_UNIFIED:
                            templateName = "标签运单一体化模板";
                            templateType = 393240;
                            break;
                        case TAG_CODE_EXPRESS:
                            templateName = "快递专用标签模板";
                            templateType = 393242;
                            break;
                    }
                    break;
                case DELIVERY_PRINTER:
                    printer = "提货单打印机";
                    templateName = "纵向打印模版";
                    templateType = 1507349;
                    break;
                case LOADING_LIST_PRINTER:
                    printer = "装车清单打印机";
                    templateName = "A4尺寸清单模版";
                    templateType = 524322;
            }

            // Any slot with settings gets a display name, so the template check below depends on
            // templateType being known. TAG_CODE_FOUR and unlisted codes leave it 0 and skip the
            // check.
            if (TextUtils.isEmpty(templateName)) {
                templateName = "设置的打印模版";
            }
        }

        boolean flag = MPrinter.getInstance().checkPrinter(type);
        // The connection dialog needs an activity. When the printer is missing and activity is
        // null, false is returned silently.
        if (!flag) {
            if (activity != null) {
                showNoPrinterDialog(activity, printer);
            }
        } else if (templateType != 0 && !TextUtils.isEmpty(templateName)) {
            flag = MPrinter.getInstance().checkTpl(type, templateType);
            if (!flag) {
                showTemplateNotSupportDialog(activity, templateName);
            }
        }

        return flag;
    }

    private void showTemplateNotSupportDialog(Activity activity, String templateName) {
        new AlertDialogHelper(activity)
                .setMessage(String.format("当前打印机不支持%s，请重新选择模板", templateName))
                .setPositiveButton("修改模板", (dialog, which) ->
                        openTemplateSettings(activity, dialog, which))
                .setNegativeButton("取消打印", (dialog, which) -> ignoreClick(dialog, which)).show();
    }

    /**
     * Lets the negative button close the dialog without any action.
     */
    private static void ignoreClick(DialogInterface dialog, int which) {

    }

    /**
     * The connect button opens the multi-printer settings page. Cancel posts RxBusCanclePrintLink
     * so listeners can drop the pending print.
     */
    private void showNoPrinterDialog(Activity activity, String printer) {
        new AlertDialogHelper(activity).setMessage("打印机未连接，请选择" + printer).setPositiveButton("点击连接", (dialog, which) -> openPrinterSettings(activity, dialog, which)).setNegativeButton("取消打印", (dialog, which) -> cancelPrintLink(dialog, which)).show();
    }

    private void openPrinterSettings(Activity activity, DialogInterface dialog, int which) {
        openPrintSettingPage(activity);
    }

    private static void cancelPrintLink(DialogInterface dialog, int which) {
        RxBus.getDefault().post(new RxBusCanclePrintLink());
    }

    /**
     * Opens the print template settings through the router path "setting/print".
     */
    private void openPrintSetting(Activity context) {
        Router.getInstance().build("setting/print").navigate();
    }

    private void openTemplateSettings(Activity activity, DialogInterface dialog, int which) {
        openPrintSetting(activity);
    }

    /**
     * Resets serialStart and copiesPerSerial to 1, then shows three fields: copyPrintCount edits
     * serialEnd, serialEditStart edits serialStart, and serialEditEnd edits copiesPerSerial. The
     * watchers change tempParams directly, so the positive listener posts the edited object.
     */
    private void showPrintCountDialog(boolean isAgen, PrintParams tempParams, DialogInterface.OnClickListener listener) {
        Activity activity = AppUtils.getCurrentActivity();
        tempParams.serialStart = 1;
        tempParams.copiesPerSerial = 1;
        if (activity != null) {
            View printDialogView = View.inflate(activity, R.layout.dialog_print_count, null);
            EditText copyPrintCount = (EditText) printDialogView.findViewById(R.id.copyPrintCount);
            EditText serialEditStart = (EditText) printDialogView.findViewById(R.id.serialEditStart);
            EditText serialEditEnd = (EditText) printDialogView.findViewById(R.id.serialEditEnd);
            TextView fullSerialView = (TextView) printDialogView.findViewById(R.id.fullSerialView);
            fullSerialView.setTag(modeTwo);
            TextView fragSerialView = (TextView) printDialogView.findViewById(R.id.fragSerialView);
            fragSerialView.setTag(modeOne);
            LinearLayout printModeLayout = (LinearLayout) printDialogView.findViewById(R.id.printModeLayout);
            printModeLayout.setVisibility(isAgen ? View.VISIBLE : View.GONE);
            LinearLayout countInfoLayout = (LinearLayout) printDialogView.findViewById(R.id.countInfoLayout);
            LinearLayout editEndLayout = (LinearLayout) printDialogView.findViewById(R.id.editEndLayout);
            LinearLayout countLayout = (LinearLayout) printDialogView.findViewById(R.id.countLayout);
            TextView countTextView = (TextView) printDialogView.findViewById(R.id.countTextView);
            copyPrintCount.setText(String.valueOf(tempParams.copyTotal));
            serialEditStart.setText(String.valueOf(tempParams.serialStart));
            // Shows copiesPerSerial, which is 1 after the reset above, not serialEnd.
            serialEditEnd.setText(String.valueOf(tempParams.copiesPerSerial));

            serialEditStart.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String countString = s.toString();
                    int number = NumberUtil.parseInt(countString.length() > 0 ? countString : "0");
                    // A start above the end field's value, or a negative start, clears the field.
                    // Clearing fires this watcher again with empty text, which parses as 0.
                    if (number > NumberUtil.parseInt(copyPrintCount.getText().toString()) || number < 0) {
                        s.clear();
                        return;
                    }
                    tempParams.serialStart = number;
                    // Hint total = (end - start + 1) * per serial. End 5, start 2, two per serial
                    // gives 8. The hint hides when the total is zero or below.
                    int printCount = (tempParams.serialEnd - tempParams.serialStart + 1) * tempParams.copiesPerSerial;
                    countTextView.setVisibility(printCount > 0 ? View.VISIBLE : View.GONE);
                    countTextView.setText(String.format("提示：共打印%d份", printCount));
                }
            });

            copyPrintCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String countString = s.toString();
                    int number = NumberUtil.parseInt(countString.length() > 0 ? countString : "0");
                    if (number < 0) {
                        s.clear();
                    }
                    // Editing the count field changes the serial end, not copyTotal, so field 102
                    // keeps the original total.
                    tempParams.serialEnd = number;
                    int printCount = (tempParams.serialEnd - tempParams.serialStart + 1) * tempParams.copiesPerSerial;
                    countTextView.setVisibility(printCount > 0 ? View.VISIBLE : View.GONE);
                    countTextView.setText(String.format("提示：共打印%d份", printCount));
                }
            });

            serialEditEnd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String countString = s.toString();
                    int number = NumberUtil.parseInt(countString.length() > 0 ? countString : "0");
                    if (number < 0) {
                        s.clear();
                    }
                    tempParams.copiesPerSerial = number;
                    int printCount = (tempParams.serialEnd - tempParams.serialStart + 1) * tempParams.copiesPerSerial;
                    countTextView.setVisibility(printCount > 0 ? View.VISIBLE : View.GONE);
                    countTextView.setText(String.format("提示：共打印%d份", printCount));
                }
            });

            int printCount = (tempParams.serialEnd - tempParams.serialStart + 1) * tempParams.copiesPerSerial;
            countTextView.setVisibility(printCount > 0 ? View.VISIBLE : View.GONE);
            countTextView.setText(String.format("提示：共打印%d份", printCount));

            // Highlights follow the current mode bits. The default 3 highlights both and shows the
            // serial range fields.
            boolean isAllMode = (tempParams.printMode & modeTwo) == modeTwo;
            fullSerialView.setBackgroundResource(isAllMode ? R.drawable.mode_selected : R.drawable.mode_unselected);

            boolean isFragMode = (tempParams.printMode & modeOne) == modeOne;
            fragSerialView.setBackgroundResource(isFragMode ? R.drawable.mode_selected : R.drawable.mode_unselected);

            editEndLayout.setVisibility(isFragMode ? View.VISIBLE : View.GONE);
            countInfoLayout.setVisibility(isFragMode ? View.VISIBLE : View.GONE);

            View.OnClickListener countModeClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set on each button selects its mode. Tapping replaces printMode with
                    // that single bit, so both modes can't be re-selected once one is chosen.
                    int mode = (int) v.getTag();
                    if (mode == modeTwo) {
                        tempParams.printMode = modeTwo;
                        fullSerialView.setBackgroundResource(R.drawable.mode_selected);
                        fragSerialView.setBackgroundResource(R.drawable.mode_unselected);
                        editEndLayout.setVisibility(View.GONE);
                        countInfoLayout.setVisibility(View.GONE);
                    } else if (mode == modeOne) {
                        tempParams.printMode = modeOne;
                        fullSerialView.setBackgroundResource(R.drawable.mode_unselected);
                        fragSerialView.setBackgroundResource(R.drawable.mode_selected);
                        editEndLayout.setVisibility(View.VISIBLE);
                        countInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
            };
            fullSerialView.setOnClickListener(countModeClick);
            fragSerialView.setOnClickListener(countModeClick);

            new AppDialog.DialogBuilder(activity).setView(printDialogView).setPositiveButton("确定", listener)
                    .setNegativeButton("取消", null).create().show();
        }
    }

    /**
     * Downloads a template image through the cached client, flattens it onto white and scales it
     * to fit the requested box. The result, or null on a decode or I/O failure, is stored through
     * setBitmapCache, whose return value is passed back.
     */
    private boolean loadBitmap(String tag, String imgUrl, int width, int height) {
        Request request = new Request.Builder()
                .url(imgUrl)
                .build();
        Bitmap bitmap;
        try (Response response = httpClient.newCall(request).execute()) {
            Bitmap source = BitmapFactory.decodeStream(response.body().byteStream());
            if (source == null) {
                return MPrinter.getInstance().setBitmapCache(tag, null);
            }
            int bmpWidth = source.getWidth();
            int bmpHeight = source.getHeight();
            // Drawing onto a white RGB_565 bitmap turns transparent areas white, since that format
            // has no alpha.
            Bitmap backBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(backBmp);
            Paint paint = new Paint();
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(source, 0.0F, 0.0F, paint);
            float scaleWidth = Float.valueOf(width) / Float.valueOf(bmpWidth);
            float scaleHeight = Float.valueOf(height) / Float.valueOf(bmpHeight);
            // Keeps the smaller ratio so the whole image fits. An 800x400 source in a 400x400 box
            // gives ratios 0.5 and 1.0, so the scale is 0.5 and the result is 400x200.
            if (!(scaleWidth < scaleHeight)) {
                scaleWidth = scaleHeight;
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleWidth);
            bitmap = Bitmap.createBitmap(backBmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return MPrinter.getInstance().setBitmapCache(tag, bitmap);
    }
}
