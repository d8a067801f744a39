/*
 * Fetches the playback settings from replayConfig with no query parameters. The Model delivers the
 * raw string through a ResponseCallback, and ReplayCallback receives either the parsed
 * TransMonitorReplayConfig or a failure message.
 */
package v2;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorReplayConfig;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The track playback settings (speeds, time ranges).
 */
public interface ReplayView {

    interface Service {
        @GET("/api/Truck/Monitor/replayConfig")
        Observable<String> fetchCarList();
    }

    interface Model {
        void fetchCarList(ResponseCallback callback);
    }

    interface ReplayPresenter {
        void fetchReplayConfig();
    }

    interface ReplayCallback {
        void onReplayConfigLoaded(TransMonitorReplayConfig config);

        void onReplayConfigFailed(String msg);
    }
}
