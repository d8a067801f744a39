/*
 * Runs device location tracking as a foreground service. The Baidu LocationClient delivers fixes
 * to onReceiveLocation, which adjusts the scan span and passes each fix to handleLocation. There,
 * every saveStep-th fix is buffered in pendingPoints for a batch upload through the presenter, and
 * every reportStep-th fix is published as a fence message over MQTT. A HandlerThread runs
 * self-rescheduling messages that start and stop locating, refresh the interval, retry stored
 * fence messages and upload database points that are still unsent. Intents built by the static
 * start methods pick one of three paths in onStartCommand, and the static currentOp and the order
 * counter in preferences are shared state.
 */
package com.talritix.assistant.components.location.service;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.AppUtils;
import assistant.common.utility.log.AppLogger;

import com.activeandroid.query.Select;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talritix.assistant.components.common.utility.lbs.GeoUtils;
import com.talritix.assistant.components.location.model.entity.G7LocationMsgData;
import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.components.location.presenter.LocationPresenterImpl;
import com.talritix.assistant.components.location.utility.MqttManager;
import com.talritix.assistant.components.services.push.MqttClient;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.SessionStore;

import app.mqtt.PoiUploader;

import receiver.AutoResumeReceiver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class LocationService extends Service implements PoiUploader.MqttCallbacks {

    public static final String CHANNEL_ID = "com.talritix.assistant.components.location.service";
    public static final String CHANNEL_NAME = "com.talritix.assistant";
    public static final int OP_START = 1;
    public static final int OP_STOP = 0;
    public static final int MSG_UPLOAD_CACHED_POINTS = 2;
    public static final int MSG_RESEND_FENCE = 3;
    public static final int MSG_CHECK_MQTT = 4;
    public static final int MSG_REFRESH_INTERVAL = 5;
    public static final int BUSY_LOCATE_INTERVAL = 20;     // 忙时间段定位间隔
    public static final int IDLE_LOCATE_INTERVAL = 60;    // 闲时间段定位间隔
    public static int defaultPollSeconds = 120;
    public static int maxUploadIntervalSeconds = 600; // 上传间隔
    /**
     * Static, so startLocationService can compare against it without an instance; onStartCommand
     * sets it to each requested op and stopLocate resets it to OP_STOP.
     */
    public static int currentOp = OP_STOP; // 定位状态
    private static final int IDLE_REPORT_INTERVAL = 10*60;   // 闲时上报间隔
    private static final int BUSY_REPORT_INTERVAL = 10; // 忙时上报间隔
    private String tag = getClass().getSimpleName();
    private int locateInterval = 0;        // 本次定位间隔
    private int reportInterval = 0;        // 上报间隔
    private int scanSpan = 0;      // 当前定位间隔
    private int locateCount = 0;       // 定位次数
    private int reportStep = 1;      // 每隔几次定位上报一次
    private int saveStep = 1; // 每隔几次定位保存一次
    private PowerManager.WakeLock wakeLock;
    private LocationClient locationClient;
    private LocationClientOption locationOption;

    private final List<LocationInfo> pendingPoints = new ArrayList<>(); // 定位点集合
    /**
     * Counts points saved since the last batch upload. It starts at 1 so that the count times the
     * locate interval estimates the seconds elapsed; see handleLocation.
     */
    private int uploadCounter = 1;       // 上传定位点集合次数计数

    private final int refreshDelay = 5000;
    private final int fenceDelay = 5000;
    private final int mqttCheckDelay = 10000;
    /**
     * Bound to handlerThread's looper in onCreate, so every message handled below runs on that
     * worker thread, not the main thread.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    private final int messageCode = 5010;
    private String cmd = "gps";
    private final int mode = 2;
    /**
     * Reads the persisted message order from preferences, default 0; increaseOrder and
     * decreaseOrder write the same key.
     */
    private int getOrder() {
        return SharedPrefsHelper.get("152e071200d0435c", "b3555be8e71ed2a7", 0);
    }
    private String deviceNo = "";
    private int order = 0;        // 消息序列号

    private MqttClient mqttClient;
    private LocationPresenterImpl presenter;

    /**
     * Synchronized so processing of one fix for the counters and the buffer does not interleave
     * with another. Fixes whose type code GeoUtils rejects return early, but locateCount was
     * already incremented in onReceiveLocation, so the step tests below count rejected fixes too.
     */
    private synchronized void handleLocation(final BDLocation bdLocation) {
        AppLogger.debug(tag,"-------------定位成功-------------------");
        AppLogger.debug(tag,"-------------"+bdLocation.getLocType()+"-------------------");
        AppLogger.debug(tag,"locate with loc type : " + bdLocation.getLocType() + "@" + System.currentTimeMillis() / 1000);

        if (!GeoUtils.isValidResultCode(bdLocation.getLocType())) {
            AppLogger.debug("location", "locate failed with lat : " + bdLocation.getLatitude() + " lng :" + bdLocation.getLongitude());
            return;
        }

        // Saving and the upload check happen together. uploadCounter times the stored locate
        // interval approximates the seconds since the last upload and is compared against the
        // stored upload interval, default 600. With a locate interval of 60, the tenth save gives
        // 10*60 = 600, so the buffer is sent and the counter returns to 1. With 20 it takes 30
        // saves, one every 20 s.
        if (locateCount % saveStep == 0) {
            // 保存到 定位点中
            try {
                // A failure while building or adding the point is only printed; the upload check
                // below still runs.
                addPoint(new LocationInfo(bdLocation));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 判断当前定位个数
            if (uploadCounter * SharedPrefsHelper.get("152e071200d0435c", "4d07ae236e33c139", IDLE_LOCATE_INTERVAL) >= SharedPrefsHelper.get("152e071200d0435c", "ass_location_upload_interval_time", maxUploadIntervalSeconds)) {
                uploadPendingPoints();
                uploadCounter = 1;
            } else {
                uploadCounter++;
            }
        }
        // With reportStep 10, only every tenth fix reaches reportLocation.
        if (locateCount % reportStep == 0) {
            reportLocation(bdLocation);
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Started only, never bound: returning null refuses any binding.
        return null;
    }

    /**
     * Builds a JSON array from copies of the buffered points and hands it to the presenter only
     * when a session token exists. Null entries are skipped, but a point whose JSON is null ends
     * the method with nothing sent. The buffer is not cleared here; onSuccessDriverUploadPoi and
     * onErrorDriverUploadPoi empty it after saving each point's flag.
     */
    private void uploadPendingPoints() {
        JSONArray mPoints = new JSONArray();
        for (LocationInfo info : pendingPoints) {
            if (info != null) {
                JSONObject jsonObject = new LocationInfo(info).toJson();
                if (jsonObject != null) {
                    mPoints.put(jsonObject);
                } else {
                    return;
                }
            }
        }
        if (SessionStore.hasToken()) {
            AppLogger.debug(tag, "上传坐标" + mPoints.toString());
            presenter.uploadPoints(mPoints);
        }
    }

    /**
     * Returns the message header with cmd set to batch-gps or gps. The device number is cached
     * from the user's telephone the first time one is available. With no user or an empty
     * telephone, it is reset and null is returned, and the callers then do not publish. A JSON
     * exception is printed and the possibly partial header is still returned.
     */
    private JSONObject buildMessageHeader(boolean batch) {
        if (batch) {
            cmd = "batch-gps";
        } else {
            cmd = "gps";
        }
        JSONObject header = new JSONObject();
        try {
            if (TextUtils.isEmpty(deviceNo)) {
                UserInfo userInfo = GlobalInfoManager.getInstance().getUserInfo();
                if (userInfo == null || TextUtils.isEmpty(userInfo.telephone)) {
                    deviceNo = "";
                    return null;
                }
                deviceNo = userInfo.telephone;
            }
            // The order is reread from preferences on every call, so increaseOrder takes effect
            // on the next message.
            order = getOrder();
            header.put("code", messageCode);
            header.put("cmd", cmd);
            header.put("mode", 2);
            header.put("deviceno", deviceNo);
            header.put("order", order);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter gets this service, which also implements the upload and MQTT callbacks at
        // the end of the class.
        presenter = new LocationPresenterImpl(this);
        // 创建独立的工作线程
        handlerThread = new HandlerThread("LocationService");
        // The worker thread must be started before its looper is taken for the handler.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message codes 0 to 5 match OP_STOP, OP_START and the MSG_ constants; the cases
                // below re-post them with literal codes.
                switch (msg.what) {
                    case OP_STOP: {
                        stopLocate();
                        break;
                    }
                    case OP_START: {
                        if (SessionStore.hasToken()) {
                            startLocate();
                            // Re-posting OP_START every 10 s keeps locating alive while the token
                            // lasts. startLocate only starts a stopped client, so repeats just
                            // refresh the interval.
                            handler.sendEmptyMessageDelayed(1, 10000);
                        } else {
                            // Without a token, queued starts are removed first so none can restart
                            // locating after the stop.
                            handler.removeMessages(1);
                            handler.sendEmptyMessage(0);
                        }
                        break;
                    }
                    case MSG_UPLOAD_CACHED_POINTS: {
                        if (SessionStore.hasToken()) {
                            // 上传本地缓存的定位点
                            uploadCachedPoints();
                            // Re-runs every 36,000,000 ms, which is 10 hours, and only while a
                            // token exists; otherwise this loop ends.
                            handler.sendEmptyMessageDelayed(2, 36000000);
                        }
                        break;
                    }
                    case MSG_RESEND_FENCE: {
                        // 处理地理围栏
                        resendFenceMessages();
                        // Retries stored fence messages every 18,000,000 ms, which is 5 hours.
                        handler.sendEmptyMessageDelayed(3, 18000000);
                        break;
                    }
                    case MSG_CHECK_MQTT: {
                        // 检测MQTT连接
                        if (!MqttManager.getInstance().isConnected()) {
                            // Polls again in 10 s only while MqttManager reports no connection;
                            // once connected, the loop ends until scheduleTasks posts it again.
                            handler.sendEmptyMessageDelayed(4, 10000);
                        }
                        break;
                    }
                    case MSG_REFRESH_INTERVAL: {
                        // 判断当前定位间隔
                        updateInterval();
                        // Rechecks the stored interval every 5 s, so a change takes effect without
                        // waiting for a fix.
                        handler.sendEmptyMessageDelayed(5, 5000);
                        break;
                    }

                    default:
                        break;
                }
            }
        };
        // The location client and the MQTT client are created once per service instance; the scan
        // span is set later by updateInterval.
        initLocationClient();
        mqttClient = new MqttClient();
        createNotificationChannel();
        // The current time cast to int, that is its low 32 bits, serves as the foreground
        // notification id.
        int requestCode = (int) System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_location_notification);
        if (Build.VERSION.SDK_INT < 24) {
            builder.setContentTitle(this.getResources().getString(R.string.location_notification_text));
        }

        Notification notification = builder.build();
        // Entering the foreground here meets the startForegroundService requirement that
        // startLocationService relies on from API 26.
        startForeground(requestCode, notification);
    }

    @Override
    public void onDestroy() {
        Log.d(tag, "定位服务销毁");
        mqttClient.disconnect();
        stopForeground(true);
        try {
            // Order matters here. Pending starts are removed before OP_STOP is queued, so no
            // queued start restarts locating. quitSafely then lets the already-due OP_STOP run
            // before the looper ends, whereas the older quit discards pending messages.
            handler.removeMessages(1);
            handler.sendEmptyMessage(OP_STOP);
            MqttManager.getInstance().disconnect();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handler.getLooper().quit();
            } else {
                handlerThread.quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26; a channel already registered under this id is left as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = nm.getNotificationChannel(CHANNEL_ID);
            if (mChannel == null) {
                mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                nm.createNotificationChannel(mChannel);
            }
        }
    }


    /**
     * Dispatches on which bundle the intent carries: bundle_key from startLocationService,
     * mqttbundle from startWithMqttLocation, and otherwise messageInfo from startMqttConnection.
     * START_REDELIVER_INTENT asks the system to redeliver the last intent if the service is
     * killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug(tag, "定位服务开启");
        if (intent != null && intent.hasExtra("bundle_key")) {
            scheduleTasks();
            Bundle bundle = intent.getBundleExtra("bundle_key");
            int op = bundle.getInt("op");
            // Only a real change of state is acted on: a start while stopped, or a stop while
            // started. currentOp takes the requested op either way.
            if (op == OP_START && currentOp == OP_STOP) {
                // 开始定位
                updateInterval();
                // Stale queued starts are removed, so only this one runs.
                handler.removeMessages(1);
                handler.sendEmptyMessage(OP_START);
            } else if (op == OP_STOP && currentOp == OP_START) {
                // 注销定位服务
                handler.removeMessages(1);
                handler.sendEmptyMessage(OP_STOP);
            }
            currentOp = op;
        } else if (intent != null && intent.hasExtra("mqttbundle")) {
            // The bundle's coordinates become a synthetic fix with type code 61 and zero heading
            // and speed. It is sent straight to reportLocation without buffering. Missing
            // coordinates default to 0, and the key lnt must match startWithMqttLocation.
            scheduleTasks();
            Bundle bundle = intent.getBundleExtra("mqttbundle");
            double lat = bundle.getDouble("lat", 0);
            double lon = bundle.getDouble("lnt", 0);
            BDLocation bdLocation = new BDLocation();
            bdLocation.setLatitude(lat);
            bdLocation.setLongitude(lon);
            bdLocation.setLocType(61);
            bdLocation.setDirection(0);
            bdLocation.setSpeed(0);
            reportLocation(bdLocation);
        } else if (intent != null) {
            Bundle bundle = intent.getBundleExtra("messageInfo");
            String domain = bundle.getString("domain");
            String port = bundle.getString("port");
            String loginReply = bundle.getString("loginReply");
            // MQTT connects only with a non-empty domain and port and a non-null login reply;
            // otherwise the intent has no effect.
            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(port) && loginReply != null) {
                mqttClient.init(this, domain, port).setLoginReply(loginReply).connect();
            }
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Purges week-old points, uploads cached points now and starts the 5 s interval refresh. The
     * MQTT check and the fence resend start only with a token and fencing on. Each call posts
     * fresh messages to the worker handler.
     */
    private void scheduleTasks() {
        clearExpiredPoints();
        handler.sendEmptyMessage(MSG_UPLOAD_CACHED_POINTS);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_INTERVAL, 5000);
        if (SessionStore.hasToken() && GlobalInfoManager.getInstance().getFenceInfo().isUseFence) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_MQTT, 10000);
            handler.sendEmptyMessageDelayed(MSG_RESEND_FENCE, 5000);
        }
    }

    private void initLocationClient() {
        // Privacy consent is set on the class before the client is constructed.
        LocationClient.setAgreePrivacy(true);
        locationOption = new LocationClientOption();
        locationOption.setProdName("CMM");
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setOpenGps(true);
        locationOption.setIsNeedAddress(true);
        try {
            locationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationClient.setLocOption(locationOption);
        // Every fix from the client goes to onReceiveLocation.
        locationClient.registerLocationListener(this::onReceiveLocation);
    }


    /**
     * 更新定位间隔
     */
    private void updateInterval() {
        // Recomputes only when the stored interval changed or no scan span exists yet. A locate
        // interval of exactly BUSY_LOCATE_INTERVAL selects the 10 s report interval, and any other
        // value selects 600 s. The scan span is their gcd, so both intervals are met in whole
        // fixes. Busy, 20 and 10 give gcd 10: a 10 s span, reportStep 1 and saveStep 2. Idle, 60
        // and 600 give gcd 60: a 60 s span, reportStep 10 and saveStep 1.
        int newInterval = SharedPrefsHelper.get("152e071200d0435c", "4d07ae236e33c139", IDLE_LOCATE_INTERVAL);
        if (locateInterval != newInterval || scanSpan <= 0) {
            locateInterval = newInterval;
            if (locateInterval == BUSY_LOCATE_INTERVAL) {
                reportInterval = BUSY_REPORT_INTERVAL;
                Log.d("MQTT", "mqtt state:curr time is busy");
            } else {
                reportInterval = IDLE_REPORT_INTERVAL;
                Log.d("MQTT", "mqtt state:curr time is easy");
            }

            // reportInterval is always 10 or 600 here, so the fallback runs only for a
            // non-positive stored interval.
            if (reportInterval > 0 && locateInterval > 0) {
                int gcd = gcd(locateInterval, reportInterval);

                scanSpan = gcd * 1000;
                reportStep = reportInterval / gcd;
                saveStep = locateInterval / gcd;
            } else {
                scanSpan = locateInterval * 1000;
                reportStep = 1;
                saveStep = 1;
            }
        }

        // The option is pushed to the client only when the span differs, so repeated refreshes
        // leave an unchanged client alone.
        if (locationOption != null && locationOption.getScanSpan() != scanSpan) {
            locationOption.setScanSpan(scanSpan);
            locationClient.setLocOption(locationOption);
        }
    }

    /**
     * Recursive Euclid. The smaller value goes to a, then gcd(a, b mod a) repeats until a is 0 and
     * b is the result. gcd(20, 10) swaps to (10, 20), then gcd(10, 0) swaps to (0, 10) and returns
     * 10; gcd(0, 0) returns 0.
     */
    private static int gcd(int a, int b) {
        if (a >= b) {
            int t = a;
            a = b;
            b = t;
        }
        if (a == 0)
            return b;
        return gcd(a, b % a);
    }

    /**
     * 启动定位服务
     */
    public static void startLocationService(Context context, int op) {
        // 相同启动表示不再处理
        if (op == currentOp) {
            // Compared against the static currentOp, a repeat of the current op sends no intent.
            return;
        }
        if (AppUtils.isServiceAllowed()) {
            Intent it = new Intent(context, LocationService.class);
            Bundle b2 = new Bundle();
            b2.putInt("op", op);
            it.putExtra("bundle_key", b2);
            try {
                // From API 26 the service must be started in the foreground, which onCreate meets
                // by calling startForeground. Start failures are swallowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(it);
                } else {
                    context.startService(it);
                }
                Log.d("LocationService", "startLocationService");
            } catch (Exception e) {
            }
        }
    }

    public static void startWithMqttLocation(Context context, double lat, double lon) {
        Intent it = new Intent(context, LocationService.class);
        Bundle b2 = new Bundle();
        b2.putDouble("lat", lat);
        b2.putDouble("lnt", lon);
        it.putExtra("mqttbundle", b2);
        try {
            // Started with plain startService, unlike startLocationService; failures are
            // swallowed.
            context.startService(it);
        } catch (Exception e) {
        }
    }

    public static void startMqttConnection(Context context, String domain, String port, String loginReply) {
        Intent it = new Intent(context, LocationService.class);
        Bundle b2 = new Bundle();
        b2.putString("domain", domain);
        b2.putString("port", port);
        b2.putString("loginReply", loginReply);
        it.putExtra("messageInfo", b2);
        try {
            context.startService(it);
        } catch (Exception e) {
        }
    }

    /**
     * currentOp is reset first, so a later startLocationService with OP_START is not ignored.
     * Points still in the memory buffer are dropped, and then stopSelf leads to onDestroy.
     */
    private void stopLocate() {
        currentOp = OP_STOP;
        locationClient.stop();
        clearPoints();
        releaseWakeLock();
        stopSelf();
    }

    /**
     * Queries unsent points on the io scheduler. When there are any, they are merged into
     * pendingPoints on the main thread and the whole buffer is sent. Null or empty results are
     * filtered out, so no upload is made for them.
     */
    private void uploadCachedPoints() {
        Observable.<List<LocationInfo>>create(LocationService::queryNotUploadedPoints).filter(list -> hasLocationInfos(list)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocationInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Query errors are logged and also written through AppUtils.writeLog.
                AppLogger.error(tag, e.getMessage());
                AppUtils.writeLog(tag, Log.getStackTraceString(e));
            }

            @Override
            public void onNext(List<LocationInfo> localPoints) {
                JSONArray mPoints = new JSONArray();
                // The stored points join the buffer and the whole buffer is sent, so the upload
                // callbacks mark exactly the points that went out.
                pendingPoints.addAll(localPoints);
                for (LocationInfo info : pendingPoints) {
                    if (info != null) {
                        JSONObject jsonObject = info.toJson();
                        if (jsonObject != null) {
                            mPoints.put(jsonObject);
                        }
                    }
                }
                presenter.uploadPoints(mPoints);
            }
        });
    }


    /**
     * rx 按照did查询
     * @param subscriber 接收查询结果
     */
    private static void queryNotUploadedPoints(Subscriber<? super List<LocationInfo>> subscriber) {
        // Selects rows still flagged 0 for the current account key; onErrorDriverUploadPoi saves
        // failed points with this flag.
        List<LocationInfo> list = new Select().from(LocationInfo.class).where("uploadFlag = ? ", 0).and("did = ? ",SessionStore.getAccountKey()).execute();
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    private static Boolean hasLocationInfos(List<LocationInfo> list) {
        return list != null && !list.isEmpty();
    }

    private static void queryFenceMessages(Subscriber<? super List<G7LocationMsgData>> subscriber) {
        // Loads every stored fence message of the current account for a batch resend.
        List<G7LocationMsgData> list = new Select().from(G7LocationMsgData.class).and("did = ? ",SessionStore.getAccountKey()).execute();
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    private static Boolean hasFenceMessages(List<G7LocationMsgData> list) {
        return list != null && !list.isEmpty();
    }

    private void onReceiveLocation(final BDLocation bdLocation) {
        AppLogger.debug(tag, "定位回调");
        // Resets to 0 on reaching Integer.MAX_VALUE, so the count never overflows into negatives
        // and the modulo tests in handleLocation stay non-negative.
        if (++locateCount == Integer.MAX_VALUE) {
            locateCount = 0;
        }
        // Losing the token stops locating: queued starts are removed, OP_STOP is posted and this
        // fix is dropped.
        if (!SessionStore.hasToken()) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(OP_STOP);
            return;
        }

        // Refreshing the interval first means handleLocation uses the current saveStep and
        // reportStep.
        updateInterval();

        handleLocation(bdLocation);
    }

    private void resendFenceMessages() {
        // 重发缓存的电子围栏定位
        if (GlobalInfoManager.getInstance().getFenceInfo() == null || !GlobalInfoManager.getInstance().getFenceInfo().isUseFence) {
            // The query runs on io, and sendFenceMessages is called on the main thread.
            return;
        }
        Observable.<List<G7LocationMsgData>>create(LocationService::queryFenceMessages).filter(list -> hasFenceMessages(list)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<G7LocationMsgData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(tag, e.getMessage());
                AppUtils.writeLog(tag, Log.getStackTraceString(e));
            }

            @Override
            public void onNext(List<G7LocationMsgData> list) {
                if (list != null && list.size() > 0) {
                    sendFenceMessages(list);
                }
            }
        });
    }

    private void reportLocation(BDLocation bdLocation) {
        // With fencing off, reporting only drops the MQTT connection.
        if (GlobalInfoManager.getInstance().getFenceInfo() != null && GlobalInfoManager.getInstance().getFenceInfo().isUseFence) {
            sendFenceMessage(new G7LocationMsgData(bdLocation));
        } else {
            MqttManager.getInstance().disconnect();
        }

    }

    /**
     * Sends one gps message on the fixed topic: the header from buildMessageHeader with this fix
     * as its body. A JSON error while adding the body is printed, and the header is still sent
     * without it.
     */
    private void sendFenceMessage(G7LocationMsgData locationMsgData) {
        if (GlobalInfoManager.getInstance().getFenceInfo() == null || !GlobalInfoManager.getInstance().getFenceInfo().isUseFence) {
            MqttManager.getInstance().disconnect();
            return;
        }
        JSONObject jsonObject = buildMessageHeader(false);
        if (jsonObject != null) {
            try {
                JSONObject jsonObject_body = locationMsgData.toJsonData();
                jsonObject.put("body", jsonObject_body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If publishing fails or no header could be built, the message is saved to the database so
        // resendFenceMessages can retry it, and the order stays for the next message.
        if (MqttManager.getInstance() == null || jsonObject == null
                || !presenter.publish("g7up/gpsmsg/5010", jsonObject.toString())) {
            // 保存到本地
            locationMsgData.save();
        } else {
            // Only a successful publish advances the order, so the next message carries the next
            // order.
            increaseOrder();
        }
    }

    /**
     * Packs the stored messages into one batch-gps message whose body holds them in a locs array,
     * in list order.
     */
    private void sendFenceMessages(List<G7LocationMsgData> list) {
        if (GlobalInfoManager.getInstance().getFenceInfo() == null || !GlobalInfoManager.getInstance().getFenceInfo().isUseFence) {
            MqttManager.getInstance().disconnect();
            return;
        }
        JSONObject jsonObject = buildMessageHeader(true);
        if (jsonObject != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jsonObject_body = list.get(i).toJsonData();
                    array.put(jsonObject_body);
                }
                JSONObject body = new JSONObject();
                body.put("locs", array);
                jsonObject.put("body", body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean isSuccess = false;
        if (jsonObject != null) {
            isSuccess = presenter.publish("g7up/gpsmsg/5010", jsonObject.toString());
        }
        // On success, every stored fence message of the current account is deleted and the order
        // advances.
        if (isSuccess) {
            // 发送成功
            clearFenceMessages();
            increaseOrder();
        } else { // 发送失败
            // The messages stay kept for the next resend, and the order stays for the next message.
        }
    }

    /**
     * Advances the persisted order within 0 to 65535: 65535 + 1 = 65536 exceeds the limit and
     * wraps to 0. Returns the stored value.
     */
    private int increaseOrder() {
        int currSSID = getOrder() + 1;
        if (currSSID > 65535) {
            currSSID = 0;
        }
        SharedPrefsHelper.put("152e071200d0435c", "b3555be8e71ed2a7", currSSID);
        return currSSID;
    }

    /**
     * Steps the persisted order back and stops at 0, so 0 - 1 stays 0.
     */
    private int decreaseOrder() {
        int currSSID = getOrder() - 1;
        if (currSSID < 0) {
            currSSID = 0;
        }
        SharedPrefsHelper.put("152e071200d0435c", "b3555be8e71ed2a7", currSSID);
        return currSSID;
    }

    /**
     * Cancels any matching alarm, then fires the AutoResumeReceiver broadcast at once and every
     * 60,000 ms, waking the device. FLAG_CANCEL_CURRENT replaces an existing PendingIntent with
     * request code 0.
     */
    private void startAutoAlarm() {
        AppLogger.debug(tag, "startAutoAlarm");
        Intent intent = new Intent(this, AutoResumeReceiver.class);
        intent.setAction("com.talritix.assistant.AUTO_RESUME");
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) AppUtils.getAppContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(broadcast);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000L, broadcast);
    }

    /**
     * A partial wake lock keeps the CPU on, with a 600,000 ms timeout, 10 minutes, after which it
     * releases itself. It is created only while the field is null.
     */
    public final void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) AppUtils.getAppContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, tag);
            if (wakeLock != null) {
                wakeLock.acquire(600000);
            }
        }
    }

    /**
     * The isStarted guard makes the repeated OP_START messages harmless. Only a real start takes
     * the wake lock and resets locateCount, so step counting restarts from the first fix.
     */
    private void startLocate() {
        updateInterval();
        if (!locationClient.isStarted()) {
            locationClient.start();
            acquireWakeLock();
            locateCount = 0;
        }
    }

    private void clearPoints() {
        synchronized (pendingPoints) {
            pendingPoints.clear();
        }
    }

    private void addPoint(LocationInfo locationInfo) {
        pendingPoints.add(locationInfo);
    }

    /**
     * Deletes stored points older than a week on the io scheduler; errors are only logged.
     */
    private void clearExpiredPoints() {
        Observable.<Object>create(LocationService::deleteExpiredPoints).observeOn(AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                AppLogger.debug(tag, "清除一周坐标点成功");
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(tag, e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    private static void deleteExpiredPoints(Subscriber<? super Object> subscriber) {
        final long now = System.currentTimeMillis() / 1000;
        // 604800 s is 7 days. With now = 1,000,000, rows with createTime below 395,200 are
        // deleted. now is in seconds, so createTime must be stored in seconds for this cutoff to
        // hold.
        final long timeToDelete = now - 604800L;
        new com.activeandroid.query.Delete().from(LocationInfo.class)
                .where("createTime < ?", timeToDelete).execute();

        subscriber.onCompleted();
    }

    private void clearFenceMessages() {
        Observable.<Object>create(LocationService::deleteFenceMessages).observeOn(AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(tag, e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * Removes all fence messages of the current account once a batch publish succeeds.
     */
    private static void deleteFenceMessages(Subscriber<? super Object> subscriber) {
        new com.activeandroid.query.Delete().from(G7LocationMsgData.class).where("did = ? ", SessionStore.getAccountKey()).execute();
        subscriber.onCompleted();
    }

    public final void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                // Clearing the field lets acquireWakeLock create a new lock on the next start.
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMqttSendSuccess(IMqttToken token) {
        // Only logs; MQTT send results change no buffered state.
        Log.d("MQTT", "send mqtt msg success");
    }

    @Override
    public void onMqttSendError(IMqttToken token, Throwable throwable) {
        Log.e("MQTT", "send mqtt msg error");
        throwable.printStackTrace();
    }

    @Override
    public void onSuccessDriverUploadPoi(String strCommandType) {
        // Marks every buffered point uploaded with flag 1 and saves it, then empties the buffer.
        // Those points are then neither sent again nor selected by queryNotUploadedPoints.
        Log.d(tag, "onSuccessDriverUploadPoi: " + strCommandType);
        // 修改状态
        for (LocationInfo locationInfo : pendingPoints) {
            locationInfo.uploadFlag = 1;
            locationInfo.save();
        }
        clearPoints();
    }

    @Override
    public void onErrorDriverUploadPoi(String msg) {
        // Saves every buffered point with flag 0 and empties the buffer. The saved copies are sent
        // again by uploadCachedPoints, which repeats every 10 hours while a token exists.
        Log.d(tag, "onErrorDriverUploadPoi: " + msg);
        for (LocationInfo locationInfo : pendingPoints) {
            locationInfo.uploadFlag = 0;
            locationInfo.save();
        }
        clearPoints();
    }

    /**
     * Source retention: the annotation is not available through reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnlyMarker {
    }
}
