package service.lifecycle;

import a.j0_2;
import a.k0_2;

import android.app.Service;

public interface ServiceHost {

    @j0_2
    Service getService();

    void addListener(@j0_2 ServiceCallback.Listener listener);

    void removeListener(@j0_2 ServiceCallback.Listener listener);

    /**
     * Declared as Object, so callers must cast before using any lifecycle methods.
     */
    @k0_2
    Object getLifecycle();
}
