package talritix.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Checking for an update: the server's answer decides whether the prompt shows; confirming starts the download,
 * an ignored version is not offered again by the automatic check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateManagerTest {

    private Activity activity;
    private String answer;
    private final List<String> shown = new ArrayList<>();
    private UpdateDialog.Listener listener;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager.controller.getInstance().clearCache(activity);
        UpdateManager.controller.getInstance().init(new UpdateCallback() {
            @Override
            public void onParseError(@NonNull String error) {
                shown.add("parse error");
            }

            @Override
            public UpdateDialog createDialog(@NonNull Context context, @NonNull String content, @NonNull UpdateDialog.Listener l) {
                listener = l;
                return new UpdateDialog() {
                    @Override
                    public void showUpdate(boolean force) {
                        showUpdate(force, 0);
                    }

                    @Override
                    public void showUpdate(boolean force, int type) {
                        shown.add(content + " force=" + force + " type=" + type);
                    }
                };
            }

            @Override
            public void request() {
                UpdateManager.controller.getInstance().reset();
                UpdateManager.controller.getInstance().applyConfig(answer);
            }
        }, "物流助手", 0);
    }

    @Test
    public void offeredUpdateDownloadsOnConfirm() {
        answer = "{\"update_type\":\"U\",\"version_name\":\"9.0\",\"update_desc\":\"新功能\",\"download_url\":\"http://127.0.0.1/app.apk\"}";
        UpdateManager.controller.getInstance().checkUpdate(activity, false);
        assertEquals("[新功能 force=false type=0]", shown.toString());

        listener.onConfirm(null, false);
        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", started.getStringExtra("download_url"));
    }

    @Test
    public void ignoredVersionOnlyOfferedToManualCheck() {
        answer = "{\"update_type\":\"U\",\"version_name\":\"9.0\",\"update_desc\":\"d\",\"download_url\":\"http://h/a.apk\"}";
        UpdateManager.controller.getInstance().checkUpdate(activity, false);
        listener.onCancel(null, true);
        UpdateManager.controller.getInstance().checkUpdate(activity, false);
        UpdateManager.controller.getInstance().checkUpdate(activity, true);
        assertEquals("[d force=false type=0, d force=false type=1]", shown.toString());
    }

    @Test
    public void noUpdateOrBadAnswerShowsNothing() {
        List<String> events = new ArrayList<>();
        UpdateManager.controller.getInstance().setListener(1, new UpdateListener() {
            @Override public void onStart(int mode) { events.add("start"); }
            @Override public void onSelect(int mode) { events.add("select"); }
            @Override public void onEnd(int mode) { events.add("end"); }
        });
        answer = "{\"update_type\":\"N\"}";
        UpdateManager.controller.getInstance().checkUpdate(activity, true);
        answer = "not json";
        UpdateManager.controller.getInstance().checkUpdate(activity, true);
        assertEquals("[start, select, end]", events.toString());
        assertEquals("[parse error]", shown.toString());
        assertNull(Shadows.shadowOf(activity.getApplication()).getNextStartedService());
    }
}
