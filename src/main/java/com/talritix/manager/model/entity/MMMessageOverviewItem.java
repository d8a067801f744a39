/*
 * Maps one chat entry of a message summary to display strings: unread count, type, title, a
 * thumbnail title, the alert text of the nested last message and its time. Values missing from the
 * JSON read as empty strings.
 */
package com.talritix.manager.model.entity;

import org.json.JSONObject;

public class MMMessageOverviewItem {

    String unread = "";
    String chatId = "";
    String chatType = "";
    String chatTitle = "";
    String breviaryText = "";
    String lastMsgInfo = "";
    String lastMsgTime = "";

    public void fromJson(JSONObject obj) {
        // The count is kept as text, so a JSON number 3 is stored as "3".
        unread = obj.optString("unread_count");
        chatType = obj.optString("chat_type");
        chatTitle = obj.optString("chat_title");
        breviaryText = obj.optString("chat_title_thumbnail");

        // The last message is a nested object. When "message" is absent or not an object,
        // lastMsgInfo keeps its earlier value, which is "" on a new instance.
        JSONObject lastMsg = obj.optJSONObject("message");
        if (lastMsg != null) {
            lastMsgInfo = lastMsg.optString("alert");
        }

        lastMsgTime = obj.optString("message_time");

    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getLastMsgInfo() {
        return lastMsgInfo;
    }

    public void setLastMsgInfo(String lastMsgInfo) {
        this.lastMsgInfo = lastMsgInfo;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public String getBreviaryText() {
        return breviaryText;
    }

    public void setBreviaryText(String breviaryText) {
        this.breviaryText = breviaryText;
    }

    public String getChatType() {
        return chatType;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }
}
