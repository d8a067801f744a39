/*
 * Serves as PoiUploader's client API, with two unrelated channels. publish hands the topic,
 * payload and listener to the MqttManager singleton and returns whatever it reports. subscribe
 * does not touch MQTT: it posts req through PoiUploadApi.uploadPoi and reports the server's answer
 * to the callback.
 */
package com.talritix.assistant.components.location.model;

import com.talritix.assistant.components.location.utility.MqttManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

import app.mqtt.PoiUploader;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends fence messages over MQTT and uploads tracked points to the server.
 */
public class LocationModelImpl implements PoiUploader.MqttClientApi {

    @Override
    public boolean publish(String topic, String payload, IMqttActionListener listener) {
        return MqttManager.getInstance().publish(topic, payload, listener);
    }

    @Override
    public void subscribe(String req, ResponseCallback callback) {
        // The call runs on the io scheduler and its result is observed on the Android main thread.
        // The callback can therefore touch views. The ApiClient request function unwraps the
        // response before the subscriber built from the callback receives it.
        ApiClient.getInstance().createService(PoiUploader.PoiUploadApi.class)
                .uploadPoi(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
