package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the five header-search views of the activity. unbind() nulls them so the activity keeps no
 * view references after teardown.
 */
public class SettingHeadSearchActivity_ViewBinding implements Unbinder {
  private SettingHeadSearchActivity target;

  @UiThread
  public SettingHeadSearchActivity_ViewBinding(SettingHeadSearchActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so this must run
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingHeadSearchActivity_ViewBinding(SettingHeadSearchActivity target, View source) {
    this.target = target;

    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
    target.mLlPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'mLlPermission'", LinearLayout.class);
    target.mTvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    target.mLlOrganization = Utils.findRequiredViewAsType(source, R.id.ll_organization, "field 'mLlOrganization'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingHeadSearchActivity target = this.target;
    // A second unbind() throws instead of passing silently. target is cleared first, so this check
    // catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mTvPermission = null;
    target.mLlPermission = null;
    target.mTvOrganization = null;
    target.mLlOrganization = null;
  }
}
