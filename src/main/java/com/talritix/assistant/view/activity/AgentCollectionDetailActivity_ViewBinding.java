/*
 * Binds the detail activity's twelve TextViews and makes the order row call orderDetail when
 * tapped. With only the activity given, views come from the window's decor view, so construction
 * must follow setting the header and content layouts. A missing or mistyped view throws at once.
 * unbind nulls every bound field and removes the row's listener, and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AgentCollectionDetailActivity_ViewBinding implements Unbinder {
  private AgentCollectionDetailActivity target;

  /**
   * Kept only so unbind can remove the row's listener; the row has no field in the activity.
   */
  private View orderDetailView;

  @UiThread
  public AgentCollectionDetailActivity_ViewBinding(AgentCollectionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCollectionDetailActivity_ViewBinding(final AgentCollectionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvExchangeTicket = Utils.findRequiredViewAsType(source, R.id.tv_exchange_ticket, "field 'tvExchangeTicket'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvCoDeliveryTodo = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery_todo, "field 'tvCoDeliveryTodo'", TextView.class);
    target.tvCoDeliveryFeeTodo = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery_fee_todo, "field 'tvCoDeliveryFeeTodo'", TextView.class);
    target.tvPayCoDeliveryTodo = Utils.findRequiredViewAsType(source, R.id.tv_pay_co_delivery_todo, "field 'tvPayCoDeliveryTodo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mTvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'mTvBatch'", TextView.class);
    // The order row is looked up only for its click handler, so the error text names the method
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.rl_order, "method 'orderDetail'");
    orderDetailView = view;
    // Debouncing ignores taps that arrive before the previous one has been processed, so a double
    // tap does not run orderDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCollectionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw rather than clear the activity
    // a second time.
    this.target = null;

    target.tvExchangeTicket = null;
    target.tvMoney = null;
    target.tvOrder = null;
    target.tvCoDeliveryTodo = null;
    target.tvCoDeliveryFeeTodo = null;
    target.tvPayCoDeliveryTodo = null;
    target.tvName = null;
    target.tvAccount = null;
    target.tvBank = null;
    target.tvId = null;
    target.tvPhone = null;
    target.mTvBatch = null;

    orderDetailView.setOnClickListener(null);
    orderDetailView = null;
  }
}
