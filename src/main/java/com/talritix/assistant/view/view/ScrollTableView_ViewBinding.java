/*
 * Implements ButterKnife's Unbinder for ScrollTableView: the constructor looks up each annotated
 * view in the source view by id and assigns it to the matching field of the target, and unbind
 * sets those fields back to null.
 */
package com.talritix.assistant.view.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.library.widget.common.AutoHeightListView;

import com.talritix.assistant.R;

public class ScrollTableView_ViewBinding implements Unbinder {
  private ScrollTableView target;

  @UiThread
  public ScrollTableView_ViewBinding(ScrollTableView target) {
    // The table view is its own root, so it serves as both the target and the source of the
    // lookups.
    this(target, target);
  }

  @UiThread
  public ScrollTableView_ViewBinding(ScrollTableView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
    // field name goes into that error message.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.llHeaderTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_title_container, "field 'llHeaderTitleContainer'", LinearLayout.class);
    target.llRightTitle = Utils.findRequiredViewAsType(source, R.id.ll_right_title, "field 'llRightTitle'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SmartScrollView.class);
    target.ahlvLeft = Utils.findRequiredViewAsType(source, R.id.ahlv_left, "field 'ahlvLeft'", AutoHeightListView.class);
    target.ahlvRight = Utils.findRequiredViewAsType(source, R.id.ahlv_right, "field 'ahlvRight'", AutoHeightListView.class);
    target.shsvTitle = Utils.findRequiredViewAsType(source, R.id.shsv_title, "field 'shsvTitle'", SyncHorizontalScrollView.class);
    target.shsvContent = Utils.findRequiredViewAsType(source, R.id.shsv_content, "field 'shsvContent'", SyncHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrollTableView target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the table's references to these views.
    target.llHeader = null;
    target.llHeaderTitleContainer = null;
    target.llRightTitle = null;
    target.svContent = null;
    target.ahlvLeft = null;
    target.ahlvRight = null;
    target.shsvTitle = null;
    target.shsvContent = null;
  }
}
