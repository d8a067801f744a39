/*
 * Connects a function group row to its holder by finding the title text, the function grid and the
 * wrapping layout in the row view and assigning them to the holder's fields. This row has no click
 * listener, so unbind() only has to clear those three fields and the target.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.GridLayoutRecyclerView;

public class AllFunctionActivity$ViewHolderFunction_ViewBinding implements Unbinder {
    private AllFunctionActivity.ViewHolderFunction target;

    @UiThread
    public AllFunctionActivity$ViewHolderFunction_ViewBinding(AllFunctionActivity.ViewHolderFunction viewHolderFunction, View view) {
        this.target = viewHolderFunction;
        viewHolderFunction.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        viewHolderFunction.mGlrvFunction = Utils.findRequiredViewAsType(view, R.id.glrv_function, "field 'mGlrvFunction'", GridLayoutRecyclerView.class);
        viewHolderFunction.mLlFunction = Utils.findRequiredViewAsType(view, R.id.ll_function, "field 'mLlFunction'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllFunctionActivity.ViewHolderFunction viewHolderFunction = this.target;
        if (viewHolderFunction != null) {
            this.target = null;
            viewHolderFunction.mTvTitle = null;
            viewHolderFunction.mGlrvFunction = null;
            viewHolderFunction.mLlFunction = null;
            return;
        }
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
