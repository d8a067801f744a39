/*
 * Holds one row of the message chat list in public string fields, with getters for five of them.
 * CHAT_MSGS is a shared array of the category codes, also kept as strings.
 */
package com.talritix.assistant.model.entity.msg;

import java.io.Serializable;

public class MsgChatListItemBean implements Serializable {
    /** The chat categories the message list screen knows (the groups of MessageTypes). */
    public static final String[] CHAT_MSGS = {"0", "1", "2", "3", "4", "5", "8", "9", "10", "11", "12", "13", "14"};
    public String chatUrl;
    public String alert;
    public String chatTitle;
    public String chatType;
    public String messageTime;
    /**
     * The unread count is text, like the time and type, so callers must parse it before doing any
     * arithmetic.
     */
    public String unreadCount;

    public String getAlert() {
        return alert;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public String getChatType() {
        return chatType;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

}
