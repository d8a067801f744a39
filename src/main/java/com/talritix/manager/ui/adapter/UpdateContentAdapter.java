package com.talritix.manager.ui.adapter;

import android.content.Context;

import java.util.List;

/** The changes of an updated waybill, one a row. */
public class UpdateContentAdapter extends TextListAdapter<String> {
    public UpdateContentAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    CharSequence textOf(String item, int position) {
        return item;
    }
}
