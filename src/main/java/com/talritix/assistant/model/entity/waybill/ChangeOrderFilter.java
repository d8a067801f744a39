package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.common.KeyName;

import java.io.Serializable;
import java.util.ArrayList;

/** The names of the applicants and companies the listed change orders refer to; the filter screen picks from them. */
public class ChangeOrderFilter implements Serializable {
    public ArrayList<KeyName> reqMgrId;
    public ArrayList<KeyName> reqCompanyId;

    public String getCompanyName(Object companyId) {
        return nameOf(reqCompanyId, companyId);
    }

    public String getMgr(Object mgrId) {
        return nameOf(reqMgrId, mgrId);
    }

    private static String nameOf(ArrayList<KeyName> options, Object key) {
        if (options != null && key != null) {
            for (KeyName option : options) {
                if (TextUtils.equals(option.key, String.valueOf(key))) {
                    return option.name;
                }
            }
        }
        return "";
    }
}
