package com.talritix.manager.ui.adapter;

import android.content.Context;

import com.talritix.manager.ui.activity.CreateOrEditWaybillActivity;

import java.util.List;

/** Options of a waybill form field, one item name a row. */
public class SelectAdapter extends TextListAdapter<CreateOrEditWaybillActivity.ViewHolder> {
    public SelectAdapter(Context context, List<CreateOrEditWaybillActivity.ViewHolder> list) {
        super(context, list);
    }

    @Override
    CharSequence textOf(CreateOrEditWaybillActivity.ViewHolder item, int position) {
        return item.getItemName();
    }
}
