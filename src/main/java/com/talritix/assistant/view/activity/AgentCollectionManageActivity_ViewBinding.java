/*
 * Binds the views of AgentCollectionManageActivity's layout into the activity's fields and sends
 * clicks on six views to its handler methods, using ButterKnife's helpers. All lookups run in the
 * constructor, so every id must exist under the given root or the constructor throws. Each
 * clickable view is also kept in a private field of this binder. unbind needs that reference to
 * detach the listener, including for views the activity has no field for. unbind reverses the
 * binding and may run only once per binder.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AgentCollectionManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail instead of repeating the cleanup.
   */
  private AgentCollectionManageActivity target;

  private View viewExchangeTicket;

  private View viewExchangeHistory;

  private View viewRecycle;

  private View viewRemittance;

  private View viewToAccount;

  private View viewGrant;

  @UiThread
  public AgentCollectionManageActivity_ViewBinding(AgentCollectionManageActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content once its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCollectionManageActivity_ViewBinding(final AgentCollectionManageActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.mTvExchangeTicket = Utils.findRequiredViewAsType(source, R.id.tv_exchange_ticket, "field 'mTvExchangeTicket'", TextView.class);
    View view;
    // This view is both a field and a click source, so it is fetched once and then type-checked by
    // castView.
    view = Utils.findRequiredView(source, R.id.ll_exchange_ticket, "field 'mLlExchangeTicket' and method 'exchangeTicket'");
    target.mLlExchangeTicket = Utils.castView(view, R.id.ll_exchange_ticket, "field 'mLlExchangeTicket'", LinearLayout.class);
    viewExchangeTicket = view;
    // The debouncing listener forwards to the activity's handler and suppresses rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exchange_history, "field 'mLlExchangeHistory' and method 'exchangeHistory'");
    target.mLlExchangeHistory = Utils.castView(view, R.id.ll_exchange_history, "field 'mLlExchangeHistory'", LinearLayout.class);
    viewExchangeHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeHistory();
      }
    });
    // Bound only as a field; no click handler is attached to it.
    target.mLlPaymentGoodsManage = Utils.findRequiredViewAsType(source, R.id.ll_payment_goods_manage, "field 'mLlPaymentGoodsManage'", LinearLayout.class);
    // The four views from here on have no field on the activity, so the binder's own reference is
    // the only handle to them.
    view = Utils.findRequiredView(source, R.id.tv_recycle, "method 'recycle'");
    viewRecycle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recycle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remittance, "method 'remittance'");
    viewRemittance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remittance();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_account, "method 'toAccount'");
    viewToAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grant, "method 'grant'");
    viewGrant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.grant();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCollectionManageActivity target = this.target;
    // Guards against a repeated call, because the view fields below are already null after the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExchangeTicket = null;
    target.mLlExchangeTicket = null;
    target.mLlExchangeHistory = null;
    target.mLlPaymentGoodsManage = null;

    // Detaching listeners drops the anonymous listener objects, which capture the activity, from
    // the views.
    viewExchangeTicket.setOnClickListener(null);
    viewExchangeTicket = null;
    viewExchangeHistory.setOnClickListener(null);
    viewExchangeHistory = null;
    viewRecycle.setOnClickListener(null);
    viewRecycle = null;
    viewRemittance.setOnClickListener(null);
    viewRemittance = null;
    viewToAccount.setOnClickListener(null);
    viewToAccount = null;
    viewGrant.setOnClickListener(null);
    viewGrant = null;
  }
}
