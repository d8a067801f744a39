/*
 * Reads text aloud for the page. playVoice takes "voice-text" from the params, hands it to the
 * shared speaker instance and answers {"result":"1"}. The text stays in voiceText until the next
 * request replaces it.
 */
package com.talritix.assistant.components.web.plugins;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;

import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class VoicePlugin extends WebPlugin {
    private String voiceText = "";

    public VoicePlugin(PluginHost host) {
        super(host);
        setName("Voice");
    }

    @Override public boolean execute(String action, String params, JsCallback callback) {
        if (TextUtils.equals("playVoice", action)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // A missing key gives "", which is still passed to the speaker.
                voiceText = jsonObject.optString("voice-text");
                BaiduTtsSpeaker.getInstance().speak(voiceText);
                JsonObject result = new JsonObject();
                result.addProperty("result", "1");
                callback.succeedWith(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // playVoice always reports handled; after a parse error, callback is not called.
            return true;
        }
        return super.execute(action, params, callback);
    }
}
