/*
 * Shows a title next to a check box; when the view is inflated from a layout, both are set from
 * the title and checked XML attributes. setEnabledState changes the title color. When disabled, it
 * also installs a change listener on the box that hands each toggle to a caller's click listener.
 * Enabling removes that listener.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WaybillCheckboxView extends LinearLayout {

    private String title;
    /**
     * Boxed so the one-argument constructor, which reads no attributes, leaves it null; initView
     * then treats null as unchecked.
     */
    private Boolean checked;
    TextView titleView;
    CheckBox checkBox;

    public WaybillCheckboxView(Context context) {
        super(context);
        initView();
    }

    /**
     * readAttributes must run before initView, which copies title and checked into the inflated
     * views.
     */
    public WaybillCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WaybillCheckboxView);
        title = typedArray.getString(R.styleable.WaybillCheckboxView_title);
        checked = typedArray.getBoolean(R.styleable.WaybillCheckboxView_checked,false);
        typedArray.recycle();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.waybill_checkbox_view, this);
        titleView = findViewById(R.id.TITLE_VIEW);
        checkBox = findViewById(R.id.CHECKBOX);
        titleView.setText(title);
        checkBox.setChecked(checked != null && checked);
    }

    /**
     * When enabled, any change listener is removed, so the box toggles freely. When disabled,
     * listener must not be null, since it is called on every change.
     */
    public void setEnabledState(boolean enabled, View.OnClickListener listener) {
        if (enabled) {
            titleView.setTextColor(getContext().getResources().getColor(
                    R.color.TEXT_NORMAL));
            checkBox.setOnCheckedChangeListener(null);
        }else {
            titleView.setTextColor(getContext().getResources().getColor(
                    R.color.TEXT_DISABLED));
            // The listener fires on any change, including setChecked calls from code, so while
            // disabled those changes are undone too and also reach the click listener.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // revert the toggle and forward the click instead
                    checkBox.setChecked(!isChecked);
                    listener.onClick(buttonView);
                }
            });
        }
    }

    public Boolean getIsChecked() {
        return checkBox.isChecked();
    }

    /**
     * checked must not be null, because it is unboxed for the CheckBox call.
     */
    public void setChecked(Boolean checked) {
        this.checkBox.setChecked(checked);
    }
}
