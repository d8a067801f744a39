package com.talritix.assistant.model.entity.reimburse;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/** What the expense-line form may show and change: the field settings, the editable fields and the company. */
public class ReimburseReqInfo implements Serializable {
    public boolean expenseRequired;
    public boolean isGeneral;
    public LoadInfo loadInfo;
    public EditableField mEditableField;
    public ArrayList<FieldSetting> fields;

    /** The setting of the field with this key; a field the settings do not list is shown and optional. */
    public FieldSetting findFields(String key) {
        if (fields != null) {
            for (FieldSetting field : fields) {
                if (TextUtils.equals(field.key, key)) {
                    return field;
                }
            }
        }
        FieldSetting field = new FieldSetting();
        field.key = key;
        field.show = true;
        return field;
    }

    public static class LoadInfo implements Serializable {
        public String comID;
    }

    public static class EditableField implements Serializable {
        public boolean expense;
        public boolean belong;
        public boolean orderNum;
        public boolean batchNum;
        public boolean truckNum;
    }

    public static class FieldSetting implements Serializable {
        public String key;
        public boolean show;
        public boolean required;
    }
}
