/*
 * Records which list positions are checked under one of three modes. In none and single modes,
 * setChecked first clears every earlier choice, and none mode never records anything. Multiple
 * mode adds or removes single positions. Unchecked positions are deleted rather than stored as
 * false, so count is the number of checked positions.
 */
package com.talritix.assistant.components.print;

import android.util.SparseBooleanArray;

/**

 选中项Mode处理

 首先定义如下模式设置，模式的互斥状态只存在于 none, single 模式之间。

 - MODE_NONE
 默认模式, 用作不允许选中的场景

 - MODE_SINGLE
 用作单选场景

 - MODE_MULTIPLE
 用作多选场景

 其中选中状态参照这些条件变化，记录选中的项
 */
class PrinterSelection {
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;

    private int mode = MODE_NONE;
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public void clear() {
        checkedItems.clear();
    }

    public int count() {
        return checkedItems.size();
    }

    public SparseBooleanArray getCheckedItems() {
        return checkedItems;
    }

    public boolean isChecked(int position) {
        return checkedItems.get(position, false);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setChecked(int position, boolean checked) {
        if (mode == MODE_NONE || mode == MODE_SINGLE) {
            checkedItems.clear();
        }
        if (mode != MODE_NONE) {
            if (checked) {
                checkedItems.put(position, true);
            } else {
                checkedItems.delete(position);
            }
        }
    }

}
