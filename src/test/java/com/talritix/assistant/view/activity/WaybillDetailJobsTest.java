/*
 * Robolectric tests of the waybill detail screen and the sign, share, edit, change and scan
 * screens it connects to, each run against a backend server started fresh with an account added to
 * its store. Most tests save a waybill through the manage tests' helpers, open its detail by route
 * with its link id or number, then wait with await until a screen field, a view's text or the
 * server store shows the expected state, because answers are handled on the main looper. Sheet
 * entries are tapped through pick. Change lists are read from the intent the edit form starts.
 * toasts reads the application's shown toasts for the unchanged-edit tip.
 */
package com.talritix.assistant.view.activity;

import static com.talritix.assistant.view.activity.WaybillManageJobsTest.await;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.field;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.openRoute;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.shows;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.talritix.assistant.R;
import com.google.zxing.Result;
import com.talritix.assistant.components.scan.ScanScreens;
import com.talritix.assistant.components.scan.ScanWaybillActivity;
import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextCheckBox;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewPayInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewTransport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The waybill detail (order/detail) of a waybill saved through the app: its header, share link, edit and scan; a signed one's sign page. */
@RunWith(RobolectricTestRunner.class)
public class WaybillDetailJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started first because addAccount writes into its store and every screen
        // opened later sends its requests to it.
        server = TestBackend.start();
        WaybillManageJobsTest.prepare();
        MainScreenJobTest.addAccount(server); // 张三 of 顺路物流
    }

    @After
    public void tearDown() {
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    /** A waybill made by 张三 from 杭州 to 上海 (billed 2024-05-06 08:30, 120 in all), saved through the app's save presenter; its detail opened by its link id. */
    private Activity openSavedDetail() {
        // The JSON is the waybill as the save presenter receives it. cee_addr_info is left blank,
        // which is why the header test expects the arrival line to read 【上海】 with nothing after
        // the brackets.
        String id = WaybillManageJobsTest.saveWaybill("{\"order_num\":\"88001\",\"order_creator_name\":\"张三\",\"cor_name\":\"赵一\",\"cee_name\":\"钱二\","
                + "\"billing_date\":\"2024-05-06 08:30:00\",\"total_price\":\"120\","
                + "\"start_info\":{\"show_val\":\"杭州\"},\"arr_info\":{\"show_val\":\"上海\"},\"cor_addr_info\":{\"show_val\":\"文一路1号\"},"
                + "\"cee_addr_info\":\"\",\"goods\":[{\"name\":\"布匹\",\"num\":\"3\"}]}");
        // openRoute starts the screen for the order/detail route with order_id set to the id that
        // saveWaybill returned.
        Activity detail = openRoute("order/detail", "order_id", id);
        // billingInfo is set once the detail's answer has been bound, so callers can read the
        // header views as soon as this returns.
        await(() -> field(detail, "billingInfo") != null);
        return detail;
    }

    /** Taps an entry of the detail's 更多 sheet. */
    private static void more(Activity detail, String entry) {
        // The 更多 menu item opens its sheet as a dialog that shows only after the looper runs, so
        // pick waits for it rather than clicking at once.
        shadowOf(detail).clickMenuItem(R.id.menu_more);
        pick(entry);
    }

    /** Taps an entry of the sheet that shows. */
    public static void pick(String entry) {
        // Both conditions are needed: a dialog can exist before its rows hold the entry's text,
        // and the click then targets the text view's parent, the whole row.
        await(() -> ShadowDialog.getLatestDialog() != null
                && WaybillFormJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry) != null);
        ((View) WaybillFormJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).getParent()).performClick();
    }

    /** The texts of the toasts shown so far (the app's tips are toasts with a view of their own). */
    /** Logs in through the login screen, its answer coming with frames running, then pauses frames again. */
    private static void logIn() {
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);
    }

    /** Waybill 100001 saved on the phone form with 中转方式 发站外转; its id. */
    private String savedWith发站外转() {
        // The lambda runs on the phone form before saveOnTheForm saves it. The returned id is the
        // one the detail and change routes take as order_id.
        return WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> {
            ((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getCottTransfer().performClick();
            pick("发站外转");
        });
    }

    /**
     * A toast counts only when its own view holds a text view reading exactly 您没有修改运单任何信息, and
     * each match appends that message once. The result is therefore the message repeated once per
     * matching toast, for example twice after two unchanged saves in one test. Toasts without a
     * view are skipped.
     */
    private static String toasts() {
        StringBuilder texts = new StringBuilder();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            if (view != null && WaybillFormJobsTest.find(view, "您没有修改运单任何信息") != null) {
                texts.append("您没有修改运单任何信息");
            }
        }
        return texts.toString();
    }

    @Test
    public void theHeaderShowsTheWaybillsStateAtItsPointAndItsStationsWithTheAddresses() {
        // openSavedDetail has already waited for billingInfo. The header then shows the state
        // followed by the company in brackets, and each station in brackets followed by its
        // address, or by nothing when the address is blank.
        Activity detail = openSavedDetail();
        assertEquals("已开单【顺路物流】", ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("【杭州】文一路1号", ((TextView) detail.findViewById(R.id.tv_start_addr)).getText().toString());
        assertEquals("【上海】", ((TextView) detail.findViewById(R.id.tv_arrive_addr)).getText().toString());
    }

    @Test
    public void aSignedWaybillsSignPageOffersToCancelTheSignAndCancelsIt() {
        String id = WaybillManageJobsTest.saveWaybill("{\"order_num\":\"88003\",\"cor_name\":\"赵一\",\"cee_name\":\"钱二\",\"start_info\":{\"show_val\":\"杭州\"},\"arr_info\":{\"show_val\":\"上海\"}}");
        // putAll edits the stored record in place, so the server answers with the changed sign
        // state and company from here on.
        server.store().find("waybills", "od_link_id", id).putAll(Map.of("sign_state", "10", "company_id", "88")); // signed, at 88 where the test logs in
        server.store().find("accounts", "user_name", "zhang").put("permission", java.util.List.of("cancel_sign")); // the account may cancel a sign
        ShadowChoreographer.setPaused(false); // the login screen's answer comes with frames running
        // The sign page is reached the way a user reaches it: home, sign manager, the signed
        // list's menu (one row expected), then the row for 88003.
        Activity page = SignJobsTest.openSignPage(SignJobsTest.openList(SignJobsTest.openSignManagerFromHome(), R.id.ll_signed_menu, SignListSignedActivity.class, 1), "88003");

        TextView sign = page.findViewById(R.id.sign);
        assertEquals("取消签收", sign.getText().toString());
        // The click asks for confirmation in an AlertDialog. Only its positive button sends the
        // cancel, so the test presses it and then waits for the stored sign_state to read "0".
        sign.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "0".equals(server.store().find("waybills", "od_link_id", id).get("sign_state")));
    }

    @Test
    public void theShareSheetCopiesAndSendsTheWaybillsLink() throws ReflectiveOperationException {
        Activity detail = openSavedDetail();
        more(detail, "分享");
        // The share sheet is a fragment dialog. Executing the pending transactions shows it now,
        // so getLatestDialog returns the sheet and not the 更多 sheet.
        detail.getFragmentManager().executePendingTransactions();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_copy_link).performClick();
        // Copying puts the whole link as the clip's first item, which is compared against the link
        // built from the server's url and the stored od_link_id.
        String link = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The link opens this waybill: the stand-in's answer for it, and the qr= code the scan screen opens it by.
        assertEquals(server.url() + "api/Shipper/Reservation/orderDetial?od_link_id="
                + server.store().find("waybills", "order_num", "88001").get("od_link_id") + "&qr=88001", link);

        // The share factory records each share as an array in shared. Clearing it first makes
        // index 0 the share this tap produces.
        DDShareApiFactory.shared.clear();
        WaybillManageJobsTest.prepare(); // ButterKnife's click debounce, re-armed by a post the sheet's tap left
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_dingDing).performClick();
        await(() -> !DDShareApiFactory.shared.isEmpty());
        // In the recorded array, element 2 is the link and element 1 is the text, which begins
        // with the billing date from the saved JSON.
        assertEquals(link, DDShareApiFactory.shared.get(0)[2]);
        assertTrue(DDShareApiFactory.shared.get(0)[1].startsWith("发货时间：2024-05-06 08:30:00 "));
    }

    @Test
    public void theEditFormOpenedFromTheDetailShowsTheWaybillsTotal() {
        Activity detail = openSavedDetail();
        more(detail, "修改");
        // The 修改 entry starts the edit screen through the application, and start creates that
        // activity from the recorded intent.
        Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(edit, "钱二"));
        // The freight section's total row carries the stored total_price of 120 into the edit
        // form.
        assertEquals("120", ((CreateOrderTextText) field(field(edit, "mCovdgiFreightInfo"), "mCottTotal")).getContent());
    }

    @Test
    public void anUnchangedEditSaysSoAndAOneFieldEditListsThatFieldOnly() {
        WaybillManageJobsTest.saveOnTheForm(server, "100001");
        // This waybill was saved on the phone form, so it is opened by query_num with its number
        // instead of by its link id.
        Activity detail = openRoute("order/detail", "query_num", "100001");
        await(() -> field(detail, "billingInfo") != null);
        more(detail, "修改");
        Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(edit, "钱二"));
        // Saving with nothing changed shows the tip toast and starts no commit screen, which the
        // null next activity confirms.
        edit.findViewById(R.id.tv_edit_save).performClick();
        await(() -> !toasts().isEmpty());
        assertEquals(null, shadowOf(edit).getNextStartedActivity());

        ((EditText) WaybillFormJobsTest.find(edit.getWindow().getDecorView(), "钱二")).setText("孙三");
        edit.findViewById(R.id.tv_edit_save).performClick();
        // After one field is changed, saving starts the commit screen at once. Its data extra is a
        // ChangeOrderDetail whose diffData holds one entry per changed field.
        Intent commit = shadowOf(edit).getNextStartedActivity();
        List<String> changed = new ArrayList<>();
        for (ChangeOrderDetail.DiffData diff : ((ChangeOrderDetail) commit.getSerializableExtra("data")).diffData) {
            changed.add(diff.text);
        }
        // Only the consignee field's name, 收货人, may appear. The other fields loaded from the
        // waybill must not count as changes.
        assertEquals(List.of("收货人"), changed);
    }

    @Test
    public void theDetailShowsTheTransferModePickedOnTheFormByItsName() {
        logIn();
        String id = savedWith发站外转();
        Activity detail = openRoute("order/detail", "order_id", id);
        // The detail must show the transfer mode by the name picked on the form, 发站外转, rather than
        // by a stored code.
        await(() -> WaybillFormJobsTest.detailRow(detail, "中转方式", "发站外转"));
    }

    @Test
    public void theDetailShowsTheCodedRowsPickedOnTheFormByTheirNames() {
        logIn();
        Map<String, Object> shown = Map.of("show", true, "required", false); // the company shows these rows on its form
        server.store().add("co_setting", Map.of("company", "default", "serviceTypeOperate", shown, "truckType", shown, "truckLength", shown, "trspMode", shown));
        // picks and rows are paired by index: picks[i][0] is the detail row's name, picks[i][1]
        // the sheet entry tapped on rows[i].
        String[][] picks = {{"服务类型", "普通"}, {"车型", "厢式"}, {"车长", "4.2米"}, {"送货方式", "送货"}, {"运输方式", "汽运"}};
        int[] rows = {R.id.cott_service_type, R.id.cott_truck_type, R.id.cott_truck_length, R.id.cott_delivery_mode, R.id.cott_trsp_mode};
        String id = WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> {
            // Index 0, the service type, sits in the route section. The other four rows sit in the
            // transport section. Each tap opens a sheet that pick answers.
            for (int i = 0; i < rows.length; i++) {
                ((View) field(form, i == 0 ? "mCovdgiRouteInfo" : "mCovdgiTransportInfo")).findViewById(rows[i]).performClick();
                pick(picks[i][1]);
            }
        });
        Activity detail = openRoute("order/detail", "order_id", id);
        await(() -> WaybillFormJobsTest.detailRow(detail, "回单类型", "无回单")); // the form's first receipt type, as it opens
        // The name and the content must appear in the same detail row. Each failure is labelled
        // with the row's name.
        for (String[] pick : picks) {
            assertTrue(pick[0], WaybillFormJobsTest.detailRow(detail, pick[0], pick[1]));
        }
    }

    @Test
    public void theChangeAuditAndLogName中转方式AsTheEditFormOffersIt() {
        logIn();
        String id = savedWith发站外转();
        // The change form is opened directly by the order/modify route with the waybill's id, and
        // not through the detail's sheet.
        Activity edit = openRoute("order/modify", "order_id", id);
        await(() -> shows(edit, "钱二"));
        ((CreateOrderViewRouteInfo) field(edit, "mCovdgiRouteInfo")).getCottTransfer().performClick();
        pick("到站外转");
        edit.findViewById(R.id.tv_edit_save).performClick();
        // Saving a changed form starts the commit screen. Typing a reason and pressing btn_bottom
        // submits it, and the screen finishing marks the submission done.
        Activity commit = start(shadowOf(edit).getNextStartedActivity());
        ((EditText) commit.findViewById(R.id.et_reason)).setText("中转方式填错");
        commit.findViewById(R.id.btn_bottom).performClick();
        await(commit::isFinishing);
        // Each list's first row opens the change through its tvOption view. The change screen must
        // name both the old mode and the new one.
        for (String screen : new String[]{FunctionRouter.audit_order_modify, FunctionRouter.view_order_modify}) { // 改单审核, 改单日志
            Activity list = WaybillManageJobsTest.openFunction(screen);
            await(() -> shows(list, "100001"));
            list.findViewById(R.id.tvOption).performClick();
            Activity change = start(shadowOf(list).getNextStartedActivity());
            await(() -> shows(change, "发站外转") && shows(change, "到站外转"));
        }
    }

    @Test
    public void aWaybillScannedByItsNumberOpensItsDetailWithItsTracking() throws Exception {
        logIn(); // the scan screen takes codes for an account with a group
        String number = "100001";
        WaybillManageJobsTest.saveOnTheForm(server, number);
        ScanScreens.prepare();
        Activity scan = start(new Intent(RuntimeEnvironment.getApplication(), ScanWaybillActivity.class)); // as the home's 扫一扫 opens it
        // handleScanResult is private and is reached by reflection. Only the read text is passed;
        // the Result and Bitmap arguments are null.
        Method read = ScanWaybillActivity.class.getDeclaredMethod("handleScanResult", String.class, Result.class, Bitmap.class);
        read.setAccessible(true);
        read.invoke(scan, number, null, null); // the code the camera read
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(WaybillDetailActivity.class, detail.getClass());
        await(() -> shows(detail, number) && shows(detail, "钱二"));
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        TextView status = detail.findViewById(R.id.tv_waybill_status);
        await(() -> "已开单".contentEquals(status.getText()));
        // The not-found message must not appear next to the tracking of a waybill that exists.
        assertFalse(shows(detail, "运单不存在"));
        assertEquals("已开单【顺路物流】", ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
    }

    @Test
    public void theEditFormLists运输方式OnlyWhenItIsChangedAndByItsNames() {
        logIn();
        Map<String, Object> shown = Map.of("show", true, "required", false);
        server.store().add("co_setting", Map.of("company", "default", "trspMode", shown, "remark", shown));
        String id = WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> {
            ((View) field(form, "mCovdgiTransportInfo")).findViewById(R.id.cott_trsp_mode).performClick();
            pick("汽运");
        });
        Activity detail = openRoute("order/detail", "order_id", id);
        await(() -> field(detail, "billingInfo") != null);
        more(detail, "修改");
        Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(edit, "钱二"));
        CreateOrderViewTransport transport = (CreateOrderViewTransport) field(edit, "mCovdgiTransportInfo");
        transport.getCoteRemark().setContent("周六前送达");
        // Only the remark changed, so 运输方式 is absent although its stored value is reloaded into
        // the form. The old remark is blank, so the name, two spaces and the arrow meet.
        assertEquals(List.of("备注  → 周六前送达"), changes(edit));

        transport.findViewById(R.id.cott_trsp_mode).performClick();
        pick("铁运");
        // After 铁运 is picked, both rows are listed in the form's order, and 运输方式 shows the names
        // of the old and new modes, not codes.
        assertEquals(List.of("运输方式 汽运 → 铁运", "备注  → 周六前送达"), changes(edit));
    }

    /** The change list that saving the edit form hands to its commit screen, one "name old → new" a row. */
    private static List<String> changes(Activity edit) {
        // Each call saves anew and consumes the next started activity, so two calls in one test
        // read two separate change lists.
        WaybillFormJobsTest.tap(edit.findViewById(R.id.tv_edit_save));
        List<String> changed = new ArrayList<>();
        for (ChangeOrderDetail.DiffData diff : ((ChangeOrderDetail) shadowOf(edit).getNextStartedActivity().getSerializableExtra("data")).diffData) {
            // An entry with text 收货人, old 钱二 and new 孙三 becomes "收货人 钱二 → 孙三".
            changed.add(diff.text + " " + diff.old + " → " + diff.newN);
        }
        return changed;
    }

    @Test
    public void the回单RowOffersIts回单类型AndThePickIsShownOnTheDetail() {
        logIn();
        server.store().add("co_setting", Map.of("company", "default", "receiptInfo", Map.of("show", true, "required", false)));
        String id = WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> {
            View transport = (View) field(form, "mCovdgiTransportInfo");
            assertTrue(shows(transport.findViewById(R.id.cott_delivery_mode), "送货方式"));
            View type = WaybillFormJobsTest.find(transport.findViewById(R.id.cote_receipt_info), "无回单"); // the first, as the form opens
            assertTrue(type.isShown());
            // Tapping the 无回单 text opens the receipt type sheet, where 签收单 is then picked.
            type.performClick();
            pick("签收单");
        });
        Activity detail = openRoute("order/detail", "order_id", id);
        await(() -> WaybillFormJobsTest.detailRow(detail, "回单类型", "签收单"));
    }

    @Test
    public void a现付WaybillChangedOn改单ListsNo现付已收ChangeNobodyMade() {
        String id = WaybillManageJobsTest.saveOnTheForm(server, "100001", form -> {
            ((View) field(form, "mCovdgiPayInfo")).findViewById(R.id.cott_pay_mode).performClick();
            pick("现付");
            ((CreateOrderViewPayInfo) field(form, "mCovdgiPayInfo")).getCotePayBilling().setContent("50");
        });
        Activity detail = openRoute("order/detail", "order_id", id);
        await(() -> field(detail, "billingInfo") != null);
        more(detail, "修改");
        Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        CreateOrderViewPayInfo pay = (CreateOrderViewPayInfo) field(edit, "mCovdgiPayInfo");
        // the pay section filled once its modes load, and the box as the form then sets it (checked by the stored 现付已收 "1": typing 现付 doesn't tick it)
        await(() -> shows(edit, "钱二") && pay.getPayMode() != null && pay.getCotePayBilling().getChecked());
        ((EditText) WaybillFormJobsTest.find(edit.getWindow().getDecorView(), "钱二")).setText("孙三");
        // The single consignee change is the only entry, so the stored 现付已收 value reloaded into
        // the box is not counted as an edit.
        assertEquals(List.of("收货人 钱二 → 孙三"), changes(edit));
    }

    @Test
    public void a现付WaybillSavedWith已收TickedShows现付Marked已付OnItsDetailAndOneUntickedNoMark() {
        server.store().add("co_setting", Map.of("company", "default", "payBillingPaid", Map.of("show", true, "required", false))); // 已收 shown
        // Two waybills are saved in one test, 100001 ticked and 100002 unticked. Each pass opens
        // its own detail.
        for (boolean ticked : new boolean[]{true, false}) {
            String id = WaybillManageJobsTest.saveOnTheForm(server, ticked ? "100001" : "100002", form -> {
                CreateOrderViewPayInfo pay = (CreateOrderViewPayInfo) field(form, "mCovdgiPayInfo");
                pay.findViewById(R.id.cott_pay_mode).performClick();
                pick("现付");
                pay.getCotePayBilling().setContent("50");
                if (ticked) {
                    // 已收 is a check text inside the 现付 row, reached by its text.
                    WaybillFormJobsTest.find(pay.getCotePayBilling(), "已收").performClick();
                }
            });
            Activity detail = openRoute("order/detail", "order_id", id);
            // Waiting for either form and then asserting the expected one makes a wrong mark fail
            // the assertion instead of timing out.
            await(() -> WaybillFormJobsTest.detailRow(detail, "现付", "50") || WaybillFormJobsTest.detailRow(detail, "现付", "50(已付)"));
            assertTrue(WaybillFormJobsTest.detailRow(detail, "现付", ticked ? "50(已付)" : "50"));
        }
    }

    @Test
    public void aWaybillSavedWith含税TickedShowsItOnItsDetailAndEditFormAndOneUntickedNeither() {
        // 含税 shown, and 运费 summed into 运费总额
        server.store().add("co_setting", Map.of("company", "default", "taxInc", Map.of("show", true, "required", false), "totalCalc", List.of("co_freight_f")));
        for (boolean ticked : new boolean[]{true, false}) {
            String id = WaybillManageJobsTest.saveOnTheForm(server, ticked ? "100001" : "100002", form -> {
                CreateOrderViewFreightInfo freight = (CreateOrderViewFreightInfo) field(form, "mCovdgiFreightInfo");
                freight.getCoteCoFreightF().setContent("100");
                // With totalCalc listing co_freight_f, typing 100 into 运费 makes 运费总额 read "100.0".
                // That is waited for before 含税 is ticked.
                await(() -> "100.0".equals(freight.getCottTotal().getContent()));
                if (ticked) {
                    WaybillFormJobsTest.find(freight.getCottTotal(), "含税").performClick();
                }
            });
            Activity detail = openRoute("order/detail", "order_id", id);
            await(() -> WaybillFormJobsTest.detailRow(detail, "运费总额", "100.0") || WaybillFormJobsTest.detailRow(detail, "运费总额", "100.0(含税)"));
            assertTrue(WaybillFormJobsTest.detailRow(detail, "运费总额", ticked ? "100.0(含税)" : "100.0"));
            more(detail, "修改");
            Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            CreateOrderTextText total = ((CreateOrderViewFreightInfo) field(edit, "mCovdgiFreightInfo")).getCottTotal();
            await(() -> shows(edit, "钱二") && "100.0".equals(total.getContent()));
            // The edit form restores the 含税 tick from the stored waybill, checked on the ticked
            // pass and clear on the other.
            assertEquals(ticked, total.getChecked());
            edit.findViewById(R.id.tv_edit_save).performClick();
            // The shown toasts accumulate over the whole test. The first pass's unchanged save
            // leaves one tip, and the second pass adds another, so the expected text repeats once,
            // then twice.
            await(() -> toasts().equals("您没有修改运单任何信息".repeat(ticked ? 1 : 2)));
            assertEquals(null, shadowOf(edit).getNextStartedActivity());
        }
    }

    @Test
    public void aWaybillSavedWith等通知放货TickedShowsItsTagOnItsDetailAndOpensOn改单WithTheBoxTickedAndNoChange() {
        server.store().add("co_setting", Map.of("company", "default", "noticeDelivery", Map.of("show", true, "required", false))); // the box shown
        String id = WaybillManageJobsTest.saveOnTheForm(server, "100001", form ->
                WaybillFormJobsTest.find(((CreateOrderViewTransport) field(form, "mCovdgiTransportInfo")).getCotcbNoticeDelivery(), "通知放货").performClick());
        Activity detail = openRoute("order/detail", "order_id", id);
        await(() -> shows(detail, "已开单【"));
        // The detail shows its notice-delivery tag for a waybill saved with the box ticked.
        assertTrue(detail.findViewById(R.id.tv_tag_notice_delivery).isShown());
        more(detail, "修改");
        Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(edit, "钱二"));
        CreateOrderTextCheckBox box = ((CreateOrderViewTransport) field(edit, "mCovdgiTransportInfo")).getCotcbNoticeDelivery();
        // The box opens ticked. Saving it untouched then reports no change, so restoring the tick
        // is not taken for an edit.
        assertTrue(box.isShown() && box.getChecked());
        edit.findViewById(R.id.tv_edit_save).performClick();
        await(() -> toasts().equals("您没有修改运单任何信息"));
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
    }
}
