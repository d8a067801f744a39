package content.bridge;

import a.j0_2;

public interface ProviderSetupListener {

    void onSetup();

    /**
     * Receives the holder whose getProvider returns the ContentProvider.
     */
    void onProviderReady(@j0_2 ProviderHolder holder);
}
