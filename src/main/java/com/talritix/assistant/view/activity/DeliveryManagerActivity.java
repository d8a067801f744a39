/*
 * Delivery menu screen reachable through the route deliver/index, with two entries. batch logs an
 * analytics event and navigates to the deliver/batch/list route. order logs another event and
 * starts DeliveryOrderActivity with request code 1005.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;

import app.route.RoutePath;

import assistant.common.utility.AnalyticsUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.library.app.BaseActivity;

import com.talritix.assistant.R;

@RoutePath(path = "deliver/index")
public class DeliveryManagerActivity extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_delivery_manager);
    ButterKnife.bind(this);

    initAppBar(R.string.delivery_manager_title, true);
  }

  @OnClick(5234)
  void batch() {
    AnalyticsUtils.trackEvent(this, "delivery_001");
    Router.getInstance().build("deliver/batch/list").navigate();
  }

  @OnClick(5238)
  void order() {
    AnalyticsUtils.trackEvent(this, "delivery_005");
    DeliveryOrderActivity.start(this, 1005);
  }
}
