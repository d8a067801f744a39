package content.bridge;

import a.j0_2;

import android.content.ContentProvider;

/**
 * Holds a ContentProvider; ProviderSetupListener.onProviderReady receives this holder.
 */
public interface ProviderHolder {
    @j0_2
    ContentProvider getProvider();
}
