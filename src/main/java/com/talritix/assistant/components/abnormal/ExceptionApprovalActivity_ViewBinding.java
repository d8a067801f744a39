/*
 * Binds the views of ExceptionApprovalActivity's layout into the activity's fields and wires taps
 * on ten views to its handler methods. unbind() undoes this. The single-argument constructor uses
 * the window's decor view as the root, so the layout must already be set. Every lookup is
 * required, so a missing id or wrong view type makes construction fail. The ten clickable views
 * are stored here only so unbind can detach their listeners. unbind may run once; a second call
 * throws.
 */
package com.talritix.assistant.components.abnormal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class ExceptionApprovalActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null marks the binding as released.
   */
  private ExceptionApprovalActivity target;

  /**
   * This and the following view fields hold the clickable views, kept only so unbind can remove
   * their listeners and drop them.
   */
  private View viewResponsibilityType;

  private View viewResponsibilityPoint;

  private View viewResponsibilityLine;

  private View viewResponsibilityUser;

  private View viewReceivablesType;

  private View viewReceivablesPoint;

  private View viewReceivablesLine;

  private View viewReceivablesUser;

  private View viewPass;

  private View viewCancel;

  @UiThread
  public ExceptionApprovalActivity_ViewBinding(ExceptionApprovalActivity target) {
    // Decor view as root means lookups search the whole window, not just the content frame.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExceptionApprovalActivity_ViewBinding(final ExceptionApprovalActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step; the quoted description only appears in the failure message when
    // the view is missing or of the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_exception_approval_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoteMoney = Utils.findRequiredViewAsType(source, R.id.layout_exception_approval_money, "field 'mCoteMoney'", CreateOrderTextEdit.class);
    // Lookup and cast are split so the same untyped view can be stored for unbind and given a
    // listener; the description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.layout_exception_approval_responsibility_type, "field 'mCottResponsibilityType' and method 'responsibilityType'");
    target.mCottResponsibilityType = Utils.castView(view, R.id.layout_exception_approval_responsibility_type, "field 'mCottResponsibilityType'", CreateOrderTextText.class);
    viewResponsibilityType = view;
    // A debouncing listener drops a second tap delivered before the main loop processes its reset,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the final constructor parameter, not this.target, so the listener is unaffected by
        // unbind clearing the field; unbind removes the listener instead.
        target.responsibilityType();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exception_approval_responsibility_point, "field 'mCottResponsibilityPoint' and method 'responsibilityPoint'");
    target.mCottResponsibilityPoint = Utils.castView(view, R.id.layout_exception_approval_responsibility_point, "field 'mCottResponsibilityPoint'", CreateOrderTextText.class);
    viewResponsibilityPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responsibilityPoint();
      }
    });
    // Edit rows are bound without listeners; every text row and both text buttons get one.
    target.mCoteResponsibilityOther = Utils.findRequiredViewAsType(source, R.id.layout_exception_approval_responsibility_other, "field 'mCoteResponsibilityOther'", CreateOrderTextEdit.class);
    // Handler name is responsibilityline as written; the description string carries it so a
    // failure points to it.
    view = Utils.findRequiredView(source, R.id.layout_exception_approval_responsibility_line, "field 'mCottResponsibilityLine' and method 'responsibilityline'");
    target.mCottResponsibilityLine = Utils.castView(view, R.id.layout_exception_approval_responsibility_line, "field 'mCottResponsibilityLine'", CreateOrderTextText.class);
    viewResponsibilityLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responsibilityline();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exception_approval_responsibility_user, "field 'mCottResponsibilityUser' and method 'responsibilityUser'");
    target.mCottResponsibilityUser = Utils.castView(view, R.id.layout_exception_approval_responsibility_user, "field 'mCottResponsibilityUser'", CreateOrderTextText.class);
    viewResponsibilityUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responsibilityUser();
      }
    });
    // The receivables group repeats the responsibility group's pattern: type, point, other, line,
    // user.
    view = Utils.findRequiredView(source, R.id.layout_exception_approval_receivables_type, "field 'mCottReceivablesType' and method 'receivablesType'");
    target.mCottReceivablesType = Utils.castView(view, R.id.layout_exception_approval_receivables_type, "field 'mCottReceivablesType'", CreateOrderTextText.class);
    viewReceivablesType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receivablesType();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exception_approval_receivables_point, "field 'mCottReceivablesPoint' and method 'receivablesPoint'");
    target.mCottReceivablesPoint = Utils.castView(view, R.id.layout_exception_approval_receivables_point, "field 'mCottReceivablesPoint'", CreateOrderTextText.class);
    viewReceivablesPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receivablesPoint();
      }
    });
    target.mCoteReceivablesOther = Utils.findRequiredViewAsType(source, R.id.layout_exception_approval_receivables_other, "field 'mCoteReceivablesOther'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.layout_exception_approval_receivables_line, "field 'mCottReceivablesLine' and method 'receivablesLine'");
    target.mCottReceivablesLine = Utils.castView(view, R.id.layout_exception_approval_receivables_line, "field 'mCottReceivablesLine'", CreateOrderTextText.class);
    viewReceivablesLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receivablesLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exception_approval_receivables_user, "field 'mCottReceivablesUser' and method 'receivablesUser'");
    target.mCottReceivablesUser = Utils.castView(view, R.id.layout_exception_approval_receivables_user, "field 'mCottReceivablesUser'", CreateOrderTextText.class);
    viewReceivablesUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receivablesUser();
      }
    });
    // Container bound for the activity to show or hide; no handler.
    target.mLlModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'mLlModify'", LinearLayout.class);
    // The pass and cancel buttons are the last two clickable views.
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'mTvPass' and method 'pass'");
    target.mTvPass = Utils.castView(view, R.id.tv_pass, "field 'mTvPass'", TextView.class);
    viewPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    // Content editor and its counter text are bound with no listener here.
    target.mEvContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'mEvContent'", EditText.class);
    target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionApprovalActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    // Nulling the activity's fields lets it stop holding views after teardown.
    target.mRecyclerView = null;
    target.mCoteMoney = null;
    target.mCottResponsibilityType = null;
    target.mCottResponsibilityPoint = null;
    target.mCoteResponsibilityOther = null;
    target.mCottResponsibilityLine = null;
    target.mCottResponsibilityUser = null;
    target.mCottReceivablesType = null;
    target.mCottReceivablesPoint = null;
    target.mCoteReceivablesOther = null;
    target.mCottReceivablesLine = null;
    target.mCottReceivablesUser = null;
    target.mLlModify = null;
    target.mTvPass = null;
    target.mTvCancel = null;
    target.mEvContent = null;
    target.mTvTextCount = null;

    // Removing each listener before dropping the view reference breaks the path from view to
    // listener to activity, so the activity can be collected.
    viewResponsibilityType.setOnClickListener(null);
    viewResponsibilityType = null;
    viewResponsibilityPoint.setOnClickListener(null);
    viewResponsibilityPoint = null;
    viewResponsibilityLine.setOnClickListener(null);
    viewResponsibilityLine = null;
    viewResponsibilityUser.setOnClickListener(null);
    viewResponsibilityUser = null;
    viewReceivablesType.setOnClickListener(null);
    viewReceivablesType = null;
    viewReceivablesPoint.setOnClickListener(null);
    viewReceivablesPoint = null;
    viewReceivablesLine.setOnClickListener(null);
    viewReceivablesLine = null;
    viewReceivablesUser.setOnClickListener(null);
    viewReceivablesUser = null;
    viewPass.setOnClickListener(null);
    viewPass = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
