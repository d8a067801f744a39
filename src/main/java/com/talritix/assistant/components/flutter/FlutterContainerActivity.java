/*
 * Hosts a Flutter page on the "test/flutter" route. It creates one FlutterEngine per activity and
 * registers the app's channels on it. Each ChannelSpec supplies its own channel name and call
 * handler, and onCreate binds the two with a MethodChannel on the engine's binary messenger. The
 * engine is kept in a field so it can be handed out through getFlutterEngine and destroyed with
 * the activity.
 */
package com.talritix.assistant.components.flutter;

import android.os.Bundle;

import app.route.RoutePath;

import com.talritix.assistant.components.flutter.channel.ChannelSpec;
import com.talritix.assistant.components.flutter.channel.CookieChannel;
import com.talritix.assistant.components.flutter.channel.CrashChannel;
import com.talritix.assistant.components.flutter.channel.EnvChannel;
import com.talritix.assistant.components.flutter.channel.HudChannel;
import com.talritix.assistant.components.flutter.channel.ModeChannel;
import com.talritix.assistant.components.flutter.channel.NavChannel;
import com.talritix.assistant.components.flutter.channel.RequestChannel;
import com.talritix.assistant.components.flutter.channel.SettingChannel;
import com.talritix.assistant.components.flutter.channel.SingleSelectChannel;
import com.talritix.assistant.components.flutter.channel.StorageChannel;
import com.talritix.assistant.components.flutter.channel.UaChannel;
import com.talritix.assistant.components.flutter.channel.UserInfoChannel;
import com.talritix.assistant.components.flutter.channel.VoiceChannel;
import com.talritix.library.app.BaseActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.List;

/**
 * Hosts a Flutter page: starts an engine and registers the app's method channels on it, so the
 * Dart page can ask for the host, user info, settings, storage, navigation, HUD, selection and voice.
 */
@RoutePath(path = "test/flutter")
public class FlutterContainerActivity extends BaseActivity {

    /**
     * Created in onCreate and destroyed in onDestroy. The field stays null if onCreate never got
     * that far, hence the check on destroy.
     */
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "title" gives an empty title.
        initAppBar(getBundle().getString("title", ""), true);
        flutterEngine = new FlutterEngine(this);
        // The thirteen channels the Dart side can call. NavChannel, HudChannel and
        // SingleSelectChannel get this activity; the rest are built without one.
        List<ChannelSpec> channels = Arrays.asList(new NavChannel(this), new RequestChannel(), new EnvChannel(),
                new UaChannel(), new UserInfoChannel(), new StorageChannel(), new HudChannel(this, null),
                new SingleSelectChannel(this), new VoiceChannel(), new CrashChannel(), new CookieChannel(),
                new ModeChannel(), new SettingChannel());
        for (ChannelSpec channel : channels) {
            // Registered on the engine's messenger, so a channel answers only while this engine is
            // alive. Two specs with the same name would leave only the later handler in place.
            new MethodChannel(flutterEngine.getBinaryMessenger(), channel.channelName())
                    .setMethodCallHandler(channel.methodHandler());
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            // Destroying the engine releases its resources. It must happen before the activity
            // goes, as nothing else holds the engine.
            flutterEngine.destroy();
        }
        super.onDestroy();
    }
}
