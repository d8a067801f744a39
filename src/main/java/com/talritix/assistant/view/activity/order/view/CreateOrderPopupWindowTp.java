package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.talritix.assistant.view.activity.order.data.KeyValue;

/**
 * The waybill-type list that drops down from the create form's title; the current type is shown
 * checked.
 */
public class CreateOrderPopupWindowTp extends CreateOrderPopupWindowSug {

    public CreateOrderPopupWindowTp(Context context, OnSelectListener listener) {
        super(context, listener);
        ((ListView) getContentView()).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public void selectByKey(String key) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).key, key)) {
                ((ListView) getContentView()).setItemChecked(i, true);
            }
        }
    }
}
