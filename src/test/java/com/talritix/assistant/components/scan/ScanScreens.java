package com.talritix.assistant.components.scan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Handler;

import com.activeandroid.ActiveAndroid;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the scan screens' tests share before a scan screen opens. */
public final class ScanScreens {

    private ScanScreens() {
    }

    /**
     * The camera is allowed, the local store and the voice prompts are set up as the app's start does them, and the
     * speaker (a device) has its player thread held, so the scan sounds queue up unplayed.
     */
    public static void prepare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        BaiduTtsSpeaker.getInstance().initialize(RuntimeEnvironment.getApplication());
        Field handler = MediaPlayerQueue.class.getDeclaredField("handler");
        handler.setAccessible(true);
        shadowOf(((Handler) handler.get(MediaPlayerQueue.getInstance())).getLooper()).pause();
    }
}
