package com.baidu.tts.aop.tts;

/** Stand-in for the Baidu TTS SDK (not served): why an authorization failed. */
public class TtsError {
    private final String detailMessage;

    public TtsError(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
