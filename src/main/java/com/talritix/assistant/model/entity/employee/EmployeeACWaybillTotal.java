/*
 * Implements the SharedPrefsHelper JSON contract with no fields of its own: fromJSON ignores its
 * input and toJSON returns null.
 */
package com.talritix.assistant.model.entity.employee;

import assistant.common.conf.SharedPrefsHelper;

public class EmployeeACWaybillTotal implements SharedPrefsHelper.JsonSerializable {
    public EmployeeACWaybillTotal() {
    }

    @Override
    public void fromJSON(String json) {
    }

    @Override
    public String toJSON() {
        return null;
    }
}
