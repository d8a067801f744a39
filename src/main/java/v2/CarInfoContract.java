package v2;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;

/**
 * Shows one vehicle's position and driver; the first answer comes from the cache.
 */
public interface CarInfoContract {

    interface CarInfoPresenter {
        void loadCarInfo(String telephone, String name, String carId);
    }

    interface CarInfoView {
        void onTrackLoaded(boolean fresh, TransMonitorCarInfo info);

        void onLoadError(String msg);
    }
}
