/*
 * Checks the customer report fragment from server data to drawn pixels. It seeds three waybills
 * billed now, two of them for one consignor, and attaches the fragment to a bare activity. After
 * the chart's lines load from the server, it checks the first point's value and renders the chart
 * to a bitmap. GraphicsMode NATIVE makes Robolectric draw real pixels, so scanning for the
 * palette's orange tests the drawing as well as the data.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.chart.ColorPalette;
import server.BackendServer;
import server.TestBackend;
import talritix.mchart.model.PointValue;
import talritix.mchart.view.LineChart;

/**
 * The customer report asks the server for today's shipping customers and draws them on its line chart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BIReportCrmFragmentTest {

    private BackendServer server;

    @After
    public void tearDown() {
        // The server is started inside the test, so teardown skips the stop if the test failed
        // before starting it.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Every waybill gets the same total and the current time as its billing date, so all of them
     * count as today's.
     */
    private void waybill(String number, String consignor) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("order_num", number);
        row.put("cor_name", consignor);
        row.put("total_price", "120");
        row.put("billing_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store().add("waybills", row);
    }

    @Test
    public void chartShowsCustomersTheServerCounted() throws Exception {
        server = TestBackend.start();
        waybill("YD1", "华东五金");
        waybill("YD2", "华东五金");
        waybill("YD3", "城西建材");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BIReportCrmFragment fragment = new BIReportCrmFragment();
        // commitNow attaches the fragment synchronously, so its chart view exists for the lookup
        // below.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LineChart chart = host.findViewById(com.talritix.assistant.R.id.line_chart);
        TestBackend.await(() -> !chart.getLineChartData().getLines().isEmpty());

        PointValue today = chart.getLineChartData().getLines().get(0).getValues().get(0);
        // The point counts distinct consignors, not waybills: 华东五金 and 城西建材 give 2, not 3.
        assertEquals(2f, today.getY(), 0f);

        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        // Passed as raw ints, 600 and 400 read as UNSPECIFIED MeasureSpecs; layout then fixes the
        // chart at the bitmap's size.
        chart.measure(600, 400);
        chart.layout(0, 0, 600, 400);
        chart.draw(new Canvas(bitmap));
        boolean drawn = false;
        // Scans the pixels until one equals ORANGE exactly, and both loops stop at the first
        // match.
        for (int x = 0; x < 600 && !drawn; x++) {
            for (int y = 0; y < 400 && !drawn; y++) {
                drawn = bitmap.getPixel(x, y) == ColorPalette.ORANGE;
            }
        }
        assertTrue("the point is drawn in the line's colour", drawn);
    }
}
