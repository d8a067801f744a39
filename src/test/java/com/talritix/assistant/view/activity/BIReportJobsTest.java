package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;
import talritix.mchart.view.LineChart;

/**
 * The smart report host (FR:bi_report) with its turnover, profit and vehicle pages, each drawn from what the
 * server counted of today's stored waybills and departed batches.
 */
@RunWith(RobolectricTestRunner.class)
public class BIReportJobsTest {

    private BackendServer server;
    private BIReportActivity reports;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "W1");
        waybill.put("order_num", "YD1");
        waybill.put("total_price", "150");
        waybill.put("pay_billing", "100");
        waybill.put("pay_arrival", "50");
        waybill.put("billing_date", now);
        server.store().add("waybills", waybill);
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "B1");
        batch.put("depart_time", now);
        batch.put("trans_f", "40");
        batch.put("weight", "800");
        batch.put("od_link_ids", Arrays.asList("W1"));
        server.store().add("batches", batch);
        // The home tile as the server's home configuration gives it, with the report pages under it.
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"bi_report\",\"desc\":\"智能报表\",\"permission\":\"2\",\"show\":\"1\",\"nodes\":["
                + "{\"key\":\"turnover_bi_r\",\"desc\":\"营收\",\"permission\":\"2\",\"show\":\"1\"},"
                + "{\"key\":\"profit_bi_r\",\"desc\":\"利润\",\"permission\":\"2\",\"show\":\"1\"},"
                + "{\"key\":\"tr_bi_r\",\"desc\":\"车辆\",\"permission\":\"2\",\"show\":\"1\"}]}");
        Bundle args = new Bundle();
        args.putSerializable("data", tile);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BIReportActivity.class);
        open.putExtra("default_bundle_key", args);
        reports = Robolectric.buildActivity(BIReportActivity.class, open).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment page(String type) {
        for (Fragment f : reports.getFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("biReportType"))) {
                return f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private float todaysPoint(String type) {
        LineChart chart = page(type).getView().findViewById(R.id.line_chart);
        TestBackend.await(() -> chart.getLineChartData() != null && !chart.getLineChartData().getLines().isEmpty()
                && !chart.getLineChartData().getLines().get(0).getValues().isEmpty());
        return chart.getLineChartData().getLines().get(0).getValues().get(0).getY();
    }

    @Test
    public void theReportPagesChartWhatTheServerCounted() {
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) reports.findViewById(R.id.tabs)).getTabCount());
        assertEquals(150f, todaysPoint("turnover_bi_r"), 0f);
        assertEquals(110f, todaysPoint("profit_bi_r"), 0f);
        assertEquals(1f, todaysPoint("tr_bi_r"), 0f);
        assertEquals("150.00", ((TextView) page("profit_bi_r").getView().findViewById(R.id.tv_month_profit)).getText().toString());
        assertEquals("运费\n40元", ((TextView) page("tr_bi_r").getView().findViewById(R.id.freight_value)).getText().toString());
    }
}
