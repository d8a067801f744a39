package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineListBean implements Serializable {
    public String balance;
    public String lineId;
    public String lineName;

    public LineListBean() {
    }

    public static List<LineListBean> arrayLineListBeanFromData(String str) {
        return GsonHolder.getGson().fromJson(str, new TypeToken<ArrayList<LineListBean>>() {
        }.getType());
    }
}
