/*
 * Turns a message summary JSON object into an unread total and two lists. Each entry of
 * "chat_list" is parsed by MMMessageOverviewItem.fromJson and each entry of "follow_list" by
 * MMMessageFollowItem.fromJson, both in array order. The getters hand out the live lists, so
 * callers see and can change the same objects this class fills.
 */
package com.talritix.manager.model.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMMessageOverview  {

    String totalUnread = "";
    List<MMMessageOverviewItem> itemList = new ArrayList<>();
    List<MMMessageFollowItem> mmMessageFollowItemList = new ArrayList<>();

    public void fromJson(JSONObject obj) {
        // Only the chat list is emptied first, so a second call replaces the chat entries while
        // new follow entries are added after any already held.
        itemList.clear();

        totalUnread = obj.optString("unread_count_total");

        JSONArray jsonArray = obj.optJSONArray("chat_list");
        if (jsonArray != null) {
            // Each element must be a JSON object, since optJSONObject returns null otherwise and
            // the item's fromJson reads from it directly.
            for (int i = 0; i < jsonArray.length(); i++) {
                MMMessageOverviewItem overviewItem = new MMMessageOverviewItem();
                overviewItem.fromJson(jsonArray.optJSONObject(i));
                itemList.add(overviewItem);
            }
        }

        JSONArray followJsonArray = obj.optJSONArray("follow_list");
        if (followJsonArray != null) {
            for (int i = 0; i < followJsonArray.length(); i++) {
                MMMessageFollowItem overviewItem = new MMMessageFollowItem();
                overviewItem.fromJson(followJsonArray.optJSONObject(i));
                mmMessageFollowItemList.add(overviewItem);
            }
        }

    }

    public String getTotalUnread() {
        return totalUnread;
    }

    public void setTotalUnread(String totalUnread) {
        this.totalUnread = totalUnread;
    }

    public List<MMMessageOverviewItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<MMMessageOverviewItem> itemList) {
        this.itemList = itemList;
    }

    public List<MMMessageFollowItem> getMmMessageFollowItemList() {
        return mmMessageFollowItemList;
    }

    public void setMmMessageFollowItemList(List<MMMessageFollowItem> mmMessageFollowItemList) {
        this.mmMessageFollowItemList = mmMessageFollowItemList;
    }

}
