package com.talritix.assistant.view.activity.netorder;

import android.os.Bundle;
import android.widget.TextView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

import app.route.RoutePath;

/**
 * One network order (reservation): its number, and turning it into a waybill on the create form
 * (order/create/netorder), which loads the reservation's data as the form's defaults.
 */
@RoutePath(path = "netorder/detail")
public class NetOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_order_detail);
        initAppBar("网络订单详情", true);
        String reservationNum = getBundle().getString("netorder_id", "");
        ((TextView) findViewById(R.id.tv_number)).setText(String.format("订单号：%s", reservationNum));
        findViewById(R.id.tv_create_waybill).setOnClickListener(v -> Router.getInstance()
                .build("order/create/netorder")
                .withBundleKey("default_bundle_key")
                .withString("reservation_num", reservationNum)
                .navigation());
    }
}
