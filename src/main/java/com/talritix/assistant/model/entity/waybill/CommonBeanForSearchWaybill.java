package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;
import java.io.Serializable;

public class CommonBeanForSearchWaybill implements Serializable {
    public String content;
    public int drawable;
    public String inputType;
    public String title;
    public String type;

    public CommonBeanForSearchWaybill() {
    }

    /** A tip when the keyword does not fit this search field (numbers only for a number field); "" when it does. */
    public String checkInputValid(String keyword) {
        if (TextUtils.isEmpty(keyword) || !"number".equals(inputType) && !"int".equals(inputType)) {
            return "";
        }
        return keyword.matches("[0-9.]+") ? "" : title + "只能输入数字";
    }
}
