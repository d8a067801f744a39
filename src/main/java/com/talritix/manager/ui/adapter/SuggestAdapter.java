/*
 * Shows each suggestion by its address text, both in the dropdown rows and as the text placed in
 * the field when one is picked.
 */
package com.talritix.manager.ui.adapter;

import android.content.Context;

import com.talritix.manager.model.entity.MMSugContent;

import java.util.List;

/** Station and remark suggestions of the waybill form. */
public class SuggestAdapter extends SuggestListAdapter<MMSugContent> {
    public SuggestAdapter(Context context, List<MMSugContent> list) {
        super(context, list);
    }

    @Override
    CharSequence textOf(MMSugContent item, int position) {
        return item.getAddr();
    }
}
