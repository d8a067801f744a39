/*
 * Replays a vehicle's recorded track on a Baidu map for a chosen time range. Startup reads the car
 * from the launching bundle and fetches the replay settings, and their arrival triggers a track
 * query. The loaded points are resampled into equal-length segments and drawn as a polyline with
 * start, end, moving-car and info markers. A background thread running run() walks those segments,
 * moving the markers and the seek bar one segment per stepMs. The UI thread steers that thread
 * only through the shared volatile flags playing, loading and stopped, and the play controls
 * appear once both the settings and a track have arrived.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.CircleImageView;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.talritix.assistant.components.common.utility.lbs.LatLngGeometry;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorReplayConfig;
import com.talritix.assistant.presenter.trans.monitor.TransMonitorCarSearchPresenter;
import com.talritix.assistant.presenter.trans.monitor.TransMonitorReplayConfigPresenter;
import com.talritix.assistant.view.view.NoSlideSeekBar;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.SpannableBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import v2.ReplayView;
import v2.TrackListView;

public class TrackPlayActivity extends BaseActivity implements Runnable, TrackListView.TrackListCallback, ReplayView.ReplayCallback {

    /* ************************* 业务变量 ************************** */
    private BaiduMap baiduMap;
    /**
     * Points of the current track. The list is replaced on each load, resampled in place by
     * drawTrack and read by the play thread.
     */
    ArrayList<TransMonitorCarInfo> trackPoints;
    /**
     * Started by clickPlay rather than initData. A Thread can run only once, so clickPlay swaps in
     * a new one after the old one has terminated.
     */
    private Thread playThread;

    /**
     * Milliseconds spent on each resampled segment during playback, set by the speed tabs to 640,
     * 320, 160 or 80. The seek bar counts in milliseconds of this playback time.
     */
    private long stepMs = 80;
    private static final long DEFAULT_STEP_MS = 80L;

    private static final long DEFAULT_INTERVAL_MS = 60000L;

    /**
     * Chosen range bounds in epoch milliseconds. 0 means no range has been chosen yet, and
     * queryTrack then fills in the first preset option.
     */
    private long startTimeMs = 0;
    private long endTimeMs = 0;

    /**
     * Shared with the play thread. playing pauses and resumes it, and loading tells it that a new
     * track is being installed and that it should rewind.
     */
    private volatile boolean playing = false;
    private volatile boolean loading = false;

    /**
     * Set true only in onDestroy, which ends both loops in run so the thread returns.
     */
    private volatile boolean stopped = false;

    private TransMonitorCarInfo carInfo;

    private DriverCarView driverCarView;
    private UiSettings uiSettings;

    /**
     * Car icon that is moved and rotated along each segment, plus the info window that follows it.
     * Both are recreated by every drawTrack after baiduMap.clear().
     */
    private Marker moverMarker;
    private Marker infoMarker;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Total playback time, at DEFAULT_STEP_MS per step, that a track is resampled to. With the
     * defaults this gives 60000 / 80 = 750 segments.
     */
    private long tickIntervalMs = DEFAULT_INTERVAL_MS;

    /**
     * Counts the arrival of the replay config and of each loaded track; the controls show once it
     * reaches 2.
     */
    private int loadCount = 0;
    /**
     * Start index of the segment the play thread is on. It is kept while paused, so playback
     * resumes where it stopped.
     */
    private int playIndex = 0;
    private String startTime;
    private String endTime;

    /**
     * trackPresenter fetches the replay config and replayPresenter fetches the track points.
     */
    private TransMonitorReplayConfigPresenter trackPresenter;
    private TransMonitorCarSearchPresenter replayPresenter;
    private TransMonitorReplayConfig replayConfig;

    /* ************************** UI 变量 *************************** */
    @BindView(R2.id.mBaiduMapView)
    MapView mBaiduMapView;
    @BindView(R2.id.mLlPaste)
    LinearLayout mLlPaste;
    @BindView(R2.id.mLlPaying)
    LinearLayout mLlPaying;
    @BindView(R2.id.mIvPlay)
    ImageView mIvPlay;
    @BindView(R2.id.mIvPaste)
    ImageView mIvPaste;

    @BindView(R2.id.mTvStartTime)
    TextView mTvStartTime;
    @BindView(R2.id.mTvEndTime)
    TextView mTvEndTime;

    @BindView(R2.id.mLlContent)
    LinearLayout mLlContent;
    @BindView(R2.id.mLlPayCons)
    LinearLayout mLlPayCons;
    @BindView(R2.id.mTvReplayTime)
    TextView mTvReplayTime;
    @BindView(R2.id.mSeekBar)
    NoSlideSeekBar mSeekBar;

    @BindView(R2.id.mTvHalfOneMultiple)
    TextView mTvHalfOneMultiple;
    @BindView(R2.id.mTvOneMultiple)
    TextView mTvOneMultiple;
    @BindView(R2.id.mTvTwoMultiple)
    TextView mTvTwoMultiple;
    @BindView(R2.id.mTvFourMultiple)
    TextView mTvFourMultiple;

    @BindView(R2.id.mLlHint)
    LinearLayout mLlHint;
    @BindView(R2.id.mTvHint)
    TextView mTvHint;

    @BindView(R2.id.mIvCloseHint)
    ImageView mIvCloseHint;

    @BindView(R2.id.mTvCustomTime)
    TextView mTvCustomTime;
    @BindView(R2.id.mTvOneDayBefore)
    TextView mTvOneDayBefore;
    @BindView(R2.id.mTvThreeDayBefore)
    TextView mTvThreeDayBefore;
    @BindView(R2.id.mTvSevenDayBefore)
    TextView mTvSevenDayBefore;

    @OnClick(R2.id.mIvCloseHint)
    void clickCloseHint() {
        mLlHint.setVisibility(View.GONE);
    }

    @OnClick(R2.id.mTvCustomTime)
    void clickCustomTime() {
        final DialogBuilder builder = DialogBuilder.forDateTimeRange(2005,
                1005, TimeUtils.getNow() - NumberUtil.parseLong(replayConfig.custom.defaultDiff) * 1000L, TimeUtils.getNow());

        builder.showRange(getFragmentManager(), new DateSetCallback() {

            @Override
            public void onDateSet(int startYear, int startMon, int startDay, int startHour, int startMin, int startSec, long startShowMsceond, long selectTime) {
                startTimeMs = startShowMsceond;
                endTimeMs = selectTime;

                // Range limits come from the config in seconds. For example, a maxDiff of "86400"
                // rejects any pick longer than 86,400,000 ms. The dialog stays open on a rejection
                // and closes only after a valid range has started a query.
                if (endTimeMs - startTimeMs > NumberUtil.parseLong(replayConfig.custom.maxDiff) * 1000L) {
                    showTips("时间范围太长");
                } else if(endTimeMs - startTimeMs < NumberUtil.parseLong(replayConfig.custom.minDiff) * 1000L) {
                    showTips("时间范围太短");
                } else {
                    queryTrack();
                    updateRangeTabs(0);
                    builder.dismiss();
                }

            }
        });
    }

    /**
     * The play button is disabled and loading is set before the fetch, so the play thread rewinds
     * and the old list cannot be played. drawTrack reverses both once the new points are in place.
     */
    private void queryTrack() {
        mIvPlay.setClickable(false);
        loading = true;
        // On the first load after the config arrives no range has been picked, so the first preset
        // option's span, ending now, is used.
        if (startTimeMs == 0 || endTimeMs == 0) {
            startTimeMs = TimeUtils.getNow() - NumberUtil.parseLong(replayConfig.options.get(0).diff) * 1000L;
            endTimeMs = TimeUtils.getNow();
        }
        startTime = DateUtils.formatMillis(startTimeMs, "yyyy-MM-dd HH:mm:ss");
        endTime = DateUtils.formatMillis(endTimeMs, "yyyy-MM-dd HH:mm:ss");
        mTvStartTime.setText(DateUtils.formatMillis(startTimeMs, "MM-dd HH:mm:ss"));
        mTvEndTime.setText(DateUtils.formatMillis(endTimeMs, "MM-dd HH:mm:ss"));
        replayPresenter.fetchTrack(carInfo.drPhone, carInfo.drName, carInfo.carNum, startTime, endTime);
    }

    @OnClick(R2.id.mTvOneDayBefore)
    void clickOneDayBefore() {
        // Each preset takes its span in seconds from the option at its tab's position. Tabs for
        // options the config lacks are hidden by onReplayConfigLoaded.
        startTimeMs = TimeUtils.getNow() - NumberUtil.parseLong(replayConfig.options.get(0).diff) * 1000L;
        endTimeMs = TimeUtils.getNow();
        updateRangeTabs(1);
        queryTrack();
    }

    @OnClick(R2.id.mTvThreeDayBefore)
    void clickThreeDayBefore() {
        startTimeMs = TimeUtils.getNow() - NumberUtil.parseLong(replayConfig.options.get(1).diff) * 1000L;
        endTimeMs = TimeUtils.getNow();
        updateRangeTabs(2);
        queryTrack();
    }

    @OnClick(R2.id.mTvSevenDayBefore)
    void clickSevenDayBefore() {
        startTimeMs = TimeUtils.getNow() - NumberUtil.parseLong(replayConfig.options.get(2).diff) * 1000L;
        endTimeMs = TimeUtils.getNow();
        updateRangeTabs(3);
        queryTrack();
    }

    @OnClick(R2.id.mIvPaste)
    void clickPaste() {
        // Only the flag changes; the play thread holds its current step until playing is set
        // again.
        playing = false;
        mLlPaying.setVisibility(View.GONE);
        mLlPaste.setVisibility(View.VISIBLE);
    }


    @OnClick(R2.id.mIvPlay)
    void clickPlay() {
        // playing is set before the thread starts, otherwise run would skip through indices. A
        // thread still in NEW state is started directly, and a TERMINATED one is replaced because
        // Thread.start works once. A live thread simply resumes through the flag.
        playing = true;
        if (!playThread.isAlive()) {
            if (playThread.getState() == Thread.State.TERMINATED) {
                playThread = new Thread(this);
            }
            playThread.start();
        }
        mLlPaste.setVisibility(View.GONE);
        mLlPaying.setVisibility(View.VISIBLE);
    }

    @OnClick({R2.id.mTvHalfOneMultiple, R2.id.mTvOneMultiple, R2.id.mTvTwoMultiple, R2.id.mTvFourMultiple})
    public void onClickMultiple(View view) {
        // Each tab halves the step of the one before it, from 640 ms per segment down to 80 ms.
        // The seek bar maximum is rescaled at once; for example, 751 points at 160 ms give 750 ×
        // 160 = 120000.
        int index = 0;
        if (view.getId() == R.id.mTvHalfOneMultiple) {
            stepMs = 640;
            index = 0;
        } else if (view.getId() == R.id.mTvOneMultiple) {
            stepMs = 320;
            index = 1;
        } else if (view.getId() == R.id.mTvTwoMultiple) {
            stepMs = 160;
            index = 2;
        } else if (view.getId() == R.id.mTvFourMultiple) {
            stepMs = 80;
            index = 3;
        }
        mSeekBar.setMax((int) ((trackPoints.size() - 1) * stepMs));
        updateStepTabs(index);
    }


    private void initData() {
        playThread = new Thread(this);

        // The car stored under "car_info" by start106. Its phone, name and plate drive the track
        // query, and DriverCarView shows its name, temperature and humidity.
        carInfo = (TransMonitorCarInfo) getBundle().getSerializable("car_info");

        replayPresenter = new TransMonitorCarSearchPresenter(this);
        trackPresenter = new TransMonitorReplayConfigPresenter(this);
        baiduMap = mBaiduMapView.getMap();
        uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        updateStepTabs(3);
        updateRangeTabs(1);
        setTickInterval(DEFAULT_INTERVAL_MS);

        // Only the config is fetched here. onReplayConfigLoaded chains the track query, and the
        // dialog is dismissed when the track arrives or fails.
        showProgressDialog("加载轨迹中");
        trackPresenter.fetchReplayConfig();
    }

    /**
     * Needs at least two points, which onTrackListLoaded checks, because the mover's initial
     * heading reads points 0 and 1.
     */
    private void drawTrack() {
        baiduMap.clear();

        // Resampling comes first, so the polyline, the end marker and the seek bar all use the
        // same segments the player walks.
        resampleTrack(trackPoints);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ArrayList<LatLng> latLngList = new ArrayList<>();
        for (TransMonitorCarInfo p : trackPoints) {
            builder.include(p.getLatLng());
            latLngList.add(p.getLatLng());
        }

        PolylineOptions polylineOptions = new PolylineOptions().points(latLngList).width(10).color(getResources().getColor(R.color.colorPrimary));
        baiduMap.addOverlay(polylineOptions);


        // 添加图层
        MarkerOptions markerStart = new MarkerOptions().position(trackPoints.get(0).getLatLng()).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_track_start));
        baiduMap.addOverlay(markerStart);
        MarkerOptions markerEnd = new MarkerOptions().position(trackPoints.get(trackPoints.size() - 1).getLatLng())
                .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_track_end));
        baiduMap.addOverlay(markerEnd);

        // 可移动标志
        MarkerOptions markerEnd2 = new MarkerOptions().position(trackPoints.get(0).getLatLng())
                .anchor(0.5f, 0.5f).rotate((float) LatLngGeometry.angleOfLine(trackPoints.get(0).getLatLng(), trackPoints.get(1).getLatLng()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_track_car));
        moverMarker = (Marker) baiduMap.addOverlay(markerEnd2);

        driverCarView.setData(trackPoints.get(0));

        MarkerOptions markerEnd3 = new MarkerOptions().position(trackPoints.get(0).getLatLng())
                .anchor(0.5f, -10f).icon(BitmapDescriptorFactory.fromView(driverCarView));
        infoMarker = (Marker) baiduMap.addOverlay(markerEnd3);


        stopped = false;
        // The seek bar spans the whole replay at the current speed; for example, 751 points at 80
        // ms give a maximum of 60000.
        mSeekBar.setMax((int) ((trackPoints.size() - 1) * stepMs));
        mSeekBar.setProgress(0);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        // Cleared only now that the new list and markers are in place: the play thread leaves them
        // alone while loading is set.
        loading = false;
        mIvPlay.setClickable(true);
    }



    /**
     * Replaces the points with ones spaced an equal distance apart along the path, so each
     * playback step moves the car the same distance. The segment length is the path length divided
     * by tickIntervalMs / DEFAULT_STEP_MS; a 15 km path over 750 steps gives 20 m segments. A list
     * of one point or fewer is returned unchanged.
     */
    private void resampleTrack(ArrayList<TransMonitorCarInfo> trackPoints) {
        if (trackPoints.size() <= 1) {
            return;
        }

        double totalDistance = 0;

        for (int i = 0; i < trackPoints.size() - 1; i++) {
            totalDistance += LatLngGeometry.distance(trackPoints.get(i).getLatLng(), trackPoints.get(i + 1).getLatLng());
        }

        ArrayList<TransMonitorCarInfo> newTrackPoints = new ArrayList<>();

        double distanceEveryMs = totalDistance / (tickIntervalMs / DEFAULT_STEP_MS);
        // A track that never moves has no length to divide, so the list is left as it is.
        if (LatLngGeometry.compareWithTolerance(distanceEveryMs, 0) <= 0) {
            return;
        }

        TransMonitorCarInfo formerMonitorCarInfo = trackPoints.get(0);
        newTrackPoints.add(formerMonitorCarInfo);

        int nextIndex = 1;
        double remainDistance = distanceEveryMs;
        // Walks the original points with remainDistance as a budget. A stretch shorter than the
        // budget is consumed and the walk moves past its end. Otherwise a new point is placed that
        // far along the stretch and the budget resets to a full segment. Leftover length shorter
        // than one segment adds no point.
        while (true) {
            double distance = LatLngGeometry.distance(formerMonitorCarInfo.getLatLng(), trackPoints.get(nextIndex).getLatLng());

            if (LatLngGeometry.compareWithTolerance(distance, remainDistance) < 0) {
                formerMonitorCarInfo = trackPoints.get(nextIndex);
                remainDistance = remainDistance - distance;
                nextIndex++;
                if (nextIndex >= trackPoints.size()) {
                    break;
                }
            } else {
                TransMonitorCarInfo newTrackPoint = new TransMonitorCarInfo();
                LatLng newLatLng = LatLngGeometry.pointAtDistance(formerMonitorCarInfo.getLatLng(), trackPoints.get(nextIndex).getLatLng(), remainDistance);
                newTrackPoint.lat = newLatLng.latitude;
                newTrackPoint.lng = newLatLng.longitude;
                // The new point keeps the time and heading of the point it was measured from.
                // Speed and regTime come from whichever original endpoint is nearer: a point 5 m
                // from the previous one and 15 m from the next takes the previous values.
                newTrackPoint.createTime = formerMonitorCarInfo.createTime;

                newTrackPoint.direction = formerMonitorCarInfo.direction;

                if (LatLngGeometry.distance(newTrackPoint.getLatLng(), formerMonitorCarInfo.getLatLng()) < LatLngGeometry.distance(newTrackPoint.getLatLng(), trackPoints.get(nextIndex).getLatLng())) {
                    newTrackPoint.speed = formerMonitorCarInfo.speed;
                    newTrackPoint.regTime = formerMonitorCarInfo.regTime;
                } else {
                    newTrackPoint.speed = trackPoints.get(nextIndex).speed;
                    newTrackPoint.regTime = trackPoints.get(nextIndex).regTime;
                }

                formerMonitorCarInfo = newTrackPoint;
                newTrackPoints.add(newTrackPoint);
                remainDistance = distanceEveryMs;
            }
        }

        trackPoints.clear();
        trackPoints.addAll(newTrackPoints);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());

        setContentView(R.layout.activity_track_play);
        ButterKnife.bind(this);

        initData();
        setupAppBar();
        // drawTrack and the play thread render this view into the info marker's bitmap.
        driverCarView = new DriverCarView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both flags end the loops in run, and the interrupt wakes a Thread.sleep so the thread
        // leaves through its catch block.
        playing = false;
        stopped = true;
        mBaiduMapView.onDestroy();
        baiduMap.clear();
        playThread.interrupt();
    }

    @Override
    protected void onPause() {
        mBaiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBaiduMapView.onResume();
        super.onResume();
    }


    @Override
    public void run() {
        try {
            while (true) {
                if (stopped) {
                    return;
                }
                // Rewinds to the start when a finished track is played again or a new track is
                // loading.
                if ((playIndex >= (trackPoints.size() - 1) && playing) || loading) {
                    playIndex = 0;
                }
                long tempTime = 0L;
                for (; playIndex < (trackPoints.size() - 1) && !stopped; playIndex++) {
                    if (loading) {
                        playIndex = 0;
                    }
                    // continue still runs playIndex++, so while not playing at this point the loop
                    // passes through indices without moving the markers. A pause that arrives
                    // during the wait below is held there instead.
                    if (!playing || loading) {
                        continue;
                    }
                    if (playIndex == 0) {
                        tempTime = TimeUtils.getNow();
                    }
                    long startTime = TimeUtils.getNow();
                    final LatLng latLng0 = trackPoints.get(playIndex).getLatLng();
                    final LatLng latLng1 = trackPoints.get(playIndex + 1).getLatLng();

                    if (baiduMap != null && baiduMap.getMapStatus() != null) {

                        // Recenters the map when the next point falls outside a box twice the size
                        // of the target's screen position. With targetScreen at (540, 960), that
                        // box is 0..1080 by 0..1920.
                        Point point = baiduMap.getProjection().toScreenLocation(latLng1);
                        Point center = baiduMap.getMapStatus().targetScreen;
                        if (point.x < 0 || point.x > center.x * 2 || point.y < 0 || point.y > center.y * 2) {
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng1));
                        }
                    }

                    if (mBaiduMapView == null) {
                        return;
                    }
                    moverMarker.setPosition(latLng1);
                    moverMarker.setRotate((float) LatLngGeometry.angleOfLine(latLng0, latLng1));

                    infoMarker.setPosition(latLng1);

                    // The info bitmap is regenerated from driverCarView only when speed or regTime
                    // differ between the two points.
                    if (TextUtils.equals(trackPoints.get(playIndex).speed, trackPoints.get(playIndex + 1).speed)
                            && TextUtils.equals(trackPoints.get(playIndex).regTime, trackPoints.get(playIndex + 1).regTime)
                            ) {
                        // 数据是相同的不用setData
                    } else {
                        driverCarView.setData(trackPoints.get(playIndex + 1));
                        infoMarker.setIcon(BitmapDescriptorFactory.fromView(driverCarView));
                    }

                    // Time already spent on map work counts toward the step, so each step lasts
                    // about stepMs in total.
                    long gap = TimeUtils.getNow() - startTime;

                    // Waits in 1 ms sleeps while updating progress; at stepMs 80, playIndex 10 and
                    // 40 ms elapsed, progress is 840. While paused the loop repeats with gap
                    // unchanged. A new load breaks out and rewinds.
                    while (gap < stepMs && !stopped) {
                        if (loading) {
                            playIndex = 0;
                            break;
                        }
                        if (!playing) {
                            continue;
                        }
                        long stepTime = TimeUtils.getNow();
                        Thread.sleep(1L);
                        mSeekBar.setProgress((int) (playIndex * stepMs + gap));
                        gap += TimeUtils.getNow() - stepTime;
                    }
                    mSeekBar.setProgress((int) (playIndex * stepMs + gap));

                    Log.d("run--执行时间", "" + (TimeUtils.getNow() - startTime));

                    // size - 2 is the start of the last segment, so playback ends here. The flag
                    // drops and the control panels swap back on the main thread.
                    if (playIndex == trackPoints.size() - 2) {
                        Log.d("run--time", "" + (TimeUtils.getNow() - tempTime));
                        // 播放结束
                        playing = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mLlPaying.setVisibility(View.GONE);
                                mLlPaste.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends the thread, including the InterruptedException caused by
            // onDestroy. The thread is left TERMINATED for clickPlay to replace.
            if (!playThread.isInterrupted()) {
                playThread.interrupt();
            }
        }
    }

    /**
     * Info window drawn into the moving marker. As an inner class it takes name, temperature and
     * humidity from the activity's carInfo, while time and speed come from the point passed to
     * setData.
     */
    public class DriverCarView extends LinearLayout {

        @BindView(R2.id.mCivImg)
        CircleImageView mCivImg;
        @BindView(R2.id.mTvName)
        TextView mTvName;
        @BindView(R2.id.mTvTime)
        TextView mTvTime;
        @BindView(R2.id.mTvSpeed)
        TextView mTvSpeed;
        @BindView(R2.id.mTvTemp)
        TextView mTvTemp;
        @BindView(R2.id.mTvHumi)
        TextView mTvHumi;
        private int textColor;

        public DriverCarView(Context context) {
            this(context, null);
        }

        public DriverCarView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public DriverCarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            inflate(getContext(), R.layout.layout_dr_car_info_window, this);
            ButterKnife.bind(this, this);

            textColor = getContext().getResources().getColor(R.color.colorPrimary);

        }

        /**
         * Speed is printed with two decimals in a larger bold span followed by the unit in a
         * smaller one, so "36.5" shows as 36.50. The temperature and humidity rows are hidden
         * first and shown only for non-empty values, so a reused view does not keep an old row.
         */
        public void setData(TransMonitorCarInfo data) {
            // 载体图片隐藏
            mCivImg.setVisibility(View.GONE);
            mTvName.setText(carInfo.show());

            mTvTime.setText(data.regTime);


            SpannableBuilder.Builder sb = new SpannableBuilder.Builder();
            DecimalFormat df = new DecimalFormat("#0.00");
            sb
                    .append(new SpannableBuilder(getContext(), df.format(NumberUtil.parseDouble(data.speed)), R.color.colorPrimary, DensityUtils.dp2px(getContext(), 14)).setBold(true))
                    .append(new SpannableBuilder(getContext(), " 公里/小时", R.color.colorPrimary, DensityUtils.dp2px(getContext(), 11)));

            mTvSpeed.setText(sb.build());

            mTvHumi.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(carInfo.humi)) {
                mTvHumi.setVisibility(View.VISIBLE);
                mTvHumi.setText("湿   度：" + carInfo.humi);
            }

            mTvTemp.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(carInfo.temp)) {
                mTvTemp.setVisibility(View.VISIBLE);
                mTvTemp.setText("温   度：" + carInfo.temp);
            }
        }


    }


    @Override
    public void onTrackListLoaded(TransMonitorCarList datas) {
        dismissProgressDialog();
        if(datas.list.size() <= 1) {
            showTips("坐标点太少无法播放");
            finish();
        } else {
            trackPoints = datas.list;
            drawTrack();
            loadCount++;
            showControlsIfReady();
        }
    }

    @Override
    public void onReplayConfigFailed(String message) {
        showTips(message);
        finish();
    }

    /**
     * 设置回放时长（毫秒），用于轨迹重采样
     */
    private void setTickInterval(long intervalMs) {
        tickIntervalMs = intervalMs;
    }

    private void setupAppBar() {
        initAppBar("轨迹回放", true);
    }

    private void updateStepTabs(int index) {
        mTvHalfOneMultiple.setTextColor(getResources().getColor(index == 0 ? R.color.colorPrimary : R.color.colorTextSecondary));
        mTvOneMultiple.setTextColor(getResources().getColor(index == 1 ? R.color.colorPrimary : R.color.colorTextSecondary));
        mTvTwoMultiple.setTextColor(getResources().getColor(index == 2 ? R.color.colorPrimary : R.color.colorTextSecondary));
        mTvFourMultiple.setTextColor(getResources().getColor(index == 3 ? R.color.colorPrimary : R.color.colorTextSecondary));
    }

    private void updateRangeTabs(int index) {
        mTvCustomTime.setTextColor(getResources().getColor(index == 0 ? R.color.colorPrimary : R.color.colorTextSecondary));
        mTvOneDayBefore.setTextColor(getResources().getColor(index == 1 ? R.color.colorPrimary : R.color.colorTextSecondary));
        mTvThreeDayBefore.setTextColor(getResources().getColor(index == 2 ? R.color.colorPrimary : R.color.colorTextSecondary));
        mTvSevenDayBefore.setTextColor(getResources().getColor(index == 3 ? R.color.colorPrimary : R.color.colorTextSecondary));
    }

    /**
     * Wraps the car under "car_info" in a bundle that is stored as the "default_bundle_key" extra;
     * initData reads it back through getBundle().
     */
    public static void start106(Activity activity, TransMonitorCarInfo transMonitorCarInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_info", transMonitorCarInfo);
        intent.putExtra("default_bundle_key", bundle);

        intent.setClass(activity, TrackPlayActivity.class);

        activity.startActivity(intent);
    }

    @Override
    public void onReplayConfigLoaded(TransMonitorReplayConfig replayConfig) {
        this.replayConfig = replayConfig;
        queryTrack();

        // Up to three option titles are copied onto the preset tabs in order. index then continues
        // from the option count and hides the unfilled tabs; two options leave index at 2 and hide
        // only the third tab.
        int index = 0;
        for (TransMonitorReplayConfig.Option option : replayConfig.options) {
            if (index == 0) {
                mTvOneDayBefore.setText(option.title);
            } else if (index == 1) {
                mTvThreeDayBefore.setText(option.title);
            } else if (index == 2) {
                mTvSevenDayBefore.setText(option.title);
            }
            index++;
        }

        while (index <= 2) {
            if (index == 0) {
                mTvOneDayBefore.setVisibility(View.GONE);
            } else if (index == 1) {
                mTvThreeDayBefore.setVisibility(View.GONE);
            } else if (index == 2) {
                mTvSevenDayBefore.setVisibility(View.GONE);
            }
            index++;
        }

        loadCount++;
        showControlsIfReady();
    }

    /**
     * loadCount reaches 2 once the config and the first track have both arrived. Later track loads
     * keep it above 2.
     */
    public synchronized void showControlsIfReady() {
        if (loadCount >= 2) {
            mLlPayCons.setVisibility(View.VISIBLE);
            mLlHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTrackListFailed(String message) {
        dismissProgressDialog();
        showTips(message);
        finish();
    }
}
