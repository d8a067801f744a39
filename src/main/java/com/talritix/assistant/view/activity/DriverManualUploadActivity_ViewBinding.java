/*
 * Finds the manual-upload screen's input field, wires its upload button to clickUpload through a
 * debouncing listener, and undoes both on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.library.widget.EditCancelText;

import com.talritix.assistant.R;

public class DriverManualUploadActivity_ViewBinding implements Unbinder {
  private DriverManualUploadActivity target;

  /**
   * Kept so that unbind can detach the click listener it sets.
   */
  private View uploadView;

  @UiThread
  public DriverManualUploadActivity_ViewBinding(DriverManualUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverManualUploadActivity_ViewBinding(final DriverManualUploadActivity target,
      View source) {
    this.target = target;

    View view;
    target.ectInput = Utils.findRequiredViewAsType(source, R.id.ect_input, "field 'ectInput'", EditCancelText.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'clickUpload'");
    uploadView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // start two location requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverManualUploadActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ectInput = null;

    // Clearing the listener drops its captured reference to the activity.
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
