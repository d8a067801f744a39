/*
 * Fills JumpAccountActivity's view fields from a view tree, wires five of them to click handlers,
 * and undoes both in unbind. Every view is looked up as required, so a layout without one of these
 * ids fails at bind time. The constructor keeps each clickable view in its own field so unbind can
 * remove the listeners later. unbind also clears the target, so a second unbind throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

/**
 * Binds JumpAccountActivity's views (its @BindView/@OnClick numbers are these ids) and its five click handlers.
 */
public class JumpAccountActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private JumpAccountActivity target;

    /**
     * Kept only so unbind can detach the listeners after the target's fields have been nulled.
     */
    private View viewIvDelAccount;
    private View viewTvJump;
    private View viewTvJumpTo;
    private View viewLlAccount;
    private View viewTvJumpBack;

    @UiThread
    public JumpAccountActivity_ViewBinding(JumpAccountActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JumpAccountActivity_ViewBinding(final JumpAccountActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description if the id is absent or the view is not of
        // the given class.
        target.mIvId = Utils.findRequiredViewAsType(source, R.id.iv_id, "field 'mIvId'", ImageView.class);
        target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
        target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditCancelText.class);
        target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLlBtn'", LinearLayout.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onMTvJumpClicked'");
        target.mTvJump = Utils.castView(view, R.id.tv_jump, "field 'mTvJump'", TextView.class);
        viewTvJump = view;
        // A burst of taps runs the handler once; the listener captures target, which is why unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvJumpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump_back, "field 'mTvJumpBack' and method 'onMTvJumpBackClicked'");
        target.mTvJumpBack = Utils.castView(view, R.id.tv_jump_back, "field 'mTvJumpBack'", TextView.class);
        viewTvJumpBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvJumpBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onMLlAccountClicked'");
        target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
        viewLlAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlAccountClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_account, "field 'mIvDelAccount' and method 'onViewClicked'");
        target.mIvDelAccount = Utils.castView(view, R.id.iv_del_account, "field 'mIvDelAccount'", ImageView.class);
        viewIvDelAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump_to, "field 'mTvJumpTo' and method 'onMTvJumpToClicked'");
        target.mTvJumpTo = Utils.castView(view, R.id.tv_jump_to, "field 'mTvJumpTo'", TextView.class);
        viewTvJumpTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvJumpToClicked();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        JumpAccountActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work, so any repeat call fails at the check above.
        this.target = null;

        // Nulling these fields means the activity no longer holds its views after unbind.
        target.mIvId = null;
        target.mIvAccount = null;
        target.mEtId = null;
        target.mLlBtn = null;
        target.mTvAccount = null;
        target.mTvJump = null;
        target.mTvJumpBack = null;
        target.mLlAccount = null;
        target.mIvDelAccount = null;
        target.mTvJumpTo = null;

        // The listeners hold target, so removing them ends each view's reference back to the
        // activity.
        viewIvDelAccount.setOnClickListener(null);
        viewIvDelAccount = null;
        viewTvJump.setOnClickListener(null);
        viewTvJump = null;
        viewTvJumpTo.setOnClickListener(null);
        viewTvJumpTo = null;
        viewLlAccount.setOnClickListener(null);
        viewLlAccount = null;
        viewTvJumpBack.setOnClickListener(null);
        viewTvJumpBack = null;
    }
}
