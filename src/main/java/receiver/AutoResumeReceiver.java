package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talritix.assistant.components.location.service.LocationService;

/**
 * Woken by the repeating auto-resume alarm (AutoResumeManager, LocationService) and by a tapped
 * driver-batch notification: starts location tracking again if the system stopped it.
 */
public class AutoResumeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationService.startLocationService(context.getApplicationContext(), LocationService.OP_START);
    }
}
