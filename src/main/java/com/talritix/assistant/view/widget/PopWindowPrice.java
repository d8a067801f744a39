/*
 * Uses a single padded TextView as the whole popup content, full width and wrapping its height,
 * closed by touches outside it.
 */
package com.talritix.assistant.view.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.model.entity.waybill.MMCostInfo;

import java.util.Locale;

/**
 * Gross-profit popup of the create form: the waybill's total freight and the gross profit the
 * settings' formula gives.
 */
public class PopWindowPrice extends PopupWindow {

    public PopWindowPrice(Context context, String priceMode, float formulaCalc, float totalPrice, MMCostInfo costInfo) {
        super(context);
        TextView text = new TextView(context);
        // 16 dp in pixels, truncated toward zero; at density 3 this gives 48 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // Both values print with two decimals, for example 1234.5 as 1234.50. Locale.CHINA keeps a
        // dot as the decimal separator.
        text.setText(String.format(Locale.CHINA, "合计运费：%.2f\n毛利：%.2f", totalPrice, formulaCalc));
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }
}
