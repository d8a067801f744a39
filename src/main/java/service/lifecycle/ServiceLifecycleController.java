package service.lifecycle;

import a.j0_2;
import a.k0_2;

import android.app.Service;

import androidx.lifecycle.i_2;

public interface ServiceLifecycleController {

    /**
     * service is marked j0_2 but lifecycle is marked k0_2, the same pairing ServiceHost uses.
     */
    void bindLifecycle(@j0_2 Service service, @k0_2 i_2 lifecycle, boolean deliverOnBind);

    void start();

    void stop();

    void release();
}
