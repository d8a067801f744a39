/*
 * Connects ChangeOrderSearchFilterActivity to its layout. The constructor finds each view by id,
 * stores it in the activity's bound fields, and adds debounced click listeners that call point,
 * clickTime, status and clickConfirm. unbind undoes this by nulling the fields and removing the
 * listeners; it may be called once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.InstantAutoComplete;

/**
 * Keeps the target and the four clickable views so unbind can remove their listeners later.
 */
public class ChangeOrderSearchFilterActivity_ViewBinding implements Unbinder {
  private ChangeOrderSearchFilterActivity target;

  private View viewPoint;

  private View viewTime;

  private View viewStatus;

  private View viewConfirm;

  @UiThread
  public ChangeOrderSearchFilterActivity_ViewBinding(ChangeOrderSearchFilterActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeOrderSearchFilterActivity_ViewBinding(final ChangeOrderSearchFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when a required view
    // is missing or has the wrong type.
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_point, "field 'tvPoint' and method 'point'");
    target.tvPoint = Utils.castView(view, R.id.tv_point, "field 'tvPoint'", TextView.class);
    viewPoint = view;
    // DebouncingOnClickListener ignores a click that follows too closely after another, so a quick
    // double tap calls point once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.point();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'clickTime'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTime();
      }
    });
    target.iacPerson = Utils.findRequiredViewAsType(source, R.id.iac_person, "field 'iacPerson'", InstantAutoComplete.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'status'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.status();
      }
    });
    // The confirm button has no field; only its view is kept so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderSearchFilterActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStatus = null;
    target.etNumber = null;
    target.tvPoint = null;
    target.tvTime = null;
    target.iacPerson = null;
    target.tvStatus = null;

    viewPoint.setOnClickListener(null);
    viewPoint = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
