/*
 * Links the activity's view fields and click handlers to views in a layout, and undoes this in
 * unbind. The constructor finds each required view by id and casts it to the field's type. For
 * each of the seven clickable views, it keeps the view and sets a debouncing listener that calls
 * the matching activity method. unbind nulls the target and every bound field and removes those
 * listeners; calling it a second time throws, because target is already null.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

public class AssSetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mean the bindings are already
   * cleared.
   */
  private AssSetPasswordActivity target;

  /**
   * These view fields exist so unbind can remove the listeners; viewLogin is the only reference to
   * btn_login, which has no activity field.
   */
  private View viewShowNewPassword;

  private View viewShowCheckPassword;

  private View viewCompany;

  private View viewDriver;

  private View viewRecv;

  private View viewSend;

  private View viewLogin;

  /**
   * Searches the window's decor view, so the content view must already be set; onCreate calls
   * setContentView before binding.
   */
  @UiThread
  public AssSetPasswordActivity_ViewBinding(AssSetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssSetPasswordActivity_ViewBinding(final AssSetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails with a message built from the description string.
    target.mEctPassword = Utils.findRequiredViewAsType(source, R.id.ect_password, "field 'mEctPassword'", EditCancelText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_new_password, "field 'ivShowNewPassword' and method 'showNewPassword'");
    target.ivShowNewPassword = Utils.castView(view, R.id.iv_show_new_password, "field 'ivShowNewPassword'", ImageView.class);
    viewShowNewPassword = view;
    // A debouncing listener ignores quick repeat taps before it passes the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNewPassword();
      }
    });
    target.mEctRepassword = Utils.findRequiredViewAsType(source, R.id.ect_repassword, "field 'mEctRepassword'", EditCancelText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_check_password, "field 'ivShowCheckPassword' and method 'showCheckPassword'");
    target.ivShowCheckPassword = Utils.castView(view, R.id.iv_show_check_password, "field 'ivShowCheckPassword'", ImageView.class);
    viewShowCheckPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCheckPassword();
      }
    });
    // The company row is both a field and a click target; its click runs clickCompany, which may
    // open a dialog.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'mLLCompany' and method 'clickCompany'");
    target.mLLCompany = Utils.castView(view, R.id.ll_company, "field 'mLLCompany'", LinearLayout.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompany();
      }
    });
    target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_driver, "field 'mLLDriver' and method 'clickDriver'");
    target.mLLDriver = Utils.castView(view, R.id.ll_driver, "field 'mLLDriver'", LinearLayout.class);
    viewDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDriver();
      }
    });
    target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'mIvDriver'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_recv, "field 'mLLRecv' and method 'clickRecv'");
    target.mLLRecv = Utils.castView(view, R.id.ll_recv, "field 'mLLRecv'", LinearLayout.class);
    viewRecv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecv();
      }
    });
    target.mIvRecv = Utils.findRequiredViewAsType(source, R.id.iv_recv, "field 'mIvRecv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'mLLSend' and method 'clickSend'");
    target.mLLSend = Utils.castView(view, R.id.ll_send, "field 'mLLSend'", LinearLayout.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
    target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    // btn_login is looked up only to attach the login click.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssSetPasswordActivity target = this.target;
    // Guards against a second unbind, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEctPassword = null;
    target.ivShowNewPassword = null;
    target.mEctRepassword = null;
    target.ivShowCheckPassword = null;
    target.mLLCompany = null;
    target.mIvCompany = null;
    target.mLLDriver = null;
    target.mIvDriver = null;
    target.mLLRecv = null;
    target.mIvRecv = null;
    target.mLLSend = null;
    target.mIvSend = null;

    // Removes each listener so the view no longer calls back into the cleared activity.
    viewShowNewPassword.setOnClickListener(null);
    viewShowNewPassword = null;
    viewShowCheckPassword.setOnClickListener(null);
    viewShowCheckPassword = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewDriver.setOnClickListener(null);
    viewDriver = null;
    viewRecv.setOnClickListener(null);
    viewRecv = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
