package com.talritix.library.widget.menu.filter.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a filter menu: an id, the shown name, the value sent, and optional child
 * options (a second level) and group values.
 */
public class MOption {
    private int id;
    private String name;
    private String value;
    private List<MOption> options;
    private ArrayList<String> groupVals;

    public MOption(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public MOption(int id, String name, String value) {
        this(name, value);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<MOption> getOptions() {
        return options;
    }

    public void setOptions(List<MOption> options) {
        this.options = options;
    }

    public ArrayList<String> getGroupVals() {
        return groupVals;
    }

    public void setGroupVals(ArrayList<String> groupVals) {
        this.groupVals = groupVals;
    }

    public boolean isHasChild() {
        return options != null && !options.isEmpty();
    }

    /** Options are always selectable; nothing in the app disables one. */
    public boolean isHasEnable() {
        return true;
    }
}
