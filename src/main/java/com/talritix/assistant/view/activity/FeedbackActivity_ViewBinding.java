/*
 * ButterKnife view binding for FeedbackActivity. It looks up six required views, which are a
 * layout, two texts, a list and two edit fields, and assigns them to the activity's fields. It
 * wires no click handlers. unbind() nulls the fields and can run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public final class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type, so binding fails
    // fast on a layout mismatch.
    target.mLLUpdateNotice =
        Utils.findRequiredViewAsType(source, R.id.mLLUpdateNotice, "field 'mLLUpdateNotice'", LinearLayout.class);
    target.mTvUpdateNotice =
        Utils.findRequiredViewAsType(source, R.id.mTvUpdateNotice, "field 'mTvUpdateNotice'", TextView.class);
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", EditText.class);
    target.mTvTextCount =
        Utils.findRequiredViewAsType(source, R.id.mTvTextCount, "field 'mTvTextCount'", TextView.class);
    target.mEtTelephone =
        Utils.findRequiredViewAsType(source, R.id.mEtTelephone, "field 'mEtTelephone'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLUpdateNotice = null;
    target.mTvUpdateNotice = null;
    target.mRecyclerView = null;
    target.mContent = null;
    target.mTvTextCount = null;
    target.mEtTelephone = null;
  }
}
