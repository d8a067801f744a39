package com.talritix.assistant.components.flutter;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.TestBackend;

/**
 * A Flutter page's channels: the container registers the app's channels on the engine, and a call from the Dart
 * side (played through the engine stand-in) gets the native answer, or notImplemented for an unknown method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlutterContainerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void channelsAnswerTheDartSide() throws Exception {
        FlutterContainerActivity page = Robolectric.buildActivity(FlutterContainerActivity.class).setup().get();
        FlutterEngine.Answer answer = (FlutterEngine.Answer) page.getFlutterEngine().getBinaryMessenger()
                .invoke("com.talritix.internet/env", "getBaseURL", null);
        assertEquals(server.url(), new JSONObject((String) answer.value).getJSONObject("res").getString("baseURL"));

        answer = (FlutterEngine.Answer) page.getFlutterEngine().getBinaryMessenger()
                .invoke("com.talritix.internet/env", "setBaseURL", null);
        assertEquals("notImplemented", answer.errorCode);
    }
}
