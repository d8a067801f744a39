/*
 * Binds the three views of one wallet grid cell to a BankAdapter ViewHolder and clears them on
 * unbind; the ViewHolder constructor creates it through ButterKnife.bind with the inflated cell as
 * root.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletActivity$BankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletActivity.BankAdapter.ViewHolder target;

  @UiThread
  public WalletActivity$BankAdapter$ViewHolder_ViewBinding(WalletActivity.BankAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups search only the cell view passed in, not the activity window.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity.BankAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled just below, before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.ivBank = null;
    target.tvBank = null;
  }
}
