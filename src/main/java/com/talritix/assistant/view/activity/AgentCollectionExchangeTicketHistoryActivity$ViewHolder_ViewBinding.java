/*
 * Binds the six view fields of the ticket-history row holder to views looked up in a given row
 * view, and clears them again on unbind. The constructor stores the target and fills its fields.
 * unbind may run once, because it nulls the stored target and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AgentCollectionExchangeTicketHistoryActivity$ViewHolder_ViewBinding implements Unbinder {
  private AgentCollectionExchangeTicketHistoryActivity.ViewHolder target;

  @UiThread
  public AgentCollectionExchangeTicketHistoryActivity$ViewHolder_ViewBinding(AgentCollectionExchangeTicketHistoryActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent from source or the
    // view has another type, so a row layout lacking any of these ids cannot be bound.
    target.mTvBatch = Utils.findRequiredViewAsType(source, R.id.TV_BATCH, "field 'mTvBatch'", TextView.class);
    target.mTvDelivery = Utils.findRequiredViewAsType(source, R.id.TV_DELIVERY, "field 'mTvDelivery'", TextView.class);
    target.mTvPayee = Utils.findRequiredViewAsType(source, R.id.TV_PAYEE, "field 'mTvPayee'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.TV_TIME, "field 'mTvTime'", TextView.class);
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.IV_PAID_STATE, "field 'mIvFlag'", ImageView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.PR_CONTAINER, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCollectionExchangeTicketHistoryActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is taken and nulled before its fields are cleared, which is what makes a repeated
    // unbind fail.
    this.target = null;

    target.mTvBatch = null;
    target.mTvDelivery = null;
    target.mTvPayee = null;
    target.mTvTime = null;
    target.mIvFlag = null;
    target.mRlContainer = null;
  }
}
