/*
 * Receives choices from the receipt-type action sheet that TouchListener opens: a pick writes the
 * entry's value to mReceiptCat and its key to receiptCode, and both a pick and a dismissal set
 * touchCount back to zero so the menu can open again.
 */
package com.talritix.assistant.view.activity.order;

import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.library.widget.menu.ActionSheetDialog;

class ReceiptCatMenuListener implements ActionSheetDialog.MenuListener {

    final TouchListener touchListener;

    ReceiptCatMenuListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int which) {
        // which indexes receiptTypes directly because TouchListener built the menu labels from
        // that list in the same order.
        CoSetting.CoSettingBean.SelcValueBean bean = this.touchListener.activity.receiptTypes.get(which);
        this.touchListener.activity.mReceiptCat.setContent(bean.value);
        this.touchListener.activity.receiptCode = bean.key;
        this.touchListener.touchCount = 0;
    }

    @Override
    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {
        this.touchListener.touchCount = 0;
    }
}
