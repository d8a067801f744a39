/*
 * Robolectric tests that seed a test backend with one of today's waybills and one departed batch,
 * open the report host from the home screen with a chosen set of report pages, and check what each
 * page draws. Each test starts a fresh backend in setUp and stops it in tearDown. open must run
 * before page or todaysPoint, since both read the reports field it sets. Data goes from the store
 * tables through the app's requests into charts, lists and labels. The tests poll these with
 * TestBackend.await, idling the main looper wherever a screen refreshes on frames or delays.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;
import talritix.mchart.model.PointValue;
import talritix.mchart.view.LineChart;

/**
 * The smart report host (FR:bi_report) with its turnover, profit and vehicle pages, each drawn from what the
 * server counted of today's stored waybills and departed batches.
 */
@RunWith(RobolectricTestRunner.class)
public class BIReportJobsTest {

    /**
     * Started anew for each test; the tables the app reads are filled through server.store().
     */
    private BackendServer server;
    /**
     * The report host built by open; null until a test calls it.
     */
    private BIReportActivity reports;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Adds the account whose id open later looks up for the home configuration.
        MainScreenJobTest.addAccount(server);
        // The current time in the store's date format, so both records land on the newest report
        // point.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // One waybill of 150, of which 100 is paid at billing and 50 on arrival; the receipts
        // chart sums these back to 150.
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "W1");
        waybill.put("order_num", "YD1");
        waybill.put("cor_name", "华东五金");
        waybill.put("total_price", "150");
        waybill.put("pay_billing", "100");
        waybill.put("pay_arrival", "50");
        waybill.put("billing_date", now);
        // One departed batch that carries W1 through od_link_ids, with 40 freight and 800 kg; the
        // profit point of 110 equals the waybill's 150 less this 40.
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "B1");
        batch.put("depart_time", now);
        batch.put("trans_f", "40");
        batch.put("weight", "800");
        batch.put("od_link_ids", Arrays.asList("W1"));
        server.store().add("batches", batch);
        // One goods line of 3 pieces, 2.5 volume and 1500 kg, read by the vehicle card and the
        // volume table.
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("name", "布匹");
        goods.put("num", "3");
        goods.put("volume", "2.5");
        goods.put("weight", "1500");
        waybill.put("goods", Arrays.asList(goods));
        // Added only after goods is attached, so the record handed to the store already has its
        // goods list.
        server.store().add("waybills", waybill);
    }

    /** Logs in and opens the home tile 智能报表, with these report pages stored under it. */
    private void open(String... pages) {
        // Clears report pages left by earlier calls, so the host shows exactly the pages given.
        server.store().table("functions").removeIf(f -> "bi_report".equals(f.get("parent")));
        for (String page : pages) {
            // Each page is a child function of bi_report whose key also serves as its description.
            server.store().add("functions", new LinkedHashMap<>(Map.of("parent", "bi_report", "key", page, "desc", page)));
        }
        Map<String, Object> home = new LinkedHashMap<>();
        // Links the home configuration to the seeded account so the home screen shows the report
        // tile.
        home.put("user_id", server.store().find("accounts", "user_name", "zhang").get("id"));
        home.put("keys", Arrays.asList("bi_report"));
        server.store().add("home_cfg", home);
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "智能报表").performClick();
        // Under Robolectric the tile click only records the intent, so the host is built from that
        // intent and receives the tile's extras.
        reports = Robolectric.buildActivity(BIReportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fragments with arguments match on their biReportType argument and the rest on their simple
     * class name, so a fragment with arguments is never matched by class name; throws
     * AssertionError when nothing matches.
     */
    private Fragment page(String type) {
        for (Fragment f : reports.getFragmentManager().getFragments()) {
            if (f.getArguments() != null ? type.equals(f.getArguments().getString("biReportType")) : f.getClass().getSimpleName().equals(type)) {
                return f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The last (newest) point of the page's line chart. */
    private float todaysPoint(String type) {
        LineChart chart = page(type).getView().findViewById(R.id.line_chart);
        // Polls until the chart has data whose first line holds at least one point, since the data
        // arrives only after the page's request completes.
        TestBackend.await(() -> chart.getLineChartData() != null && !chart.getLineChartData().getLines().isEmpty()
                && !chart.getLineChartData().getLines().get(0).getValues().isEmpty());
        List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
        // The last point of the first line is read as today's value.
        return points.get(points.size() - 1).getY();
    }

    /**
     * Three pages give three tabs, and the newest points read turnover 150, profit 110 (150 less
     * 40 freight) and one vehicle for the one batch.
     */
    @Test
    public void theReportPagesChartWhatTheServerCounted() {
        open("turnover_bi_r", "profit_bi_r", "tr_bi_r");
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) reports.findViewById(R.id.tabs)).getTabCount());
        assertEquals(150f, todaysPoint("turnover_bi_r"), 0f);
        assertEquals(110f, todaysPoint("profit_bi_r"), 0f);
        assertEquals(1f, todaysPoint("tr_bi_r"), 0f);
        // The month profit label shows 150 with two decimals, while the chart point reads 110.
        assertEquals("150.00", ((TextView) page("profit_bi_r").getView().findViewById(R.id.tv_month_profit)).getText().toString());
        assertEquals("运费\n40元", ((TextView) page("tr_bi_r").getView().findViewById(R.id.freight_value)).getText().toString());
        // Under the chart, the companies with their figure of the day.
        View companies = page("turnover_bi_r").getView().findViewById(R.id.lv_comapny);
        // Waits for the single company row before asking the adapter for it.
        TestBackend.await(() -> ((ListView) companies).getCount() == 1);
        // Asks the adapter for a fresh row view instead of reading a laid-out child.
        View row = ((ListView) companies).getAdapter().getView(0, null, (ListView) companies);
        assertEquals("顺路物流", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The row value is 150 with one decimal and the yuan suffix.
        assertEquals("150.0元", ((TextView) row.findViewById(R.id.value)).getText().toString());
    }

    /**
     * With one departed batch today, the vehicle page's company row counts one vehicle.
     */
    @Test
    public void theVehicleReportListsEachCompanysDeparturesAsVehicles() {
        open("tr_bi_r");
        View companies = page("tr_bi_r").getView().findViewById(R.id.lv_comapny);
        TestBackend.await(() -> ((ListView) companies).getCount() == 1);
        View row = ((ListView) companies).getAdapter().getView(0, null, (ListView) companies);
        assertEquals("1车", ((TextView) row.findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void theVehicleCardCountsTodaysWaybillsAndDepartures() {
        open("app_tr_card");
        View card = page("BIReportCardFragment").getView();
        TextView waybills = card.findViewById(R.id.tv_order_num);
        // Only the waybill count is awaited; the other labels are read right after, so they are
        // expected to be filled in the same pass.
        TestBackend.await(() -> waybills.getText().length() > 0);
        assertEquals("开单量：1单", waybills.getText().toString());
        assertEquals("件数：3件", ((TextView) card.findViewById(R.id.tv_o_n)).getText().toString());
        // One departed batch gives one vehicle.
        assertEquals("发车量：1车", ((TextView) card.findViewById(R.id.tv_b_count)).getText().toString());
        // Weights are kept in kilograms and shown in tons.
        assertEquals("重量：1.50吨", ((TextView) card.findViewById(R.id.tv_o_weight)).getText().toString());
        // The 1500 kg of goods shows as 1.50 above; the batch's 800 kg shows as 0.80 here.
        assertEquals("重量：0.80吨", ((TextView) card.findViewById(R.id.tv_b_weight)).getText().toString());
    }

    /**
     * Opens the volume and receipts pages together, then follows the receipts page's consignor
     * link two screens deep.
     */
    @Test
    public void theVolumeTableAndTheReceiptsChartShowWhatTheServerCounted() {
        open("cargo_volume", "receipt_payment");
        View volume = page("BIReportVolumeFragment").getView();
        TestBackend.await(() -> DriverTaskJobsTest.find(volume, "2.5方") != null);
        // The volume cell of 2.5 is found first, and its parent row holds the piece count of 3.
        assertEquals("3", ((TextView) ((View) DriverTaskJobsTest.find(volume, "2.5方").getParent()).findViewById(R.id.item_good_count)).getText().toString());
        // Receivable today: 100 paid at billing by the consignor, 50 on arrival by the consignee.
        assertEquals(150f, todaysPoint("BIReportReceiptFragment"), 0f);

        // 发货方: the consignors of the picked day (the first tap picks the newest), then one consignor's waybills.
        Intent open = null;
        // Taps at most twice and stops as soon as a started activity is recorded; idling first
        // lets earlier posted work run before each tap.
        for (int tap = 0; tap < 2 && open == null; tap++) {
            shadowOf(Looper.getMainLooper()).idle();
            PayVehicleFareJobTest.tapWord(page("BIReportReceiptFragment").getView(), "发货人");
            open = shadowOf(reports).getNextStartedActivity();
        }
        // The picked day's parties: the carrier's 40 of the departed batch is owed by the company.
        TextView carrier = page("BIReportReceiptFragment").getView().findViewById(R.id.carrier_account);
        // Each poll lets 20 ms pass so delayed updates of the carrier label can run.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return carrier.getText().toString().contains("40");
        });
        // The freight of 40 is shown as owed, with one decimal.
        assertEquals("我欠40.0元", carrier.getText().toString());
        // Builds the consignor list from the intent the tap recorded; its row names the consignor
        // with one waybill.
        BIAccountListActivity consignors = Robolectric.buildActivity(BIAccountListActivity.class, open).setup().get();
        MainScreenJobTest.row(MainScreenJobTest.list(consignors.getWindow().getDecorView()), "华东五金(-) 1单")
                .findViewById(R.id.ll_view_holder).performClick();
        // The row click records the next intent, which opens that consignor's waybill list;
        // finding the YD1 row is the check.
        BIAccountListActivity waybills = Robolectric.buildActivity(BIAccountListActivity.class,
                shadowOf(consignors).getNextStartedActivity()).setup().get();
        MainScreenJobTest.row(MainScreenJobTest.list(waybills.getWindow().getDecorView()), "运单号：YD1");
    }

    @Test
    public void theVolumeTablesCollectionColumnShowsTheCollectedGoodsMoney() {
        // A second waybill today with 12345 collected on delivery; Map.of is copied into a
        // LinkedHashMap so billing_date can be added.
        Map<String, Object> collected = new LinkedHashMap<>(Map.of("od_link_id", "W2", "order_num", "YD2", "total_price", "10", "co_delivery", "12345"));
        collected.put("billing_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store().add("waybills", collected);
        open("cargo_volume");
        View volume = page("BIReportVolumeFragment").getView();
        TestBackend.await(() -> DriverTaskJobsTest.find(volume, "2.5方") != null);
        View row = (View) DriverTaskJobsTest.find(volume, "2.5方").getParent();
        // 12345 / 10000 = 1.2345, shown as 1.23 in ten thousands.
        assertEquals("1.23万", ((TextView) row.findViewById(R.id.item_creditmoney)).getText().toString());
    }

    /**
     * Calls the volume page's start with the host's own function item and checks that the host
     * reopens on the volume tab.
     */
    @Test
    public void theVolumePagesStartOpensTheReportHostOnThatPage() {
        open("turnover_bi_r", "cargo_volume");
        // The host's bundle holds the opened function item under data.
        BIReportVolumeFragment.start(reports, (com.talritix.assistant.model.entity.settings.FunctionItem) reports.getBundle().getSerializable("data"));
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the application's record of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BIReportActivity.class.getName(), next.getComponent().getClassName());
        reports = Robolectric.buildActivity(BIReportActivity.class, next).setup().get();
        androidx.viewpager.widget.ViewPager pages = reports.findViewById(R.id.vp_content);
        // The pager's current item must be the volume page, not the first (turnover) tab.
        assertTrue(((com.talritix.library.widget.FragmentTabAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof BIReportVolumeFragment);
    }

    /**
     * Picking the last seven days in the date dialog and confirming switches the display label
     * from by-day to by-week.
     */
    @Test
    public void theReceiptsPageShowsByWeekOnceTheReportDateDialogPicksTheLastSevenDays() {
        open("receipt_payment");
        View receipts = page("BIReportReceiptFragment").getView();
        PayVehicleFareJobTest.tapWord(receipts, "按天展示");
        // The latest dialog is the one that tapping the by-day label just opened.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PayVehicleFareJobTest.tapWord(dialog, "近7天");
        PayVehicleFareJobTest.tapWord(dialog, "确定");
        assertEquals("按周展示", ((TextView) receipts.findViewById(R.id.tv_show_type)).getText().toString());
    }

    /**
     * Adds an older waybill for the same consignor, opens the CRM page, then the full customer
     * list and one customer's freight detail.
     */
    @Test
    public void theCustomerListOfTheCrmPageOpensACustomersFreightAnalysis() {
        // An older waybill of the same consignor, four days before, its 80 paid at billing already settled.
        Map<String, Object> older = new LinkedHashMap<>(Map.of("od_link_id", "W0", "order_num", "YD0", "cor_name", "华东五金",
                "total_price", "80", "pay_billing", "80", "settled", Arrays.asList("pay_billing")));
        // Four days back: 4 × 86,400,000 ms.
        older.put("billing_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 4 * 86_400_000L)));
        server.store().add("waybills", older);
        open("cor_bi_r");
        View crm = page("BIReportCrmFragment").getView();
        // Today's top customers: 华东五金 shipped before today, so the page calls it 老客户, and so does the list below.
        TestBackend.await(() -> DriverTaskJobsTest.find(crm, "华东五金") != null);
        // The type label sits in the same parent as the name.
        assertEquals("老客户", ((TextView) ((View) DriverTaskJobsTest.find(crm, "华东五金").getParent()).findViewById(R.id.type)).getText().toString());
        PayVehicleFareJobTest.tapWord(crm, "更多发货人");
        // The new screen starts after the tap's own message, as on a device (ButterKnife's click debounce ends there).
        shadowOf(Looper.getMainLooper()).idle();
        // The list's refresh spinner re-posts itself each frame until the answer is in: frames come only as time passes.
        ShadowChoreographer.setPaused(true);
        // Built from the intent the tap recorded on the host.
        android.app.Activity list = Robolectric.buildActivity(CrmCorListActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        // Each poll lets 20 ms pass so paused frames and the reply are delivered.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return DriverTaskJobsTest.find(root, "华东五金") != null;
        });
        View row = DriverTaskJobsTest.find(root, "华东五金");
        // Climbs from the name text to the nearest ancestor with a click listener, which is the
        // row that opens the detail.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertEquals(older.get("billing_date"), ((TextView) row.findViewById(R.id.ma)).getText().toString()); // created: its first waybill
        // The list repeats the old-customer type.
        assertEquals("老客户", ((TextView) row.findViewById(R.id.Lz)).getText().toString());
        row.performClick();
        // The row click records the detail intent on the list activity.
        CrmCorDetailActivity detail = Robolectric.buildActivity(CrmCorDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        LineChart chart = detail.findViewById(R.id.line_chart);
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return chart.getLineChartData() != null && !chart.getLineChartData().getLines().isEmpty()
                    && !chart.getLineChartData().getLines().get(0).getValues().isEmpty();
        });
        List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
        // The newest point is today's 150; the older 80 lies four days back.
        assertEquals(150f, points.get(points.size() - 1).getY(), 0f);
        // The header: the consignor's fees (80 + 100), their unsettled and settled parts, and its four-day cycle.
        TextView fees = detail.findViewById(R.id.tv_receipt_freight);
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return fees.getText().length() > 0;
        });
        assertEquals("180元", fees.getText().toString());
        // The unsettled 100 is today's billing payment; the 80 listed under settled follows.
        assertEquals("100元", ((TextView) detail.findViewById(R.id.tv_to_arrive_fee)).getText().toString());
        assertEquals("80元", ((TextView) detail.findViewById(R.id.tv_to_pay_debts)).getText().toString());
        // Four days is the gap between the two billing dates.
        assertEquals("4天", ((TextView) detail.findViewById(R.id.tv_next_consignor_time)).getText().toString());
        // The expected date is today plus that four-day cycle, shown without a time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 4 * 86_400_000L)),
                ((TextView) detail.findViewById(R.id.tv_expected_delivery)).getText().toString());
    }

    /**
     * One waybill's 150 in ten thousands is 150 / 10000 = 0.015, shown as 0.02; its 100 paid at
     * billing gives 0.01.
     */
    @Test
    public void theReceivablesTableShowsWhatEachCompanyIsOwed() {
        open("receivable_r");
        View table = page("BIReportReceivablesFragment").getView();
        TestBackend.await(() -> DriverTaskJobsTest.find(table, "顺路物流") != null);
        // In ten thousands: 150 owed in all, 100 of it paid at billing (cash).
        assertEquals("0.02万", ((TextView) table.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("0.01万", ((TextView) table.findViewById(R.id.tv_no_pay_crash)).getText().toString());
    }

    /**
     * The filter drawer marks the picked customer type. Picking the old-customer type hides the
     * customer first seen today, and picking all again restores both.
     */
    @Test
    public void theCustomerListsFilterKeepsOnlyTheCustomerTypePicked() {
        // 江南纺织 shipped four days ago (老客户); 华东五金 first shipped today (新客户)
        Map<String, Object> older = new LinkedHashMap<>(Map.of("od_link_id", "W0", "order_num", "YD0", "cor_name", "江南纺织", "total_price", "80"));
        older.put("billing_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 4 * 86_400_000L)));
        server.store().add("waybills", older);
        open("cor_bi_r");
        View crm = page("BIReportCrmFragment").getView();
        // Waits for the more-customers link to appear before tapping it.
        TestBackend.await(() -> DriverTaskJobsTest.find(crm, "更多发货人") != null);
        PayVehicleFareJobTest.tapWord(crm, "更多发货人");
        shadowOf(Looper.getMainLooper()).idle();
        // Frames are paused for the same reason as in the customer-list test above.
        ShadowChoreographer.setPaused(true);
        android.app.Activity list = Robolectric.buildActivity(CrmCorListActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        View rows = list.findViewById(R.id.an);
        View types = list.findViewById(R.id.cf);
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return DriverTaskJobsTest.find(rows, "华东五金") != null && DriverTaskJobsTest.find(rows, "江南纺织") != null
                    && DriverTaskJobsTest.find(types, "老客户") != null;
        });
        // A screen-sized canvas that the window is drawn into on each poll, as frames would be
        // drawn on a device.
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        // Opens the filter drawer and waits until the type labels are shown.
        Runnable filter = () -> {
            PayVehicleFareJobTest.tapWord(list.getWindow().getDecorView(), "筛选");
            TestBackend.await(() -> { // the drawer slides in as frames are drawn
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                list.getWindow().getDecorView().draw(screen);
                return types.isShown();
            });
        };
        // Reads the colour of a label's current background state; the cast requires that state's
        // drawable to be a ColorDrawable.
        java.util.function.Function<String, Integer> shade = word -> ((android.graphics.drawable.ColorDrawable) DriverTaskJobsTest.find(types, word).getBackground().getCurrent()).getColor();
        filter.run();
        assertTrue("全部 marked at first", DriverTaskJobsTest.find(types, "全部").isPressed());
        // Keeps the marked colour to compare with the other label before and after picking.
        int marked = shade.apply("全部");
        assertNotEquals("the marked label shows apart", marked, (int) shade.apply("老客户"));
        PayVehicleFareJobTest.tapWord(types, "老客户");
        PayVehicleFareJobTest.tapWord(list.getWindow().getDecorView(), "确定");
        // Waits until the customer first seen today leaves the list.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return DriverTaskJobsTest.find(rows, "华东五金") == null;
        });
        assertEquals("江南纺织", DriverTaskJobsTest.find(rows, "江南纺织").getText().toString());
        // 全部 picked again lists every customer
        filter.run();
        // On reopening, the picked type carries the marked colour.
        assertEquals("the picked type shows marked", marked, (int) shade.apply("老客户"));
        PayVehicleFareJobTest.tapWord(types, "全部");
        PayVehicleFareJobTest.tapWord(list.getWindow().getDecorView(), "确定");
        // Both customers return once all is picked.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return DriverTaskJobsTest.find(rows, "华东五金") != null && DriverTaskJobsTest.find(rows, "江南纺织") != null;
        });
    }
}
