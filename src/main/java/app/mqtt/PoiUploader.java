package app.mqtt;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONArray;

import rx.Observable;

/**
 * POI gathering via MQTT: publisher and upload api.
 */
public interface PoiUploader {

    interface MqttClientApi {
        /**
         * publish reports its outcome as a boolean, and takes a message object alongside the topic
         * and payload strings.
         */
        boolean publish(String topic, String payload, MqttMessage message);

        void subscribe(final String topic, final ResponseCallback callback);
    }

    /**
     * Form-encoded POST: the whole POI batch travels in the single req field, and Retrofit skips
     * that field when req is null.
     */
    interface PoiUploadApi {
        @FormUrlEncoded
        @POST("/api/Driver/DrBatch/uploadPoi")
        Observable<String> uploadPoi(
                @Field("req") String req
        );
    }

    interface PoiListener {
        boolean checkPermission(String topic, String message);

        void onMessages(JSONArray jSONArray);
    }

    interface MqttCallbacks {
        void onConnected(IMqttToken asyncActionToken);

        void onMessage(String msg);

        void onError(IMqttToken aSyncAction, Throwable throwable);

        void onConnectionLost(String cause);
    }
}
