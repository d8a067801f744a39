/*
 * Shows a menu screen with a load entry and an unload entry; each tap logs an analytics event and
 * opens the task list in the matching mode.
 */
package com.talritix.assistant.components.scan;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.library.app.BaseActivity;

/**
 * 扫码装卸车-菜单
 * */
public class ScanVehicleMenuActivity extends BaseActivity {

  /**
   * Package-private so the generated binding in the same package can assign it directly.
   */
  @BindView(R2.id.tv_load)
  TextView mTvLoad;
  @BindView(R2.id.tv_unload)
  TextView mTvUnload;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_scan_vehicle_menu);
    // Must follow setContentView, because binding searches the window's views and throws if these
    // ids are absent.
    ButterKnife.bind(this);

    initAppBar("扫码装卸车", true);

    // One stored id switches the entries to plain load/unload labels
    String clientId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "fa2de97d8556e955");
    if (TextUtils.equals(clientId, "88888")) {
      mTvLoad.setText("装车");
      mTvUnload.setText("卸车");
    }
  }

  @OnClick(R2.id.tv_load)
  void clickGanxianLoad() {
    AnalyticsUtils.trackEvent(this, "sload_001");
    // The load entry passes true; the unload handler below passes false to the same screen.
    ScanVehicleTaskListActivity.start(this, true);
  }

  @OnClick(R2.id.tv_unload)
  void clickGanxianUnload() {
    AnalyticsUtils.trackEvent(this, "sload_010");
    ScanVehicleTaskListActivity.start(this, false);
  }


}
