package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;
import talritix.mchart.model.PointValue;
import talritix.mchart.view.LineChart;

/** The customer list (the CRM report's "more") and one customer's freight analysis, from the stored waybills. */
@RunWith(RobolectricTestRunner.class)
public class CrmJobsTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private void waybill(String number, String consignor, String freight) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("order_num", number);
        row.put("cor_name", consignor);
        row.put("total_price", freight);
        row.put("billing_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store().add("waybills", row);
    }

    @Test
    public void aListedCustomerOpensItsFreightAnalysis() throws Exception {
        server = TestBackend.start();
        waybill("YD1", "华东五金", "120");
        waybill("YD2", "华东五金", "80");
        waybill("YD3", "城西建材", "50");
        Bundle args = new Bundle();
        args.putString("companyId", "");
        args.putBoolean("nextOrg", false);
        Activity list = Robolectric.buildActivity(CrmCorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrmCorListActivity.class).putExtra("default_bundle_key", args)).setup().get();
        View root = list.getWindow().getDecorView();
        TestBackend.await(() -> DriverTaskJobsTest.find(root, "城西建材") != null);
        TextView customer = DriverTaskJobsTest.find(root, "华东五金");

        View row = customer;
        while (row.getId() != R.id.ig) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(CrmCorDetailActivity.class, open).setup().get();
        LineChart chart = detail.findViewById(R.id.line_chart);
        TestBackend.await(() -> chart.getLineChartData() != null && !chart.getLineChartData().getLines().isEmpty()
                && !chart.getLineChartData().getLines().get(0).getValues().isEmpty());

        List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(200f, points.get(points.size() - 1).getY(), 0f);
    }
}
