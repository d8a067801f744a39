package app.db;

import androidx.annotation.NonNull;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;

/**
 * SQLiteCursor 兼容助手。
 */
public final class CursorCompat {

    private CursorCompat() {
    }

    /**
     * 在 API ≥ 28 的设备上对 cursor 设置 forward-only fill window；
     * 在低版本上是 no-op。
     */
    public static void applyFillWindowForwardOnly(@NonNull SQLiteCursor cursor, boolean forwardOnly) {
        // setFillWindowForwardOnly exists only from API 28, so older devices keep the default
        // window filling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cursor.setFillWindowForwardOnly(forwardOnly);
        }
    }
}
