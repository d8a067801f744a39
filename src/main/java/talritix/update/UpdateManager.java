package talritix.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Checks for a new app version. checkUpdate asks the app (UpdateCallback.request) for the update
 * config; the app hands the answer to applyConfig, which shows the prompt when an update is offered.
 * Confirming starts DownLoadService with the download URL. The config:
 * update_type ("N" none, "F" forced, else optional), version_name, update_desc, download_url.
 */
public class UpdateManager {

    public static final Controller controller = new Controller();

    /** Holds the one manager of the app. */
    public static class Controller {
        private final UpdateManager instance = new UpdateManager();

        public UpdateManager getInstance() {
            return instance;
        }
    }

    private static final String PREFS = "talritix_update";
    private static final String KEY_IGNORED = "ignored_version";

    private UpdateCallback callback;
    private String appName;
    private int appIcon;

    private WeakReference<Context> contextRef = new WeakReference<>(null);
    private boolean manual;
    private boolean checking;
    private int mode;
    private UpdateListener listener;

    public void init(UpdateCallback callback, String appName, int appIcon) {
        this.callback = callback;
        this.appName = appName;
        this.appIcon = appIcon;
    }

    /** Sets the listener of the next check and its mode (null for none). */
    public void setListener(int mode, UpdateListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    public void cancel(int mode, UpdateListener listener) {
        setListener(mode, listener);
    }

    public void start(int mode, UpdateListener listener) {
        setListener(mode, listener);
    }

    public void checkUpdate(Context context, boolean manual) {
        if (callback == null || checking) {
            return;
        }
        this.contextRef = new WeakReference<>(context);
        this.manual = manual;
        this.checking = true;
        if (listener != null) {
            listener.onStart(mode);
        }
        callback.request();
    }

    /** Ends the running check; a config that follows is still applied. */
    public void reset() {
        checking = false;
    }

    public void applyConfig(String config) {
        Context context = contextRef.get();
        String type;
        String versionName;
        String desc;
        String url;
        try {
            JSONObject json = new JSONObject(config);
            type = json.optString("update_type", "N");
            versionName = json.optString("version_name");
            desc = json.optString("update_desc");
            url = json.optString("download_url");
        } catch (Exception e) {
            if (callback != null) {
                callback.onParseError(String.valueOf(config));
            }
            finish();
            return;
        }

        boolean force = "F".equals(type);
        if (context == null || "N".equals(type) || TextUtils.isEmpty(url)
                || (!force && !manual && versionName.equals(ignoredVersion(context)))) {
            finish();
            return;
        }

        UpdateDialog dialog = callback.createDialog(context, desc, new UpdateDialog.Listener() {
            @Override
            public void onCancel(UpdateDialog d, boolean ignore) {
                if (ignore) {
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_IGNORED, versionName).apply();
                }
                finish();
            }

            @Override
            public void onConfirm(UpdateDialog d, boolean forceUpdate) {
                Intent intent = new Intent(context, DownLoadService.class);
                intent.putExtra("download_url", url);
                intent.putExtra("app_name", appName);
                intent.putExtra("app_icon", appIcon);
                context.startService(intent);
                finish();
            }
        });
        dialog.showUpdate(force, manual ? 1 : 0);
    }

    /** Forgets the ignored version, so the next check prompts again. */
    public void clearCache(Context context) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    private String ignoredVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_IGNORED, "");
    }

    private void finish() {
        UpdateListener l = listener;
        int m = mode;
        listener = null;
        checking = false;
        if (l != null) {
            l.onSelect(m);
            l.onEnd(m);
        }
    }
}
