/*
 * Binds the exception approval screen's widgets to the activity: a list, the approval block,
 * responsibility and receivables selectors with free-text "other" fields, a money field, pass and
 * cancel actions, and a content box with a text counter. The constructor looks up each id in the
 * given view tree, assigns the typed view to the activity's field and, for the eight selectors and
 * two actions, installs a debounced click listener. It calls the activity method of the matching
 * name. Clickable views are also kept privately so that unbind, which may run only once after
 * construction, can detach every listener and null every field it set.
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

public class ExceptionNoApprovalActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-state flag: non-null from construction until unbind, which throws if it
   * finds null.
   */
  private ExceptionNoApprovalActivity target;

  private View responsibilityTypeView;

  private View responsibilityPointView;

  private View responsibilityLineView;

  private View responsibilityUserView;

  private View receivablesTypeView;

  private View receivablesPointView;

  private View receivablesLineView;

  private View receivablesUserView;

  private View passView;

  private View cancelView;

  @UiThread
  public ExceptionNoApprovalActivity_ViewBinding(ExceptionNoApprovalActivity target) {
    // Searches from the decor view, so the content layout holding all of these ids must already be
    // set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExceptionNoApprovalActivity_ViewBinding(final ExceptionNoApprovalActivity target,
      View source) {
    this.target = target;

    View view;
    // View-only fields use findRequiredViewAsType, which combines the lookup and the type check.
    // Clickable fields keep the raw view separately so a listener can be attached to it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlForApproval = Utils.findRequiredViewAsType(source, R.id.ll_for_approval, "field 'mLlForApproval'", LinearLayout.class);
    // For a listener-carrying field, the view is looked up once and reused for the cast, the
    // private holder and setOnClickListener. The description string names both the field and the
    // method, and appears only in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.cot_responsibility_type, "field 'mCottResponsibilityType' and method 'responsibilityType'");
    target.mCottResponsibilityType = Utils.castView(view, R.id.cot_responsibility_type, "field 'mCottResponsibilityType'", CreateOrderTextText.class);
    responsibilityTypeView = view;
    // The debouncing listener drops a tap that arrives before the previous tap's re-enable has
    // posted. A quick double tap on a selector therefore opens responsibilityType() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.responsibilityType();
      }
    });
    view = Utils.findRequiredView(source, R.id.cot_responsibility_point, "field 'mCottResponsibilityPoint' and method 'responsibilityPoint'");
    target.mCottResponsibilityPoint = Utils.castView(view, R.id.cot_responsibility_point, "field 'mCottResponsibilityPoint'", CreateOrderTextText.class);
    responsibilityPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.responsibilityPoint();
      }
    });
    // The "other" edit fields sit between selectors in the layout order but receive no listener,
    // so no private holder is created for them.
    target.mCoteResponsibilityOther = Utils.findRequiredViewAsType(source, R.id.cote_responsibility_other, "field 'mCoteResponsibilityOther'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.cot_responsibility_line, "field 'mCottResponsibilityLine' and method 'responsibilityline'");
    target.mCottResponsibilityLine = Utils.castView(view, R.id.cot_responsibility_line, "field 'mCottResponsibilityLine'", CreateOrderTextText.class);
    responsibilityLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.responsibilityline();
      }
    });
    view = Utils.findRequiredView(source, R.id.cot_responsibility_user, "field 'mCottResponsibilityUser' and method 'responsibilityUser'");
    target.mCottResponsibilityUser = Utils.castView(view, R.id.cot_responsibility_user, "field 'mCottResponsibilityUser'", CreateOrderTextText.class);
    responsibilityUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.responsibilityUser();
      }
    });
    // The receivables group repeats the responsibility group's four-selector pattern: type, point,
    // line and user, each bound to its own handler.
    view = Utils.findRequiredView(source, R.id.cot_receivables_type, "field 'mCottReceivablesType' and method 'receivablesType'");
    target.mCottReceivablesType = Utils.castView(view, R.id.cot_receivables_type, "field 'mCottReceivablesType'", CreateOrderTextText.class);
    receivablesTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.receivablesType();
      }
    });
    view = Utils.findRequiredView(source, R.id.cot_receivables_point, "field 'mCottReceivablesPoint' and method 'receivablesPoint'");
    target.mCottReceivablesPoint = Utils.castView(view, R.id.cot_receivables_point, "field 'mCottReceivablesPoint'", CreateOrderTextText.class);
    receivablesPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.receivablesPoint();
      }
    });
    target.mCoteReceivablesOther = Utils.findRequiredViewAsType(source, R.id.cote_receivables_other, "field 'mCoteReceivablesOther'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.cot_receivables_line, "field 'mCottReceivablesLine' and method 'receivablesLine'");
    target.mCottReceivablesLine = Utils.castView(view, R.id.cot_receivables_line, "field 'mCottReceivablesLine'", CreateOrderTextText.class);
    receivablesLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.receivablesLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.cot_receivables_user, "field 'mCottReceivablesUser' and method 'receivablesUser'");
    target.mCottReceivablesUser = Utils.castView(view, R.id.cot_receivables_user, "field 'mCottReceivablesUser'", CreateOrderTextText.class);
    receivablesUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.receivablesUser();
      }
    });
    // The money field and the modify container are plain view bindings with no click handling.
    target.mCoteMoney = Utils.findRequiredViewAsType(source, R.id.cote_money, "field 'mCoteMoney'", CreateOrderTextEdit.class);
    target.mLlModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'mLlModify'", LinearLayout.class);
    // mTvPass is both stored on the activity and given a listener. The activity can therefore
    // change the pass label or state while taps still reach pass().
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'mTvPass' and method 'pass'");
    target.mTvPass = Utils.castView(view, R.id.tv_pass, "field 'mTvPass'", TextView.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    // The content box and its counter are bound last. Any text watcher linking them would have to
    // be set up by the activity, since none is installed here.
    target.mEvContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'mEvContent'", EditText.class);
    target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionNoApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above rejects any repeat call, while the local copy is used to
    // null the activity's fields.
    this.target = null;

    // Every field assigned in the constructor is nulled here, including view-only ones, so a new
    // binding must add its field in both places.
    target.mRecyclerView = null;
    target.mLlForApproval = null;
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
    target.mCoteMoney = null;
    target.mLlModify = null;
    target.mTvPass = null;
    target.mTvCancel = null;
    target.mEvContent = null;
    target.mTvTextCount = null;

    // Only the ten views that received listeners are detached, since each anonymous listener holds
    // the activity and would otherwise keep it reachable through its view.
    responsibilityTypeView.setOnClickListener(null);
    responsibilityTypeView = null;
    responsibilityPointView.setOnClickListener(null);
    responsibilityPointView = null;
    responsibilityLineView.setOnClickListener(null);
    responsibilityLineView = null;
    responsibilityUserView.setOnClickListener(null);
    responsibilityUserView = null;
    receivablesTypeView.setOnClickListener(null);
    receivablesTypeView = null;
    receivablesPointView.setOnClickListener(null);
    receivablesPointView = null;
    receivablesLineView.setOnClickListener(null);
    receivablesLineView = null;
    receivablesUserView.setOnClickListener(null);
    receivablesUserView = null;
    passView.setOnClickListener(null);
    passView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
