package com.talritix.assistant.model.entity.msg;

import java.io.Serializable;

public class MsgChatListItemBean implements Serializable {
    public static CHAT_MSGSBean CHAT_MSGS;
    public String chatUrl;
    public String alert;
    public String chatTitle;
    public String chatType;
    public String messageTime;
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

    public static class CHAT_MSGSBean implements Serializable {
        public int length;
    }
}
