/*
 * Binds the views of one MsgFragment.VH row: each is found by id in the row's source view and
 * stored in the holder's fields. unbind clears those fields once and throws if it is called again.
 * No click listeners are wired here.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgFragment$VH_ViewBinding implements Unbinder {
    private MsgFragment.VH target;

    @UiThread
    public MsgFragment$VH_ViewBinding(MsgFragment.VH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mUrv = Utils.findRequiredViewAsType(source, R.id.v_urv, "field 'mUrv'", UnReadView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        // Both divider lines are bound as plain View, because only generic View methods are needed
        // from them.
        target.lineMarginLeft = Utils.findRequiredView(source, R.id.line_margin_left, "field 'lineMarginLeft'");
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgFragment.VH target = this.target;
        // The target is set to null first, so any later call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mUrv = null;
        target.tvDate = null;
        target.tvContent = null;
        target.ivIcon = null;
        target.llItem = null;
        target.lineMarginLeft = null;
        target.line = null;
    }
}
