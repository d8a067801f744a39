/*
 * Implements PoiUploader's PoiListener by delegating to a LocationModelImpl created in the
 * constructor and passing each outcome to the view callbacks given to it. publish sends a message
 * on a topic and reports the send result. uploadPoints wraps the points under the key poi, hands
 * them to the model's subscribe call and reports only the response's error message.
 */
package com.talritix.assistant.components.location.presenter;

import app.mqtt.PoiUploader;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.components.location.model.LocationModelImpl;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONArray;

/**
 * 地理位置服务业务逻辑执行者
 *
 */
public class LocationPresenterImpl implements PoiUploader.PoiListener {

    PoiUploader.MqttCallbacks view;
    PoiUploader.MqttClientApi model;

    public LocationPresenterImpl(PoiUploader.MqttCallbacks view) {
        this.view = view;
        this.model = new LocationModelImpl();
    }

    @Override
    public boolean publish(String topic, String message) {
        // The boolean returned comes straight from the model, and whether the send succeeded is
        // reported separately through the listener.
        return model.publish(topic, message, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                view.onMqttSendSuccess(iMqttToken);
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable exception) {
                view.onMqttSendError(iMqttToken, exception);
            }
        });
    }

    @Override
    public void uploadPoints(JSONArray array) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putArray("poi", array);
        // Both outcomes give the view only the response's getErrMsg(), not its other content.
        model.subscribe(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse resp) {
                view.onSuccessDriverUploadPoi(resp.getErrMsg());
            }

            @Override
            public void onError2(ApiResponse resp) {
                view.onErrorDriverUploadPoi(resp.getErrMsg());
            }
        });
    }
}
