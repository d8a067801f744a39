package com.talritix.assistant.components.scan;


import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainScreenJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Stock scan (扫码入库), opened by its manifest entry, which is all that opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScanStockOpActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7601");
        waybill.put("order_num", "600001");
        waybill.put("sn", "600001");
        waybill.put("num", "1");
        waybill.put("can_scan_count", 1);
        server.store().add("waybills", waybill);
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A stock scan kept with 暂存数据 on leaving comes back when the scan is opened again. */
    @Test
    public void aSavedStockScanComesBackWhenTheScanIsOpenedAgain() {
        ScanStockOpActivity again = ScanVehicleLoadActivityTest.scanKeepAndReopen(ScanStockOpActivity.class, null, "600001");
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        MainScreenJobTest.row(rows, "600001"); // the saved waybill, scanned
    }
}
