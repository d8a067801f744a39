package service.lifecycle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Service;

import androidx.lifecycle.LifecycleOwner;

public interface ServiceLifecycleController {

    /**
     * service is marked NonNull but lifecycle is marked Nullable, the same pairing ServiceHost uses.
     */
    void bindLifecycle(@NonNull Service service, @Nullable LifecycleOwner lifecycle, boolean deliverOnBind);

    void start();

    void stop();

    void release();
}
