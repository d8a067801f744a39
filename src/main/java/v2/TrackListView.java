/*
 * The presenter asks for a track by driver telephone, name, vehicle number and a start and stop
 * time, and the service sends them as one req query to trackList. The Model returns the raw result
 * through a ResponseCallback; the callback gets a TransMonitorCarList or a message.
 */
package v2;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * A vehicle's track points between two times (paid query), for playback.
 */
public interface TrackListView {

    interface Service {
        @GET("/api/Truck/Monitor/trackList")
        Observable<String> fetchTrackList(@Query("req") String req);
    }

    interface Model {
        void fetchTrackList(String req, ResponseCallback callback);
    }

    interface TrackListPresenter {
        void fetchTrack(String telephone, String name, String num, String startTime, String stopTime);
    }

    interface TrackListCallback {
        void onTrackListLoaded(TransMonitorCarList list);

        void onTrackListFailed(String msg);
    }
}
