package app.flutter.platform;

import a.j0_2;
import a.k0_2;

import java.util.Set;

/**
 * Keeps {@link PlatformViewHost} instances, looked up and removed by their class.
 */
public interface PlatformViewRegistry {
    /**
     * The return is marked k0_2, unlike the j0_2 arguments here, so callers test it before use.
     */
    @k0_2
    public PlatformViewHost findHandler(@j0_2 Class<? extends PlatformViewHost> clz);

    public void unregister(@j0_2 Class<? extends PlatformViewHost> clz);

    public boolean isRegistered(@j0_2 Class<? extends PlatformViewHost> clz);

    public void addPlugin(@j0_2 PlatformViewHost plugin);

    /**
     * Both bulk methods take sets, so each host or class appears at most once per call.
     */
    public void addAllPlugins(@j0_2 Set<PlatformViewHost> pluginList);

    public void unregisterAll(@j0_2 Set<Class<? extends PlatformViewHost>> classList);

    public void removeAll();
}
