/*
 * Fills a MsgDailyMultiCompanyActivity's company ListView from lv_company in the given view tree,
 * by default the activity's decor view, and nulls it in unbind(). Binding fails if that view is
 * absent or not a ListView, and unbind() may be called once; a second call throws
 * IllegalStateException because the target has already been cleared.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgDailyMultiCompanyActivity_ViewBinding implements Unbinder {
    private MsgDailyMultiCompanyActivity target;

    @UiThread
    public MsgDailyMultiCompanyActivity_ViewBinding(MsgDailyMultiCompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgDailyMultiCompanyActivity_ViewBinding(MsgDailyMultiCompanyActivity target, View source) {
        this.target = target;

        target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgDailyMultiCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvCompany = null;
    }
}
