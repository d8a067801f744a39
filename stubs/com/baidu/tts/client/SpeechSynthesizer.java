/*
 * One shared instance stores parameters it never reads and ignores the app id and keys. speak()
 * returns -1 until initTts() is called; after that it records the text and fires onSpeechStart,
 * then onSpeechFinish, at once on the caller's thread, with ids counting up from 0.
 */
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu TTS SDK (not served): a synthesizer with no audio. speak() keeps the text
 * in {@link #spoken} (so a run or test can read what the app said) and reports start and finish to
 * the listener.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String PARAM_LANGUAGE = "lan";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model";

    /** Every text spoken, in order. */
    public static final List<String> spoken = new ArrayList<>();

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private boolean initialized;
    private int utterance;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo();
    }

    public int initTts(TtsMode mode) {
        initialized = true;
        return 0;
    }

    public int setAudioStreamType(int streamType) {
        return 0;
    }

    public int speak(String text) {
        if (!initialized) {
            return -1;
        }
        String id = String.valueOf(utterance++);
        synchronized (spoken) {
            spoken.add(text);
        }
        if (listener != null) {
            listener.onSpeechStart(id);
            listener.onSpeechFinish(id);
        }
        return 0;
    }
}
