/*
 * Binds AgentFilterExchangeActivity's shipper and batch inputs, date and status fields, two layout
 * containers and the search button to its fields. It also routes clicks on the date, both status
 * fields and search to date, selectRecoveryStatus, selectSignStatus and search. Every lookup
 * happens in the constructor and throws if an id is absent or has the wrong type. The four
 * clickable views are also kept here so unbind can remove their listeners, and unbind works only
 * once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AgentFilterExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and checked there to reject a second call.
   */
  private AgentFilterExchangeActivity target;

  private View viewDate;

  private View viewRecoveryStatus;

  private View viewSignStatus;

  private View viewSearch;

  @UiThread
  public AgentFilterExchangeActivity_ViewBinding(AgentFilterExchangeActivity target) {
    // Looks up views under the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentFilterExchangeActivity_ViewBinding(final AgentFilterExchangeActivity target,
      View source) {
    this.target = target;

    target.mEtShipper = Utils.findRequiredViewAsType(source, R.id.et_shipper, "field 'mEtShipper'", EditText.class);
    View view;
    // The date field is both a field and a click source, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'date'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    viewDate = view;
    // The debouncing listener forwards to the activity's handler and suppresses rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    target.mEtBatch = Utils.findRequiredViewAsType(source, R.id.et_batch, "field 'mEtBatch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_recovery_status, "field 'mTvRecoveryStatus' and method 'selectRecoveryStatus'");
    target.mTvRecoveryStatus = Utils.castView(view, R.id.tv_recovery_status, "field 'mTvRecoveryStatus'", TextView.class);
    viewRecoveryStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRecoveryStatus();
      }
    });
    // Containers bound as fields only, without click handlers.
    target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_status, "field 'mTvSignStatus' and method 'selectSignStatus'");
    target.mTvSignStatus = Utils.castView(view, R.id.tv_sign_status, "field 'mTvSignStatus'", TextView.class);
    viewSignStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSignStatus();
      }
    });
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'search'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentFilterExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields so the guard above rejects any later call.
    this.target = null;

    target.mEtShipper = null;
    target.mTvDate = null;
    target.mEtBatch = null;
    target.mTvRecoveryStatus = null;
    target.mLlEnd = null;
    target.mTvSignStatus = null;
    target.mLlStatus = null;
    target.mTvSearch = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewRecoveryStatus.setOnClickListener(null);
    viewRecoveryStatus = null;
    viewSignStatus.setOnClickListener(null);
    viewSignStatus = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
