/*
 * Acts as a single process-wide entry point for printing to up to four printer slots, keyed by the
 * flags 1 to 4. Each slot holds a PrinterConfig that is persisted as JSON in CookieStore, restored
 * in init, and updated by the status broadcasts the bound IMPService sends. Bluetooth-style and
 * WiFi jobs go through the native MPrintX library, which turns template JSON into command blocks
 * that are sent to the service in Base64 chunks. LAN slots instead drive one WebView per MAC
 * address, running an injected print script. init must run first, because it sets the context,
 * binds the service and schedules reconnects.
 */
package talritix.mprint;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import talritix.mprint.device.BtModeInfo;
import talritix.mprint.device.LanDeviceInfo;
import talritix.mprint.device.PrinterInfo;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.task.BasePrintTemplate;
import talritix.mprint.template.task.ReconciliationReceiptTask;
import talritix.mprint.template.task.DestinationSlipTemplate;
import talritix.mprint.template.task.ExpressTemplate;
import talritix.mprint.template.task.FontSampleTask;
import talritix.mprint.template.task.GridLabelTemplate;
import talritix.mprint.template.task.LabelTemplate;
import talritix.mprint.template.task.LoadingListPrintTask;
import talritix.mprint.template.task.ManifestTemplate;
import talritix.mprint.template.task.PickupTemplate;
import talritix.mprint.template.task.ReceiptTemplate;
import talritix.mprint.template.task.ShippingLabelTemplate;
import talritix.mprint.template.task.ShortWaybillSlipTemplate;
import talritix.mprint.template.task.ShortWaybillTemplate;
import talritix.mprint.template.task.StandardWaybillTemplate;
import talritix.mprint.template.task.StickerPrintTask;
import talritix.mprint.template.task.WaybillPrintTask;
import talritix.mprint.template.task.WaybillReceiptTemplate;
import talritix.mprint.utility.BitmapEncoder;

import com.talritix.library.utility.CookieStore;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印接口
 */
@SuppressWarnings("unused")
public class MPrinter implements MPCnst {
    /**
     * Message code that init posts with a delay and mHandler handles by reconnecting the saved
     * printer of a slot.
     */
    private static final int EVENT_RECONNECT = 1001;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MPrinter instance = null;
    /**
     * Holds one PrinterConfig per slot flag. The static block fills flags 1 to 4, so get returns
     * null only for other flags, and callers are expected to pass one of these four.
     */
    private static SparseArray<PrinterConfig> mPrinterCacheKey = new SparseArray<>();

    static {
        // Insertion order is irrelevant: SparseArray keeps keys sorted, so index-based loops such
        // as the one in init visit flags 1, 2, 3, 4 in that order.
        mPrinterCacheKey.put(2, new PrinterConfig());
        mPrinterCacheKey.put(1, new PrinterConfig());
        mPrinterCacheKey.put(4, new PrinterConfig());
        mPrinterCacheKey.put(3, new PrinterConfig());
    }

    /**
     * Binder proxy set by PrintServiceConnection. It stays null until the asynchronous bind
     * completes and again after a disconnect, which is why each service call checks it first.
     */
    private IMPService mPrintService;
    /**
     * Held weakly and statically, so the singleton does not keep a listener (for example a screen)
     * alive. It is read in actionConnect.
     */
    private static WeakReference<PrinterStatusListener> mWeakStatusListener;
    /**
     * Maximum bytes per sendCommand call, 16384, used to split each command block in print.
     */
    private final int BUFFER_SIZE = 16 * 1024;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * that thread must have a looper. Reconnect messages, LAN print posts and script injection all
     * run on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EVENT_RECONNECT) {
                int flag = msg.arg1;
                PrinterConfig item = (PrinterConfig) msg.obj;
                // A slot that never reached the connected state has no saved address, so there is
                // nothing to reconnect.
                if (TextUtils.isEmpty(item.address)) {
                    return;
                }
                // Only ioType 1 and 4 are reconnected here. The six-argument Bluetooth overload
                // passes 65536, which makes the branch be resolved again. Other types, such as 8,
                // are skipped.
                if (item.ioType == 1) {
                    connectPrinter(flag, item.ioType, item.name, item.alias, item.address, item.isBarPrinter);
                } else if (item.ioType == 4) {
                    connectPrinter(flag, item.ioType, item.name, item.address, item.port, item.printerBranch);
                }
            }
        }
    };

    private MPrinter() {
    }

    /**
     * Applies a status broadcast to a slot: state -4 is treated as connected and state -1 as
     * disconnected. Flags outside 1 to 4, including the receiver's default of 0, are ignored
     * entirely.
     */
    private void actionConnect(int flag, int state, String address) {
        Log.d(TAG, String.format("address %s -> printer %d | status %d", address, flag, state));
        if (flag == 1 || flag == 2 || flag == 3 || flag == 4) {
            if (state == -4) {
                // The connected address comes from the broadcast, because the Bluetooth
                // connectPrinter overload never writes config.address itself.
                mPrinterCacheKey.get(flag).address = address;
            } else if (state == -1 && mPrinterCacheKey.get(flag).wiFiPrinters != null) {
                // Only the first WiFi entry with the reported address is removed. The break
                // matters, because iterating the list further after remove would throw
                // ConcurrentModificationException.
                for (PrinterConfig mWiFiPrinter : mPrinterCacheKey.get(flag).wiFiPrinters) {
                    if (TextUtils.equals(mWiFiPrinter.address, address)) {
                        mPrinterCacheKey.get(flag).wiFiPrinters.remove(mWiFiPrinter);
                        break;
                    }
                }
            }
            // The listener is told before manual is reset below. After close has set manual to
            // true, the next -4 state is therefore still reported with manual true.
            if (mWeakStatusListener != null) {
                PrinterStatusListener listener = mWeakStatusListener.get();
                if (listener != null) {
                    listener.onStatusChanged(flag, state, mPrinterCacheKey.get(flag).manual);
                }
            }
            if (state == -4) {
                // For flag 2 the key is "mp_printer_info_prefix_2", the same key that init reads
                // back and that close and saveLanPrintInfo write.
                String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", flag);
                String json = mPrinterCacheKey.get(flag).toJSON();
                Log.d(TAG, "save conf " + json);
                // The config is saved only on a confirmed connection, so init restores and
                // reconnects the last printer that actually connected.
                CookieStore.put("mp_printer_namespace", key, json);
                mPrinterCacheKey.get(flag).manual = false;
                mPrinterCacheKey.get(flag).setConnected(true);
            } else if (state == -1) {
                mPrinterCacheKey.get(flag).setConnected(false);
            }
        }
    }

    /**
     * 构建任务
     *
     * @param type int
     * @return BasePrintTemplate
     */
    private BasePrintTemplate createTask(int type, PrintInterceptor interceptor) {
        // Maps a template type code to a template instance. An unknown code yields null, so
        // preview returns null and print returns -2.
        BasePrintTemplate template = null;
        switch (type) {
            case 65637:
                // Four codes share LabelTemplate and differ only in the mode passed to setMode: 1,
                // 3, 4 and 2 (the last at code 1048678).
                template = new LabelTemplate(interceptor).setMode(1);
                break;
            case 131175:
                template = new LabelTemplate(interceptor).setMode(3);
                break;
            case 262248:
                template = new LabelTemplate(interceptor).setMode(4);
                break;
            case 393238:
                template = new ManifestTemplate(interceptor);
                break;
            case 393239:
                template = new ReceiptTemplate(interceptor);
                break;
            case 393240:
                template = new ShippingLabelTemplate(interceptor);
                break;
            case 393241:
                template = new GridLabelTemplate(interceptor);
                break;
            case 393242:
                template = new ExpressTemplate(interceptor);
                break;
            case 393252:
                template = new PickupTemplate(interceptor);
                break;
            case 524322:
                template = new LoadingListPrintTask(interceptor);
                break;
            case 524323:
                template = new FontSampleTask(interceptor);
                break;
            case 1048678:
                template = new LabelTemplate(interceptor).setMode(2);
                break;
            case 1507349:
                template = new DestinationSlipTemplate(interceptor);
                break;
            case 1507355:
                template = new StandardWaybillTemplate(interceptor);
                break;
            case 1507356:
                template = new StickerPrintTask(interceptor);
                break;
            case 1507357:
                template = new WaybillPrintTask(interceptor);
                break;
            case 1507359:
                template = new ShortWaybillTemplate(interceptor);
                break;
            case 1507360:
                template = new ShortWaybillSlipTemplate(interceptor);
                break;
            case 1507361:
                template = new ReconciliationReceiptTask(interceptor);
                break;
            case 2031616:
                template = new WaybillReceiptTemplate(interceptor);
                break;
            default:
                break;
        }
        return template;
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check stops two racing threads from both constructing it.
     */
    public static MPrinter getInstance() {
        if (instance == null) {
            synchronized (MPrinter.class) {
                if (instance == null) {
                    instance = new MPrinter();
                }
            }
        }
        return instance;
    }

    /**
     * Application context set in init. getWebView and the LAN connectPrinter use it, so calling
     * them before init fails.
     */
    private Context mContext = null;
    private LocalBroadcastManager mManager = null;

    private WebView getWebView() {
        // JavaScript is enabled because the LAN page and the injected script perform both
        // discovery and printing.
        WebView webView = new WebView(mContext.createConfigurationContext(new Configuration()));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        return webView;
    }

    /**
     * 选择WiFi打印机
     *
     * @param flag 打印机标识
     * @param mac  WiFi Mac地址
     */
    public void attachWiFiAddress(int flag, String mac) {
        // Selects which WiFi printer of a slot print uses when the slot has more than one. If no
        // entry exists, print falls back to config.address.
        mSelectWiFiAddress.put(flag, mac);
    }

    /**
     * Returns true when no config exists for the flag; otherwise the answer comes from
     * PrinterHelper.isFlagSet with the slot's stored fields.
     */
    public boolean checkCutPaper(int flag) {
        PrinterConfig config = mPrinterCacheKey.get(flag);
        return config == null || PrinterHelper.isFlagSet(config.ioType, config.name, config.alias, config.address, config.isBarPrinter);
    }

    /**
     * 检查打印机状态
     *
     * @param flag int
     * @return boolean
     */
    public boolean checkPrinter(int flag) {
        // For ioType 8 a slot counts as connected as soon as it holds any LanPrinter entry,
        // without asking the service. Otherwise the service is asked whether the slot's address is
        // in state -4.
        PrinterConfig config = mPrinterCacheKey.get(flag);
        if (config != null && config.ioType == 8) {
            return config.lanPrinters != null && config.lanPrinters.size() > 0;
        }
        boolean connected = false;
        if (mPrintService != null) {
            try {
                // -4 is the same value that actionConnect treats as connected. A missing config
                // queries with an empty address.
                connected = mPrintService.queryMode(flag, config != null ? config.address : "") == -4;
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
        // A WiFi slot that the service does not report as -4 still counts as connected while its
        // wiFiPrinters list is non-empty.
        if (!connected && config != null && config.ioType == 4) {
            return config.wiFiPrinters != null && config.wiFiPrinters.size() > 0;
        }
        return connected;
    }

    /**
     * 检查局域网打印机是否已连接
     */
    public boolean checkPrinter(int flag, String mac, String ip, String port) {
        // Strict LAN match: the entry for mac must exist, still own a WebView, and have non-empty
        // ip and port equal to the ones given. connectPrinter relies on this to reuse an entry
        // instead of rebuilding it.
        PrinterConfig config = mPrinterCacheKey.get(flag);
        if (config != null && config.ioType == 8) {
            Map<String, LanPrinter> printers = config.lanPrinters;
            if (printers != null && printers.containsKey(mac) && printers.get(mac) != null && printers.get(mac).webView != null
                    && !TextUtils.isEmpty(printers.get(mac).ip) && TextUtils.equals(printers.get(mac).ip, ip)
                    && !TextUtils.isEmpty(printers.get(mac).port) && TextUtils.equals(printers.get(mac).port, port)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查打印机任务是否可用
     *
     * @param flag int
     * @return boolean
     */
    public boolean checkTpl(int flag, int branch) {
        // Dereferences the config directly, so the flag must be one of the four slots.
        PrinterConfig config = mPrinterCacheKey.get(flag);
        return PrinterHelper.supportsFlags(config.printerBranch, config.ioType, branch);
    }

    /**
     * 关闭指定类型的打印机
     *
     * @param flag int
     */
    public void close(int flag, String... mac) {
        // Nearly all of the teardown runs only while the service is bound. The slot config is
        // still persisted at the end in every case.
        if (mPrintService != null) {
            try {
                // manual set to true marks a user-initiated close. actionConnect passes it to the
                // status listener and clears it on the next connect.
                mPrinterCacheKey.get(flag).setConnected(false);
                mPrinterCacheKey.get(flag).manual = true;
                PrinterConfig item = mPrinterCacheKey.get(flag);
                // An empty address means all LAN entries of the slot. Exactly one mac narrows the
                // close to that entry, while zero or several macs both fall back to "".
                String address = (mac != null && mac.length == 1) ? mac[0] : "";
                // The service close always uses the slot's stored address, not the mac argument.
                mPrintService.close(flag, item != null ? item.address : "");
                if (item.lanPrinters != null) {
                    // Keys are collected first and removed after the loop, because removing from
                    // the HashMap while iterating its entrySet would throw.
                    ArrayList<String> remove = new ArrayList<>();
                    for (Map.Entry<String, LanPrinter> entry : item.lanPrinters.entrySet()) {
                        if (TextUtils.isEmpty(address) || TextUtils.equals(entry.getKey(), address)) {
                            if (entry.getValue().webView != null) {
                                if (entry.getValue().webView.getParent() != null) {
                                    ((ViewGroup) entry.getValue().webView.getParent()).removeView(entry.getValue().webView);
                                }
                                entry.getValue().webView.destroy();
                                entry.getValue().webView = null;
                                remove.add(entry.getKey());
                            }
                        }
                    }

                    for (String addr : remove) {
                        mPrinterCacheKey.get(flag).lanPrinters.remove(addr);
                    }

                    // LAN connection details live in a separate list under
                    // "mp_printer_lan_info_<flag>", written by saveLanPrintInfo, because toJSON
                    // does not serialize lanPrinters.
                    String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_lan_info", flag);
                    String content = CookieStore.get("mp_printer_namespace", key);
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONArray arr = new JSONArray(content);
                            JSONArray array = new JSONArray();
                            for (int i = 0; i < arr.length(); i++) {
                                // Keeps every saved entry whose mac differs from address. With
                                // address empty, only entries whose mac is empty or missing
                                // (optString gives "") are dropped.
                                if (!TextUtils.equals(address, arr.optJSONObject(i).optString("mac"))) {
                                    array.put(arr.optJSONObject(i));
                                }
                            }
                            // When nothing is left, "" is stored instead of "[]", and
                            // saveLanPrintInfo treats an empty value as a fresh array.
                            if (array.length() > 0) {
                                CookieStore.put("mp_printer_namespace", key, array.toString());
                            } else {
                                CookieStore.put("mp_printer_namespace", key, "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A full close also drops the map itself, so the next LAN connect starts from a
                // new HashMap.
                if (TextUtils.isEmpty(address)) {
                    mPrinterCacheKey.get(flag).lanPrinters = null;
                }
                // This overload discards the whole WiFi list whatever mac is given. Single WiFi
                // entries are removed with close(int, String).
                if (item.wiFiPrinters != null) {
                    mPrinterCacheKey.get(flag).wiFiPrinters = null;
                }

            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
        // Writes the config even when the service is unbound. manual and the cleared WiFi list are
        // therefore saved, but LAN entries are not, because toJSON omits them.
        String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", flag);
        String json = mPrinterCacheKey.get(flag).toJSON();
        Log.d(TAG, "save conf " + json);
        CookieStore.put("mp_printer_namespace", key, json);
    }

    /**
     * 关闭所有打印机
     */
    public void closeAll() {
        // Each call resolves to the varargs close with no mac, so every LAN entry and the WiFi
        // list of each slot are dropped.
        close(1);
        close(4);
        close(2);
        close(3);
    }

    /**
     * 连接局域网打印机
     *
     * @param flag int
     * @param mac  MAC地址
     * @param ip   ip address
     * @param port port
     * @return 当webView正常连接时再调用后续方法
     */
    public LanPrinter connectPrinter(int flag, String mac, String ip, String port) {
        // Returns the existing LanPrinter when mac, ip and port all match a live entry, only
        // updating lastAddress.
        PrinterConfig item = mPrinterCacheKey.get(flag);
        if (checkPrinter(flag, mac, ip, port)) {
            item.lastAddress = mac;
            return item.lanPrinters.get(mac);
        }
        // Switching a slot from another transport to LAN first runs the full close, which also
        // clears its WiFi list and sets manual.
        if (item.ioType != 8) {
            close(flag);
        }
        item.ioType = 8;
        if (item.lanPrinters == null) {
            item.lanPrinters = new HashMap<>();
        }
        // The asset page is read once and cached. readLine strips line separators, so the lines
        // are joined with no breaks between them. On an IOException the cache stays "" and the
        // next call tries again.
        if (TextUtils.isEmpty(mLanHtmlContent)) {
            StringBuilder builder = new StringBuilder();
            AssetManager am = mContext.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open("locationLan.html")))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
                mLanHtmlContent = builder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // There are three cases: an unknown mac gets a new entry, an entry whose WebView was
        // destroyed gets a fresh one, and a live entry with a different ip or port is updated in
        // place and keeps its WebView.
        if (!item.lanPrinters.containsKey(mac)) {
            item.lanPrinters.put(mac, new LanPrinter(mLanHtmlContent, getWebView(), ip, port, mHandler));
        } else {
            LanPrinter printer = item.lanPrinters.get(mac);
            if (printer.webView == null) {
                item.lanPrinters.put(mac, new LanPrinter(mLanHtmlContent, getWebView(), ip, port, mHandler));
            } else if (!TextUtils.equals(printer.ip, ip) || !TextUtils.equals(printer.port, port)) {
                printer.port = port;
                printer.ip = ip;
                item.lanPrinters.put(mac, printer);
            }
        }
        // lastAddress records the most recent LAN mac, which getPrinterNameConnected checks.
        item.lastAddress = mac;
        mPrinterCacheKey.put(flag, item);

        // The returned printer has not loaded its page yet. startDiscovery must run before print2
        // can work.
        return item.lanPrinters.get(mac);
    }

    /**
     * 获取打印机别名
     *
     * @param flag String
     * @param mac  打印机配对地址
     * @return 打印机别名
     */
    public String getAlias(String flag, String mac) {
        return PrinterHelper.getNamespace(flag, mac);
    }

    /**
     * 获取所有已连接的蓝牙打印机
     */
    public ArrayList<PrinterInfo> getAllConnectedBTDevices() {
        // Lists each connected slot of ioType 1 once per address. Slots sharing a printer are
        // deduplicated through addresses, and the lowest flag wins because SparseArray iterates
        // keys in ascending order.
        ArrayList<PrinterInfo> ret = new ArrayList<>();
        ArrayList<String> addresses = new ArrayList<>();
        for (int i = 0; i < mPrinterCacheKey.size(); i++) {
            PrinterConfig config = mPrinterCacheKey.valueAt(i);
            if (config != null && config.ioType == 1 && !TextUtils.isEmpty(config.address)) {
                if (!addresses.contains(config.address)) {
                    if (checkPrinter(mPrinterCacheKey.keyAt(i))) {
                        PrinterInfo info = new PrinterInfo();
                        // PrinterInfo fields carry other data here: density holds the slot flag,
                        // address the name, version the address, model the alias, maxBuffer the
                        // branch and speed the mode number.
                        info.density = mPrinterCacheKey.keyAt(i);
                        info.address = config.name;
                        info.version = config.address;
                        info.model = config.alias;
                        info.copies = PrinterHelper.resolveMode(config.ioType, info.address, info.model, info.version, config.isBarPrinter, true);
                        info.maxBuffer = config.printerBranch;
                        // Reverse of the mapping in setMode: 65536 gives 1, 131072 gives 3, 262144
                        // gives 4 and 1048576 gives 2. Any other branch leaves speed at its
                        // default.
                        switch (config.printerBranch) {
                            case 65536:
                                info.speed = 1;
                                break;
                            case 131072:
                                info.speed = 3;
                                break;
                            case 262144:
                                info.speed = 4;
                                break;
                            case 1048576:
                                info.speed = 2;
                                break;
                        }
                        // The derived mode is written back per address through
                        // PrinterHelper.saveModeFlag, the same store that setMode writes.
                        PrinterHelper.saveModeFlag(config.address, info.speed);
                        ret.add(info);
                        addresses.add(config.address);
                    }
                }
            }
        }
        return ret;
    }

    public LocalBroadcastManager getBroadcastManager() {
        return mManager;
    }

    /**
     * Plain holder for the device being connected. It is only read and written through
     * getConnecting and setConnecting.
     */
    private PrinterInfo connecting = null;

    public PrinterInfo getConnecting() {
        return connecting;
    }




    /**
     * Cached text of the LAN discovery page, loaded lazily by the LAN connectPrinter.
     */
    private String mLanHtmlContent = "";
    /**
     * Bitmaps keyed by the native URI key. The app fills it through setBitmapCache, print reads
     * it, and print clears it at the end of each native job.
     */
    private Map<String, Bitmap> mCache = new HashMap<>();
    private BitmapLoadListener onLoadBitmapListener = null;
    private LanScanListener mOnLANScanListener = null;
    private PrinterModeListener mOnGetSetPrinterModeListener = null;
    private BtModeInfoListener mOnSetGetBTPrinterModeInfoSuccessListener = null;
    private SparseArray<String> mSelectWiFiAddress = new SparseArray<>();







    /**
     * Callbacks fired by setPrinterMode and getPrinterMode, which only forward their arguments.
     */
    public interface PrinterModeListener {
        /**
         * 设置蓝牙打印机模式
         *
         * @param address 蓝牙MAC地址
         * @param port    串口
         */
        void onSetMode(String address, String port, String flag, int mode);

        /**
         * 获取蓝牙打印机模式
         *
         * @param address 蓝牙mac地址
         * @param port    串口号
         */
        void onGetMode(String address, String port, String flag);
    }

    /**
     * Fired by scanLAN.
     */
    public interface LanScanListener {
        /**
         * 需要通知扫描局域网
         */
        void onScan();
    }

    /**
     * 获取蓝牙打印机支持
     */
    public interface BtModeInfoListener {
        /**
         * 蓝牙打印机信息
         */
        void onBtModeInfo(BtModeInfo info);
    }

    /**
     * One LAN printer per MAC address, wrapping a WebView that loads the discovery page, receives
     * device names through AppJSBridge and runs print scripts.
     */
    public static class LanPrinter {
        public static interface ScanCallback {

            public void onDevicesFound(int defIndex, ArrayList<String> names);

        }

        public String ip = "";
        public String port = "";
        /**
         * Stays -1 until the first startLanDevicesDiscovery event sets it from the page's default
         * index. print2 uses it to select the target printer.
         */
        public int printerIndex = -1;
        public String htmlContent = "";

        /**
         * Names reported between the start and stop events of a discovery run. The same list
         * instance is handed to ScanCallback.
         */
        ArrayList<String> deviceNames = new ArrayList<>();

        Handler handler;
        private ScanCallback callback = null;
        WebView webView;

        @SuppressLint("AddJavascriptInterface")
        LanPrinter(String htmlContent, WebView webView, String ip, String port, Handler handler) {
            this.handler = new Handler();
            this.webView = webView;
            this.ip = ip;
            this.port = port;
            this.htmlContent = htmlContent;
            // The handler is MPrinter's mHandler, so delayed script injection runs on that
            // handler's looper.
            this.handler = handler;
            try {
                // The three named interfaces are removed before the bridge is added. A failure is
                // only logged, and the bridge is registered either way.
                this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
                this.webView.removeJavascriptInterface("accessibility");
                this.webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page calls AppJSBridge.exec(action, options, params) to report discovery events.
            this.webView.addJavascriptInterface(new JsBridge(), "AppJSBridge");
        }

        private void injectClodopScript() {
            evaluateScript("setClodopJS('http://" + ip + ":" + port + "/CLodopfuncs.js')");
        }

        /**
         * Builds one script: set the license, run the caller's content as statements, select
         * printerIndex and print. content must already be valid script for the injected print
         * object.
         */
        void print2(String content) {
            String str = "LODOP.SET_LICENSES('Example Co.', 'LODOP_LICENSE_KEY_PLACEHOLDER', '', '');" +
                    "%s;LODOP.SET_PRINTER_INDEXA(%d);LODOP.PRINT();";
            String javascript = String.format(str, content, printerIndex);
            evaluateScript(javascript);
        }

        void evaluateScript(String script) {
            if (webView != null) {
                // evaluateJavascript exists only from API 19 and returns the script result, which
                // is logged. Older versions fall back to a javascript: URL, which gives no result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("exec", value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        }

        /**
         * 查找局域网打印机
         */
        public void startDiscovery(ScanCallback callback) {
            // Each discovery reloads the page from scratch. The script is injected 300 ms later on
            // a timer, not on a page-loaded callback, so a slower load could miss it.
            deviceNames.clear();
            webView.loadData(htmlContent, "text/html", "utf-8");
            handler.postDelayed(() -> injectClodopScript(), 300);
            this.callback = callback;
        }

        private final class JsBridge {
            @JavascriptInterface
            public void exec(String action, String options, String params) {
                Log.d("MPrinter AppJSBridge", String.format("%s, %s, %s", action, options, params));
                JSONObject object = new JSONObject();
                try {
                    // Params that are not valid JSON leave an empty object, so the optString
                    // defaults apply.
                    object = new JSONObject(params);
                } catch (JSONException e) {
                }
                switch (action) {
                    case "startLanDevicesDiscovery": {
                        deviceNames.clear();
                        // The default index is taken only on the first discovery. Later runs keep
                        // the index already chosen.
                        if (printerIndex == -1) {
                            printerIndex = 0;
                            String defIndex = object.optString("default-index", "0");
                            if (!TextUtils.isEmpty(defIndex)) {
                                printerIndex = Integer.valueOf(defIndex);
                            }
                        }
                        break;
                    }
                    case "notifyLanDevicesChange": {
                        deviceNames.add(object.optString("device-name", ""));
                        break;
                    }
                    case "stopLanDevicesDiscovery": {
                        if (callback != null) {
                            // The callback receives the current index and the live deviceNames
                            // list, which the next discovery clears.
                            callback.onDevicesFound(printerIndex, deviceNames);
                        }
                        break;
                    }
                }
            }

        }
    }

    /**
     * state is the raw broadcast value, -4 or -1 for the cases actionConnect handles. manual is
     * true after a user close until the next connect.
     */
    public interface PrinterStatusListener {
        void onStatusChanged(int flag, int state, boolean manual);
    }



    /**
     * 保存LAN打印机信息
     */
    public void saveLanPrintInfo(int flag, String mac, String ip, String port) {
        // Saves the slot config, then appends mac, ip and port to the LAN list. No duplicate check
        // is made, so calling it twice for one mac stores two entries. close removes all entries
        // with that mac.
        String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", flag);
        String json = mPrinterCacheKey.get(flag).toJSON();
        Log.d(TAG, "save conf " + json);
        CookieStore.put("mp_printer_namespace", key, json);
        try {
            key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_lan_info", flag);
            String content = CookieStore.get("mp_printer_namespace", key);
            JSONArray array;
            if (TextUtils.isEmpty(content)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(content);
            }
            JSONObject object = new JSONObject();
            object.put("mac", mac);
            object.put("ip", ip);
            object.put("port", port);
            array.put(object);
            CookieStore.put("mp_printer_namespace", key, array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫描LAN打印机
     */
    public void scanLAN() {
        // Only notifies the app, which is expected to scan and report back through
        // notifyLANIPList.
        if (mOnLANScanListener != null) {
            mOnLANScanListener.onScan();
        }
    }

    /**
     * 设置打印机别名
     *
     * @param alias   别名
     * @param address 标识
     * @return 是否设置成功
     */
    public boolean setAlias(String alias, String address) {
        // Updates every slot whose address matches, since several slots can share one printer. For
        // ioType 1 the branch is recomputed because resolveMode also takes the alias.
        for (int i = 0; i < mPrinterCacheKey.size(); i++) {
            PrinterConfig item = mPrinterCacheKey.valueAt(i);
            if (TextUtils.equals(item.address, address)) {
                item.alias = alias;
                if (item.ioType == 1) {
                    item.printerBranch = PrinterHelper.resolveMode(item.ioType, item.name, alias, item.address, item.isBarPrinter, false);
                }
            }
        }
        return PrinterHelper.savePrefix(alias, address);
    }

    /**
     * Meant to be called from inside onLoadBitmap: print reads mCache right after that callback
     * returns, so a bitmap stored later is missed. A null bitmap is ignored, and the method always
     * returns true.
     */
    public boolean setBitmapCache(String key, Bitmap bitmap) {
        if (bitmap != null) {
            mCache.put(key, bitmap);
        }
        return true;
    }

    public void setConnecting(PrinterInfo info) {
        this.connecting = info;
    }

    /**
     * The mode is persisted first. Then each ioType 1 slot with this address gets a branch: 1
     * gives 65536, 2 gives 1048576, 3 gives 131072 and 4 gives 262144, and any other mode is
     * resolved through PrinterHelper.
     */
    public boolean setMode(String mac, int mode) {
        boolean ret = PrinterHelper.saveModeFlag(mac, mode);
        for (int i = 0; i < mPrinterCacheKey.size(); i++) {
            PrinterConfig item = mPrinterCacheKey.valueAt(i);
            if (TextUtils.equals(item.address, mac)) {
                if (item.ioType == 1) {
                    switch (mode) {
                        case 1:
                            item.printerBranch = 65536;
                            break;
                        case 2:
                            item.printerBranch = 1048576;
                            break;
                        case 3:
                            item.printerBranch = 131072;
                            break;
                        case 4:
                            item.printerBranch = 262144;
                            break;
                        default:
                            item.printerBranch = PrinterHelper.resolveMode(item.ioType, item.name, item.alias, item.address, item.isBarPrinter, false);
                            break;

                    }
                }
            }
        }
        return ret;
    }

    public void setOnGetBTPrinterModeInfoSuccessListener(BtModeInfoListener listener) {
        mOnSetGetBTPrinterModeInfoSuccessListener = listener;
    }

    public void setOnGetSetPrinterModeListener(PrinterModeListener listener) {
        mOnGetSetPrinterModeListener = listener;
    }

    public void setOnLANScanListener(LanScanListener listener) {
        mOnLANScanListener = listener;
    }

    public void setOnLoadBitmapListener(BitmapLoadListener listener) {
        this.onLoadBitmapListener = listener;
    }

    public interface BitmapLoadListener {

        boolean onLoadBitmap(String uri_key, String url, int width, int height);

    }

    /**
     * A null listener clears the reference, so actionConnect stops notifying.
     */
    public void setOnPrinterStatusListener(PrinterStatusListener listener) {
        if (listener == null) {
            mWeakStatusListener = null;
        } else {
            mWeakStatusListener = new WeakReference<>(listener);
        }
    }

    /**
     * 设置打印机模式
     *
     * @param address String
     * @param port    String
     */
    public void setPrinterMode(String address, String port, String flag, int mode) {
        if (mOnGetSetPrinterModeListener != null) {
            mOnGetSetPrinterModeListener.onSetMode(address, port, flag, mode);
        }
    }

    /**
     * Slot configuration. JSON keys partly differ from field names (mIOType, mPrinterBranch,
     * size_type, mWiFiPrinters). dpi, connected, lastAddress and lanPrinters are not serialized,
     * so a restored config has dpi 8 and no LAN entries.
     */
    public static class PrinterConfig implements CookieStore.JsonSerializable {
        public String name = "";
        String alias = "";
        public String address = "";
        public int port = -1;
        int dpi = 8;
        boolean isBarPrinter = false;
        boolean manual = false;
        boolean connected = false;

        /**
         * ioType 8 selects the WebView path through lanPrinters, and 4 selects the wiFiPrinters
         * list. All other values use the single-address service path.
         */
        int ioType = 1;
        public int printerBranch = 65536;
        int sizeType = 0;
        String lastAddress = "";
        Map<String, LanPrinter> lanPrinters = null;
        ArrayList<PrinterConfig> wiFiPrinters = null;

        public ArrayList<PrinterConfig> getWiFiPrinters2() {
            return wiFiPrinters;
        }

        void setConnected(boolean connected) {
            this.connected = connected;
        }

        @Override
        public void fromJSON(String json) {
            // Empty or missing stored JSON is parsed as "{}", so a first run keeps all defaults.
            String content = TextUtils.isEmpty(json) ? "{}" : json;
            try {
                JSONObject object = new JSONObject(content);
                name = object.optString("name", "");
                alias = object.optString("alias", "");
                address = object.optString("address", "");
                port = object.optInt("port", -1);
                isBarPrinter = object.optBoolean("isBarPrinter", false);
                manual = object.optBoolean("manual", false);
                ioType = object.optInt("mIOType", 1);
                printerBranch = object.optInt("mPrinterBranch", 65536);
                sizeType = object.optInt("size_type", 0);
                // When the key is absent, wiFiPrinters is left as it was. Because toJSON always
                // writes the array, a saved config restores a non-null list, possibly empty.
                JSONArray array = object.optJSONArray("mWiFiPrinters");
                if (array != null) {
                    wiFiPrinters = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        PrinterConfig item = new PrinterConfig();
                        // Nested configs are read as strings, matching toJSON, which stores each
                        // one as a JSON string rather than an object.
                        item.fromJSON(array.optString(i));
                        wiFiPrinters.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public String toJSON() {
            JSONObject object = new JSONObject();
            try {
                object.put("name", name);
                object.put("alias", alias);
                object.put("address", address);
                object.put("port", port);
                object.put("isBarPrinter", isBarPrinter);
                object.put("manual", manual);
                object.put("mIOType", ioType);
                object.put("mPrinterBranch", printerBranch);
                object.put("size_type", sizeType);
                JSONArray array = new JSONArray();
                if (this.wiFiPrinters != null) {
                    for (PrinterConfig item : this.wiFiPrinters) {
                        // Each WiFi entry is stored as its JSON text, so entries nest as string
                        // values, for example ["{\"name\":...}"].
                        array.put(item.toJSON());
                    }
                }
                object.put("mWiFiPrinters", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Carries a raster image for the native library: row-packed pixel bytes, bytes per row and row
     * count.
     */
    public static class BitmapData {
        byte[] data;
        int widthBytes;
        int height;
    }

    public PrintPreview preview(String content) {
        return new PrintPreview().setContent(content);
    }

    /**
     * 打印预览
     *
     * @param type        int
     * @param data        打印模板
     * @return 预览, 无对应模板时为 null
     */
    public PrintPreview preview(int type, Object data, PrintInterceptor interceptor) {
        // Renders the template to JSON exactly as print does, without touching any printer.
        BasePrintTemplate template = createTask(type, interceptor);
        if (template != null) {
            JSONObject object = template.generateJson(data);
            return new PrintPreview().setContent(object.toString());
        }
        return null;
    }

    /**
     * 打印接口
     *
     * @param flag    int
     * @param content String
     * @return 0 - 成功 | others 失败
     */
    public int print(int flag, String content) {
        // Runs one job on a slot. LAN slots hand the work to WebViews. Other slots pick a target
        // config, run the native parser, supply any requested images, then send each command block
        // to the service.
        PrinterConfig config = mPrinterCacheKey.get(flag);
        // The LAN job is posted and 0 is returned at once, so the result does not reflect the
        // print outcome. Every LAN printer in the slot receives the same content.
        if (config.ioType == 8) {
            if (config.lanPrinters != null) {
                mHandler.post(() -> {
                    for (Map.Entry<String, LanPrinter> item : config.lanPrinters.entrySet()) {
                        item.getValue().print2(content);
                    }
                });

            }
            return 0;
        }
        MPrintX.MPPrinter printer = new MPrintX.MPPrinter();
        PrinterConfig temp = config;
        // The address selected through attachWiFiAddress, or the slot address when none was
        // selected.
        String address = mSelectWiFiAddress.get(flag, config.address);
        if (config.ioType == 4) {
            if (config.wiFiPrinters == null || config.wiFiPrinters.size() <= 0) {
                return -1;
            }
            // With one WiFi printer it is used whatever was selected. With several, the address
            // must match one, or temp stays equal to config and -1 is returned.
            if (config.wiFiPrinters.size() == 1) {
                temp = config.wiFiPrinters.get(0);
            } else {
                for (PrinterConfig wiFiPrinter : config.wiFiPrinters) {
                    if (TextUtils.equals(wiFiPrinter.address, address)) {
                        temp = wiFiPrinter;
                        break;
                    }
                }
            }
            if (temp == config) {
                return -1;
            }
        }
        // Settings come from the chosen config, so a WiFi entry with branch 524288 prints at dpi 3
        // and others at 8, as set in the WiFi connectPrinter.
        printer.dpi = temp.dpi;
        printer.instruct_type = temp.printerBranch;
        printer.io = temp.ioType;
        printer.size_type = temp.sizeType;
        int ret = 0;
        try {
            byte[] pContent = content.getBytes("utf8");
            String dst = new String(pContent, "utf8");
            ret = MPrintX.MPrintLib.INSTANCE.mp_init(dst, printer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // URI requests that the native callback collects while mp_run_parser runs. Requests with
        // position 3 and message type 11 are skipped.
        final Map<String, PrintUriInfo> idMaps = new HashMap<>();

        // Registered after mp_init and before mp_run_parser, so requests from the parse land in
        // this call's idMaps.
        MPrintX.MPrintLib.INSTANCE.mp_register_uri_callback((position, key, url, width1, height1, message_type) -> {
            Log.e("MPrint", key + " -> " + url);
            if (position != 3 || message_type != 11) {
                PrintUriInfo info = new PrintUriInfo();
                info.url = url;
                info.width = width1;
                info.height = height1;
                idMaps.put(key, info);
            }
        });

        if (ret == 0) {
            try {
                ret = MPrintX.MPrintLib.INSTANCE.mp_run_parser();
                // The app is asked to load each image, and mCache is read right after, so the app
                // must store the bitmap synchronously through setBitmapCache.
                if (!idMaps.isEmpty() && onLoadBitmapListener != null) {
                    for (Map.Entry<String, PrintUriInfo> item : idMaps.entrySet()) {
                        onLoadBitmapListener.onLoadBitmap(item.getKey(), item.getValue().url, item.getValue().width, item.getValue().height);
                        Bitmap bitmap = mCache.get(item.getKey());
                        if (bitmap != null) {
                            // 0x40000 equals 262144 (the branch setMode assigns to mode 4) and
                            // takes the raster path. 0x20000 equals 131072 (mode 3) and takes the
                            // instruction path. Other branches get no image.
                            if ((printer.instruct_type & 0x40000) > 0) {
                                BitmapData data = new BitmapData();
                                BitmapEncoder encoder = new BitmapEncoder();
                                encoder.offsetX = 0;
                                encoder.offsetY = 0;
                                data.data = encoder.encodeRaster(bitmap);
                                // Bytes per row round up to whole bytes: a width of 200 gives 25,
                                // and a width of 203 gives 25 + 1 = 26.
                                if (bitmap.getWidth() % 8 == 0) {
                                    data.widthBytes = bitmap.getWidth() / 8;
                                } else {
                                    data.widthBytes = bitmap.getWidth() / 8 + 1;
                                }
                                data.height = bitmap.getHeight();
                                MPrintX.MPrintLib.INSTANCE.mp_set_uri_image(item.getKey(), data.data, data.widthBytes, data.height);
                            } else if ((printer.instruct_type & 0x20000) > 0) {
                                byte[] data = null;
                                BitmapEncoder encoder = new BitmapEncoder();
                                data = encoder.encodeInstruction(bitmap);
                                MPrintX.MPrintLib.INSTANCE.mp_set_uri_image_ins(item.getKey(), data, data.length, bitmap.getWidth(), bitmap.getHeight());
                            }
                        }
                    }
                }

                if (ret == 0) {
                    // JNA pointer slot that mp_pre_print_p fills with the native buffer of the
                    // current block. len is that block's byte count.
                    PointerByReference content1 = new PointerByReference(Pointer.NULL);
                    int index = 0;

                    while (MPrintX.MPrintLib.INSTANCE.mp_has_data()) {
                        int len = MPrintX.MPrintLib.INSTANCE.mp_pre_print_p(content1);

                        // -6: 需要先提供虚拟打印图像
                        if (len == -6) {
                            PrintPreview preview = new PrintPreview();
                            byte[] pixel = preview.render(content, printer.dpi).toBytes();
                            MPrintX.MPrintLib.INSTANCE.mp_set_virtual_image(pixel, pixel.length);
                            Log.d(TAG, "error -6");
                            len = MPrintX.MPrintLib.INSTANCE.mp_pre_print_p(content1);
                        }
                        if (len > 0) {
                            if (content1.getValue() != Pointer.NULL) {
                                // ret is set to -5 before sending, so an unbound service yields
                                // -5. Otherwise ret ends as the value returned for the last chunk
                                // sent.
                                ret = -5;
                                if (mPrintService != null) {
                                    try {
                                        byte[] buffer = content1.getValue().getByteArray(0, len);
                                        byte[] sendBuffer;
                                        int offset = 0;
                                        int length;
                                        while (offset < buffer.length) {
                                            // Chunks are at most BUFFER_SIZE bytes: a 40000-byte
                                            // block goes out as 16384, 16384 and 7232 bytes.
                                            length = Math.min(BUFFER_SIZE, buffer.length - offset);
                                            sendBuffer = new byte[length];
                                            length = Math.min(buffer.length - offset, length);
                                            System.arraycopy(buffer, offset, sendBuffer, 0, length);
                                            offset += length;
                                            // Each chunk goes Base64-encoded to temp.address,
                                            // which for a WiFi slot is the chosen printer and not
                                            // the slot address.
                                            ret = mPrintService.sendCommand(flag, temp.address, Base64.encodeToString(sendBuffer, Base64.DEFAULT));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ret = -5;
                                        break;
                                    }
                                }
                            }
                        }
                        // The library advances after every block, including blocks where nothing
                        // was sent.
                        MPrintX.MPrintLib.INSTANCE.mp_next();
                        // Pacing between blocks: blocks 1 to 20 wait 400 ms, 21 to 50 wait 700 ms,
                        // and later blocks 1200 ms. Thread.sleep blocks the calling thread for the
                        // whole job.
                        if (++index > 50) {
                            Thread.sleep(1200L);
                        } else if (index > 20) {
                            Thread.sleep(700L);
                        } else {
                            Thread.sleep(400L);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = -5;
            } finally {
                // Native state is cleared once the parser has run, even on failure. It is not
                // reached when mp_init failed.
                MPrintX.MPrintLib.INSTANCE.mp_clear();
            }
        }
        // The images of this job are dropped. The LAN and WiFi -1 paths return before this line.
        mCache.clear();
        return ret;
    }

    /**
     * 打印接口
     *
     * @param flag        int
     * @param type        int
     * @param templateObj 打印模板
     * @return 0 - 成功 | others 失败
     */
    public int print(int flag, int type, Object templateObj, PrintInterceptor interceptor) {
        // -2 signals that no template exists for type. Otherwise the result is that of print(flag,
        // content).
        int ret = -2;
        BasePrintTemplate template = createTask(type, interceptor);
        if (template != null) {
            JSONObject object = template.generateJson(templateObj);
            Log.d(TAG, "print: " + object.toString());
            ret = print(flag, object.toString());
        }
        return ret;
    }

    /**
     * 重连打印机
     *
     * @param flag    int
     * @param address String
     * @return boolean
     */
    public boolean reconnectPrinter(int flag, String address) {
        // True only when no reconnect is attempted, that is on an address mismatch or when the
        // printer already reports connected. It is false when a reconnect was issued or the
        // service is unbound. The reconnect always uses ioType 1.
        int ret = 0;
        if (mPrintService != null) {
            try {
                PrinterConfig config = mPrinterCacheKey.get(flag);
                if (config == null || !TextUtils.equals(address, config.address)) {
                    ret = 1;
                } else if (!checkPrinter(flag)) {
                    connectPrinter(flag, 1, config.name, config.alias, config.address, config.printerBranch, config.isBarPrinter);
                } else {
                    ret = 1;
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return 1 == ret;
    }

    /**
     * 蓝牙打印代理
     */
    private class PrintServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder so later calls go through the service interface. It runs
            // asynchronously after bindService.
            mPrintService = IMPService.Stub.asInterface(service);
        }

        public void onServiceDisconnected(ComponentName name) {
            mPrintService = null;
        }
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        // Order matters: CookieStore must be initialized before the saved configs are read. The
        // service binds asynchronously, so reconnects are delayed, and if the service is still
        // unbound when a message fires, that connectPrinter does nothing.
        if (context != null) {
            Context appContext = context.getApplicationContext();
            CookieStore.init(context);
            mContext = appContext;
            mManager = LocalBroadcastManager.getInstance(context);
            PrintServiceConnection connection = new PrintServiceConnection();
            Intent intent = new Intent(appContext, MPService.class);
            appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);

            BroadcastReceiver receiver = new StatusReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("mprint.printer.status.action");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 a receiver registered at runtime must declare export status. This
                // one is not exported, which fits status broadcasts sent from within the app.
                appContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(receiver, intentFilter);
            }

            for (int i = 0; i < mPrinterCacheKey.size(); i++) {
                int key = mPrinterCacheKey.keyAt(i);
                String ret = CookieStore.get("mp_printer_namespace", String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", key));
                Log.d(TAG, "read conf " + ret);
                mPrinterCacheKey.valueAt(i).fromJSON(ret);
                PrinterConfig item = mPrinterCacheKey.valueAt(i);
                // Non-WiFi slots, including LAN and ioType 2, post one message, but mHandler acts
                // only on ioType 1. A WiFi slot posts one message per saved printer.
                if(item.ioType != 4){
                    Message msg = new Message();
                    msg.what = EVENT_RECONNECT;
                    msg.arg1 = key;
                    msg.obj = item;
                    // Delays grow per slot: flag 1 waits 1600 ms, 2 waits 2200, 3 waits 2800 and 4
                    // waits 3400. WiFi printers in the same slot share one delay.
                    mHandler.sendMessageDelayed(msg, 1000 + 600 * (i + 1));
                }else{
                    if(item.wiFiPrinters != null){
                        for(PrinterConfig config : item.wiFiPrinters){
                            Message msg = new Message();
                            msg.what = EVENT_RECONNECT;
                            msg.arg1 = key;
                            msg.obj = config;
                            mHandler.sendMessageDelayed(msg, 1000 + 600 * (i + 1));
                        }
                    }
                }

            }
        }
    }

    public boolean isLanPrinter(int flag) {
        // Dereferences the config directly, so the flag must be one of the four slots.
        return mPrinterCacheKey.get(flag).ioType == 8;
    }

    /**
     * 获取打印机蓝牙地址
     *
     * @param flag int
     * @return 蓝牙地址
     */
    public String getPrinterAddress(int flag) {
        return mPrinterCacheKey.get(flag) != null ? mPrinterCacheKey.get(flag).address : "";
    }

    /**
     * 获取打印机蓝牙地址
     *
     * @param flag int
     * @return 蓝牙地址
     */
    public String getPrinterAddressConnected(int flag) {
        // Returns the service's info string only when checkPrinter reports the slot connected. It
        // returns null otherwise, when unbound, or on a RemoteException.
        PrinterConfig item = mPrinterCacheKey.get(flag);
        if (mPrintService != null) {
            try {
                if (checkPrinter(flag)) {
                    return mPrintService.getPrinterInfo(flag, item != null ? item.address : "");
                }
            } catch (RemoteException ignored) {
            }
        }
        return null;

    }

    /**
     * 获取打印指令
     *
     * @param flag int
     * @return 指令集 PrinterHelper#resolveMode
     */
    public int getPrinterIns(int flag) {
        return mPrinterCacheKey.get(flag).printerBranch;
    }

    /**
     * Returns 4 for a WiFi slot with saved printers. Otherwise it asks the service with an empty
     * address, and returns 0 when unbound or on a RemoteException.
     */
    public int getPrinterType(int flag) {
        PrinterConfig config = mPrinterCacheKey.get(flag);
        if (config != null && config.ioType == 4) {
            if (config.wiFiPrinters != null && config.wiFiPrinters.size() > 0) {
                return 4;
            }
        }
        if (mPrintService != null) {
            try {
                return mPrintService.getPrinterState(flag, "");
            } catch (RemoteException e) {
                return 0;
            }
        }
        return 0;
    }

    public ArrayList<PrinterConfig> getWiFiPrinters(int flag) {
        if (mPrinterCacheKey.get(flag) != null) {
            // Returns the live list, so changes made by the caller affect print and persistence.
            return mPrinterCacheKey.get(flag).wiFiPrinters;
        }
        return null;
    }


    /**
     * 获取打印机模式
     *
     * @param address String
     * @param port    String
     */
    public void getPrinterMode(String address, String port, String flag) {
        if (mOnGetSetPrinterModeListener != null) {
            mOnGetSetPrinterModeListener.onGetMode(address, port, flag);
        }
    }

    public void notifyGetBtPrinterModeInfo(BtModeInfo info) {
        if (mOnSetGetBTPrinterModeInfoSuccessListener != null) {
            mOnSetGetBTPrinterModeInfoSuccessListener.onBtModeInfo(info);
        }
    }

    /**
     * 通知APP获取LAN IP列表
     *
     * @param list ArrayList<LanDeviceInfo>
     */
    public void notifyLANIPList(ArrayList<LanDeviceInfo> list) {
        // Uses LocalBroadcastManager, so receivers must register with it, not with the context.
        // mManager is null until init.
        Intent intent = new Intent("mprint.printer.lan.refresh");
        intent.putExtra("mprint.printer.lan.list", list);
        mManager.sendBroadcast(intent);
    }

    public String getPrinterNameConnected(int flag) {
        PrinterConfig config = mPrinterCacheKey.get(flag);
        if (config != null) {
            if (mPrinterCacheKey.get(flag).ioType == 8) {
                if (mPrinterCacheKey.get(flag).lanPrinters != null && mPrinterCacheKey.get(flag).lanPrinters.size() > 0) {
                    // The LAN label is returned only when the last connected mac still passes the
                    // strict ip, port and WebView check.
                    String lastAddress = mPrinterCacheKey.get(flag).lastAddress;
                    if (!TextUtils.isEmpty(lastAddress)) {
                        LanPrinter printer = mPrinterCacheKey.get(flag).lanPrinters.get(lastAddress);
                        if (getInstance().checkPrinter(flag, lastAddress, printer.ip, printer.port)) {
                            return "局域网打印机";
                        }
                    }
                }
            } else if (mPrinterCacheKey.get(flag).ioType == 4) {
                if (mPrinterCacheKey.get(flag).wiFiPrinters != null && mPrinterCacheKey.get(flag).wiFiPrinters.size() > 0) {
                    return "WiFi打印机";
                }
            } else {
                // Non-LAN, non-WiFi slots return their alias only while checkPrinter reports them
                // connected.
                return checkPrinter(flag) ? mPrinterCacheKey.get(flag).alias : "";
            }
        }
        return "";
    }

    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("mprint.printer.status.action".equals(action)) {
                // A missing flag defaults to 0, which actionConnect ignores. A missing status
                // defaults to -1, which marks the slot disconnected.
                int flag = intent.getIntExtra("mprint.printer.flag", 0);
                int state = intent.getIntExtra("mprint.printer.status", -1);
                String address = intent.getStringExtra("mprint.printer.address");
                actionConnect(flag, state, address);
            }
        }
    }

    /**
     * 手动连接
     */
    public void connectPrinter(int flag, int ioType, String name, String alias, String address, boolean isBarPrinter) {
        // Passing 65536 makes the full overload resolve the branch through PrinterHelper for
        // ioType 1.
        connectPrinter(flag, ioType, name, alias, address, 65536, isBarPrinter);
    }

    /**
     * Configures the slot and asks the service to connect. The address is not stored here;
     * actionConnect stores it and saves the config only when a -4 broadcast confirms the
     * connection.
     */
    public void connectPrinter(int flag, int ioType, String name, String alias, String address, int printerBranch, boolean isBarPrinter) {
        if (mPrintService != null) {
            try {
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                PrinterConfig config = mPrinterCacheKey.get(flag);
                if (config != null) {
                    config.setConnected(false);
                    config.name = name;
                    config.alias = alias;
                    config.dpi = 8;
                    config.isBarPrinter = isBarPrinter;
                    config.ioType = ioType;
                    // For ioType 1, 65536 means the branch is resolved from name, alias, address
                    // and isBarPrinter, and any other value is kept as given. ioType 2 is fixed at
                    // 65536, and every other type at 524288.
                    if (ioType == 1) {
                        if (printerBranch == 65536) {
                            config.printerBranch = PrinterHelper.resolveMode(ioType, name, alias, address, isBarPrinter, false);
                        } else {
                            config.printerBranch = printerBranch;
                        }
                        config.sizeType = PrinterHelper.hasBtFlag(name, config.printerBranch);
                    } else if (ioType == 2) {
                        config.printerBranch = 65536;
                    } else {
                        config.printerBranch = 524288;
                    }
                    mPrinterCacheKey.put(flag, config);
                    Log.d(TAG, String.format("connect %s conf %s", address, mPrinterCacheKey.get(flag).toJSON()));
                    // The result arrives later as a status broadcast, so the slot stays marked not
                    // connected until then.
                    mPrintService.connect(flag, ioType, address);
                }

            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }

        }
    }

    /**
     * Removes one printer by address: a WiFi slot drops every matching entry, closes each at the
     * service and saves the config. A LAN slot delegates to the varargs close. Other types do
     * nothing.
     */
    public void close(int flag, String address) {
        if (mPrinterCacheKey.get(flag) != null) {
            if (mPrinterCacheKey.get(flag).ioType == 4) {
                if (mPrinterCacheKey.get(flag).wiFiPrinters != null) {
                    Iterator<PrinterConfig> iterator = mPrinterCacheKey.get(flag).wiFiPrinters.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(address, iterator.next().address)) {
                            iterator.remove();
                            if(mPrintService != null){
                                try {
                                    mPrintService.close(flag, address);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", flag);
                String json = mPrinterCacheKey.get(flag).toJSON();
                Log.d(TAG, "save conf " + json);
                CookieStore.put("mp_printer_namespace", key, json);
            } else if (mPrinterCacheKey.get(flag).ioType == 8) {
                // The explicit array selects the varargs overload. A plain String argument would
                // resolve back to this method, because fixed-arity methods are preferred.
                close(flag, new String[]{address});
            }
        }
    }
    /**
     * Adds or replaces one WiFi printer in the slot list and asks the service to start it. Unlike
     * the Bluetooth path, the entry is listed before any confirmation, and a -1 broadcast removes
     * it again.
     */
    public void connectPrinter(int flag, int ioType, String name, String address, int port, int printerBranch) {
        if (mPrintService != null) {
            if (TextUtils.isEmpty(address)) {
                return;
            }
            try {
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                PrinterConfig config = mPrinterCacheKey.get(flag);
                if (config != null) {
                    if(config.wiFiPrinters == null){
                        config.wiFiPrinters = new ArrayList<>();
                    }
                    config.setConnected(false);
                    config.ioType = ioType;
                    PrinterConfig temp = new PrinterConfig();
                    temp.name = name;
                    temp.address = address;
                    temp.alias = "WiFi打印机";
                    temp.ioType = ioType;
                    temp.port = port;
                    // Branch 524288 gives dpi 3 and any other branch dpi 8. print copies this into
                    // the native settings.
                    temp.dpi = printerBranch == 524288 ? 3 : 8;
                    temp.printerBranch = printerBranch;
                    // Every earlier entry with the same address is removed, so an address appears
                    // at most once and the new entry is appended last.
                    Iterator<PrinterConfig> iterator = config.wiFiPrinters.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next().address, address)) {
                            iterator.remove();
                        }
                    }
                    config.wiFiPrinters.add(temp);
                    mPrinterCacheKey.put(flag, config);
                    Log.d(TAG, "connect conf " + mPrinterCacheKey.get(flag).toJSON());
                    mPrintService.printData(flag, ioType, address, port);
                }

            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }

        }
    }
}
