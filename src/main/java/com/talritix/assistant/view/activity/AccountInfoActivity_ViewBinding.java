/*
 * Assigns AccountInfoActivity's view fields from a root view and routes avatar taps to its img
 * method. The avatar view is also kept in its own field so that unbind can remove the click
 * listener as well as clear the fields. The one-argument constructor uses the window's decor view
 * as the root.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import assistant.common.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View avatarView;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // The avatar view is looked up once and serves both the field and the click handler; a missing
    // view throws with a message naming both.
    view = Utils.findRequiredView(source, R.id.civ_img, "field 'mCivImg' and method 'img'");
    target.mCivImg = Utils.castView(view, R.id.civ_img, "field 'mCivImg'", CircleImageView.class);
    avatarView = view;
    // The debouncing listener suppresses rapid repeat taps, so the gallery is not opened twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.img();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'mTvTelephone'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCompanyTel = Utils.findRequiredViewAsType(source, R.id.tv_company_tel, "field 'mTvCompanyTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivImg = null;
    target.mTvName = null;
    target.mTvTelephone = null;
    target.mTvCompanyName = null;
    target.mTvCompanyTel = null;

    // Removing the listener stops later taps from calling img on an unbound activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
