/*
 * Connects the change-order detail layout to its activity. The constructor finds each view by id
 * under a root view and stores it in the matching activity field. It also attaches click listeners
 * that call confirm, pass and refuse on the activity. unbind undoes both steps, clearing every
 * field it set and detaching the three listeners, and it may run only once per binding. The three
 * clicked views are kept in this object's own fields so that unbind can still reach them after the
 * activity's references are gone.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.LinearLayoutRecyclerView;

public class ChangeOrderBaseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views; unbind sets it to null, which also marks the
     * binding as cleared.
     */
    private ChangeOrderBaseDetailActivity target;

    /**
     * Views that carry click listeners, held only so unbind can remove those listeners; each one
     * is also stored in an activity field.
     */
    private View viewConfirm;
    private View viewPass;
    private View viewRefuse;

    @UiThread
    public ChangeOrderBaseDetailActivity_ViewBinding(ChangeOrderBaseDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the required lookups below will find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeOrderBaseDetailActivity_ViewBinding(final ChangeOrderBaseDetailActivity target, View source) {
        // Stored first so that unbind can later find the activity.
        this.target = target;

        View view;
        target.mTvNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_number_title, "field 'mTvNumberTitle'", TextView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'mTvFirstTitle'", TextView.class);
        target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mTvFirst'", TextView.class);
        target.mTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'mTvSecondTitle'", TextView.class);
        target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
        target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
        target.mTvThirdTitle = Utils.findRequiredViewAsType(source, R.id.tv_third_title, "field 'mTvThirdTitle'", TextView.class);
        target.mTvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'mTvThird'", TextView.class);
        target.mLlThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'mLlThird'", LinearLayout.class);
        target.mTvFourthTitle = Utils.findRequiredViewAsType(source, R.id.tv_fourth_title, "field 'mTvFourthTitle'", TextView.class);
        target.mTvFourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'mTvFourth'", TextView.class);
        target.mLlFourth = Utils.findRequiredViewAsType(source, R.id.ll_fourth, "field 'mLlFourth'", LinearLayout.class);
        // Bound as a plain View with no class check, so a view of any type with this id is
        // accepted.
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        target.mTvFifthTitle = Utils.findRequiredViewAsType(source, R.id.tv_fifth_title, "field 'mTvFifthTitle'", TextView.class);
        target.mTvFifth = Utils.findRequiredViewAsType(source, R.id.tv_fifth, "field 'mTvFifth'", TextView.class);
        target.mLlFifth = Utils.findRequiredViewAsType(source, R.id.ll_fifth, "field 'mLlFifth'", LinearLayout.class);
        target.mTvSixthTitle = Utils.findRequiredViewAsType(source, R.id.tv_sixth_title, "field 'mTvSixthTitle'", TextView.class);
        target.mTvSixth = Utils.findRequiredViewAsType(source, R.id.tv_sixth, "field 'mTvSixth'", TextView.class);
        target.mLlSixth = Utils.findRequiredViewAsType(source, R.id.ll_sixth, "field 'mLlSixth'", LinearLayout.class);
        target.mTvSeventhTitle = Utils.findRequiredViewAsType(source, R.id.tv_seventh_title, "field 'mTvSeventhTitle'", TextView.class);
        target.mTvSeventh = Utils.findRequiredViewAsType(source, R.id.tv_seventh, "field 'mTvSeventh'", TextView.class);
        target.mLlSeventh = Utils.findRequiredViewAsType(source, R.id.ll_seventh, "field 'mLlSeventh'", LinearLayout.class);
        target.mTvEighthTitle = Utils.findRequiredViewAsType(source, R.id.tv_eighth_title, "field 'mTvEighthTitle'", TextView.class);
        target.mTvEighth = Utils.findRequiredViewAsType(source, R.id.tv_eighth, "field 'mTvEighth'", TextView.class);
        target.mLlEighth = Utils.findRequiredViewAsType(source, R.id.ll_eighth, "field 'mLlEighth'", LinearLayout.class);
        target.mLlFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'mLlFirst'", LinearLayout.class);
        target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mLlrvList = Utils.findRequiredViewAsType(source, R.id.llrv_list, "field 'mLlrvList'", LinearLayoutRecyclerView.class);
        // This one view backs both the mBtnBottom field and the confirm handler, so the message
        // names both.
        view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'confirm'");
        // Second step checks the view already found against TextView and then assigns the field.
        target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
        viewConfirm = view;
        // The debouncing listener drops further clicks until the main thread has handled the one
        // already taken, so a quick double tap cannot call confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        // pass and refuse are wired the same way as confirm, each to its own view and its own
        // retained field.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'pass'");
        target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        viewPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pass();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'refuse'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refuse();
            }
        });
        target.mFlOne = Utils.findRequiredViewAsType(source, R.id.fl_one, "field 'mFlOne'", FrameLayout.class);
        target.mFlTwo = Utils.findRequiredViewAsType(source, R.id.fl_two, "field 'mFlTwo'", FrameLayout.class);
        target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the activity.
        ChangeOrderBaseDetailActivity target = this.target;
        if (target == null) {
            // A second call to unbind lands here, because the first call left target null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a failure later in this method still leaves the binding marked as
            // cleared.
            this.target = null;
            target.mTvNumberTitle = null;
            target.mTvNumber = null;
            target.mTvStatus = null;
            target.mTvFirstTitle = null;
            target.mTvFirst = null;
            target.mTvSecondTitle = null;
            target.mTvSecond = null;
            target.mLlSecond = null;
            target.mTvThirdTitle = null;
            target.mTvThird = null;
            target.mLlThird = null;
            target.mTvFourthTitle = null;
            target.mTvFourth = null;
            target.mLlFourth = null;
            target.mVLine = null;
            target.mTvFifthTitle = null;
            target.mTvFifth = null;
            target.mLlFifth = null;
            target.mTvSixthTitle = null;
            target.mTvSixth = null;
            target.mLlSixth = null;
            target.mTvSeventhTitle = null;
            target.mTvSeventh = null;
            target.mLlSeventh = null;
            target.mTvEighthTitle = null;
            target.mTvEighth = null;
            target.mLlEighth = null;
            target.mLlFirst = null;
            target.mEtReason = null;
            target.mLlContainer = null;
            target.mLlrvList = null;
            target.mBtnBottom = null;
            target.mTvLeft = null;
            target.mTvRight = null;
            target.mFlOne = null;
            target.mFlTwo = null;
            target.mLlReason = null;
            target.mIvStatus = null;
            // Listeners are detached because each one holds the activity it was created for;
            // clearing only the fields would leave that reference on the views.
            this.viewConfirm.setOnClickListener(null);
            this.viewConfirm = null;
            this.viewPass.setOnClickListener(null);
            this.viewPass = null;
            this.viewRefuse.setOnClickListener(null);
            this.viewRefuse = null;
        }
    }
}
