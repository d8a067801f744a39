/*
 * Locks or unlocks input views according to a permission object whose booleans "can_op" and
 * "switch_set" are read by reflection. When can_op is false the label turns grey and the view is
 * rewired so that a tap, toggle or touch shows a denial dialog instead of editing. When it is
 * true, the same wiring is removed and the label gets the enabled color. A missing field reads as
 * true and a null permission object leaves views untouched, so absent information means allowed;
 * switch_set only picks which denial message is shown.
 */
package com.talritix.assistant.utility;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import assistant.common.conf.SharedPrefsHelper;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.WaybillCheckboxView;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.lang.reflect.Field;

/**
 * 字段权限工具类
 */
public class FieldPermissionHelper {

    /**
     * 反射读取 boolean 字段，默认 true
     */
    private boolean readBooleanField(Object permissionItem, String fieldName) {
        // Only fields declared on the object's own class are found, not inherited ones; any
        // exception, such as a missing or non-boolean field, makes the result true.
        try {
            Field field = permissionItem.getClass().getDeclaredField(fieldName);
            return field.getBoolean(permissionItem);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 反射读取 String 字段，比较是否等于 "true"
     */
    private boolean readFieldEqualsTrue(Object permissionItem, String fieldName) {
        String value = "";
        try {
            Field field = permissionItem.getClass().getDeclaredField(fieldName);
            value = String.valueOf(field.get(permissionItem));
        } catch (Exception e) {
            // ignore
        }
        return TextUtils.equals(value, "true");
    }

    /**
     * 显示无权限对话框
     */
    private void showEditDeniedDialog(@NonNull Activity activity, boolean switchSet) {
        // The group-admin message is used only when switchSet is true and the scoped preference
        // read here is not "1"; every other case gets the general no-permission message.
        if (!TextUtils.equals(SharedPrefsHelper.getScopedString("152e071200d0435c", "29aa2322438cc1d0",""), "1") && switchSet) {
            new AlertDialogHelper(activity)
                    .setMessage("此设置只能集团管理员修改")
                    .setPositiveButton(activity.getString(R.string.str_confirm), null)
                    .show();
        } else {
            new AlertDialogHelper(activity)
                    .setMessage("您没有权限修改，请联系管理员")
                    .setPositiveButton(activity.getString(R.string.str_confirm), null)
                    .show();
        }
    }

    /**
     * 处理 CheckBox + Label（通用 View 版本）
     * @param targetView CheckBox 或 EditText 或 TextView 或其他可点击的 View
     */
    public void applyPermissionToView(@NonNull Activity activity,
                                       Object permission_item, TextView tv_label, View targetView) {
        // A null permission object changes nothing, including the label color.
        if (permission_item != null) {
            boolean switchSet = readBooleanField(permission_item, "switch_set");
            boolean canOp = readBooleanField(permission_item, "can_op");

            if (!canOp) {
                tv_label.setTextColor(activity.getResources().getColor(R.color.text_disabled));
                // CheckBox and EditText both extend TextView, so they must be tested first; the
                // last branch then covers any other TextView, and a view of another type only gets
                // the label color.
                if (targetView instanceof CheckBox) {
                    ((CheckBox) targetView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            ((CheckBox) targetView).setChecked(!isChecked);
                            showEditDeniedDialog(activity, switchSet);
                        }
                    });
                } else if (targetView instanceof EditText) {
                    // Without focus the EditText cannot be typed into, and a tap reaches the click
                    // listener, which shows the dialog.
                    targetView.setFocusable(false);
                    targetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEditDeniedDialog(activity, switchSet);
                        }
                    });
                } else if (targetView instanceof TextView) {
                    targetView.setClickable(false);
                    targetView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only ACTION_DOWN shows the dialog, so one touch gives one dialog;
                            // returning false leaves the event unconsumed.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                showEditDeniedDialog(activity, switchSet);
                            }
                            return false;
                        }
                    });
                }
            } else {
                tv_label.setTextColor(activity.getResources().getColor(R.color.text_enabled));
                // Unlocking removes the listener entirely, so any checked-change listener set on
                // this box by other code is cleared too.
                if (targetView instanceof CheckBox) {
                    ((CheckBox) targetView).setOnCheckedChangeListener(null);
                } else if (targetView instanceof EditText) {
                    // Restores both focus flags cleared by the locked branch; the click listener
                    // is dropped, whatever set it.
                    targetView.setFocusable(true);
                    targetView.setFocusableInTouchMode(true);
                    targetView.setOnClickListener(null);
                } else if (targetView instanceof TextView) {
                    targetView.setClickable(true);
                    targetView.setOnTouchListener(null);
                }
            }
        }
    }

    /**
     * 处理两个 CheckBox + Label
     */
    public void applyPermissionToCheckBoxes(@NonNull Activity activity,
                                             Object permission_item, TextView tv_label, CheckBox cb1, CheckBox cb2) {
        if (permission_item != null) {
            boolean switchSet = readBooleanField(permission_item, "switch_set");
            boolean canOp = readBooleanField(permission_item, "can_op");

            // Same as the CheckBox branch of applyPermissionToView, applied to both boxes under
            // one shared label.
            if (!canOp) {
                tv_label.setTextColor(activity.getResources().getColor(R.color.text_disabled));
                cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        cb1.setChecked(!isChecked);
                        showEditDeniedDialog(activity, switchSet);
                    }
                });
                cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        cb2.setChecked(!isChecked);
                        showEditDeniedDialog(activity, switchSet);
                    }
                });
            } else {
                tv_label.setTextColor(activity.getResources().getColor(R.color.text_enabled));
                cb1.setOnCheckedChangeListener(null);
                cb2.setOnCheckedChangeListener(null);
            }
        }
    }

    /**
     * 处理 WaybillCheckboxView
     */
    public void applyPermissionToWaybillCheckbox(@NonNull Activity activity,
                                                  Object permission_item, WaybillCheckboxView waybillCheckboxView) {
        if (permission_item != null) {
            boolean switchSet = readBooleanField(permission_item, "switch_set");
            boolean canOp = readBooleanField(permission_item, "can_op");

            // canOp and the denial listener are handed to the view; the listener is passed whether
            // or not canOp is true.
            waybillCheckboxView.setEnabledState(canOp,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEditDeniedDialog(activity, switchSet);
                        }
                    });
        }
    }

    /**
     * 检查是否可操作（不弹 Dialog，仅返回结果）
     * @return true = 可操作，false = 无权限
     */
    public boolean canOperate(Object permission_item) {
        // A missing or unreadable can_op also reads as true, like a null object.
        if (permission_item != null) {
            return readBooleanField(permission_item, "can_op");
        }
        return true; // 无权限项时默认放行
    }

    /**
     * 检查是否可操作（弹出拒绝 Dialog）
     * @return true = 可操作，false = 无权限（已弹窗）
     */
    public boolean checkOperatePermission(@NonNull Activity activity, Object permission_item) {
        if (permission_item != null) {
            boolean switchSet = readBooleanField(permission_item, "switch_set");
            boolean canOp = readBooleanField(permission_item, "can_op");
            if (!canOp) {
                // The dialog is shown before returning false, so callers only need to stop the
                // action.
                showEditDeniedDialog(activity, switchSet);
                return false;
            }
            return true;
        }
        return true; // 无权限项时默认放行
    }
}
