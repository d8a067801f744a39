package service.lifecycle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Service;

/**
 * Exposes the hosting Service, lets show/hide listeners be added and removed, and offers a
 * lifecycle object that may be null.
 */
public interface ServiceHost {

    @NonNull
    Service getService();

    void addListener(@NonNull ServiceCallback.Listener listener);

    void removeListener(@NonNull ServiceCallback.Listener listener);

    @Nullable
    Object getLifecycle();
}
