/*
 * Holds the message-center chat list with its total unread count as a string, built by
 * objectFromData from JSON.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * desc: 消息中心 聊天列表
 */

public class MMChatList implements Serializable {

    @SerializedName("unread_count_total")
    public String mUnReadCountTotal = "";

    @SerializedName("chat_list")
    public ArrayList<MsgChatListItemBean> mMsgChatListItems = new ArrayList<MsgChatListItemBean>();

    /**
     * Gson returns null for null or empty input, so callers must check the result.
     */
    public static MMChatList objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, MMChatList.class);
    }

}
