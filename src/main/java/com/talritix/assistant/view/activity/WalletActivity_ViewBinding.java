/*
 * Assigns WalletActivity's six view fields from its layout by resource id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be in place, and each required lookup throws when its id is missing or its view has
 * another type. viewMenu is bound as a plain View because WalletActivity only passes it to the
 * options popup.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.viewMenu = Utils.findRequiredView(source, R.id.view_menu, "field 'viewMenu'");
    target.llAuthenticate = Utils.findRequiredViewAsType(source, R.id.ll_authenticate, "field 'llAuthenticate'", LinearLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTopText1 = Utils.findRequiredViewAsType(source, R.id.tv_top_text1, "field 'tvTopText1'", TextView.class);
    target.tvTopText2 = Utils.findRequiredViewAsType(source, R.id.tv_top_text2, "field 'tvTopText2'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMenu = null;
    target.llAuthenticate = null;
    target.tvBalance = null;
    target.tvTopText1 = null;
    target.tvTopText2 = null;
    target.gv = null;
  }
}
