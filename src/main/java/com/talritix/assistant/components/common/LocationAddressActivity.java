/*
 * Lets the user pick an address, starting from the device location. onCreate first fills the city
 * and position from the last saved location, then starts a live fix. onLocation overwrites both
 * when the fix arrives, and fills the address only if the user has not typed one. confirm sends
 * back whatever position is held at that moment. The location helper is a shared instance, so
 * onDestroy removes this screen's callback and stops locating.
 */
package com.talritix.assistant.components.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.utility.lbs.LocationHelper;
import com.talritix.library.app.BaseActivity;

import app.route.RoutePath;

/**
 * Picks an address (route location/select_address, opened by the H5/Flutter pages with a "title"):
 * the current location fills the city and address, the address can be edited, and confirming returns
 * RESULT_OK with "poi" ("lng,lat", as LocationActivity reads it), "city" and "address".
 */
@RoutePath(path = "location/select_address")
public class LocationAddressActivity extends BaseActivity {

    private TextView cityView;

    private EditText addressView;

    /**
     * Stays "" until a saved or live position is known, so confirm can return an empty "poi".
     * Readers such as LocationActivity.parse treat that as no position.
     */
    private String poi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_address);
        String title = getIntent().getStringExtra("title");
        initAppBar(TextUtils.isEmpty(title) ? "选择地址" : title, true);
        cityView = findViewById(R.id.tv_city);
        addressView = findViewById(R.id.et_address);
        String address = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(address);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        LocationHelper helper = LocationHelper.getInstance(getApplicationContext());
        // Shows the last saved city at once, before any live fix arrives.
        cityView.setText(helper.getSavedCity());
        if (!TextUtils.isEmpty(helper.getSavedLng()) && !TextUtils.isEmpty(helper.getSavedLat())) {
            poi = helper.getSavedLng() + "," + helper.getSavedLat();
        }
        helper.setLocationCallback(this::onLocation);
        helper.startLocation(this);
    }

    private void onLocation(BDLocation location) {
        // Ignores empty results and fixes that arrive while the screen is closing, since the views
        // may no longer be in use.
        if (location == null || isFinishing()) {
            return;
        }
        // Formatted as longitude first, then latitude, for example "116.4,39.9", to match how
        // LocationActivity.parse reads it.
        poi = location.getLongitude() + "," + location.getLatitude();
        cityView.setText(location.getCity());
        // Fills the address only when the field is empty, so a fix never overwrites what the user
        // typed or the address passed in.
        if (TextUtils.isEmpty(addressView.getText()) && !TextUtils.isEmpty(location.getAddrStr())) {
            addressView.setText(location.getAddrStr());
        }
    }

    private void confirm() {
        String address = addressView.getText().toString().trim();
        // An address is required; the city and position are not checked.
        if (TextUtils.isEmpty(address)) {
            showTips("请输入地址");
            return;
        }
        Intent data = new Intent();
        data.putExtra("poi", poi);
        data.putExtra("city", cityView.getText().toString());
        data.putExtra("address", address);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        LocationHelper helper = LocationHelper.getInstance(getApplicationContext());
        // Clears the callback before stopping. The helper is shared through getInstance, so
        // otherwise it would keep pointing at this finished activity.
        helper.setLocationCallback(null);
        helper.stopLocation();
        super.onDestroy();
    }
}
