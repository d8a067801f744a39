/*
 * Attaches debounced click handlers to two required views, forwarding to the activity's batch and
 * order methods. No views are stored into activity fields. unbind, allowed once, removes both
 * listeners.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryManagerActivity_ViewBinding implements Unbinder {
  private DeliveryManagerActivity target;

  private View viewBatch;

  private View viewOrder;

  @UiThread
  public DeliveryManagerActivity_ViewBinding(DeliveryManagerActivity target) {
    // Lookups search the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryManagerActivity_ViewBinding(final DeliveryManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted method name in its message if delivery_batch is not in the layout.
    view = Utils.findRequiredView(source, R.id.delivery_batch, "method 'batch'");
    viewBatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.batch();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_order, "method 'order'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryManagerActivity target = this.target;
    // A second call throws because the first one cleared target. With no bound fields, only the
    // listeners need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBatch.setOnClickListener(null);
    viewBatch = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
  }
}
