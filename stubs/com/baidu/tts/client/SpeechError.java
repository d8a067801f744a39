package com.baidu.tts.client;

/** Stand-in for the Baidu TTS SDK (not served): an error reported to the listener. */
public class SpeechError {
    public int code;
    public String description;
}
