/*
 * Shows one vehicle on the map. startCarDetail packs the car into the intent; init reads it back,
 * hides the search frame and asks the presenter to load that car by driver phone, driver name and
 * plate number. The presenter answers with onTrackLoaded, which on success stores the returned car
 * and draws it through showCarDetail, or with onLoadError, which closes the screen. showCarDetail
 * places a marker, zooms to it and fills the info panel. The address arrives later from an
 * asynchronous reverse geocode.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.assistant.presenter.trans.monitor.TransMonitorCarInfoPresenter;
import com.talritix.library.utility.NumberUtil;

import v2.CarInfoContract;

/**
 * 单车监控界面
 */
public class CapacityMonitorOneActivity extends CapacityMonitorCommonActivity implements CarInfoContract.CarInfoView {

    private TransMonitorCarInfoPresenter presenter;

    private TransMonitorCarInfo car;

    private GeoCoder geoCoder;

    private void showCarDetail() {
        // The GeoCoder kept in this field is released in onDestroy.
        geoCoder = GeoCoder.newInstance();
        final LatLng lat_lon = new LatLng(car.lat, car.lng);

        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null or failed reverse-geocode result leaves the location text unchanged.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详情检索失败

                } else {
                    //检索成功
                    mTvLocation.setText(reverseGeoCodeResult.getAddress());
                }
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lat_lon));
        //绑定mark
        MarkerOptions options = new MarkerOptions().position(lat_lon).anchor(0.5f, 0.8f)
                .icon(BitmapDescriptorFactory.fromView(
                        createMarker(car.show(), NumberUtil.toDirectionAngle(car.direction))));
        baiduMap.addOverlay(options);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Centres on the car at zoom level 16, posted 10 ms after the marker is added.
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(lat_lon, 16));
            }
        }, 10);
        mTvName.setText(car.show());
        mTvUpdateTime.setText("通讯时间：" + car.regTime);
        mTvPositionTime.setText("定位时间：" + car.createTime);

        // Humidity and temperature rows are hidden first and shown only when their value is
        // non-empty, so a repeated call leaves no stale row visible.
        mTvPositionHumi.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(car.humi)) {
            mTvPositionHumi.setVisibility(View.VISIBLE);
            mTvPositionHumi.setText("湿   度：" + car.humi);
        }
        mTvPositionTemp.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(car.temp)) {
            mTvPositionTemp.setVisibility(View.VISIBLE);
            mTvPositionTemp.setText("温   度：" + car.temp);
        }
    }

    private void init() {
        initAppBar("运力监控", true);
        llSearchFrame.setVisibility(View.GONE);
        car = (TransMonitorCarInfo) getBundle().getSerializable("car_info");
        // With no car in the bundle, the screen closes before any presenter is created.
        if (car == null) {
            finish();
            return;
        }
        presenter = new TransMonitorCarInfoPresenter(this);
        presenter.loadCarInfo(car.drPhone, car.drName, car.carNum);
        mTvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackPlayActivity.start106(CapacityMonitorOneActivity.this, car);
            }
        });
    }

    public static void startCarDetail(Activity activity, TransMonitorCarInfo car) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_info", car);
        // The car goes inside a nested bundle under default_bundle_key, and init reads it back
        // from getBundle under car_info.
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, CapacityMonitorOneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onLoadError(String errMsg) {
        showTips(errMsg);
        // A load error closes the screen after the message is shown.
        finish();
    }

    @Override
    protected void onCarSelected(TransMonitorCarInfo car) {
        super.onCarSelected(car);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected void onDestroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onTrackLoaded(boolean hasTrack, TransMonitorCarInfo car) {
        mTvPlay.setVisibility(hasTrack ? View.VISIBLE : View.GONE);
        baiduMap.clear();

        mLlCarInfo.setVisibility(View.VISIBLE);

        // The returned car replaces the one passed in and takes the inherited selectedType as its
        // type before it is drawn.
        if (hasTrack) {
            car.type = selectedType;
            this.car = car;
            showCarDetail();
            mTvPlay.setVisibility(View.VISIBLE);
        } else {
            showTips("暂无轨迹");
            mTvPlay.setVisibility(View.GONE);
        }
    }
}
