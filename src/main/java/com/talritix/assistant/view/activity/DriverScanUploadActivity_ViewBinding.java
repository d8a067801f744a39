/*
 * Connects the scan overlay's flash icon and manual-entry text to switchLight and inputManual
 * through debouncing listeners, and detaches both on unbind. The activity binds it with footerView
 * as source, so lookups stay inside that overlay.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverScanUploadActivity_ViewBinding implements Unbinder {
  private DriverScanUploadActivity target;

  private View lightView;

  private View inputManualView;

  @UiThread
  public DriverScanUploadActivity_ViewBinding(DriverScanUploadActivity target) {
    // The one-argument form searches the whole window, while ButterKnife.bind(this, footerView)
    // uses the two-argument form.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverScanUploadActivity_ViewBinding(final DriverScanUploadActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_light is not under source, and the quoted text names the method it was meant
    // for.
    view = Utils.findRequiredView(source, R.id.iv_light, "method 'switchLight'");
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inputManual, "method 'inputManual'");
    inputManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputManual();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverScanUploadActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners are cleared so that neither view keeps calling into the activity.
    lightView.setOnClickListener(null);
    lightView = null;
    inputManualView.setOnClickListener(null);
    inputManualView = null;
  }
}
