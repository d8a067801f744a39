/*
 * A named group of message settings. Each Item has a key, a display name, an int value and an
 * optional SelectBean that holds an audio string and an int type.
 */
package com.talritix.assistant.model.entity.msg;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgSetListBean implements Serializable {
    public ArrayList<MsgSetListBean.Item> mItems;
    public String name;

    public static class Item implements Serializable {
        public String key;
        public String name;
        public SelectBean select;
        public int value;

        public static class SelectBean implements Serializable {
            public String audio;
            public int type;
        }
    }
}
