/*
 * Connects WaybillTrackBaseActivity's view fields to views in its layout, and its type, time and
 * submit methods to clicks on the matching views; unbind undoes all of it. The one-argument
 * constructor binds against the activity window's decor view, so the content view must already be
 * set, as onCreate does before binding. Each required lookup throws, naming the field, when the id
 * is missing or the view has the wrong type.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillTrackBaseActivity_ViewBinding implements Unbinder {
  private WaybillTrackBaseActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View typeView;

  private View timeView;

  private View submitView;

  @UiThread
  public WaybillTrackBaseActivity_ViewBinding(WaybillTrackBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillTrackBaseActivity_ViewBinding(final WaybillTrackBaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_foot_mark_type, "field 'etFootMarkType' and method 'type'");
    target.etFootMarkType = Utils.castView(view, R.id.et_foot_mark_type, "field 'etFootMarkType'", TextView.class);
    typeView = view;
    // The debouncing listener drops further clicks until the next frame after one is handled, so a
    // quick double tap does not fire type twice; time and submit get the same listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
    target.etFootMarkContent = Utils.findRequiredViewAsType(source, R.id.et_foot_mark_content, "field 'etFootMarkContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'time'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'submit'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.cbVisible = Utils.findRequiredViewAsType(source, R.id.cb_visible, "field 'cbVisible'", CheckBox.class);
    target.tvVisible = Utils.findRequiredViewAsType(source, R.id.tv_visible, "field 'tvVisible'", TextView.class);
    target.cbInVisible = Utils.findRequiredViewAsType(source, R.id.cb_in_visible, "field 'cbInVisible'", CheckBox.class);
    target.tvInVisible = Utils.findRequiredViewAsType(source, R.id.tv_in_visible, "field 'tvInVisible'", TextView.class);
    target.mLlAddText = Utils.findRequiredViewAsType(source, R.id.ll_add_text, "field 'mLlAddText'", LinearLayout.class);
    target.mLlAddImg = Utils.findRequiredViewAsType(source, R.id.ll_add_img, "field 'mLlAddImg'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlUserVisible = Utils.findRequiredViewAsType(source, R.id.ll_user_visible, "field 'mLlUserVisible'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillTrackBaseActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at once, and the fields are then nulled so
    // the activity holds no view references.
    this.target = null;

    target.etFootMarkType = null;
    target.etFootMarkContent = null;
    target.tvTime = null;
    target.btSubmit = null;
    target.cbVisible = null;
    target.tvVisible = null;
    target.cbInVisible = null;
    target.tvInVisible = null;
    target.mLlAddText = null;
    target.mLlAddImg = null;
    target.mRecyclerView = null;
    target.mLlUserVisible = null;

    // Removing the listeners stops the views from holding references back to the target activity.
    typeView.setOnClickListener(null);
    typeView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
