package com.talritix.manager.ui.adapter;

import android.content.Context;

import com.talritix.manager.model.entity.MMNetPoint;

import java.util.List;

/** Net points to choose from, one name a row. */
public class NetPointAdapter extends TextListAdapter<MMNetPoint> {
    public NetPointAdapter(Context context, List<MMNetPoint> list) {
        super(context, list);
    }

    @Override
    CharSequence textOf(MMNetPoint item, int position) {
        return item.getNetPointName();
    }
}
