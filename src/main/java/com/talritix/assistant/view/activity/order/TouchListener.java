/*
 * Opens the activity's receipt-type action sheet from touch events on a view, first hiding the
 * soft keyboard. touchCount is shared with ReceiptCatMenuListener, which resets it when the sheet
 * is used or dismissed.
 */
package com.talritix.assistant.view.activity.order;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;

class TouchListener implements View.OnTouchListener {

    final PreCreateWaybillActivity activity;

    /**
     * Counts every MotionEvent, not taps: a plain tap delivers ACTION_DOWN then ACTION_UP, so with
     * no move events between them the count reaches two on the first tap's UP. Past two, further
     * events do nothing until the reset.
     */
    int touchCount = 0;

    TouchListener(PreCreateWaybillActivity preCreateWaybillActivity) {
        this.activity = preCreateWaybillActivity;
    }

    // Opens the receipt type menu once the touch count reaches two; the menu listener resets the count.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.touchCount++;
        if (this.touchCount == 2) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
            imm.toggleSoftInput(0, 2);
            imm.hideSoftInputFromWindow(this.activity.mReceiptCat.getWindowToken(), 0);
            // Labels follow receiptTypes' order, so the index the sheet reports maps straight back
            // to the same entry.
            ArrayList<String> receiptStrings = new ArrayList<>();
            Iterator<CoSetting.CoSettingBean.SelcValueBean> it = this.activity.receiptTypes.iterator();
            while (it.hasNext()) {
                receiptStrings.add(it.next().value);
            }
            ActionSheetDialog.builder(this.activity, this.activity.getFragmentManager())
                    .setTitle(this.activity.getString(R.string.receipt_cat_title))
                    .setItems(receiptStrings.toArray(new String[0]))
                    .setCancelable(true)
                    .setListener(new ReceiptCatMenuListener(this))
                    .show();
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
