/*
 * Binds EditEndStationActivity's endStation, arrPoint and routeInfo fields from the given root
 * view. Debounced click listeners on the endStation, arrPoint and add views call selectEndStation,
 * deleteEndStation and add. The add view gets no activity field and is kept only here. unbind
 * nulls the three fields, detaches all three listeners and throws if run a second time.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class EditEndStationActivity_ViewBinding implements Unbinder {
  private EditEndStationActivity target;

  private View viewEndStation;

  private View viewArrPoint;

  private View viewAdd;

  @UiThread
  public EditEndStationActivity_ViewBinding(EditEndStationActivity target) {
    // Without an explicit root, the activity window's decor view is searched for all four ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEndStationActivity_ViewBinding(final EditEndStationActivity target, View source) {
    this.target = target;

    View view;
    // The same view object serves as the field and the click source, and it is also kept in
    // viewEndStation for unbind.
    view = Utils.findRequiredView(source, R.id.endStation, "field \'endStation\' and method \'selectEndStation\'");
    target.endStation = Utils.castView(view, R.id.endStation, "field \'endStation\'", TextView.class);
    viewEndStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectEndStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrPoint, "field \'arrPoint\' and method \'deleteEndStation\'");
    target.arrPoint = Utils.castView(view, R.id.arrPoint, "field \'arrPoint\'", TextView.class);
    viewArrPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteEndStation();
      }
    });
    target.routeInfo = Utils.findRequiredViewAsType(source, R.id.routeInfo, "field \'routeInfo\'", TextView.class);
    // Only a listener is needed for this id, so the view is looked up without a cast and stored
    // locally.
    view = Utils.findRequiredView(source, R.id.add, "method \'add\'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditEndStationActivity target = this.target;
    // Nulling target before clearing makes any repeat call fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endStation = null;
    target.arrPoint = null;
    target.routeInfo = null;

    viewEndStation.setOnClickListener(null);
    viewEndStation = null;
    viewArrPoint.setOnClickListener(null);
    viewArrPoint = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
