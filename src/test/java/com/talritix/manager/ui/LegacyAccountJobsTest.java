/*
 * Drives the legacy manager app end to end under Robolectric, each test against a server from
 * LegacyApp.start that tearDown stops. Tests seed rows through LegacyApp.waybill, adding fields to
 * the map it returns, or through server.store().add. They open MainActivity via LegacyApp.main,
 * click through tabs and lists, and pick up each started screen with LegacyApp.next. Results are
 * read from the screens with the recursive shows helper or from the store's tables. Loads are
 * waited out with TestBackend.await or by idling the main looper. Private helpers wrap the
 * repeated routes: the consignor list, a consignor's bill, the "me" tab, a queried account and a
 * tab's company or point list.
 */
package com.talritix.manager.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.library.widget.menu.filter.entity.MOption;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.AccountActivity;
import com.talritix.manager.ui.activity.ContactConsigneeDetailActivity;
import com.talritix.manager.ui.activity.ContactConsignorDetailActivity;
import com.talritix.manager.ui.activity.CreateOrEditWaybillActivity;
import com.talritix.manager.ui.activity.CustomAccountActivity;
import com.talritix.manager.ui.activity.ContactListActivity;
import com.talritix.manager.ui.activity.GuideActivity;
import com.talritix.manager.ui.activity.LoginActivity;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.MessageDailyActivity;
import com.talritix.manager.ui.activity.NetPonitCompanyAccountActivity;
import com.talritix.manager.ui.activity.RechargeActivity;
import com.talritix.manager.ui.activity.SettingActivity;
import com.talritix.manager.ui.activity.SettingPrintActivity;
import com.talritix.manager.ui.activity.SettingPrintClauseActivity;
import com.talritix.manager.ui.activity.SuggestActivity;
import com.talritix.manager.ui.activity.WaybillDetailActivity;
import com.talritix.manager.ui.activity.WaybillFilterActivity;
import com.talritix.manager.ui.activity.WaybillListActivity;
import com.talritix.manager.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy manager app's messages, contacts, account, recharge, feedback and settings jobs, from its welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LegacyApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freshStartGoesThroughTheGuideToTheManagerLogin() {
        // first start, no stored account: the welcome screen opens the guide, whose open button ends in this app's login
        AppApplication.getInstance().getSharedPreferences("app_application", 0).edit().remove("first_open").commit();
        GuideActivity guide = LegacyApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), GuideActivity.class);
        guide.findViewById(R.id.open_button).performClick();
        LegacyApp.next(guide, LoginActivity.class);
        // Passing through the guide clears the app's first-open flag.
        assertFalse(AppApplication.getInstance().isFirstOpen());
    }

    @Test
    public void dailyReportMessageCountsTodaysWaybills() {
        LegacyApp.waybill(server, "00000007", "李四");
        LegacyApp.waybill(server, "00000008", "赵六");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_message).performClick();
        View overview = LegacyApp.row(main, 0);
        ListView chats = overview.findViewById(R.id.waybill_list);
        // More than two rows are needed because the daily report chat is read at position 2.
        TestBackend.await(() -> chats.getAdapter().getCount() > 2);
        View dailyChat = chats.getAdapter().getView(2, null, chats);
        assertEquals("经营日报 1条", ((TextView) dailyChat.findViewById(R.id.subject_content)).getText().toString());
        dailyChat.performClick();
        MessageDailyActivity daily = LegacyApp.next(main, MessageDailyActivity.class);
        ListView reports = daily.findViewById(R.id.list_view);
        TestBackend.await(() -> reports.getAdapter().getCount() > 0);
        View report = reports.getAdapter().getView(0, null, reports);
        // The report counts the two waybills seeded today; 160.0 is their freight together, 80
        // each, the same figure the account tests expect for two plain waybills.
        assertEquals("2", ((TextView) report.findViewById(R.id.waybill_account)).getText().toString());
        assertEquals("160.0", ((TextView) report.findViewById(R.id.revenue)).getText().toString());
        // the report's day, written out (year, month, day, weekday)
        String day = ((TextView) report.findViewById(R.id.daily_time)).getText().toString();
        // Only the part up to 星期 is compared, so the weekday name after it is not checked; the
        // report's day is expected to be the device's current date.
        assertTrue(day, day.startsWith(new java.text.SimpleDateFormat("yyyy年M月d日 星期").format(new java.util.Date())));
    }

    @Test
    public void consigneesOfTheWaybillsAreListedAsContacts() {
        LegacyApp.waybill(server, "00000007", "李四");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_contact).performClick();
        android.view.ViewGroup tabs = main.findViewById(R.id.content);
        TestBackend.await(() -> tabs.getChildCount() > 1);
        // The second child of the content view is the list of contact roles.
        ListView roles = (ListView) tabs.getChildAt(1);
        // Position 4 opens the consignee list, while consignors() opens position 3.
        roles.performItemClick(null, 4, 4);
        ContactListActivity contacts = LegacyApp.next(main, ContactListActivity.class);
        View row = LegacyApp.row(contacts, R.id.list_view, 0);
        // The consignee shown is not the name passed to LegacyApp.waybill, so that name is the
        // consignor's and the consignee comes from the seeded waybill itself.
        assertEquals("王五", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        ContactConsigneeDetailActivity consignee = LegacyApp.next(contacts, ContactConsigneeDetailActivity.class);
        // The phone row (电话) offers to call the number it shows.
        View phoneRow = consignee.findViewById(R.id.phone_fragment);
        assertTrue(shows(phoneRow, "电话") && shows(phoneRow, "13900000000"));
        phoneRow.performClick();
        // Tapping the phone row opens an AlertDialog whose title is the number to call.
        assertEquals("13900000000", org.robolectric.Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void eachConsignorsDetailShowsItsPhoneRowAndOpensItsOwnAccount() {
        // three consignors of two waybills each, billed in turn
        String[] names = {"李四", "赵六", "孙七"};
        // Names cycle with i % 3, so the first consignor gets prices at i 0 and 3 (80 + 80 =
        // 160.0), the second at 1 and 4 (50 + 50 = 100.0), the third at 2 and 5 (30 + 40 = 70.0).
        String[] freights = {"160.0", "100.0", "70.0"};
        for (int i = 0; i < 6; i++) {
            // Waybill numbers run 00000010 to 00000015; the total_price put on each returned map
            // overrides the seeded freight.
            LegacyApp.waybill(server, "0000001" + i, names[i % 3]).put("total_price", new String[]{"80", "50", "30", "80", "50", "40"}[i]);
        }
        ContactListActivity contacts = consignors();
        // Rows are matched by the name they show, not by position, because the expected freight is
        // looked up through the shown name; the list order does not matter.
        for (int i = 0; i < 3; i++) {
            View row = LegacyApp.row(contacts, R.id.list_view, i);
            String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
            row.performClick();
            ContactConsignorDetailActivity consignor = LegacyApp.next(contacts, ContactConsignorDetailActivity.class);
            // The detail fills in after its load, so the name is awaited before it is compared
            // with the row's.
            TestBackend.await(() -> ((TextView) consignor.findViewById(R.id.name)).length() > 0);
            assertEquals(name, ((TextView) consignor.findViewById(R.id.name)).getText().toString());
            // the number sits in the row a tap dials, and the account row shows its word
            assertEquals(consignor.findViewById(R.id.phone_fragment), consignor.findViewById(R.id.phone).getParent());
            android.view.ViewGroup account = consignor.findViewById(R.id.account);
            assertEquals("客户账单", ((TextView) account.getChildAt(0)).getText().toString());
            CustomAccountActivity bill = bill(consignor);
            // its own freight of the day
            assertTrue(name, shows(bill.getWindow().getDecorView(), freights[java.util.Arrays.asList(names).indexOf(name)]));
        }
    }

    @Test
    public void sameNamedConsignorsOfOtherPhonesEachHaveTheirOwnAccount() {
        // 卫小青 at two phones: one waybill of 80 from the first, two of 50 from the second
        String[] phones = {"13300000001", "13300000002", "13300000002"};
        // The map passed to putAll is immutable, but only its entries are copied onto the returned
        // waybill row.
        for (int i = 0; i < 3; i++) {
            LegacyApp.waybill(server, "0000002" + i, "卫小青").putAll(java.util.Map.of("consignor_telephone", phones[i],
                    "total_price", i == 0 ? "80" : "50"));
        }
        ContactListActivity contacts = consignors();
        for (int i = 0; i < 2; i++) {
            // Rows are taken by index; the assertion branches on the phone the detail shows, so
            // either list order passes.
            LegacyApp.row(contacts, R.id.list_view, i).performClick();
            ContactConsignorDetailActivity consignor = LegacyApp.next(contacts, ContactConsignorDetailActivity.class);
            TestBackend.await(() -> ((TextView) consignor.findViewById(R.id.phone)).length() > 0);
            String phone = ((TextView) consignor.findViewById(R.id.phone)).getText().toString();
            CustomAccountActivity bill = bill(consignor);
            View screen = bill.getWindow().getDecorView();
            // The first phone's bill must show 80.0 and the second's 100.0 (50 + 50); neither may
            // show 130.0, which is 80 plus 50.
            assertTrue(phone, phone.equals(phones[0]) ? shows(screen, "80.0") && !shows(screen, "130.0")
                    : shows(screen, "100.0") && !shows(screen, "130.0"));
        }
    }

    /** 通讯录 → 发货人列表. */
    private static ContactListActivity consignors() {
        // The role list appears as the second child of the content view after the contact tab
        // loads, so it is awaited before position 3 is clicked.
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_contact).performClick();
        android.view.ViewGroup tabs = main.findViewById(R.id.content);
        TestBackend.await(() -> tabs.getChildCount() > 1);
        ((ListView) tabs.getChildAt(1)).performItemClick(null, 3, 3);
        return LegacyApp.next(main, ContactListActivity.class);
    }

    /** A consignor's 客户账单, once loaded. */
    private static CustomAccountActivity bill(ContactConsignorDetailActivity consignor) {
        // The bill counts as loaded once its SwipeRefreshLayout is no longer refreshing.
        consignor.findViewById(R.id.account).performClick();
        CustomAccountActivity bill = LegacyApp.next(consignor, CustomAccountActivity.class);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = bill.findViewById(R.id.pull_to_refresh);
        TestBackend.await(() -> !refresh.isRefreshing());
        return bill;
    }

    @Test
    public void followedConsigneeIsListedInTheMessageTab() {
        LegacyApp.waybill(server, "00000007", "李四");
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_contact).performClick();
        android.view.ViewGroup tabs = main.findViewById(R.id.content);
        TestBackend.await(() -> tabs.getChildCount() > 1);
        ((ListView) tabs.getChildAt(1)).performItemClick(null, 4, 4);
        ContactListActivity contacts = LegacyApp.next(main, ContactListActivity.class);
        LegacyApp.row(contacts, R.id.list_view, 0).performClick();
        ContactConsigneeDetailActivity consignee = LegacyApp.next(contacts, ContactConsigneeDetailActivity.class);
        TextView note = consignee.findViewById(R.id.follow_note);
        assertEquals("关注后可收到王五的运单动态", note.getText().toString());
        consignee.findViewById(R.id.cancel_follow).performClick();
        // A click on cancel_follow adds one row to manager_follows and switches the note to the
        // unfollow wording.
        TestBackend.await(() -> server.store().table("manager_follows").size() == 1);
        // contentEquals compares with the CharSequence directly, without a toString.
        TestBackend.await(() -> "取消关注后将不再收到王五的运单动态".contentEquals(note.getText()));

        main.findViewById(R.id.nav_message).performClick();
        ListView follows = LegacyApp.row(main, 0).findViewById(R.id.follow_list);
        // The first page of the message tab holds follow_list, and its first row is the followed
        // consignee.
        View followed = follows.getAdapter().getView(0, null, follows);
        assertTrue(shows(followed, "王五"));
    }

    /** The "me" tab of the main screen. */
    private static MainActivity userTab() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_user).performClick();
        // The suggest row being present is taken as the sign that the user tab is laid out.
        TestBackend.await(() -> main.findViewById(R.id.user_info_suggest_fragment) != null);
        return main;
    }

    /** Whether some text view under the given one shows the text. */
    private static boolean shows(View view, String text) {
        // Depth-first and exact: the whole text must equal the given one, so "160.0" does not
        // match "160.00" or "¥ 160.0"; EditText and Button count too, being TextViews.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 财务管理 → 查询: the account of the period, as its rows load. */
    private static AccountActivity queriedAccount() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.financial_management).performClick();
        AccountActivity account = LegacyApp.next(main, AccountActivity.class);
        account.findViewById(R.id.select).performClick();
        // Advances the main looper by one second so delayed query work runs; callers still await
        // the rows they read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return account;
    }

    @Test
    public void customerAccountSumsTheFreightOfThePeriod() {
        LegacyApp.waybill(server, "00000007", "李四").putAll(java.util.Map.of("collection_on_delivery", "500", "co_delivery_fee", "5"));
        LegacyApp.waybill(server, "00000008", "赵六");
        AccountActivity account = queriedAccount();
        // 160.0 is the two waybills' freight; the 500 collection on delivery is checked on its own
        // row below.
        TestBackend.await(() -> shows(account.getWindow().getDecorView(), "160.0"));
        // the collection on delivery, not its fee
        TestBackend.await(() -> shows(account.getWindow().getDecorView(), "500.0"));
    }

    @Test
    public void eachPartRowOfTheAccountCountsTheStoredPartsOfItsKindAsUnpaidAndTheTotalFollows() {
        // two waybills of 80 paid 多笔付: 现付 20 + 欠付 30 + 回付 30, and 月结 40 + 到付月结 25 + 代收扣款 15
        LegacyApp.waybill(server, "00000007", "李四").putAll(java.util.Map.of("pay_billing", "20", "to_pay", "30", "pay_back", "30"));
        LegacyApp.waybill(server, "00000008", "赵六").putAll(java.util.Map.of("pay_month", "40", "arrival_pay_by_credit", "25",
                "pay_co_delivery", "15"));
        AccountActivity account = queriedAccount();
        // Waiting for the total first means the rows below are read once the account has loaded.
        TestBackend.await(() -> shows(account.getWindow().getDecorView(), "160.0"));
        // each row: its name, waybill count, amount and unpaid
        String[][] shown = {{"月结", "1", "40.0", "40.0"}, {"货到打卡", "1", "25.0", "25.0"}, {"欠付", "1", "30.0", "30.0"},
                {"回付", "1", "30.0", "30.0"}, {"货款扣", "1", "15.0", "15.0"}, {"代收货款", "0", "0.0", "0.0"}, {"合计", "", "160.0", "140.0"}};
        // The four fields of a row, in the order the columns of shown are laid out.
        int[] fields = {R.id.custom_account_item, R.id.custom_account_amount, R.id.custom_account_recv_freight,
                R.id.custom_account_unrecv_freight};
        for (int i = 0; i < shown.length; i++) {
            // Part rows start at index 3 of income_list_view, so shown[i] sits at row 3 + i; the
            // row's name, its first field, doubles as the assertion message.
            View row = LegacyApp.row(account, R.id.income_list_view, 3 + i);
            for (int f = 0; f < fields.length; f++) {
                // The total's amount is 160.0 and its unpaid 140.0: the parts 40 + 25 + 30 + 30 +
                // 15 add to 140, and the 20 paid in cash is not counted as unpaid.
                assertEquals(shown[i][0], shown[i][f], ((TextView) row.findViewById(fields[f])).getText().toString());
            }
        }
        // 运费合计's unpaid: the freight's unpaid parts
        assertEquals("140.0", ((TextView) LegacyApp.row(account, R.id.income_list_view, 0).findViewById(R.id.custom_account_unrecv_freight)).getText().toString());
        // a part row lists the waybills holding that part: 回付 only the first
        LegacyApp.row(account, R.id.income_list_view, 6).findViewById(R.id.custom_account_area).performClick();
        WaybillListActivity waybills = LegacyApp.next(account, WaybillListActivity.class);
        assertEquals("00000007", ((TextView) LegacyApp.row(waybills, R.id.list_view, 0).findViewById(R.id.waybill_number)).getText().toString());
        // Exactly one waybill is listed, since only the first carries a 回付 part.
        assertEquals(1, ((ListView) waybills.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void freightRowOfTheAccountListsItsWaybills() {
        LegacyApp.waybill(server, "00000007", "李四");
        AccountActivity account = queriedAccount();
        // Row 0 of the income list is the freight total.
        View freight = LegacyApp.row(account, R.id.income_list_view, 0);
        freight.findViewById(R.id.custom_account_area).performClick();
        WaybillListActivity waybills = LegacyApp.next(account, WaybillListActivity.class);
        View row = LegacyApp.row(waybills, R.id.list_view, 0);
        assertEquals("00000007", ((TextView) row.findViewById(R.id.waybill_number)).getText().toString());
    }

    @Test
    public void partnerCompanyIsOfferedByTheFilterAndBilledInTheCompanyListOverItsWaybills() {
        // a partner company, stored as the company's server holds it; a waybill typed on 开单 goes to it (its 途经网点 list
        // offers it after the via point 浦东点), one stored goes to the via point
        server.store().add("manager_partners", new java.util.LinkedHashMap<>(java.util.Map.of("s_uid", "31", "s_city", "广州",
                "s_cname", "顺达物流", "s_phone", "13512345678")));
        LegacyApp.waybill(server, "00000009", "孙七").put("to_network", "7");
        CreateOrEditWaybillActivity form = LegacyApp.filledForm(server);
        form.findViewById(R.id.via_ly).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.option_list_view)).performItemClick(null, 1, 1);
        form.findViewById(R.id.waybill_save).performClick();
        LegacyApp.next(form, WaybillDetailActivity.class);
        // Index 1 is the order saved from the form, after the seeded one, and it goes to the
        // partner's s_uid 31.
        assertEquals("31", server.store().table("manager_orders").get(1).get("to_network"));
        MainActivity main = LegacyApp.main();
        // 运单查询: 全部来源 → 收货公司 offers it, and picking it lists its waybill
        main.findViewById(R.id.order_search).performClick();
        WaybillFilterActivity filter = LegacyApp.next(main, WaybillFilterActivity.class);
        ((android.view.ViewGroup) filter.findViewById(R.id.filterMenuView)).getChildAt(0).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sources = popup.getContentView().findViewById(R.id.listView1);
        ListView partners = popup.getContentView().findViewById(R.id.listView2);
        // The third source has children only once the partners are loaded, so the test waits for
        // that before reading it.
        TestBackend.await(() -> ((MOption) sources.getAdapter().getItem(2)).isHasChild());
        assertTrue(shows(sources.getAdapter().getView(2, null, sources), "收货公司"));
        sources.getAdapter().getView(2, null, sources).performClick();
        View partner = partners.getAdapter().getView(0, null, partners);
        assertTrue(shows(partner, "顺达物流"));
        partner.performClick();
        // "总计:1票" is the filter's count of one matching waybill.
        TestBackend.await(() -> shows(filter.getWindow().getDecorView(), "总计:1票"));
        // 财务管理 → 公司列表 (after 全部) lists it, and its row opens its bill: the typed 120, not with the via point's 80
        main.findViewById(R.id.financial_management).performClick();
        AccountActivity account = LegacyApp.next(main, AccountActivity.class);
        // The waybill_indicator_done tab is the company list, queried again after switching to it.
        account.findViewById(R.id.waybill_indicator_done).performClick();
        account.findViewById(R.id.select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.ViewGroup pages = account.findViewById(R.id.waybill_pagers);
        ListView[] companies = new ListView[1];
        // Scans every pager page for a list with more than one row and keeps the last one found;
        // the one-slot array lets the lambda store it.
        TestBackend.await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ListView list = pages.getChildAt(i).findViewById(R.id.list_view);
                companies[0] = list != null && list.getAdapter().getCount() > 1 ? list : companies[0];
            }
            return companies[0] != null;
        });
        // Two rows: 全部 at 0 and the partner at 1.
        assertEquals(2, companies[0].getAdapter().getCount());
        View row = companies[0].getAdapter().getView(1, null, companies[0]);
        assertTrue(shows(row, "顺达物流"));
        companies[0].performItemClick(row, 1, 1);
        NetPonitCompanyAccountActivity bill = LegacyApp.next(account, NetPonitCompanyAccountActivity.class);
        TestBackend.await(() -> shows(bill.getWindow().getDecorView(), "120.0"));
        assertFalse(shows(bill.getWindow().getDecorView(), "200.0"));
        // The header joins the company name and its phone with two spaces.
        assertEquals("顺达物流  13512345678", ((TextView) bill.findViewById(R.id.custom_num_name)).getText().toString());
    }

    @Test
    public void pointAndPartnerWithOnlyWaybillsOfNoFreightAreListedWithTheirBill() {
        server.store().add("manager_partners", new java.util.LinkedHashMap<>(java.util.Map.of("s_uid", "31", "s_city", "江门",
                "s_cname", "西江联运", "s_phone", "13512345678")));
        server.store().add("manager_points", new java.util.LinkedHashMap<>(java.util.Map.of("s_uid", "7", "s_city", "惠州", "s_cname", "惠城点")));
        // Both waybills have no freight, only collection on delivery, yet each receiver must still
        // be listed with a bill.
        LegacyApp.waybill(server, "00000007", "李四").putAll(java.util.Map.of("to_network", "31", "total_price", "0",
                "collection_on_delivery", "300"));
        LegacyApp.waybill(server, "00000008", "赵六").putAll(java.util.Map.of("to_network", "7", "total_price", "0",
                "collection_on_delivery", "200"));
        AccountActivity account = queriedAccount();
        // 公司列表: 全部 and 西江联运, whose row opens its bill of 300; 网点列表: 全部网点 and 惠城点
        ListView companies = listed(account, R.id.waybill_indicator_done, "西江联运");
        assertEquals(2, companies.getAdapter().getCount());
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        NetPonitCompanyAccountActivity bill = LegacyApp.next(account, NetPonitCompanyAccountActivity.class);
        // The partner's bill shows its own 300 collection, not the 200 of the point's waybill.
        TestBackend.await(() -> shows(bill.getWindow().getDecorView(), "300.0"));
        assertEquals(2, listed(account, R.id.waybill_indicator_wait, "惠城点").getAdapter().getCount());
    }

    /** The list of the account's tab (a 财务管理 page) after 查询, once its second row shows the name. */
    private static ListView listed(AccountActivity account, int tab, String name) {
        // Clicks the tab and queries again, so the pager shows that tab's list before the scan.
        account.findViewById(tab).performClick();
        account.findViewById(R.id.select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.ViewGroup pages = account.findViewById(R.id.waybill_pagers);
        ListView[] found = new ListView[1];
        TestBackend.await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ListView list = pages.getChildAt(i).findViewById(R.id.list_view);
                // A list counts once its second row shows the name; getView inflates a fresh row
                // on each poll, and the last match wins.
                found[0] = list != null && list.getAdapter().getCount() > 1 && shows(list.getAdapter().getView(1, null, list), name) ? list : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void rechargeLeavesAnUnpaidOrderAndTheBalanceAsItWas() {
        MainActivity main = userTab();
        main.findViewById(R.id.user_info_recharge_fragment).performClick();
        RechargeActivity recharge = LegacyApp.next(main, RechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.recharge_account)).setText("100");
        recharge.findViewById(R.id.payButton).performClick();
        // Gives the pay button's delayed work half a second of looper time before the store is
        // polled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TestBackend.await(() -> server.store().table("manager_recharges").size() == 1);
        // The recharge is stored with status "unpaid", and the balance below stays at zero.
        assertEquals("unpaid", server.store().table("manager_recharges").get(0).get("status"));
        TextView balance = main.findViewById(R.id.my_balance);
        TestBackend.await(() -> balance.length() > 0);
        assertEquals("¥ 0.00", balance.getText().toString());
        // the pay SDK answers the screen from its own thread: not paid
        TestBackend.await(() -> "支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggingOutForgetsTheAccountAndOpensTheLogin() {
        MainActivity main = userTab();
        main.findViewById(R.id.user_info_quit_fragment).performClick();
        // Logging out asks for confirmation; the positive button confirms it.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LegacyApp.next(main, com.talritix.manager.ui.activity.LoginActivity.class);
        // After logout checkLogin is false, so no account is kept.
        assertFalse(AppApplication.getInstance().checkLogin());
    }

    @Test
    public void feedbackIsSent() {
        MainActivity main = userTab();
        main.findViewById(R.id.user_info_suggest_fragment).performClick();
        SuggestActivity suggest = LegacyApp.next(main, SuggestActivity.class);
        ((EditText) suggest.findViewById(R.id.custom_suggest)).setText("扫码再快一点");
        suggest.findViewById(R.id.commit).performClick();
        // The feedback screen finishing is taken as the sign that the send is done.
        TestBackend.await(suggest::isFinishing);
        assertEquals("扫码再快一点", server.store().table("manager_feedback").get(0).get("feedback"));
    }

    @Test
    public void printClauseIsSavedFromThePrintSettings() {
        MainActivity main = userTab();
        main.findViewById(R.id.system_setting).performClick();
        SettingActivity settings = LegacyApp.next(main, SettingActivity.class);
        // The settings list is the first child of the content view, and position 0 opens the print
        // settings.
        ListView items = (ListView) ((android.view.ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        items.performItemClick(null, 0, 0);
        SettingPrintActivity print = LegacyApp.next(settings, SettingPrintActivity.class);
        print.findViewById(R.id.print_waybill_clause).performClick();
        SettingPrintClauseActivity clause = LegacyApp.next(print, SettingPrintClauseActivity.class);
        ((EditText) clause.findViewById(R.id.clauseInput)).setText("货物丢失按声明价值赔付");
        // Save is a menu item, so it is clicked through the shadow rather than a view.
        shadowOf(clause).clickMenuItem(R.id.save);
        TestBackend.await(clause::isFinishing);
        assertEquals("货物丢失按声明价值赔付", AppApplication.getInstance().getPrintWaybillClause());
    }

    @Test
    public void eachCustomersFreightRowListsOnlyItsOwnWaybills() {
        // 卫小青 at two phones: one waybill from the first, two from the second; and one of 李四
        String[] phones = {"13300000001", "13300000002", "13300000002"};
        for (int i = 0; i < 3; i++) {
            // Waybills 00000030 to 00000032 for the shared name; the number 00000039 goes to a
            // consignor of another name.
            LegacyApp.waybill(server, "0000003" + i, "卫小青").put("consignor_telephone", phones[i]);
        }
        LegacyApp.waybill(server, "00000039", "李四").put("consignor_telephone", "13300000003");
        // Expected numbers per phone, written as a sorted set prints, for example "[00000031,
        // 00000032]".
        java.util.Map<String, String> own = java.util.Map.of(phones[0], "[00000030]", phones[1], "[00000031, 00000032]",
                "13300000003", "[00000039]");
        ContactListActivity contacts = consignors();
        for (int i = 0; i < 3; i++) {
            LegacyApp.row(contacts, R.id.list_view, i).performClick();
            ContactConsignorDetailActivity consignor = LegacyApp.next(contacts, ContactConsignorDetailActivity.class);
            TestBackend.await(() -> ((TextView) consignor.findViewById(R.id.phone)).length() > 0);
            String phone = ((TextView) consignor.findViewById(R.id.phone)).getText().toString();
            CustomAccountActivity bill = bill(consignor);
            View freight = LegacyApp.row(bill, R.id.income_list_view, 0);
            String count = ((TextView) freight.findViewById(R.id.custom_account_amount)).getText().toString();
            freight.findViewById(R.id.custom_account_area).performClick();
            WaybillListActivity waybills = LegacyApp.next(bill, WaybillListActivity.class);
            LegacyApp.row(waybills, R.id.list_view, 0);
            ListView rows = waybills.findViewById(R.id.list_view);
            // A TreeSet sorts the numbers and drops repeats, so its toString matches the strings
            // in own whatever the list order.
            java.util.Set<String> numbers = new java.util.TreeSet<>();
            for (int r = 0; r < rows.getAdapter().getCount(); r++) {
                numbers.add(((TextView) rows.getAdapter().getView(r, null, rows).findViewById(R.id.waybill_number)).getText().toString());
            }
            // as many as the account counts, and only this phone's
            assertEquals(count, String.valueOf(numbers.size()));
            assertEquals(phone, own.get(phone), numbers.toString());
        }
    }

    @Test
    public void multiPartPaymentIsRefusedOnOnePartThenSavedWithEachPartsState() {
        CreateOrEditWaybillActivity form = LegacyApp.filledForm(server);
        // 多笔付 among the server's payment modes
        form.findViewById(R.id.payment_method_ly).performClick();
        ListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.option_list_view);
        // Finds 多笔付 by its name among the server's modes; stays -1 when absent, which the
        // assertion below catches.
        int multi = -1;
        for (int i = 0; i < modes.getAdapter().getCount(); i++) {
            if ("多笔付".equals(((CreateOrEditWaybillActivity.ViewHolder) modes.getAdapter().getItem(i)).getItemName())) {
                multi = i;
            }
        }
        assertTrue(multi >= 0);
        modes.performItemClick(null, multi, multi);
        EditText cash = form.findViewById(R.id.pay_now);
        EditText onArrival = form.findViewById(R.id.pay_arrival);
        // Only the cash part is filled, so the save is refused with a toast and no order is
        // stored.
        cash.setText("120");
        form.findViewById(R.id.waybill_save).performClick();
        assertEquals("付款方式为多笔付，不可只用一种付款方式！", LegacyApp.toast());
        assertTrue(server.store().table("manager_orders").isEmpty());
        // 现付 + 到付 + 回付 (with its receipt count) make the total
        cash.setText("60");
        onArrival.setText("40");
        ((EditText) form.findViewById(R.id.pay_back)).setText("20");
        ((EditText) form.findViewById(R.id.receipt)).setText("1");
        form.findViewById(R.id.waybill_save).performClick();

        WaybillDetailActivity detail = LegacyApp.next(form, WaybillDetailActivity.class);
        // The detail loads after it opens, so the test waits until the unpaid label exists and the
        // arrival amount has text.
        TestBackend.await(() -> detail.findViewById(R.id.pay_arrival_unpaid) != null
                && ((TextView) detail.findViewById(R.id.pay_arrival)).length() > 0);
        int[][] parts = {{R.id.pay_billing, R.id.pay_billing_unpaid}, {R.id.pay_arrival, R.id.pay_arrival_unpaid},
                {R.id.pay_back, R.id.pay_back_unpaid}};
        // Cash is shown as settled; the arrival and return parts stay unsettled.
        String[][] shown = {{"60", "【已结】"}, {"40", "【未结算】"}, {"20", "【未结算】"}};
        for (int i = 0; i < parts.length; i++) {
            assertEquals(shown[i][0], ((TextView) detail.findViewById(parts[i][0])).getText().toString());
            assertEquals(shown[i][1], ((TextView) detail.findViewById(parts[i][1])).getText().toString());
        }
    }

    @Test
    public void netPointBillNamesThePointShowsOnlyAnsweredRowsAndEachPartRowListsTheWaybillsItCounts() {
        // a via point with its phone: one waybill to it (到付 40, 代收 500), one to another point and one deleted, of 到付 30
        server.store().add("manager_points", new java.util.LinkedHashMap<>(java.util.Map.of("s_uid", "7", "s_city", "上海",
                "s_cname", "浦东点", "s_phone", "13600000007")));
        LegacyApp.waybill(server, "00000007", "李四").putAll(java.util.Map.of("to_network", "7", "pay_arrival", "40",
                "collection_on_delivery", "500"));
        LegacyApp.waybill(server, "00000008", "赵六").putAll(java.util.Map.of("to_network", "8", "pay_arrival", "30"));
        // in_use 0 marks this waybill as deleted, so it must not be counted for the point.
        LegacyApp.waybill(server, "00000009", "孙七").putAll(java.util.Map.of("to_network", "7", "pay_arrival", "30", "in_use", 0));
        // 财务管理 → 网点列表 → 浦东点 (after 全部网点)
        AccountActivity account = queriedAccount();
        account.findViewById(R.id.waybill_indicator_wait).performClick();
        account.findViewById(R.id.select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.ViewGroup pages = account.findViewById(R.id.waybill_pagers);
        ListView[] points = new ListView[1];
        TestBackend.await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ListView list = pages.getChildAt(i).findViewById(R.id.list_view);
                // The same scan as in the partner test: the last page list with more than one row
                // is kept.
                points[0] = list != null && list.getAdapter().getCount() > 1 ? list : points[0];
            }
            return points[0] != null;
        });
        // Row 1 is the point; row 0 is 全部网点.
        points[0].performItemClick(points[0].getAdapter().getView(1, null, points[0]), 1, 1);
        NetPonitCompanyAccountActivity bill = LegacyApp.next(account, NetPonitCompanyAccountActivity.class);
        TextView header = bill.findViewById(R.id.custom_num_name);
        TestBackend.await(() -> header.length() > 0);
        // The header joins the point name and its phone with two spaces.
        assertEquals("浦东点  13600000007", header.getText().toString());
        // the rows the account answers (到付, 代收货款, 合计; 欠返, 代收货款, 合计), none reading null
        LegacyApp.row(bill, R.id.income_list_view, 2);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int list : new int[]{R.id.income_list_view, R.id.pay_list_view}) {
            ListView rows = bill.findViewById(list);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                names.add(((TextView) row.findViewById(R.id.custom_account_item)).getText().toString());
                // Collects every row name from both lists, and no row may show the text "null".
                assertFalse(names.toString(), shows(row, "null"));
            }
        }
        // The income list has 到付, 代收货款 and 合计, and the pay list 欠返, 代收货款 and 合计, in that order.
        assertEquals("[到付, 代收货款, 合计, 欠返, 代收货款, 合计]", names.toString());
        // 到付 and 代收货款 each open the one waybill they count
        for (int i = 0; i < 2; i++) {
            LegacyApp.row(bill, R.id.income_list_view, i).findViewById(R.id.custom_account_area).performClick();
            WaybillListActivity waybills = LegacyApp.next(bill, WaybillListActivity.class);
            assertEquals("00000007", ((TextView) LegacyApp.row(waybills, R.id.list_view, 0).findViewById(R.id.waybill_number)).getText().toString());
            // Each part row lists only 00000007; the waybill to point 8 and the deleted one are
            // left out.
            assertEquals(1, ((ListView) waybills.findViewById(R.id.list_view)).getAdapter().getCount());
        }
        // 全部网点's 到付 counts the waybills to any stored point: the one to 浦东点
        points[0].performItemClick(points[0].getAdapter().getView(0, null, points[0]), 0, 0);
        NetPonitCompanyAccountActivity all = LegacyApp.next(account, NetPonitCompanyAccountActivity.class);
        LegacyApp.row(all, R.id.income_list_view, 0).findViewById(R.id.custom_account_area).performClick();
        LegacyApp.row(LegacyApp.next(all, WaybillListActivity.class), R.id.list_view, 0);
    }
}
