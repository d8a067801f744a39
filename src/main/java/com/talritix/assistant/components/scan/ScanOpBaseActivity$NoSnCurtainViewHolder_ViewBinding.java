/*
 * Binds the seven views of NoSnCurtainViewHolder from an inflated layout and releases them on
 * unbind. Each view is looked up by id in the source and cast to its field's type. Every lookup is
 * required, so a layout that lacks any of these ids fails when the binding is built. unbind clears
 * the target reference first, which makes a second call throw.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanOpBaseActivity$NoSnCurtainViewHolder_ViewBinding implements Unbinder {
  private ScanOpBaseActivity.NoSnCurtainViewHolder target;

  @UiThread
  public ScanOpBaseActivity$NoSnCurtainViewHolder_ViewBinding(
      ScanOpBaseActivity.NoSnCurtainViewHolder target, View source) {
    this.target = target;

    // The title and confirm ids are the same names the CurtainViewHolder binding uses, so both
    // popup layouts must declare them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'mTvTitle\'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field \'mTvTotal\'", TextView.class);
    target.mTvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field \'mTvTodo\'", TextView.class);
    target.mTvTodoNum = Utils.findRequiredViewAsType(source, R.id.tv_todo_num, "field \'mTvTodoNum\'", TextView.class);
    target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field \'mIvMinus\'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field \'mIvAdd\'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field \'mBtnConfirm\'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanOpBaseActivity.NoSnCurtainViewHolder target = this.target;
    // Once this binding has been cleared, calling unbind again throws here rather than nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTotal = null;
    target.mTvTodo = null;
    target.mTvTodoNum = null;
    target.mIvMinus = null;
    target.mIvAdd = null;
    target.mBtnConfirm = null;
  }
}
