/*
 * Connects SettingsActivity's settings entries to their views. Four container layouts are bound as
 * plain fields. Six entries are bound both as fields and as click targets, each calling its
 * matching click method on the activity. unbind clears every field and detaches all six listeners,
 * and a second unbind throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public final class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null target marks the binding as already released.
   */
  private SettingsActivity target;

  /**
   * Each of the six view fields is kept only so that unbind can remove its click listener.
   */
  private View settingCoView;

  private View settingPrintView;

  private View settingNoticeView;

  private View settingPdaView;

  private View settingPrinterView;

  private View settingCustomView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the decor view as the lookup root, so SettingsActivity must have set its content before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The container layouts are bound without any listener; taps are handled only by the six
    // entries.
    target.mLlCoSetting = Utils.findRequiredViewAsType(source, R.id.ll_co_setting, "field 'mLlCoSetting'", LinearLayout.class);
    // Each lookup feeds both the field and the handler. A missing view throws with a message
    // naming both, so every one of these ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ass_setting_CO, "field 'mAssSettingCO' and method 'clickSettingCO$assistant_release'");
    target.mAssSettingCO = Utils.castView(view, R.id.ass_setting_CO, "field 'mAssSettingCO'", LinearLayout.class);
    settingCoView = view;
    // Debounced listener, so taps arriving before the next frame do not run the handler a second
    // time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingCO$assistant_release();
      }
    });
    // The print pair follows the same scheme: the container is a plain field and the entry calls
    // clickSettingPrint$assistant_release.
    target.mLlPrintSetting = Utils.findRequiredViewAsType(source, R.id.ll_print_setting, "field 'mLlPrintSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ass_setting_print, "field 'mAssSettingPrint' and method 'clickSettingPrint$assistant_release'");
    target.mAssSettingPrint = Utils.castView(view, R.id.ass_setting_print, "field 'mAssSettingPrint'", LinearLayout.class);
    settingPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingPrint$assistant_release();
      }
    });
    // Notice has no container field, unlike the CO, print, PDA and printer entries.
    view = Utils.findRequiredView(source, R.id.ass_setting_notice, "field 'mAssSettingNotice' and method 'clickSettingNotice$assistant_release'");
    target.mAssSettingNotice = Utils.castView(view, R.id.ass_setting_notice, "field 'mAssSettingNotice'", LinearLayout.class);
    settingNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingNotice$assistant_release();
      }
    });
    // The PDA container is a plain field, and only the entry view below gets a click handler.
    target.mLlPdaSetting = Utils.findRequiredViewAsType(source, R.id.ll_pda_setting, "field 'mLlPdaSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ass_setting_PDA, "field 'mAssSettingPDA' and method 'clickSettingPda$assistant_release'");
    target.mAssSettingPDA = Utils.castView(view, R.id.ass_setting_PDA, "field 'mAssSettingPDA'", LinearLayout.class);
    settingPdaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingPda$assistant_release();
      }
    });
    target.mLlPrinterSetting = Utils.findRequiredViewAsType(source, R.id.ll_printer_setting, "field 'mLlPrinterSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ass_setting_printer, "field 'mAssSettingPrinter' and method 'clickSettingPrinter$assistant_release'");
    target.mAssSettingPrinter = Utils.castView(view, R.id.ass_setting_printer, "field 'mAssSettingPrinter'", LinearLayout.class);
    settingPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingPrinter$assistant_release();
      }
    });
    // Custom, like notice, is bound without a matching container field.
    view = Utils.findRequiredView(source, R.id.ass_setting_custom, "field 'mAssSettingCustom' and method 'clickSettingCustom$assistant_release'");
    target.mAssSettingCustom = Utils.castView(view, R.id.ass_setting_custom, "field 'mAssSettingCustom'", LinearLayout.class);
    settingCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingCustom$assistant_release();
      }
    });
  }

  /**
   * The class is final, so no subclass can extend this unbind.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten activity fields are nulled so that the activity holds no views after unbind.
    target.mLlCoSetting = null;
    target.mAssSettingCO = null;
    target.mLlPrintSetting = null;
    target.mAssSettingPrint = null;
    target.mAssSettingNotice = null;
    target.mLlPdaSetting = null;
    target.mAssSettingPDA = null;
    target.mLlPrinterSetting = null;
    target.mAssSettingPrinter = null;
    target.mAssSettingCustom = null;

    // Detaching each of the six listeners stops the views from keeping the activity reachable
    // after unbind.
    settingCoView.setOnClickListener(null);
    settingCoView = null;
    settingPrintView.setOnClickListener(null);
    settingPrintView = null;
    settingNoticeView.setOnClickListener(null);
    settingNoticeView = null;
    settingPdaView.setOnClickListener(null);
    settingPdaView = null;
    settingPrinterView.setOnClickListener(null);
    settingPrinterView = null;
    settingCustomView.setOnClickListener(null);
    settingCustomView = null;
  }
}
