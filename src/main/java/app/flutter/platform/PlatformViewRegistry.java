package app.flutter.platform;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Keeps {@link PlatformViewHost} instances, looked up and removed by their class.
 */
public interface PlatformViewRegistry {
    /**
     * The return is marked Nullable, unlike the NonNull arguments here, so callers test it before use.
     */
    @Nullable
    public PlatformViewHost findHandler(@NonNull Class<? extends PlatformViewHost> clz);

    public void unregister(@NonNull Class<? extends PlatformViewHost> clz);

    public boolean isRegistered(@NonNull Class<? extends PlatformViewHost> clz);

    public void addPlugin(@NonNull PlatformViewHost plugin);

    /**
     * Both bulk methods take sets, so each host or class appears at most once per call.
     */
    public void addAllPlugins(@NonNull Set<PlatformViewHost> pluginList);

    public void unregisterAll(@NonNull Set<Class<? extends PlatformViewHost>> classList);

    public void removeAll();
}
