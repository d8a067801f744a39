package com.baidu.tts.auth;

import com.baidu.tts.aop.tts.TtsError;

/**
 * Stand-in for the Baidu TTS SDK (not served): the result of an offline authorization. There is
 * no offline licence here, so it always fails.
 */
public class AuthInfo {
    public boolean isOfflineSuccess() {
        return false;
    }

    public TtsError getTtsError() {
        return new TtsError("no offline licence in the stand-in");
    }
}
