package app.mqtt;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONArray;

import rx.Observable;

/**
 * POI gathering via MQTT: publisher and upload api.
 */
public interface PoiUploader {

    interface MqttClientApi {
        /**
         * publish reports whether the message was handed to a connected client; the listener
         * hears whether it was delivered.
         */
        boolean publish(String topic, String payload, IMqttActionListener listener);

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
        boolean publish(String topic, String message);

        void uploadPoints(JSONArray points);
    }

    interface MqttCallbacks {
        void onMqttSendSuccess(IMqttToken token);

        void onMqttSendError(IMqttToken token, Throwable throwable);

        void onSuccessDriverUploadPoi(String msg);

        void onErrorDriverUploadPoi(String msg);
    }
}
