/*
 * launch passes the message time and id as extras, and onCreate hands both to a
 * CarStartDetailPresenter built from this activity. The answer comes back through onSuccess or
 * onError. onSuccess writes the two header texts and builds one two-line text per vehicle for a
 * plain ListView. onError only shows a tip.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import api.message.MsgCarStartDetailApi;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.msg.MsgCarStartDetailBean;
import com.talritix.assistant.presenter.msg.CarStartDetailPresenter;
import com.talritix.library.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily report's departures of one day: count and profit rates of the vehicles that left, then one row per
 * vehicle (plate, route, departure time, waybills, freight, profit).
 */
public class MsgStartDetailActivity extends BaseActivity implements MsgCarStartDetailApi.Listener {

    /**
     * onCreate reads the extras back under the same two keys. Either may be null and is passed on
     * as it is.
     */
    public static void launch(Activity activity, String messageTime, String messageId) {
        Intent intent = new Intent(activity, MsgStartDetailActivity.class);
        intent.putExtra("messageTime", messageTime);
        intent.putExtra("messageId", messageId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_start_detail);
        initAppBar("发车明细", true);
        new CarStartDetailPresenter(this, this)
                .onComplete(getIntent().getStringExtra("messageTime"), getIntent().getStringExtra("messageId"));
    }

    @Override
    public void onSuccess(MsgCarStartDetailBean bean) {
        // Without base, the count and profit-rate texts keep whatever the layout gives them. For
        // example, rates 12%, 5% and 20% read "平均毛利率：12%（5% ~ 20%）".
        if (bean.getBase() != null) {
            ((TextView) findViewById(R.id.tv_start_count)).setText("发车数：" + bean.getBase().getCarStartCount());
            ((TextView) findViewById(R.id.tv_start_average_profit)).setText("平均毛利率：" + bean.getBase().getAverageCarProfitRate()
                    + "（" + bean.getBase().getMinCarProfitRate() + " ~ " + bean.getBase().getMaxCarProfitRate() + "）");
        }
        // Each row is plate, route and time, then a newline, then waybills, freight and profit.
        // For example, profit 300 at rate 25% ends the row with "毛利 300（25%）".
        List<String> rows = new ArrayList<>();
        // A null vehicle list still sets an empty adapter, so the list shows no rows rather than
        // old ones.
        if (bean.getCarStartInfo() != null) {
            for (MsgCarStartDetailBean.CarStartInfoEntity car : bean.getCarStartInfo()) {
                rows.add(car.getCarNumber() + "  " + car.getRouteText() + "  " + car.getTruckTime()
                        + "\n运单 " + car.getOrderCount() + "  运费 " + car.getFreightPrice()
                        + "  毛利 " + car.getCarProfit() + "（" + car.getCarProfitRate() + "）");
            }
        }
        ((ListView) findViewById(R.id.lv_car_start)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onError(ApiResponse response) {
        // A null response falls back to a fixed load-failed tip instead of the server message.
        showTips(response == null ? "加载失败" : response.getErrMsg());
    }
}
