/*
 * Carries the total unread count as a string, passed in at construction.
 */
package com.talritix.assistant.model.entity.event;

/**
 * 总未读事件
 */
public class EventTotalUnReadMsg {
    public String mTotalUnRead;

    public EventTotalUnReadMsg(String totalUnRead) {
        mTotalUnRead = totalUnRead;
    }
}
