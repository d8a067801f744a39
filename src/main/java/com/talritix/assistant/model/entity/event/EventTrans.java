/*
 * Carries one success flag given at construction, with no default constructor.
 */
package com.talritix.assistant.model.entity.event;

/**
 * 建单返回状态 事件
 */
public class EventTrans {
    public boolean mBSuccess;

    public EventTrans(boolean success) {
        mBSuccess = success;
    }
}
