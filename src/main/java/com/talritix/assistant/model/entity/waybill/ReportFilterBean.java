/*
 * Serializable filter entry: a company id and name, a boolean flag and a list of child code
 * strings.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportFilterBean implements Serializable {
    public ArrayList<String> childCode;
    public String companyName;
    public boolean flag;
    public String id;
}
