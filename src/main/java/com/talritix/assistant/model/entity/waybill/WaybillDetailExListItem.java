package com.talritix.assistant.model.entity.waybill;

import com.talritix.assistant.model.entity.common.ImageBean;
import java.io.Serializable;
import java.util.ArrayList;

public class WaybillDetailExListItem implements Serializable {
    public int type;
    public String content;
    public ArrayList<ImageBean> imageBeanList;
    public String name;
    public String title;
    public boolean contentValid;

    public WaybillDetailExListItem() {
    }

    public WaybillDetailExListItem(int arg0) {
        // FILL
    }

    public WaybillDetailExListItem(int arg0, String arg1, String arg2, String arg3) {
        // FILL
    }

    public WaybillDetailExListItem(int arg0, String arg1, String arg2, String arg3, ArrayList<ImageBean> arg4) {
        // FILL
    }

    public String getContent() {
        return content;
    }

    public ArrayList<ImageBean> getImageBeanList() {
        return imageBeanList;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isContentValid() {
        return contentValid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }
}
