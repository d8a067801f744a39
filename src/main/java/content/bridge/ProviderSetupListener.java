/*
 * Receives a setup notice and a ProviderHolder once the provider is ready.
 */
package content.bridge;

import androidx.annotation.NonNull;

public interface ProviderSetupListener {

    void onSetup();

    void onProviderReady(@NonNull ProviderHolder holder);
}
