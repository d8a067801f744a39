/*
 * A list row that inflates a transfer item layout into itself and offers setters that put strings
 * into its text fields. It implements Checkable by passing calls to an inner CheckBox, so a
 * ListView in choice mode can check and uncheck rows through the view's checked state. Every
 * constructor calls initView, which finds all child views once. The setters therefore assume the
 * layout contains each id.
 */
package com.talritix.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.manager.R;

public class WaybillSingleView extends LinearLayout implements Checkable {

    private TextView waybill;
    private TextView time;
    private TextView fromCity;
    private TextView toCity;
    private TextView freight;
    private TextView consignor;
    private TextView consignee;
    private TextView goods;
    private TextView numbers;
    /**
     * The CheckBox holds the checked state; the row keeps none of its own.
     */
    private CheckBox mCheckBox;

    /**
     * Returns the content container found in initView. The setter below replaces only this
     * reference, not the view inside the layout.
     */
    public LinearLayout getWaybill_content() {
        return waybill_content;
    }

    public void setWaybill_content(LinearLayout waybill_content) {
        this.waybill_content = waybill_content;
    }

    private LinearLayout waybill_content;

    public WaybillSingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public WaybillSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaybillSingleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化WaybillSingleView中的控件
     */
    private void initView(Context context) {
        // With attachToRoot set to true, the inflated layout becomes a child of this LinearLayout
        // and the call returns this view, so the lookups below search this row.
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_tranfer, this, true);

        waybill = (TextView) convertView.findViewById(R.id.waybill);
        time = (TextView) convertView.findViewById(R.id.time);
        fromCity = (TextView) convertView.findViewById(R.id.fromCity);
        toCity = (TextView) convertView.findViewById(R.id.toCity);
        freight = (TextView) convertView.findViewById(R.id.freight);
        consignor = (TextView) convertView.findViewById(R.id.consignor);
        consignee = (TextView) convertView.findViewById(R.id.consignee);
        goods = (TextView) convertView.findViewById(R.id.goods);
        numbers = (TextView) convertView.findViewById(R.id.numbers);
        mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        waybill_content = (LinearLayout) convertView.findViewById(R.id.waybill_content);
    }

    /**
     * In choice mode, a ListView sets the checked state of Checkable rows through this method,
     * which keeps the box in step with the list.
     */
    @Override
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void toggle() {
        mCheckBox.toggle();
    }

    /**
     * Each setter writes straight to its TextView, and TextView shows a null string as empty text.
     */
    public void setWaybill(String waybill) {
        this.waybill.setText(waybill);
    }

    public void setTime(String time) {
        this.time.setText(time);
    }

    public void setFromCity(String fromCity) {
        this.fromCity.setText(fromCity);
    }

    public void setToCity(String toCity) {
        this.toCity.setText(toCity);
    }

    public void setFreight(String freight) {
        this.freight.setText(freight);
    }

    public void setConsignor(String consignor) {
        this.consignor.setText(consignor);
    }

    public void setConsignee(String consignee) {
        this.consignee.setText(consignee);
    }

    public void setGoods(String goods) {
        this.goods.setText(goods);
    }

    public void setNumbers(String numbers) {
        this.numbers.setText(numbers);
    }
}
