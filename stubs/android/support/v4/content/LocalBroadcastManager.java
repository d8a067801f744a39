package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stand-in for the Android support library's LocalBroadcastManager, which the served Paho Android service
 * (MqttService, MqttAndroidClient) was compiled against; it hands each call on to the served androidx
 * LocalBroadcastManager. Only the members the Paho service calls.
 */
public final class LocalBroadcastManager {

    private final androidx.localbroadcastmanager.content.LocalBroadcastManager delegate;

    private LocalBroadcastManager(androidx.localbroadcastmanager.content.LocalBroadcastManager delegate) {
        this.delegate = delegate;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context));
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        delegate.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        delegate.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return delegate.sendBroadcast(intent);
    }
}
