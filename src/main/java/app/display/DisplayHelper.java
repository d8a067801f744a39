/*
 * Gives each Context one cached helper that looks up Android displays through DisplayManager.
 * Every query fetches that service anew from the stored Context. The cache is a weak-keyed map
 * guarded by its own lock, so getInstance may be called from several threads.
 */
package app.display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.WeakHashMap;

/**
 * 按 Context 缓存的 display 查询工具类
 */
public final class DisplayHelper {

    public static final String PRESENTATION_CATEGORY = DisplayManager.DISPLAY_CATEGORY_PRESENTATION;

    private final Context context;

    /**
     * Keyed by Context with weak keys; WeakHashMap is not synchronized itself, so every access
     * goes through the lock in getInstance.
     */
    private static final WeakHashMap<Context, DisplayHelper> instances = new WeakHashMap<>();

    private DisplayHelper(Context context) {
        this.context = context;
    }

    @NonNull
    public static DisplayHelper getInstance(@NonNull Context context) {
        synchronized (instances) {
            DisplayHelper instance = instances.get(context);
            if (instance == null) {
                instance = new DisplayHelper(context);
                instances.put(context, instance);
            }
            return instance;
        }
    }

    @Nullable
    public Display getDisplay(int displayId) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        // DisplayManager returns null when no display has this id.
        return displayManager.getDisplay(displayId);
    }

    @NonNull
    public Display[] getDisplays() {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        return displayManager.getDisplays();
    }

    /**
     * 根据 category 获取 display 对象
     */
    @NonNull
    public Display[] getDisplaysByCategory(@Nullable String category) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        // A null category makes DisplayManager return every display, as getDisplays does.
        return displayManager.getDisplays(category);
    }
}
