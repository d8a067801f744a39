package com.talritix.manager.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talritix.manager.model.entity.MMNetPoint;

import java.util.List;

/**
 * Net points or partner companies of the account screens, one name a row; row 0 stands for all.
 * Like FareAdapter, binding the last row asks the handler for more (what 2, arg1 the account kind).
 */
public class OutLetsandCooperationAdapter extends TextListAdapter<MMNetPoint> {
    private final Handler mHandler;
    private final int mClassification;

    public OutLetsandCooperationAdapter(Context context, List<MMNetPoint> list, Handler handler, int classification) {
        super(context, list);
        mHandler = handler;
        mClassification = classification;
    }

    @Override
    CharSequence textOf(MMNetPoint item, int position) {
        return position == 0 ? "全部" : item.getNetPointName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (position == mData.size() - 1) {
            mHandler.sendMessage(mHandler.obtainMessage(2, mClassification, -1));
        }
        return view;
    }
}
