package com.talritix.manager.ui.adapter;

import android.content.Context;

import com.talritix.manager.model.entity.MMPerson;

import java.util.List;

/** Consignor and receiver suggestions (name and phone) of the waybill form. */
public class SuggestPersonAdapter extends SuggestListAdapter<MMPerson> {
    public SuggestPersonAdapter(Context context, List<MMPerson> list) {
        super(context, list);
    }

    @Override
    CharSequence textOf(MMPerson item, int position) {
        return position < 0 ? item.getName() : item.getName() + "  " + item.getPhone();
    }
}
