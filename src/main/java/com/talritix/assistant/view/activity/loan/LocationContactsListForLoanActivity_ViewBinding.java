/*
 * Fills LocationContactsListForLoanActivity's three view fields by id and clears them again on
 * unbind. The search uses the activity's decor view unless a source view is given. Each lookup
 * uses ButterKnife's required finder, which throws if the id is missing or the view has another
 * type.
 */
package com.talritix.assistant.view.activity.loan;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.library.widget.LetterListView;

import com.talritix.assistant.R;

public class LocationContactsListForLoanActivity_ViewBinding implements Unbinder {
    private LocationContactsListForLoanActivity target;

    @UiThread
    public LocationContactsListForLoanActivity_ViewBinding(LocationContactsListForLoanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationContactsListForLoanActivity_ViewBinding(LocationContactsListForLoanActivity target, View source) {
        this.target = target;

        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mTvDialog'", TextView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", LetterListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationContactsListForLoanActivity target = this.target;
        // A second unbind throws here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContent = null;
        target.mTvDialog = null;
        target.mSideBar = null;
    }
}
