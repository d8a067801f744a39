/*
 * Sends a scanned or typed search string, together with the current location, to the model's
 * scanPoi and relays the raw response to the view. The presenter is its own ResponseCallback, so
 * every search made by one instance reports through the same two methods at the bottom.
 */
package com.talritix.assistant.presenter.driver;

import android.net.Uri;
import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.ScanPoiContract;

public class LocationSearchPresenter implements ScanPoiContract.Presenter, ResponseCallback {

    private ScanPoiContract.View2 view;

    private ScanPoiContract.Model model;

    public LocationSearchPresenter(ScanPoiContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void searchLocation(String query, LocationInfo info) {

        // Null or empty input becomes an empty string, so the lowercase and prefix checks below
        // never run on null.
        if (TextUtils.isEmpty(query)) {
            query = "";
        }

        // Lowercasing runs before the link check, so both the scheme test and any qr value taken
        // from a link are lowercase. For example, a plain code "AB12" is sent as "ab12".
        query = query.toLowerCase();

        // A scanned link carries the code in its "qr" query parameter
        if (query.startsWith("https:") || query.startsWith("http:")) {
            Uri uri = Uri.parse(query);
            if (!TextUtils.isEmpty(uri.getQueryParameter("qr"))) {
                query = uri.getQueryParameter("qr");
            }
        }
        // Read from scoped shared preferences; the default is an empty string when nothing is
        // stored.
        String gid = SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "");

        // The same "longitude,latitude" text is sent twice, inside address_detail and at the top
        // level. For example, lng 120.5 and lat 30.25 give "120.5,30.25".
        JSONBuilder requestParams = new JSONBuilder()
                .putString("order_search", query)
                .putString("address", info.address)
                .putObject("address_detail", new JSONBuilder()
                        .putString("province", info.province)
                        .putString("city", info.city)
                        .putString("district", info.district)
                        .putString("street", info.street)
                        .putString("poi", info.lng+","+info.lat)
                        .getJson())
                .putString("gid", gid)
                .putString("poi", info.lng+","+info.lat);

        model.scanPoi(requestParams.build(), this);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onUploadFailure(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onUploadSuccess(response);
    }
}
