/*
 * Replay choices: preset options each pairing a title with a diff, and a custom block giving
 * default, min and max diffs, all as strings a caller must parse.
 */
package com.talritix.assistant.model.entity.trans.monitor;

import java.io.Serializable;
import java.util.ArrayList;

public class TransMonitorReplayConfig implements Serializable {
    public CustomBean custom;
    public ArrayList<TransMonitorReplayConfig.Option> options;

    public static class Option implements Serializable {
        public String diff;
        public String title;
    }

    public static class CustomBean implements Serializable {
        public String defaultDiff;
        public String maxDiff;
        public String minDiff;
    }
}
