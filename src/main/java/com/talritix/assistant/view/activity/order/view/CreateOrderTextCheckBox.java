/*
 * Wraps one CheckBox created in code; when inflated from XML, its label comes from the
 * CreateOrderItem styleable's title attribute. Every accessor forwards to the inner check box, so
 * callers can read and set the state, enable it and listen for changes without reaching the inner
 * view.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.talritix.assistant.R;

/**
 * Form row that is a single check box with its title (e.g. "通知放货", "上门提货").
 */
public class CreateOrderTextCheckBox extends LinearLayout {

    private final CheckBox mCheckBox;

    public CreateOrderTextCheckBox(Context context) {
        this(context, null);
    }

    public CreateOrderTextCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCheckBox = new CheckBox(context);
        // Built in code, attrs is null and the box has no label.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CreateOrderItem);
            mCheckBox.setText(typedArray.getString(R.styleable.CreateOrderItem_title));
            typedArray.recycle();
        }
        addView(mCheckBox);
    }

    public boolean getChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    /**
     * Disabling keeps the current checked state and blocks only user taps; setChecked still works.
     */
    public void setCheckedEnabled(boolean enabled) {
        mCheckBox.setEnabled(enabled);
    }

    /**
     * The listener also fires when setChecked changes the state; passing null removes it.
     */
    public void setOnCheckedChange(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }
}
