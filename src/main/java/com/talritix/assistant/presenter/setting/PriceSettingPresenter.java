/*
 * Loads the price setting for the view, reading the cache first. A non-empty string stored in
 * shared preferences is parsed and shown without any request. Otherwise the service fetches the
 * setting. Its raw data string is stored under the same scope and key, then parsed and shown, so
 * later loads skip the network. Errors show their message and leave the cache empty.
 */
package com.talritix.assistant.presenter.setting;

import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.settings.PriceSetting;

import contract.TemplateContract;
import service.impl.ShipperApiServiceImpl;

public class PriceSettingPresenter implements TemplateContract.TemplatePresenter {

    TemplateContract.TemplateView view;
    TemplateContract.TemplateListener model;

    public PriceSettingPresenter(TemplateContract.TemplateView view) {

        this.view = view;
        this.model = new ShipperApiServiceImpl();
    }

    @Override
    public void load() {

        // use the cached setting when present, otherwise fetch and cache it
        String cachedSetting = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "ass_price_setting");
        // isEmpty covers both null and "", so either value falls through to a network fetch.
        if (!TextUtils.isEmpty(cachedSetting)) {
            this.view.showPriceSetting(PriceSetting.objectFromData(cachedSetting));
            return;
        }
        // The class does not implement ResponseCallback itself, so an anonymous callback handles
        // the reply.
        this.model.loadPriceSetting(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                PriceSettingPresenter.this.view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The raw data is stored before parsing, so later loads read back exactly what the
                // server returned.
                SharedPrefsHelper.putString("152e071200d0435c", "ass_price_setting", response.getData());
                PriceSettingPresenter.this.view.showPriceSetting(PriceSetting.objectFromData(response.getData()));
            }
        });
    }
}
