/*
 * Tests the exception register form opened the way scan screens open it, against a fresh test
 * backend seeded with two waybills of company 88. Each test goes through scanForm first, which
 * logs in, navigates, waits for the form's options and fills type and handle point. The test then
 * uses tap, pick and pickNumber to fill more fields and submitted to send the form, and reads back
 * the first row the backend stored under abnormals. tap and pick drive the main looper themselves,
 * so the test code calls no idle steps between them.
 */
package com.talritix.assistant.components.abnormal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.TruckLoadNewJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The register form as a scan screen's 登记异常 opens it (no waybill): its 运单号 picker and a line company's 付款线路. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionPickersJobTest {

    /**
     * Started in setUp and stopped in tearDown, so each test's store holds only its own seeded
     * rows.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
        // Both waybills belong to company 88 and get link id "L" plus their number, so picking
        // YD5501 must store LYD5501; typing "55" matches only YD5501 and "66" only YD6601.
        for (String number : new String[]{"YD5501", "YD6601"}) {
            server.store().add("waybills", new LinkedHashMap<>(Map.of("order_num", number, "od_link_id", "L" + number, "company_id", "88")));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and opens the form the way the scan screens do (abnormal/create, option_type 0), once its options are in. */
    static ExceptionRegisterActivity scanForm() throws Exception {
        MainScreenJobTest.logIn();
        com.talritix.android.mrouter.Router.getInstance().build("abnormal/create").withInt("option_type", 0).navigate();
        ExceptionRegisterActivity form = Robolectric.buildActivity(ExceptionRegisterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The form's type names are read by reflection; until they are non-null, the type sheet
        // would lack 少件 and pick would throw its AssertionError.
        java.lang.reflect.Field types = ExceptionRegisterActivity.class.getDeclaredField("abnTypeNames");
        types.setAccessible(true);
        TestBackend.await(() -> { try { return types.get(form) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        // Every form returned already has 少件 and 顺路物流 chosen, so all tests start from the same
        // filled fields.
        tap(form, R.id.cott_type);
        pick(form, "少件");
        tap(form, R.id.cott_handle_point);
        pick(form, "顺路物流");
        return form;
    }

    static void tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the click's posted work; executing pending transactions attaches any sheet
        // just shown, so pick can find it among the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        screen.getFragmentManager().executePendingTransactions();
    }

    /** Taps the entry of the action sheet that is open. */
    static void pick(android.app.Activity screen, String entry) {
        android.app.DialogFragment sheet = null;
        // Later matches overwrite earlier ones, so the last dialog fragment with a live dialog is
        // used; with none, sheet stays null and the next line fails.
        for (android.app.Fragment fragment : screen.getFragmentManager().getFragments()) {
            sheet = fragment instanceof android.app.DialogFragment && ((android.app.DialogFragment) fragment).getDialog() != null ? (android.app.DialogFragment) fragment : sheet;
        }
        RecyclerView list = sheet.getDialog().getWindow().getDecorView().findViewById(R.id.recycler_view);
        // The sheet's list is measured and laid out by hand at 1080 wide and up to 1920 high, so
        // its rows exist as children before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out within that height are compared, matched on their item text.
            if (entry.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.action_sheet_item_text)).getText())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no laid-out row carries the entry's text.
        throw new AssertionError("no entry " + entry);
    }

    /** Types into the 运单号 (批次号) picker and picks the one number offered. */
    static void pickNumber(ExceptionRegisterActivity form, String typed) {
        tap(form, R.id.cott_order);
        // The number picker is a plain dialog, not a sheet fragment, so it is taken as the latest
        // dialog shown.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.et_search)).setText(typed);
        RecyclerView items = picker.findViewById(R.id.rv_items);
        // The search answers asynchronously; the loop idles in 100 ms steps until exactly one row
        // shows, so the typed text must match one number only.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return items.getChildCount() == 1;
        });
        items.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Map<String, Object> submitted(BackendServer server, ExceptionRegisterActivity form) {
        ((TextView) form.findViewById(R.id.ev_content)).setText("少一件");
        tap(form, R.id.btn_bottom);
        // The form finishing marks a completed submit; get(0) is the new exception because each
        // test's store starts with no abnormals.
        TestBackend.await(form::isFinishing);
        return server.store().table("abnormals").get(0);
    }

    @Test
    public void theWaybillPickedByItsNumberIsStoredWithTheException() throws Exception {
        ExceptionRegisterActivity form = scanForm();
        pickNumber(form, "55");
        assertEquals("YD5501", ((com.talritix.assistant.view.activity.order.view.CreateOrderTextText) form.findViewById(R.id.cott_order)).getContent());

        assertEquals("LYD5501", submitted(server, form).get("od_link_id"));
    }

    @Test
    public void theBatchPickedByItsNumberIsStoredWithTheException() throws Exception {
        // The batch is seeded under company 88, the same company as the waybills, with driver 李师傅
        // to check the loaded party info.
        server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", "B88", "car_batch", "PC8801", "dr_name", "李师傅", "company_id", "88")));
        ExceptionRegisterActivity form = scanForm();
        tap(form, R.id.cott_num_type);
        pick(form, "批次");
        pickNumber(form, "8801");
        // The batch's details load after the pick, so the check waits for transferInfo before
        // reading its driver name.
        TestBackend.await(() -> getTransferInfo(form) != null);
        assertEquals("PC8801|李师傅", ((com.talritix.assistant.view.activity.order.view.CreateOrderTextText) form.findViewById(R.id.cott_order)).getContent()
                + "|" + getTransferInfo(form).bTrDrName);

        Map<String, Object> stored = submitted(server, form);
        // Category and batch link id are joined into one string so a single assertion reports
        // both.
        assertEquals("3|B88", stored.get("category") + "|" + stored.get("b_link_id"));
    }

    @Test
    public void aBatchMadeBy新建装车IsOfferedToItsCompanysBatchPicker() throws Exception {
        TruckLoadNewJobTest.addWaybill(server);
        com.talritix.assistant.components.scan.ScanScreens.prepare();
        // The truck-load flow creates batch B2026401; the next line confirms it was stored under
        // company 88 before the picker is searched.
        TruckLoadNewJobTest.loadFirstWaybill(server, TruckLoadNewJobTest.openForm()); // B2026401, made by 顺路物流 (88)
        assertEquals("88", server.store().find("batches", "car_batch", "B2026401").get("company_id"));
        ExceptionRegisterActivity form = scanForm();
        tap(form, R.id.cott_num_type);
        pick(form, "批次");
        // "0264" is a substring of B2026401, so this batch alone is offered.
        pickNumber(form, "0264");
        assertEquals("B2026401", ((com.talritix.assistant.view.activity.order.view.CreateOrderTextText) form.findViewById(R.id.cott_order)).getContent());
    }

    /** What the form loaded for the picked waybill or batch (getAbnormalOrder), for its party rows. */
    private static com.talritix.assistant.components.abnormal.model.entity.OrderInfo2 getTransferInfo(ExceptionRegisterActivity form) {
        try {
            // transferInfo is private, so it is read by reflection, and any reflection failure
            // becomes a test failure.
            java.lang.reflect.Field loaded = ExceptionRegisterActivity.class.getDeclaredField("transferInfo");
            loaded.setAccessible(true);
            return (com.talritix.assistant.components.abnormal.model.entity.OrderInfo2) loaded.get(form);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLineCompanyOffersItsLinesAndThePickedLineIsStored() throws Exception {
        Map<String, Object> line = new LinkedHashMap<>(Map.of("segment_name", "杭州-宁波干线", "downstream", "S9"));
        // The company carries one segment whose downstream S9 must come back as duty_downstream in
        // the stored duty entry.
        server.store().add("companies", new LinkedHashMap<>(Map.of("id", "C5", "name", "甬杭专线", "type", "5", "segments", List.of(line))));
        ExceptionRegisterActivity form = scanForm();
        pickNumber(form, "66");
        tap(form, R.id.cott_responsibility_point);
        pick(form, "甬杭专线");
        View lineRow = form.findViewById(R.id.cott_responsibility_line);
        // The line row appears only once the picked company's lines have loaded, so the test idles
        // until it is visible before tapping it.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return lineRow.getVisibility() == View.VISIBLE;
        });
        tap(form, R.id.cott_responsibility_line);
        pick(form, "杭州-宁波干线");
        ((com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit) form.findViewById(R.id.cote_money)).setContent("20");
        tap(form, R.id.cott_receivables_point);
        pick(form, "顺路物流");

        // The first entry of duty_pay_info holds the responsible company and the downstream of the
        // picked line.
        Map<?, ?> duty = (Map<?, ?>) ((List<?>) submitted(server, form).get("duty_pay_info")).get(0);
        assertEquals("C5", duty.get("duty"));
        assertEquals("S9", duty.get("duty_downstream"));
    }

    @Test
    public void theWaybillPickerOffersOnlyTheLoggedInCompanysWaybills() throws Exception {
        // QT55099 also contains "550" but belongs to company 99; because pickNumber waits for
        // exactly one row, offering it too would make the wait time out.
        server.store().add("waybills", new LinkedHashMap<>(Map.of("order_num", "QT55099", "od_link_id", "LQT55099", "company_id", "99")));
        ExceptionRegisterActivity form = scanForm();
        pickNumber(form, "550"); // one offered: 顺路物流's (88) YD5501, not another company's QT55099
        assertEquals("YD5501", ((com.talritix.assistant.view.activity.order.view.CreateOrderTextText) form.findViewById(R.id.cott_order)).getContent());
    }
}
