/*
 * Stores the four views of a search-field row (icon, content, title and the tappable layout) into
 * the fields of WaybillSearchActivity.SearchViewHolder, and clears them again in unbind.
 * ButterKnife.bind in the holder's constructor creates this binding. Each lookup uses Butter
 * Knife's findRequiredViewAsType, which fails with the quoted field name when the row layout lacks
 * the id or the view has another class.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillSearchActivity$SearchViewHolder_ViewBinding implements Unbinder {
    private WaybillSearchActivity.SearchViewHolder target;

    @UiThread
    public WaybillSearchActivity$SearchViewHolder_ViewBinding(WaybillSearchActivity.SearchViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaybillSearchActivity.SearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind finds null and throws, rather
        // than clearing an already released holder.
        this.target = null;

        target.ivIcon = null;
        target.tvContent = null;
        target.tvTitle = null;
        target.llItem = null;
    }
}
