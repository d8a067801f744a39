package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the scan-methods label and the pre-load checkbox. There are no click handlers, so unbind()
 * only clears the fields.
 */
public final class SettingPdaActivity_ViewBinding implements Unbinder {
  private SettingPdaActivity target;

  @UiThread
  public SettingPdaActivity_ViewBinding(SettingPdaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPdaActivity_ViewBinding(SettingPdaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or has
    // another type.
    target.mTvSupportScanMethods = Utils.findRequiredViewAsType(source, R.id.tv_support_scan_methods, "field 'mTvSupportScanMethods'", TextView.class);
    target.mCbEnablePreLoad = Utils.findRequiredViewAsType(source, R.id.cb_enable_pre_load, "field 'mCbEnablePreLoad'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SettingPdaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSupportScanMethods = null;
    target.mCbEnablePreLoad = null;
  }
}
