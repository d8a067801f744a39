/*
 * Binds the five menu rows of SignManagerActivity to its fields, sends clicks on each row to the
 * matching click method, and undoes both in unbind. Each row is both a field and a click target,
 * so each view is found once, cast to LinearLayout, stored in the activity and kept here for later
 * listener removal. The bindings can be cleared only once; a second unbind throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SignManagerActivity_ViewBinding implements Unbinder {
  private SignManagerActivity target;

  private View printMenuView;

  private View signMenuView;

  private View receiptMenuView;

  private View signedMenuView;

  private View allMenuView;

  @UiThread
  public SignManagerActivity_ViewBinding(SignManagerActivity target) {
    // Searches from the decor view, so the activity must call setContentView first, as its
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignManagerActivity_ViewBinding(final SignManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; castView below throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_print_menu, "field 'mLlPrintMenu' and method 'clickPrint'");
    target.mLlPrintMenu = Utils.castView(view, R.id.ll_print_menu, "field 'mLlPrintMenu'", LinearLayout.class);
    printMenuView = view;
    // Debounced, so a double tap starts the list screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_menu, "field 'mLlSignMenu' and method 'clickSign'");
    target.mLlSignMenu = Utils.castView(view, R.id.ll_sign_menu, "field 'mLlSignMenu'", LinearLayout.class);
    signMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receipt_menu, "field 'mLlReceiptMenu' and method 'clickCollect'");
    target.mLlReceiptMenu = Utils.castView(view, R.id.ll_receipt_menu, "field 'mLlReceiptMenu'", LinearLayout.class);
    receiptMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signed_menu, "field 'mLlSignedMenu' and method 'clickSigned'");
    target.mLlSignedMenu = Utils.castView(view, R.id.ll_signed_menu, "field 'mLlSignedMenu'", LinearLayout.class);
    signedMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSigned();
      }
    });
    // Bound even when updateMenuVisibility hides this row; a row set to GONE simply receives no
    // taps.
    view = Utils.findRequiredView(source, R.id.ll_all_menu, "field 'mLlAllMenu' and method 'clickAll'");
    target.mLlAllMenu = Utils.castView(view, R.id.ll_all_menu, "field 'mLlAllMenu'", LinearLayout.class);
    allMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignManagerActivity target = this.target;
    // target also serves as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners, so the activity stops referencing the views and the
    // views stop referencing the activity.
    target.mLlPrintMenu = null;
    target.mLlSignMenu = null;
    target.mLlReceiptMenu = null;
    target.mLlSignedMenu = null;
    target.mLlAllMenu = null;

    printMenuView.setOnClickListener(null);
    printMenuView = null;
    signMenuView.setOnClickListener(null);
    signMenuView = null;
    receiptMenuView.setOnClickListener(null);
    receiptMenuView = null;
    signedMenuView.setOnClickListener(null);
    signedMenuView = null;
    allMenuView.setOnClickListener(null);
    allMenuView = null;
  }
}
