/*
 * A node of the company tree that the report bodies hold in org_list and that BIDetailBean holds
 * in list. childrens holds the sub-nodes and treeParent points back up.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyBean implements Serializable {
    /**
     * This starts as an empty list, so a node built with new can take children without a null
     * check.
     */
    public ArrayList<CompanyBean> childrens = new ArrayList<>();
    public int icon;
    public String id;
    public boolean isExpand;
    public int level;
    public String main_bus_income;
    public String name;
    public String profit;
    public String tr_num;
    public CompanyBean treeParent;
    public boolean leaf;
    public boolean parentExpand;
    public boolean root;
    public boolean expand;

    public boolean isLeaf() {
        return leaf;
    }

    public boolean isParentExpand() {
        return parentExpand;
    }

    public boolean isRoot() {
        return root;
    }

    /**
     * This writes only expand; the separate isExpand field is left unchanged.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
