package com.talritix.assistant.conf;

public interface TransMonitorModelNames {
    /**
     * Joined with a dot, these give com.talritix.assistant.auto.model.impl.TransMonitorModelImpl.
     * The compiler does not check these strings, so a moved or renamed class needs them updated by
     * hand.
     */
    String modelImplPackage = "com.talritix.assistant.auto.model.impl";
    String transMonitorModelClassName = "TransMonitorModelImpl";
}
