package com.baidu.tts.client;

/** Stand-in for the Baidu TTS SDK (not served): the synthesis modes the app picks from. */
public enum TtsMode {
    ONLINE, MIX
}
