/*
 * Fills the activity's eight annotated view fields by resource ID and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. Each lookup goes through Utils, which fails when a view is missing or has the
 * wrong type. unbind nulls every field and may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WalletCollectionCodeActivity_ViewBinding implements Unbinder {
  private WalletCollectionCodeActivity target;

  @UiThread
  public WalletCollectionCodeActivity_ViewBinding(WalletCollectionCodeActivity target) {
    // The decor view is the window's top-level view, so it contains whatever content the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletCollectionCodeActivity_ViewBinding(WalletCollectionCodeActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.codeImg = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'codeImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletCollectionCodeActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.companyName = null;
    target.userName = null;
    target.codeImg = null;
    target.tvDesc = null;
    target.tvSave = null;
    target.tvSend = null;
    target.tvGuide = null;
  }
}
