/*
 * The presenter loads the list by a string type; the view gets the list with that type, or a
 * message.
 */
package v2;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

/**
 * The vehicle list of the capacity monitor.
 */
public interface MonitorContract {

    interface MonitorPresenter {
        void queryCarList(String type);
    }

    interface MonitorView {
        void onCarListLoaded(TransMonitorCarList list, String type);

        void onMessage(String msg);
    }
}
