/*
 * Binds the views of an AccountTradeDetailActivity layout into the activity's fields and routes
 * clicks on the detail text to onclickDetail. The constructors do all lookups at once, and unbind
 * later clears the fields and detaches the click listener. Each required lookup throws if its id
 * is missing from the source view, and unbind may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountTradeDetailActivity_ViewBinding implements Unbinder {
  private AccountTradeDetailActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was attached to.
   */
  private View detailClickView;

  @UiThread
  public AccountTradeDetailActivity_ViewBinding(AccountTradeDetailActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountTradeDetailActivity_ViewBinding(final AccountTradeDetailActivity target,
      View source) {
    this.target = target;

    target.mRlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'mRlBase'", RecyclerView.class);
    target.mRlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'mRlDetail'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail' and method 'onclickDetail'");
    target.mTvDetail = Utils.castView(view, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    detailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickDetail();
      }
    });
    target.mLineMargin = Utils.findRequiredView(source, R.id.line_margin, "field 'mLineMargin'");
    target.mLlDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mLlDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountTradeDetailActivity target = this.target;
    // Clearing target before clearing the fields makes a second unbind fail at once instead of
    // working on stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBase = null;
    target.mRlDetail = null;
    target.mTvDetail = null;
    target.mLineMargin = null;
    target.mLlDetail = null;

    detailClickView.setOnClickListener(null);
    detailClickView = null;
  }
}
