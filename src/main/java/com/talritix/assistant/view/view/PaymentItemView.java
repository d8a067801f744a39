/*
 * A payment option row with a name label next to a check box, built from R.layout.payment_item. It
 * implements Checkable by passing isChecked, setChecked and toggle straight to the check box, so
 * the box holds the only checked state.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 付款item
 */
public class PaymentItemView extends LinearLayout implements Checkable {

    private TextView paymentName;
    public CheckBox checkBox;


    public PaymentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaymentItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so view.findViewById searches the
        // inflated children.
        View view = inflater.inflate(R.layout.payment_item, this, true);
        paymentName = (TextView) view.findViewById(R.id.payment_name);
        checkBox = (CheckBox) view.findViewById(R.id.check_box);
    }

    /**
     * Returns the label itself, for callers that style it directly.
     */
    public TextView getPaymentName() {
        return paymentName;
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * 设置可以和不可以
     *
     * @param isEnable 是否可用
     */
    public void setEnable(boolean isEnable) {
        // Disabling greys the name and locks the box against taps. The row stays clickable, and
        // setChecked can still change the box.
        if (isEnable) {
            paymentName.setTextColor(getContext().getResources().getColor(R.color.text_enabled));
            checkBox.setEnabled(true);
        } else {
            paymentName.setTextColor(getContext().getResources().getColor(R.color.text_disabled));
            checkBox.setEnabled(false);
        }
    }

    /**
     * Same effect as setChecked.
     */
    public void setItemChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * 设置付款名称
     *
     * @param name 名称
     */
    public void setPaymentName(String name) {
        paymentName.setText(name);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
