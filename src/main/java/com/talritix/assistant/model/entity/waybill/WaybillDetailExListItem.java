/*
 * Serializable row of a waybill detail list: an int type with title, name and content text and an
 * optional ImageBean list. The constructors chain, each longer one calling the shorter, and the
 * setters return this so rows can be built in one expression; isContentValid decides whether a row
 * has anything to show.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;
import com.talritix.assistant.model.entity.common.ImageBean;
import java.io.Serializable;
import java.util.ArrayList;

public class WaybillDetailExListItem implements Serializable {
    public int type;
    public String content;
    public ArrayList<ImageBean> imageBeanList;
    public String name;
    public String title;

    public WaybillDetailExListItem() {
    }

    public WaybillDetailExListItem(int type) {
        this.type = type;
    }

    public WaybillDetailExListItem(int type, String title, String name, String content) {
        this(type);
        this.title = title;
        this.name = name;
        this.content = content;
    }

    /**
     * Stores the list reference as given.
     */
    public WaybillDetailExListItem(int type, String title, String name, String content, ArrayList<ImageBean> imageBeanList) {
        this(type, title, name, content);
        this.imageBeanList = imageBeanList;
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

    /** A row is shown only with a value or at least one image. */
    public boolean isContentValid() {
        // TextUtils.isEmpty treats null and "" alike, and && binds tighter than ||: null content
        // with one image gives true, while "" content with a null or empty list gives false.
        return !TextUtils.isEmpty(content) || imageBeanList != null && !imageBeanList.isEmpty();
    }

    public WaybillDetailExListItem setContent(String content) {
        this.content = content;
        return this;
    }

    public WaybillDetailExListItem setName(String name) {
        this.name = name;
        return this;
    }
}
