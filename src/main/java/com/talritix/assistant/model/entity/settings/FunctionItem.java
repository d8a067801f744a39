/*
 * fromJSON fills one item from a JSON object and recurses into "nodes", building a FunctionItem
 * per child, with a level limit that bounds the depth. Getters and setters then expose the parsed
 * fields. home, selected and value are never read from JSON and change only through their setters,
 * so a fee row sets its value after parsing.
 */
package com.talritix.assistant.model.entity.settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the server's home config ("home_cfg"): a group or a function with its permission
 * code, icons, URLs and child nodes. Fee rows of the pad waybill form reuse it with a title and a
 * numeric value.
 */
public class FunctionItem implements Serializable {

    private String key;
    private String desc;
    private String title;
    private String permission;
    private String show;
    private String alert;
    private String url;
    private String wapUrl;
    private String router;
    private String mainIcon;
    private String managerIcon;
    private String greyIcon;
    private String explain;
    private String role;
    private String unReadCount;
    private boolean required;
    private boolean home;
    private boolean selected;
    private float value;
    private ArrayList<FunctionItem> nodes = new ArrayList<>();

    /** Parses the item and all its levels of nodes. */
    public void fromJSON(String json) {
        // Integer.MAX_VALUE lets the recursion run as deep as the JSON goes. levels falls by one
        // per level and only while above 1, so it never wraps.
        fromJSON(json, Integer.MAX_VALUE);
    }

    /** Parses the item and at most {@code levels - 1} levels of nodes below it. */
    public void fromJSON(String json, int levels) {
        JSONObject o;
        try {
            // If the text is not a JSON object, the method returns at once, leaving every field as
            // it was, nodes included.
            o = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        // Absent keys fall back to null, and non-string values are coerced to their text.
        key = o.optString("key", null);
        desc = o.optString("desc", null);
        // desc is read first because title falls back to it, so {"desc":"A"} gives the title "A".
        title = o.optString("title", desc);
        permission = o.optString("permission", null);
        show = o.optString("show", null);
        alert = o.optString("alert", null);
        url = o.optString("url", null);
        wapUrl = o.optString("wapUrl", null);
        router = o.optString("router", null);
        mainIcon = o.optString("mainIcon", null);
        managerIcon = o.optString("managerIcon", null);
        greyIcon = o.optString("greyIcon", null);
        // opt keeps any JSON type, so an object or array here becomes its JSON text, and a missing
        // key gives null.
        Object ex = o.opt("explain");
        explain = ex == null ? null : ex.toString();
        role = o.optString("role", null);
        // A missing count reads as "0", not null.
        unReadCount = o.optString("unReadCount", "0");
        required = o.optBoolean("required", false);
        // A fresh list replaces the old nodes, so parsing again does not append to earlier
        // children.
        nodes = new ArrayList<>();
        JSONArray children = o.optJSONArray("nodes");
        // Children are read only while levels is above 1. fromJSON(json, 2) reads the direct
        // children, each with levels 1, so their own nodes stay empty.
        if (children != null && levels > 1) {
            for (int i = 0; i < children.length(); i++) {
                FunctionItem child = new FunctionItem();
                // Each entry is passed on as text. An entry that is not an object fails to parse
                // but is still added, as a blank child with null fields and no nodes.
                child.fromJSON(children.optString(i, "{}"), levels - 1);
                nodes.add(child);
            }
        }
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPermission() { return permission; }
    public void setPermission(String permission) { this.permission = permission; }
    public String getShow() { return show; }
    public String getAlert() { return alert; }
    public String getUrl() { return url; }
    public String getWapUrl() { return wapUrl; }
    public String getRouter() { return router; }
    public String getMainIcon() { return mainIcon; }
    public String getManagerIcon() { return managerIcon; }
    public String getGreyIcon() { return greyIcon; }
    public String getExplain() { return explain; }
    public String getRole() { return role; }
    public String getUnReadCount() { return unReadCount; }
    public boolean getRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
    public boolean getHome() { return home; }
    public void setHome(boolean home) { this.home = home; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public float getValue() { return value; }
    public void setValue(float value) { this.value = value; }
    /**
     * Returns the live list, so changes made to it change this item's nodes.
     */
    public ArrayList<FunctionItem> getNodes() { return nodes; }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show up in getNodes.
     */
    @SuppressWarnings("unchecked")
    public void setNodes(ArrayList<?> nodes) { this.nodes = (ArrayList<FunctionItem>) nodes; }
}
