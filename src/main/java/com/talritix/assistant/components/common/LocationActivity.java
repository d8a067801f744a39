/*
 * Shows one address on a map, given by the caller as a "lng,lat" string plus city and address
 * text. onCreate sets the title from the type, writes the address line and parses the position. It
 * then either drops a marker and centres on it, or shows a tip that there is no position. The
 * MapView's onResume, onPause and onDestroy are forwarded from the activity's own, since the map
 * view needs its host's lifecycle.
 */
package com.talritix.assistant.components.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

/**
 * Shows an address on the map: a marker at its position ("lng,lat") with the city and address below.
 */
public class LocationActivity extends BaseActivity {

    private MapView mapView;

    /**
     * @param poi  "lng,lat"
     * @param type what the address is (shown in the title): 1 sender, 2 receiver
     */
    public static void startWithLatLngString(Activity activity, String poi, String city, String address, int type) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("poi", poi);
        intent.putExtra("city", city);
        intent.putExtra("address", address);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Any type other than 1, including a missing extra (default 2), gives the receiver title.
        initAppBar(getIntent().getIntExtra("type", 2) == 1 ? "发货地址" : "收货地址", true);
        mapView = findViewById(R.id.map_view);
        String city = getIntent().getStringExtra("city");
        String address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.tv_address)).setText(String.format("%s %s", TextUtils.isEmpty(city) ? "" : city, TextUtils.isEmpty(address) ? "" : address).trim());
        LatLng position = parse(getIntent().getStringExtra("poi"));
        if (position != null) {
            BaiduMap map = mapView.getMap();
            map.addOverlay(new MarkerOptions().position(position));
            // Centres the map on the marker at zoom level 16.
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 16));
        } else {
            showTips("没有该地址的位置信息");
        }
    }

    /**
     * Returns null for an empty string, a string without a comma, or parts that are not numbers.
     * The caller treats null as "no position".
     */
    private static LatLng parse(String poi) {
        if (TextUtils.isEmpty(poi) || !poi.contains(",")) {
            return null;
        }
        String[] parts = poi.split(",");
        try {
            // The string gives longitude first, while LatLng takes latitude first, so the parts
            // are swapped. For example, "116.40,39.90" becomes latitude 39.90 and longitude
            // 116.40.
            return new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the map before the activity's own pause. On destroy it is likewise torn down
        // before super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
