/*
 * Runs the legacy manager app's login, waybill form, search, filter, stock, print and sign flows
 * in Robolectric against a BackendServer that each test gets from setUp. Tests seed rows through
 * server.store() or the maps LegacyApp.waybill hands back, drive the screens, and then read the
 * stored rows or the views. LegacyApp.next follows one screen to the one it starts, and
 * TestBackend.await polls until an asynchronous answer has arrived. Besides the store, the tests
 * share the AppApplication singleton (its request queue and stored credentials), the code
 * CameraManager.present sets for the scanner, and the bytes CoreService.workThread has printed.
 */
package com.talritix.manager.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import android.widget.TextView;

import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.CreateOrEditWaybillActivity;
import com.talritix.manager.service.CoreService;
import com.talritix.manager.ui.activity.LoginActivity;
import com.talritix.manager.ui.activity.ScanSignActivity;
import com.talritix.manager.ui.activity.SettingPrintActivity;
import com.talritix.manager.ui.activity.SignActivity;
import com.talritix.manager.ui.activity.StocksActivity;
import com.google.zxing.client.android.camera.CameraManager;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.WaybillDetailActivity;
import com.talritix.manager.ui.activity.WaybillFilterActivity;
import com.talritix.manager.ui.activity.WaybillFootmarkFragment;
import com.talritix.manager.ui.activity.WaybillSearchActivity;
import com.talritix.manager.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy manager app's login and waybill jobs, from its welcome screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyWaybillJobsTest {

    /**
     * Assigned by setUp before each test. Tests seed its store() tables before opening screens and
     * read them after a save or sign.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the server is up before any screen sends a request.
        server = LegacyApp.start();
    }

    @After
    public void tearDown() {
        // A list's load-more may still be asking; cancelled, its answer is not delivered into the next test's screens.
        AppApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        // Stopped only after the queue is cancelled above, and the next test's setUp starts a new
        // one.
        server.stop();
    }

    @Test
    public void storedAccountLogsInAutomatically() {
        // Reaching the main screen uses the stored phone and password without typing. The uid must
        // equal, as text, the id of the accounts row whose telephone is LegacyApp.PHONE.
        LegacyApp.main();
        assertEquals("张三", AppApplication.getInstance().getUName());
        assertEquals(server.store().find("accounts", "telephone", LegacyApp.PHONE).get("id").toString(),
                AppApplication.getInstance().getUid());
    }

    @Test
    public void refusedAutoLoginOpensTheLoginScreenWhichLogsIn() {
        // A stored password of "stale" makes the welcome screen's automatic login fail, so it
        // moves on to the login screen instead of the main one.
        AppApplication.getInstance().setUserName(LegacyApp.PHONE);
        AppApplication.getInstance().setPassword("stale");
        LoginActivity login = LegacyApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(),
                LoginActivity.class);
        ((EditText) login.findViewById(R.id.userNum)).setText(LegacyApp.PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(LegacyApp.PASSWORD);
        // The typed phone and the right password replace the refused stored pair, and a successful
        // login leads on to MainActivity.
        login.findViewById(R.id.login_button).performClick();
        LegacyApp.next(login, MainActivity.class);
        assertEquals("张三", AppApplication.getInstance().getUName());
    }

    @Test
    public void loginSendsThePasswordInTheBodyNotInTheUrl() {
        // The finished-request listener may run on another thread, so the collected URLs go into a
        // synchronized list.
        java.util.List<String> urls = Collections.synchronizedList(new java.util.ArrayList<>());
        AppApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        LegacyApp.main();
        // Checking first that a login request was made keeps the next assertion from passing when
        // nothing was sent at all.
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.contains("/Login/login")));
        // The password's MD5 hash is the form the app sends, so no URL may contain it.
        String password = com.evledor.library.utility.MD5Tools.ToMD5(LegacyApp.PASSWORD);
        assertTrue(urls.toString(), urls.stream().noneMatch(url -> url.contains(password)));
    }

    @Test
    public void newWaybillIsSavedAndItsDetailShown() {
        CreateOrEditWaybillActivity form = LegacyApp.filledForm(server);
        // the collection on delivery and its fee, typed under their labels
        byHint(form.getWindow().getDecorView(), "代收货款").setText("500");
        // byHint compares whole hints, so this fee field is not mistaken for the collection field,
        // whose hint is only its prefix.
        byHint(form.getWindow().getDecorView(), "代收货款手续费").setText("5");
        form.findViewById(R.id.waybill_save).performClick();

        WaybillDetailActivity detail = LegacyApp.next(form, WaybillDetailActivity.class);
        Map<String, Object> saved = server.store().table("manager_orders").get(0);
        assertEquals("李四", saved.get("consignor_name"));
        // The detail screen opens only after the save succeeds, so the first manager_orders row is
        // the waybill just sent.
        assertEquals("120.0", saved.get("total_price"));
        assertEquals("500", saved.get("collection_on_delivery"));
        assertEquals("5", saved.get("co_delivery_fee"));
        assertEquals("00000001", saved.get("order_num")); // the number offered, untouched
        assertEquals("1", saved.get("payment_mode")); // 现付, the form's offered payment mode
        // The title is set once the detail has loaded its waybill, so the test waits for it rather
        // than ending with a request still open.
        TestBackend.await(() -> detail.getTitle() != null);
    }

    @Test
    public void splitPaymentOfCentsThatMakesTheFreightIsSaved() {
        CreateOrEditWaybillActivity form = LegacyApp.filledForm(server);
        ((EditText) form.findViewById(R.id.total_freight)).setText("120.35");
        // Opens the payment-mode dialog. The loop below clicks the row named 多笔付 by calling
        // performItemClick, which runs the list's item listener the way a tap would.
        form.findViewById(R.id.payment_method_ly).performClick();
        ListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.option_list_view);
        for (int i = 0; i < modes.getAdapter().getCount(); i++) {
            if ("多笔付".equals(((CreateOrEditWaybillActivity.ViewHolder) modes.getAdapter().getItem(i)).getItemName())) {
                modes.performItemClick(modes.getAdapter().getView(i, null, modes), i, i);
            }
        }
        ((EditText) form.findViewById(R.id.pay_now)).setText("100.15");
        ((EditText) form.findViewById(R.id.pay_arrival)).setText("20.2");
        // The two parts add up to the freight typed above: 100.15 + 20.2 = 120.35.
        form.findViewById(R.id.waybill_save).performClick();
        LegacyApp.next(form, WaybillDetailActivity.class);
        // The amount paid now is stored exactly as typed, cents included.
        assertEquals("100.15", server.store().table("manager_orders").get(0).get("pay_billing"));
    }

    @Test
    public void aNumberTypedOverTheOfferedOneIsTheSavedWaybillsNumberAndTheSearchFindsIt() {
        CreateOrEditWaybillActivity form = LegacyApp.filledForm(server);
        ((EditText) form.findViewById(R.id.waybill_no)).setText("BJ-2024-517");
        form.findViewById(R.id.waybill_save).performClick();
        LegacyApp.next(form, WaybillDetailActivity.class);
        assertEquals("BJ-2024-517", server.store().table("manager_orders").get(0).get("order_num"));

        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.search_layout).performClick();
        WaybillSearchActivity search = LegacyApp.next(main, WaybillSearchActivity.class);
        ((SearchView) search.findViewById(R.id.search)).setQuery("2024-517", true);
        assertEquals("BJ-2024-517", ((TextView) LegacyApp.row(search, 0).findViewById(R.id.waybill)).getText().toString());
    }

    @Test
    public void aNumberInUseIsNeitherOfferedNorSavedAgain() {
        // 00000002 typed over the offered 00000001
        CreateOrEditWaybillActivity form = LegacyApp.filledForm(server);
        ((EditText) form.findViewById(R.id.waybill_no)).setText("00000002");
        // Saves a waybill that holds 00000002, a number the form did not offer.
        form.findViewById(R.id.waybill_save).performClick();
        LegacyApp.next(form, WaybillDetailActivity.class);
        // the next form offers a number no waybill holds; the one in use, typed on it, is refused with the server's message
        CreateOrEditWaybillActivity again = LegacyApp.filledForm(server);
        // The offer skips 00000002, which is now in use, and gives 00000003.
        assertEquals("00000003", ((EditText) again.findViewById(R.id.waybill_no)).getText().toString());
        ((EditText) again.findViewById(R.id.waybill_no)).setText("00000002");
        again.findViewById(R.id.waybill_save).performClick();
        // The refusal arrives as a toast with the server's message, and no second row is stored.
        TestBackend.await(() -> "运单号已存在".equals(LegacyApp.toast()));
        assertEquals(1, server.store().table("manager_orders").size());
    }

    /** The form's field whose hint is the given label. */
    private static EditText byHint(android.view.View view, String hint) {
        // String.valueOf turns a missing hint into "null" instead of failing, so views without a
        // hint are simply skipped.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        // Depth-first in child order: the first match wins. Views that are not ViewGroups skip the
        // loop, and null comes back when no field has the hint.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = byHint(((android.view.ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void searchFindsTheWaybillByItsNumberAndOpensItsDetail() {
        // The extra fields go onto the seeded map, and the detail must show them in its figure
        // rows further down.
        LegacyApp.waybill(server, "00000007", "李四").putAll(Map.of("freight_price", "75", "collection_on_delivery", "1200", "co_delivery_fee", "12"));
        LegacyApp.waybill(server, "00000008", "赵六");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.search_layout).performClick();
        WaybillSearchActivity search = LegacyApp.next(main, WaybillSearchActivity.class);
        ((SearchView) search.findViewById(R.id.search)).setQuery("0007", true);
        android.view.View row = LegacyApp.row(search, 0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.consignor)).getText().toString());
        row.performClick();
        // Tapping the search row opens that waybill's detail.
        WaybillDetailActivity detail = LegacyApp.next(search, WaybillDetailActivity.class);
        TestBackend.await(() -> detail.findViewById(R.id.consignor_name) != null
                && "李四".equals(((TextView) detail.findViewById(R.id.consignor_name)).getText().toString()));
        // the timeline's 开单 step, at the billing's date and time
        ListView steps = detail.getFragmentManager().getFragments().stream().filter(f -> f instanceof WaybillFootmarkFragment)
                .findFirst().get().getView().findViewById(R.id.list_view);
        android.view.View made = steps.getAdapter().getView(0, null, steps);
        assertEquals("开单", ((TextView) made.findViewById(R.id.desc)).getText().toString());
        String time = ((TextView) made.findViewById(R.id.time)).getText().toString();
        // LocalDate.toString gives yyyy-MM-dd, so the step's time must be today's date, a space,
        // and a time of day such as 14:05:09.
        assertTrue(time, time.matches(java.time.LocalDate.now() + " \\d\\d:\\d\\d:\\d\\d"));
        // freight, collection and its fee, each in a row that names it
        int[] figures = {R.id.waybill_freight, R.id.collection_on_delivery, R.id.co_delivery_fee};
        String[][] shown = {{"运费", "75"}, {"代收货款", "1200"}, {"代收货款手续费", "12"}};
        for (int i = 0; i < figures.length; i++) {
            TextView figure = detail.findViewById(figures[i]);
            assertEquals(shown[i][1], figure.getText().toString());
            assertEquals(shown[i][0], ((TextView) ((android.view.ViewGroup) figure.getParent()).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void filterListsTodaysWaybillsWithTheirTotals() {
        Map<String, Object> first = LegacyApp.waybill(server, "00000007", "李四");
        first.putAll(Map.of("collection_on_delivery", "500", "weight", "12", "volume", "0.5"));
        LegacyApp.waybill(server, "00000008", "赵六").putAll(Map.of("weight", "8", "volume", "1.5"));
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.order_search).performClick();
        WaybillFilterActivity filter = LegacyApp.next(main, WaybillFilterActivity.class);
        // The waybill seeded first is expected at row index 1.
        android.view.View row = LegacyApp.row(filter, 1);
        assertEquals("李四", ((TextView) row.findViewById(R.id.consignor)).getText().toString());
        TextView sum = filter.findViewById(R.id.totalSum);
        TestBackend.await(() -> sum.getText().length() > 0);
        // The totals count both waybills: 2 票, collection 500 + 0 = 500.0, weight 12 + 8 = 20.0 kg
        // and volume 0.5 + 1.5 = 2.0 方.
        assertEquals("总计:2票", sum.getText().toString());
        assertEquals("代收货款:500.0元", ((TextView) filter.findViewById(R.id.collection_on_delivery)).getText().toString());
        assertEquals("重量:20.0kg", ((TextView) filter.findViewById(R.id.weight)).getText().toString());
        assertEquals("体积:2.0方", ((TextView) filter.findViewById(R.id.volume)).getText().toString());
    }

    @Test
    public void detailPrintsTheWaybillOnThePrinterPickedInItsSettings() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The Robolectric Bluetooth adapter is switched on and given one bonded device, which the
        // print settings screen lists as its only row.
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-Printer");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
        LegacyApp.waybill(server, "00000007", "李四");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.search_layout).performClick();
        WaybillSearchActivity search = LegacyApp.next(main, WaybillSearchActivity.class);
        ((SearchView) search.findViewById(R.id.search)).setQuery("0007", true);
        LegacyApp.row(search, 0).performClick();
        WaybillDetailActivity detail = LegacyApp.next(search, WaybillDetailActivity.class);
        TestBackend.await(() -> detail.findViewById(R.id.operatePanel).getVisibility() == android.view.View.VISIBLE);

        detail.findViewById(R.id.printWaybill).performClick();
        // The first print shows a dialog whose positive button opens the print settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingPrintActivity settings = LegacyApp.next(detail, SettingPrintActivity.class);
        ListView devices = settings.findViewById(R.id.devices);
        // Picking the listed device through its action button ends the settings screen, which the
        // await below waits for.
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.action_button).performClick();
        TestBackend.await(settings::isFinishing);
        // With a printer picked, the second print sends the waybill's bytes to
        // CoreService.workThread.
        detail.findViewById(R.id.printWaybill).performClick();
        TestBackend.await(() -> CoreService.workThread.printed().length > 0);
        // ISO-8859-1 maps each byte to one character, so the ASCII waybill number can be found
        // even among the printer's other bytes.
        assertTrue(new String(CoreService.workThread.printed(), StandardCharsets.ISO_8859_1).contains("00000007"));
        // the whole waybill went out (its payment parts the form left empty read 0), and the print is logged
        TestBackend.await(() -> server.store().find("manager_footmarks", "describe", "操作了打印运单") != null);
        // 打印标签 is the screen's button (the menu holds only 更多): its copies, counted in the dialog, go to the printer
        assertEquals(1, ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu().size());
        // The byte count after the waybill print marks where the label's bytes begin, so the check
        // below reads only the label output.
        int waybill = CoreService.workThread.printed().length;
        detail.findViewById(R.id.printTag).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.accept).performClick();
        TestBackend.await(() -> new String(CoreService.workThread.printed(), StandardCharsets.ISO_8859_1).substring(waybill).contains("00000007"));
    }

    @Test
    public void deliveryStockListsWhatWaitsToBeLoaded() {
        // Of the three waybills, the one given car_batch B1 is expected to be left out. The list
        // and totals then hold 00000007 and 00000009.
        LegacyApp.waybill(server, "00000007", "李四").put("volume", "1.2");
        LegacyApp.waybill(server, "00000008", "赵六").put("car_batch", "B1");
        LegacyApp.waybill(server, "00000009", "孙七").put("volume", "2.4");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.delivery_stocks).performClick();
        StocksActivity stock = LegacyApp.next(main, StocksActivity.class);
        android.view.View row = LegacyApp.row(stock, 0);
        assertEquals("00000007", ((TextView) row.findViewById(R.id.waybill)).getText().toString());
        // the date as the waybill filter and search show theirs
        assertEquals(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日").format(java.time.LocalDate.now()),
                ((TextView) row.findViewById(R.id.time)).getText().toString());
        // Two waybills remain, and their volumes add up as 1.2 + 2.4 = 3.6 方.
        assertEquals("总计:2票", ((TextView) stock.findViewById(R.id.totalSum)).getText().toString());
        // the volumes' sum as a volume is written
        assertEquals("体积:3.6方", ((TextView) stock.findViewById(R.id.volume)).getText().toString());
    }

    @Test
    public void scannedWaybillIsSignedFor() {
        Map<String, Object> order = LegacyApp.waybill(server, "00000007", "李四");
        order.putAll(Map.of("collection_on_delivery", "500", "co_delivery_fee", "5"));
        MainActivity main = LegacyApp.main();
        // Sets the order_id the scanner will read. It must be set before the sign button opens the
        // scan screen.
        CameraManager.present(order.get("order_id"));
        main.findViewById(R.id.sign).performClick();
        ScanSignActivity scan = LegacyApp.next(main, ScanSignActivity.class);
        // The scan screen moves on to the sign screen by itself once the code is read.
        SignActivity sign = LegacyApp.next(scan, SignActivity.class);
        EditText signer = sign.findViewById(R.id.signer);
        // The signer field fills only after the waybill has loaded, so the amounts are read after
        // that.
        TestBackend.await(() -> signer.length() > 0);
        assertEquals("500", ((TextView) sign.findViewById(R.id.freight_collection_sign)).getText().toString());
        // the box of the amount it signs for
        assertEquals("代收货款", ((TextView) sign.findViewById(R.id.freight_collection_checkbox)).getText().toString());
        sign.findViewById(R.id.sign_button).performClick();
        LegacyApp.next(sign, WaybillDetailActivity.class);
        // The sign is stored on the seeded row itself, with signed set to "1" and the signer's
        // name as sign_receiver.
        assertEquals("1", order.get("signed"));
        assertEquals("王五", order.get("sign_receiver"));
    }

    @Test
    public void cashPaymentRowShowsItsSettlementBeforeAndAfterSigning() {
        Map<String, Object> order = LegacyApp.waybill(server, "00000007", "李四");
        // The row is settled at billing but not on arrival, as the first detail shows.
        order.put("pay_billing", "80");
        order.put("pay_arrival", "40");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.search_layout).performClick();
        WaybillSearchActivity search = LegacyApp.next(main, WaybillSearchActivity.class);
        ((SearchView) search.findViewById(R.id.search)).setQuery("0007", true);
        LegacyApp.row(search, 0).performClick();
        WaybillDetailActivity before = LegacyApp.next(search, WaybillDetailActivity.class);
        TestBackend.await(() -> before.findViewById(R.id.pay_billing_unpaid) != null
                && ((TextView) before.findViewById(R.id.pay_billing)).length() > 0);
        assertEquals("【已结】", ((TextView) before.findViewById(R.id.pay_billing_unpaid)).getText().toString());
        assertEquals("【未结算】", ((TextView) before.findViewById(R.id.pay_arrival_unpaid)).getText().toString());

        CameraManager.present(order.get("order_id"));
        main.findViewById(R.id.sign).performClick();
        SignActivity sign = LegacyApp.next(LegacyApp.next(main, ScanSignActivity.class), SignActivity.class);
        TestBackend.await(() -> ((EditText) sign.findViewById(R.id.signer)).length() > 0);
        ((android.widget.CheckBox) sign.findViewById(R.id.daofu_checkbox)).setChecked(true); // 到付 collected at the sign
        sign.findViewById(R.id.sign_button).performClick();
        WaybillDetailActivity after = LegacyApp.next(sign, WaybillDetailActivity.class);
        TestBackend.await(() -> after.findViewById(R.id.pay_billing_unpaid) != null
                && ((TextView) after.findViewById(R.id.pay_billing)).length() > 0);
        assertEquals("1", order.get("signed"));
        assertEquals("【已结】", ((TextView) after.findViewById(R.id.pay_billing_unpaid)).getText().toString());
        assertEquals("【已结】", ((TextView) after.findViewById(R.id.pay_arrival_unpaid)).getText().toString());
    }

    @Test
    public void waybillWithoutAViaPointIsNotSent() {
        // form() opens an empty form. Only the two stations are filled, so the via point is
        // missing.
        CreateOrEditWaybillActivity form = LegacyApp.form();
        ((EditText) form.findViewById(R.id.origin_station)).setText("北京");
        ((EditText) form.findViewById(R.id.end_station)).setText("上海");
        form.findViewById(R.id.waybill_save).performClick();
        // The save is refused on the phone with a toast, and no row reaches the store.
        assertEquals("请选择途经网点！", LegacyApp.toast());
        assertTrue(server.store().table("manager_orders").isEmpty());
    }

    @Test
    public void signedWaybillScannedAgainShowsWhyAndItsDetail() {
        Map<String, Object> order = LegacyApp.waybill(server, "00000007", "李四");
        // An already signed waybill is scanned. The scan goes to its detail instead of the sign
        // screen, and a toast says why.
        order.put("signed", "1");
        CameraManager.present(order.get("order_id"));
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.sign).performClick();
        ScanSignActivity scan = LegacyApp.next(main, ScanSignActivity.class);
        LegacyApp.next(scan, WaybillDetailActivity.class);
        assertEquals("运单已签收", LegacyApp.toast());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        AppApplication.getInstance().setUserName(LegacyApp.PHONE);
        AppApplication.getInstance().setPassword("stale");
        LoginActivity login = LegacyApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(),
                LoginActivity.class);
        ((EditText) login.findViewById(R.id.userNum)).setText(LegacyApp.PHONE);
        ((EditText) login.findViewById(R.id.password)).setText("654321");
        login.findViewById(R.id.login_button).performClick();
        // ProgressDialog is an AlertDialog, so the latest alert dialog is the progress one until
        // the error dialog replaces it.
        TestBackend.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void signSearchListsTheWaybillsWhoseNumberHoldsTheTextAndARowOpensItsSign() {
        LegacyApp.waybill(server, "00000017", "李四").putAll(Map.of("goods_name", "电视", "packing_manner", "纸箱"));
        LegacyApp.waybill(server, "00000028", "赵六");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.sign).performClick();
        ScanSignActivity scan = LegacyApp.next(main, ScanSignActivity.class);
        EditText number = scan.findViewById(R.id.vehicleNum);
        number.setText("0017");
        // Sends the keyboard's search action, which starts the lookup for the typed text.
        number.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        android.view.View row = LegacyApp.row(scan, R.id.scan_sug_list, 0);
        ListView list = scan.findViewById(R.id.scan_sug_list);
        // "0017" is in 00000017 but not in 00000028, so exactly one row is listed.
        assertEquals(1, list.getAdapter().getCount());
        // These arrays run in parallel. The freight is shown with the packing manner in
        // parentheses, as in 80(纸箱).
        int[] fields = {R.id.waybill, R.id.time, R.id.fromCity, R.id.toCity, R.id.freight, R.id.consignor, R.id.consignee,
                R.id.goods, R.id.numbers};
        String[] shown = {"00000017", java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日").format(java.time.LocalDate.now()),
                "北京", "上海", "80(纸箱)", "李四", "王五", "电视", "2"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(shown[i], ((TextView) row.findViewById(fields[i])).getText().toString());
        }
        // Tapping the row opens the sign screen, which gets the row's order_id in the "data"
        // bundle of its intent.
        list.performItemClick(row, 0, 0);
        SignActivity sign = LegacyApp.next(scan, SignActivity.class);
        assertEquals(server.store().table("manager_orders").get(0).get("order_id"),
                sign.getIntent().getBundleExtra("data").getString("order_id"));
    }

    @Test
    public void formOffersTheStoredPartiesAndAPickFillsTheirFields() {
        LegacyApp.waybill(server, "00000007", "李四").putAll(Map.of("consignor_telephone", "13700000001",
                "consignor_address", "北京朝阳路1号", "consignee_address", "上海浦东路2号"));
        LegacyApp.waybill(server, "00000008", "赵六").putAll(Map.of("consignee_name", "钱八", "consignee_telephone", "13600000000"));
        CreateOrEditWaybillActivity form = LegacyApp.form();
        android.widget.AutoCompleteTextView consignor = form.findViewById(R.id.consignment_name);
        consignor.setText("李");
        // The field asks for suggestions only after a touch and the form's 200 ms wait, both of
        // which touch() supplies.
        touch(consignor);
        TestBackend.await(() -> consignor.isPopupShowing() && consignor.getAdapter().getCount() > 0);
        // Only one stored consignor name contains the typed character.
        assertEquals(1, consignor.getAdapter().getCount());
        // The offered item is kept so the await below can tell when the adapter's item has been
        // replaced by the second answer.
        Object offered = consignor.getAdapter().getItem(0);
        consignor.setListSelection(0);
        consignor.performCompletion();
        assertEquals("李四", consignor.getText().toString());
        assertEquals("13700000001", ((EditText) form.findViewById(R.id.consignment_phone)).getText().toString());
        assertEquals("北京朝阳路1号", ((EditText) form.findViewById(R.id.consignment_address)).getText().toString());
        // the pick's own text asks once more (for 李四); that answer is in before the receiver is touched
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        TestBackend.await(() -> consignor.getAdapter().getItem(0) != offered);
        // the consignees, 李四's own first though 钱八's waybill is newer
        android.widget.AutoCompleteTextView phone = form.findViewById(R.id.receiver_phone);
        touch(phone);
        // The phone field offers exactly two stored consignees. The first, picked here, fills the
        // name, phone and address fields.
        TestBackend.await(() -> phone.isPopupShowing() && phone.getAdapter().getCount() == 2);
        phone.setListSelection(0);
        phone.performCompletion();
        assertEquals("王五", ((EditText) form.findViewById(R.id.receiver_name)).getText().toString());
        assertEquals("13900000000", phone.getText().toString());
        assertEquals("上海浦东路2号", ((EditText) form.findViewById(R.id.receiver_address)).getText().toString());
    }

    @Test
    public void formOffersTheStoredStationsBeforeTypingAndAPickFillsTheStationAndItsPoint() {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("s_uid", "7");
        point.put("s_city", "上海");
        point.put("s_cname", "浦东点");
        // The point makes 上海 a stored station, with 浦东点 as its point name.
        server.store().add("manager_points", point);
        LegacyApp.waybill(server, "00000007", "李四").put("order_to", "广州");
        CreateOrEditWaybillActivity form = LegacyApp.form();
        android.widget.AutoCompleteTextView station = form.findViewById(R.id.end_station);
        touch(station);
        // Three stations are offered before anything is typed: 上海 from the point, 广州 from the
        // waybill's order_to, and 北京.
        TestBackend.await(() -> station.isPopupShowing() && station.getAdapter().getCount() == 3);
        java.util.List<String> cities = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            cities.add(((com.talritix.manager.model.entity.MMSugContent) station.getAdapter().getItem(i)).getAddr());
        }
        // The order of the offers is not fixed, so the cities are compared as sets and the pick
        // below is found by index.
        assertEquals(new java.util.HashSet<>(java.util.List.of("上海", "广州", "北京")), new java.util.HashSet<>(cities));
        station.setListSelection(cities.indexOf("上海"));
        station.performCompletion();
        assertEquals("上海", station.getText().toString());
        // Picking 上海 also fills the via field with the point's name, as 上海网点(浦东点).
        assertEquals("上海网点(浦东点)", ((EditText) form.findViewById(R.id.via)).getText().toString());
    }

    /** A touch on a field of the form, and the 200 ms the form waits before it asks. */
    private static void touch(android.view.View field) {
        // A single ACTION_DOWN event at time 0 and position (0, 0) is enough to count as the touch
        // that starts the field's lookup.
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idles the main looper for the 200 ms of virtual time that the form waits before it asks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }
}
