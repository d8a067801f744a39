/*
 * Wires AccountTransferActivity's views and click handlers: each view is found by id in the source
 * view, cast and assigned to the activity's field. The four picker views and the commit button get
 * debouncing click listeners that call the matching activity method. The clickable views are kept
 * in fields so unbind can detach their listeners; unbind also clears every bound field and may run
 * only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.widget.SugLayout;

public class AccountTransferActivity_ViewBinding implements Unbinder {
  private AccountTransferActivity target;

  private View netView;
  private View commitView;
  private View accountView;
  private View routePayView;
  private View routeReceiveView;

  @UiThread
  public AccountTransferActivity_ViewBinding(AccountTransferActivity target) {
    // Uses the window's decor view as the source, so views are found in the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountTransferActivity_ViewBinding(final AccountTransferActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description of the field and method if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.view_net, "field 'mViewNet' and method 'onMViewNetClicked'");
    target.mViewNet = Utils.castView(view, R.id.view_net, "field 'mViewNet'", SugLayout.class);
    netView = view;
    // The debouncing listener collapses rapid repeated taps into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMViewNetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_account, "field 'mViewAccount' and method 'onMViewAccountClicked'");
    target.mViewAccount = Utils.castView(view, R.id.view_account, "field 'mViewAccount'", SugLayout.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMViewAccountClicked();
      }
    });
    // Views without click handlers only need a typed lookup, so no view reference is kept for
    // them.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mLlRoutePay = Utils.findRequiredViewAsType(source, R.id.ll_route_pay, "field 'mLlRoutePay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_route_pay, "field 'mViewRoutePay' and method 'onMViewRoutePayClicked'");
    target.mViewRoutePay = Utils.castView(view, R.id.view_route_pay, "field 'mViewRoutePay'", SugLayout.class);
    routePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMViewRoutePayClicked();
      }
    });
    target.mLlRouteReceive = Utils.findRequiredViewAsType(source, R.id.ll_route_receive, "field 'mLlRouteReceive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_route_receive, "field 'mViewRouteReceive' and method 'onMViewRouteReceiveClicked'");
    target.mViewRouteReceive = Utils.castView(view, R.id.view_route_receive, "field 'mViewRouteReceive'", SugLayout.class);
    routeReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMViewRouteReceiveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountTransferActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewNet = null;
    target.mBtnCommit = null;
    target.mViewAccount = null;
    target.mEtMoney = null;
    target.mLlRoutePay = null;
    target.mViewRoutePay = null;
    target.mLlRouteReceive = null;
    target.mViewRouteReceive = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    netView.setOnClickListener(null);
    netView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    routePayView.setOnClickListener(null);
    routePayView = null;
    routeReceiveView.setOnClickListener(null);
    routeReceiveView = null;
  }
}
