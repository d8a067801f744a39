package service.lifecycle;

import a.j0_2;

public interface ServiceCallback {

    void onStart();

    /**
     * Implementations are passed to ServiceHost.addListener and removeListener.
     */
    interface Listener {

        void onShow();

        void onHide();
    }

    void onBind(@j0_2 ServiceHost host);

}
