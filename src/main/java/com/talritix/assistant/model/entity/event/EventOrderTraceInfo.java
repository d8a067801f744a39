/*
 * Carries one URL string, set at construction and left publicly mutable.
 */
package com.talritix.assistant.model.entity.event;

/**
 * 包裹查询数据
 */
public class EventOrderTraceInfo {
    public String URL;

    public EventOrderTraceInfo(String URL) {
        this.URL = URL;
    }
}
