/*
 * Start and bind notifications for a service component, plus a nested show/hide listener.
 */
package service.lifecycle;

import androidx.annotation.NonNull;

public interface ServiceCallback {

    void onStart();

    interface Listener {

        void onShow();

        void onHide();
    }

    void onBind(@NonNull ServiceHost host);

}
