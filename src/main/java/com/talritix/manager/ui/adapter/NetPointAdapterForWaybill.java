package com.talritix.manager.ui.adapter;

import android.content.Context;

import com.talritix.manager.model.entity.MMCoPointInfo;

import java.util.List;

/** Partner net points of the waybill form, one "name (city)" a row. */
public class NetPointAdapterForWaybill extends TextListAdapter<MMCoPointInfo> {
    public NetPointAdapterForWaybill(Context context, List<MMCoPointInfo> list) {
        super(context, list);
    }

    @Override
    CharSequence textOf(MMCoPointInfo item, int position) {
        return item.getsCname() + " (" + item.getsCity() + ")";
    }
}
