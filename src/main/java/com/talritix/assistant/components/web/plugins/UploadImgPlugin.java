/*
 * Receives a finished photo upload from the page. For action "success", Gson parses the whole
 * params string into a SignPhotoModel and the page is answered with {"result":"1"}. The model is
 * then posted on RxBus for native subscribers. Other actions go to the base class.
 */
package com.talritix.assistant.components.web.plugins;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.sign.SignPhotoModel;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

public class UploadImgPlugin extends WebPlugin {
    public UploadImgPlugin(PluginHost host) {
        super(host);
        setName("UploadImg");
    }

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        if (TextUtils.equals("success", action)) {
            // Gson reads params directly, so the model's fields must match the top-level keys the
            // page sends.
            SignPhotoModel signPhotoModel = GsonHolder.get().fromJson(params, SignPhotoModel.class);
            JsonObject result = new JsonObject();
            result.addProperty("result", "1");
            callback.succeedWith(result.toString());
            RxBus.getDefault().post(signPhotoModel);
            return true;
        }
        return super.execute(action, params, callback);
    }
}
