/*
 * Finds the list and the search panel under a root view and stores them on
 * CreateOrderSelectMemberActivity; unbind clears them, and it can do so only once.
 */
package com.talritix.assistant.view.activity.order;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.LinearLayoutRecyclerView;
import com.talritix.library.widget.common.SearchPanelView;

public class CreateOrderSelectMemberActivity_ViewBinding implements Unbinder {
    private CreateOrderSelectMemberActivity target;

    @UiThread
    public CreateOrderSelectMemberActivity_ViewBinding(CreateOrderSelectMemberActivity target) {
        // With the decor view as the lookup root, this constructor works only after setContentView
        // has set up the screen; a missing id throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderSelectMemberActivity_ViewBinding(CreateOrderSelectMemberActivity target, View source) {
        this.target = target;

        target.mLlrvList = Utils.findRequiredViewAsType(source, R.id.llrv_list, "field 'mLlrvList'", LinearLayoutRecyclerView.class);
        target.mSpVSearch = Utils.findRequiredViewAsType(source, R.id.sp_v_search, "field 'mSpVSearch'", SearchPanelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderSelectMemberActivity target = this.target;
        // Calling unbind twice throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlrvList = null;
        target.mSpVSearch = null;
    }
}
