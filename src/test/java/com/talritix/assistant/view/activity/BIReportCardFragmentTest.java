package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import assistant.common.conf.SharedPrefsHelper;
import server.BackendServer;
import server.TestBackend;

/**
 * The vehicle report card shows today's waybills and pieces as the server counted them from the stored waybills.
 */
@RunWith(RobolectricTestRunner.class)
public class BIReportCardFragmentTest {

    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void waybill(String number, int pieces) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("order_num", number);
        row.put("total_price", "120");
        row.put("billing_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("name", "五金");
        goods.put("num", String.valueOf(pieces));
        List<Object> list = new ArrayList<>();
        list.add(goods);
        row.put("goods", list);
        server.store().add("waybills", row);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cardShowsTodaysWaybillsCountedByTheServer() throws Exception {
        server = TestBackend.start();
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        waybill("YD1", 5);
        waybill("YD2", 7);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new BIReportCardFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        for (int i = 0; i < 100 && !shows(root, "开单量：2单"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue("today's waybill count", shows(root, "开单量：2单"));
        assertTrue("today's pieces", shows(root, "件数：12件"));
    }
}
