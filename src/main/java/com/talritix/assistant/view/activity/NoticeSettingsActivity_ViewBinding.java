/*
 * Looks up seven rows under source and stores each in its field. Each row gets a click listener
 * that calls one method on the target captured at construction. unbind nulls the fields. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * before it runs.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds NoticeSettingsActivity's seven category rows and their click methods, as ButterKnife's processor
 * would from the Kotlin class's @BindView/@OnClick (its internal methods carry the module's mangled names).
 */
public class NoticeSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards, so a repeat unbind throws.
   */
  private NoticeSettingsActivity target;

  public NoticeSettingsActivity_ViewBinding(NoticeSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingsActivity_ViewBinding(final NoticeSettingsActivity target, View source) {
    this.target = target;
    View view;
    // One lookup serves both the field and the listener. findRequiredView throws if the id is
    // missing, with a message naming both. castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ass_setting_message_announcement, "field 'mAssSettingMessageAnnouncement' and method 'clickSettingNotice'");
    target.mAssSettingMessageAnnouncement = Utils.castView(view, R.id.ass_setting_message_announcement, "field 'mAssSettingMessageAnnouncement'", LinearLayout.class);
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run again
    // after the previous one. A fast double tap therefore calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingNotice$assistant_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.ass_setting_message_dr_over_time, "field 'mAssSettingMessageDrOverTime' and method 'clickSettingDrOverTime'");
    target.mAssSettingMessageDrOverTime = Utils.castView(view, R.id.ass_setting_message_dr_over_time, "field 'mAssSettingMessageDrOverTime'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingDrOverTime$assistant_release();
      }
    });
    // The pairing follows the ids: the row ass_setting_message_driver calls clickSettingPda.
    view = Utils.findRequiredView(source, R.id.ass_setting_message_driver, "field 'mAssSettingMessageDriver' and method 'clickSettingPda'");
    target.mAssSettingMessageDriver = Utils.castView(view, R.id.ass_setting_message_driver, "field 'mAssSettingMessageDriver'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingPda$assistant_release();
      }
    });
    // Likewise, ass_setting_message_notice calls clickSettingCO, and the
    // ass_setting_message_warning row below calls clickSettingPrint.
    view = Utils.findRequiredView(source, R.id.ass_setting_message_notice, "field 'mAssSettingMessageNotice' and method 'clickSettingCO'");
    target.mAssSettingMessageNotice = Utils.castView(view, R.id.ass_setting_message_notice, "field 'mAssSettingMessageNotice'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingCO$assistant_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.ass_setting_message_over_time, "field 'mAssSettingMessageOverTime' and method 'clickSettingOverTime'");
    target.mAssSettingMessageOverTime = Utils.castView(view, R.id.ass_setting_message_over_time, "field 'mAssSettingMessageOverTime'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingOverTime$assistant_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.ass_setting_message_warning, "field 'mAssSettingMessageWarning' and method 'clickSettingPrint'");
    target.mAssSettingMessageWarning = Utils.castView(view, R.id.ass_setting_message_warning, "field 'mAssSettingMessageWarning'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingPrint$assistant_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.ass_setting_message_wh, "field 'mAssSettingMessageWH' and method 'clickSettingWH'");
    target.mAssSettingMessageWH = Utils.castView(view, R.id.ass_setting_message_wh, "field 'mAssSettingMessageWH'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingWH$assistant_release();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Only the seven view fields are reset here. The clear above makes any later call fail fast.
    target.mAssSettingMessageAnnouncement = null;
    target.mAssSettingMessageDrOverTime = null;
    target.mAssSettingMessageDriver = null;
    target.mAssSettingMessageNotice = null;
    target.mAssSettingMessageOverTime = null;
    target.mAssSettingMessageWarning = null;
    target.mAssSettingMessageWH = null;
  }
}
