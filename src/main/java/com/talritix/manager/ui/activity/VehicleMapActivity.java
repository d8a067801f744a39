/*
 * Shows one vehicle's last reported position on a Baidu map, with a marker and a floating label
 * saying how long ago the position was updated. onCreate reads the coordinates and age from the
 * launching intent, sets the zoom, places the marker and label, then centres the map on the point.
 * time2String turns the age in seconds into the label text, and the lifecycle overrides pass
 * pause, resume and destroy on to the MapView.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.utility.LogoutUtils;

//显示车辆地图
public class VehicleMapActivity extends BaseActivity{

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    private Toolbar toolbar;
    /**
     * Filled only in onCreate, from string extras parsed as floats; sinceLastUpdate is the age of
     * the position in seconds.
     */
    float latitude;
    float longitude;
    int sinceLastUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be initialised before setContentView, because inflating the layout creates
        // the MapView, which needs an initialised SDK.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_vehicle_map);
        LogoutUtils.getInstance().addActivity(this);

        // Precondition: the intent carries a "data" bundle with parsable "latitude" and
        // "longitude" strings; otherwise a NullPointerException or NumberFormatException ends
        // onCreate. A missing "sinceLastUpdate" reads as 0, which is labelled as just updated.
        Bundle getData = getIntent().getBundleExtra("data");
        latitude = Float.parseFloat(getData.getString("latitude"));
        longitude = Float.parseFloat(getData.getString("longitude"));
        sinceLastUpdate = getData.getInt("sinceLastUpdate");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.vehicle_management);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VehicleMapActivity.this.onBackPressed();
            }
        });

        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // Zoom is set here once; the later newLatLng update moves only the centre, so level 16 is
        // kept.
        MapStatusUpdate msu =  MapStatusUpdateFactory.zoomTo ( 16f );
        mBaiduMap.setMapStatus(msu);

        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.location_icon);

        // 构造MarkerOption，用于在地图上添加Marker
        LatLng pt = new LatLng(latitude, longitude);
        OverlayOptions option = new MarkerOptions()
                .position(pt)
                .icon(bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // 创建InfoWindow展示的view
        Button button = new Button(getApplicationContext());
        // The label shows the coarsest non-zero unit; for example, 3725 seconds becomes "1小时前更新".
        button.setText(time2String(sinceLastUpdate));
        button.setTextSize(13);
        button.setTextColor(getResources().getColor(R.color.cmm_shades_black));
        button.setBackgroundResource(R.drawable.shape_map_view);
        // 定义用于显示该InfoWindow的坐标点
        LatLng llNew = new LatLng(latitude + 0.0001, longitude );
        // 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        mInfoWindow = new InfoWindow(button, llNew, -47);
        // 显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

        // Bounds built from a single point have that point as their centre, so the map ends up
        // centred on the vehicle.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(pt)
                .build();

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u);
    }

    //秒数转换
    private String time2String (int time) {
        // Splits the seconds into days, hours within the day, minutes within the hour and seconds
        // within the minute, and reports only the largest non-zero part.
        String updatedText;
        int day = 0;
        int hour = 0;
        int min = 0;
        // Under 60 seconds, min, hour and day all stay 0, so the choice below falls to the seconds
        // branch; for example, 45 gives "45秒前更新".
        int sec = time % 60;

        if (time / 60 > 0) {
            min = (time / 60) % 60;
        }

        if (time / 3600 > 0) {
            hour = (time / 3600) % 24;
        }

        if (time / 86400 > 0) {
            // Days are not capped, so a large age gives a large day count.
            day = time / 86400;
        }

        // The checks run from coarse to fine, so 90061 seconds (1 day, 1 hour, 1 minute, 1 second)
        // yields only "1天前更新".
        if (day > 0) {
            updatedText = day + "天前更新";
        } else if (hour > 0) {
            updatedText = hour + "小时前更新";
        } else if (min > 0) {
            updatedText = min + "分钟前更新";
        } else if (sec < 20){
            updatedText = "刚刚更新";
        } else {
            updatedText = sec + "秒前更新";
        }

        return updatedText;
    }

    @Override
    protected void onDestroy() {
        // The MapView has to get the activity's lifecycle calls to release its resources here and
        // to pause and resume drawing in the two methods below.
        super.onDestroy();
        // 释放map资源
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新创建map资源
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停map资源
        mMapView.onPause();
    }
}
