/*
 * Connects AllFunctionActivity's title bar and list views to its fields and sends title taps to
 * title(). The single-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor does the lookups, and unbind() clears the fields and the listener once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.LinearLayoutRecyclerView;

public class AllFunctionActivity_ViewBinding implements Unbinder {
    private AllFunctionActivity target;
    /**
     * Keeps the title view so unbind() can remove its click listener.
     */
    private View titleClickView;

    @UiThread
    public AllFunctionActivity_ViewBinding(AllFunctionActivity allFunctionActivity) {
        // Looks views up from the decor view, so the activity's content must already be set when
        // this runs.
        this(allFunctionActivity, allFunctionActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        AllFunctionActivity allFunctionActivity = this.target;
        if (allFunctionActivity != null) {
            this.target = null;
            allFunctionActivity.mLlTitle = null;
            allFunctionActivity.mIvTitle = null;
            allFunctionActivity.mTvTitle = null;
            allFunctionActivity.mLlRev = null;
            // Removing the listener drops the anonymous class's reference to the activity.
            this.titleClickView.setOnClickListener(null);
            this.titleClickView = null;
            return;
        }
        // target is nulled on the first call, so calling unbind() again throws.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public AllFunctionActivity_ViewBinding(final AllFunctionActivity allFunctionActivity, View view) {
        this.target = allFunctionActivity;
        // One lookup backs both the mLlTitle field and the title() handler, so the error text
        // names both. The cast is done separately below.
        View titleView = Utils.findRequiredView(view, R.id.ll_title, "field 'mLlTitle' and method 'title'");
        allFunctionActivity.mLlTitle = Utils.castView(titleView, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        this.titleClickView = titleView;
        // The debounced listener ignores rapid repeat taps, so a double tap does not try to open
        // the popup twice.
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                allFunctionActivity.title();
            }
        });
        allFunctionActivity.mIvTitle = Utils.findRequiredViewAsType(view, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        allFunctionActivity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        allFunctionActivity.mLlRev = Utils.findRequiredViewAsType(view, R.id.ll_rev, "field 'mLlRev'", LinearLayoutRecyclerView.class);
    }
}
