package talritix.update;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * What the app supplies to UpdateManager: the request for the update config (answered through
 * UpdateManager.applyConfig), its dialog, and where parse errors are reported.
 */
public abstract class UpdateCallback {

    public abstract void onParseError(@NonNull String error);

    public abstract UpdateDialog createDialog(@NonNull Context context, @NonNull String content, @NonNull UpdateDialog.Listener updateListener);

    public abstract void request();
}
