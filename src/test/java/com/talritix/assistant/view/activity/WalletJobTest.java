/*
 * Drives the wallet screens against a test backend that is started fresh for each test and holds
 * one account with a wallet of balance 100.00 and no cards. The tests cover the balance and a
 * recharge left unpaid, the income/expense report, a transfer to a distributing company's line,
 * and withdrawals that depend on line settlement. Each test writes rows into the backend store
 * before it opens any screen. Helpers then walk the UI: openWallet goes through login and the
 * profile tab, openWithdraw goes 余额 → 提现, searchAndPick picks from a search dialog, and findWeb
 * locates the pay page's WebView. Assertions read both screen text and the stored maps the test
 * holds, so balance changes the backend makes show up in them.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.pay.PayWebActivity;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The wallet (profile → 钱包): its balance, a recharge through the bank-card pay page, and its 收支报表, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    private BackendServer server;
    /**
     * This is the map the store returned. Tests add pay_pwd, auth_status or cards to it before
     * opening screens, and read its balance afterwards.
     */
    private Map<String, Object> wallet;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> account = MainScreenJobTest.addAccount(server);
        // owner is the account's id, which ties this wallet to the account that logs in. The
        // balance is a string and the screens show it as it stands.
        wallet = server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", account.get("id"), "balance", "100.00",
                "cards", new ArrayList<>())));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The wallet home, opened from the profile's 钱包 entry once it shows the balance. */
    private static WalletActivity openWallet() {
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        // Index 3 is only valid once all four tabs exist; before that getTabAt(3) could return
        // null.
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).getCustomView().performClick();
        SignJobsTest.click(main, R.id.system_wallet);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Only a shown balance of 100.00 proves the wallet data has arrived before the test goes
        // on.
        TestBackend.await(() -> "100.00".equals(((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString()));
        return wallet;
    }

    @Test
    public void theBalanceShowsAndARechargeIsLeftUnpaidByThePayPage() {
        WalletActivity home = openWallet();
        GridView entries = home.findViewById(R.id.gv);
        // The grid fills in asynchronously; item 0 must be 余额 before it is clicked.
        TestBackend.await(() -> entries.getAdapter().getCount() > 0 && "余额".equals(entries.getAdapter().getItem(0)));
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        WalletBalanceActivity balance = Robolectric.buildActivity(WalletBalanceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "100.00".equals(((TextView) balance.findViewById(R.id.tv_money)).getText().toString()));
        // The same stored balance appears here with a 元 suffix.
        assertEquals("100.00元", ((TextView) balance.findViewById(R.id.normal_amount)).getText().toString());

        SignJobsTest.click(balance, R.id.btn_commit); // 充值
        WalletRechargeActivity recharge = Robolectric.buildActivity(WalletRechargeActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();
        ListView modes = recharge.findViewById(R.id.pay_mode);
        // Waits for exactly three pay modes; index 1 is checked to be the WeChat entry.
        TestBackend.await(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 3); // bank card (the default), WeChat, Alipay
        assertEquals(true, ContactJobsTest.shows(modes.getAdapter().getView(1, null, modes), "使用微信支付"));
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("50");
        SignJobsTest.click(recharge, R.id.btn_commit);

        // The bank-card pay page opens on the stand-in's order; closed unpaid, it tells the screen so.
        Intent[] next = new Intent[1];
        // The pay page is looked for on the application's shadow rather than the recharge
        // screen's, and polled because the order is created by a backend call first.
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, next[0]).setup().get();
        // The order the recharge created is the first recharges row, still unpaid and holding the
        // typed amount "50".
        Map<String, Object> order = server.store().table("recharges").get(0);
        assertEquals("unpaid", order.get("state"));
        assertEquals("50", order.get("amount"));
        WebView web = findWeb(page.getWindow().getDecorView());
        // The page loads the backend's h5/recharge_pay path with the order id, e.g. server.url() +
        // "h5/recharge_pay?id=" + id.
        assertEquals(server.url() + "h5/recharge_pay?id=" + order.get("id"), shadowOf(web).getLastLoadedUrl());
        page.closeSelf(1); // the page's 关闭, through its bridge
        assertEquals("充值失败", ContactJobsTest.lastTip());
        // An unpaid close leaves the wallet at its starting 100.00.
        assertEquals("100.00", wallet.get("balance"));
    }

    @Test
    public void theReportListsTheIncomeAndOnTheOtherTabTheExpenseOfTheStoredTrades() {
        Object owner = wallet.get("owner");
        // Paid out by the owner, so it belongs on the expense tab as -20.00.
        server.store().add("trades", new LinkedHashMap<>(Map.of("owner", owner, "type", "withdraw", "amount", "20.00", "time", "2026-12-01 10:00:00")));
        // Paid by someone else to the owner, so it is income and shows as 30.00 on the first tab.
        server.store().add("trades", new LinkedHashMap<>(Map.of("owner", "other", "payee", owner, "type", "transfer", "amount", "30.00", "time", "2026-12-02 10:00:00")));
        WalletActivity home = openWallet();
        GridView entries = home.findViewById(R.id.gv);
        TestBackend.await(() -> ContactJobsTest.shows(entries, "收支报表")); // a cell the grid lays out, so one a user sees
        // Clicks the laid-out child at position 2, the cell waited for above.
        entries.performItemClick(entries.getChildAt(2), 2, 2);
        WalletReportActivity report = Robolectric.buildActivity(WalletReportActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        android.view.View page = report.findViewById(R.id.fl_report);
        // Report rows join type, amount with 元 and time with two spaces between them.
        TestBackend.await(() -> ContactJobsTest.shows(page, "转账  30.00元  2026-12-02 10:00:00"));
        ((TabLayout) report.findViewById(R.id.tl_report)).getTabAt(1).select(); // 支出
        TestBackend.await(() -> ContactJobsTest.shows(page, "提现  -20.00元  2026-12-01 10:00:00"));
    }

    /** Picks the first entry the search dialog of a row (a transfer's payee or line, the withdrawal's 付款线路) lists for the text. */
    private static void searchAndPick(android.app.Activity screen, int row, String text) {
        SignJobsTest.click(screen, row);
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestBackend.await(() -> {
            // typed (again until something is offered: a route list is filtered as it stands when the text changes)
            ((EditText) search.findViewById(R.id.et_search)).setText(text);
            // Lets 300 ms of delayed main-looper work run so a filter posted after the text change
            // can finish.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            // Polling stops once the first result row exists; until then the text is set again.
            return search.findViewById(R.id.ll_item_container) != null;
        });
        search.findViewById(R.id.ll_item_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog closes
    }

    @Test
    public void aTransferToALineSettlingCompanyGoesToThePickedLineAndShowsInBothAccountsRecords() {
        // Stored as the MD5 of "123456", the same digits typed into the password dialog below.
        wallet.put("pay_pwd", com.talritix.library.utility.CipherUtils.md5("123456"));
        Map<String, Object> account = server.store().find("accounts", "id", wallet.get("owner"));
        account.put("wh_open_status", "已开户");
        // the user's company settles with lines; 甲专线 distributes over two lines
        server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", "com88", "com_id", "88", "name", "顺路物流",
                "balance", "0.00", "open_line_settle", "1")));
        // Kept by reference so the line's balance can be checked after the transfer: 5.00 + 30 =
        // 35.00.
        Map<String, Object> line = new LinkedHashMap<>(Map.of("line_id", "L2", "line_name", "北京-广州", "balance", "5.00"));
        // is_dist marks the payee as distributing over the two listed lines, which makes the 收款线路
        // row appear once it is picked.
        Map<String, Object> payee = server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", "77", "com_id", "77", "name", "甲专线",
                "balance", "0.00", "is_dist", "1", "lines", List.of(Map.of("line_id", "L1", "line_name", "北京-上海", "balance", "0.00"), line))));

        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).getCustomView().performClick();
        SignJobsTest.click(main, R.id.system_platform_personal); // 平台个人账户
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        AccountPlatformActivity platform = Robolectric.buildActivity(AccountPlatformActivity.class, next[0]).setup().get();
        TestBackend.await(() -> "100.00".equals(((TextView) platform.findViewById(R.id.tv_balance)).getText().toString()));
        SignJobsTest.click(platform, R.id.ll_transfer_account);
        AccountTransferActivity transfer = Robolectric.buildActivity(AccountTransferActivity.class,
                shadowOf(platform).getNextStartedActivity()).setup().get();
        EditText money = transfer.findViewById(R.id.et_money);
        // The hint reflects the wallet's 100.00, which shows the account data has loaded before
        // any input.
        TestBackend.await(() -> "可转账金额100.00元".equals(String.valueOf(money.getHint())));
        searchAndPick(transfer, R.id.view_net, "甲");
        assertEquals(android.view.View.VISIBLE, transfer.findViewById(R.id.ll_route_receive).getVisibility()); // 收款线路
        // Typing 广州 offers 北京-广州, the L2 line held in line.
        searchAndPick(transfer, R.id.view_route_receive, "广州");
        money.setText("30");
        SignJobsTest.click(transfer, R.id.btn_commit);
        // The password dialog is the latest one shown. The six digits are fed into it one by one,
        // and the test then waits for the screen to finish with no separate confirm.
        talritix.password.ViewPassword password = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.vp_password);
        for (char c : "123456".toCharArray()) {
            password.addChar(c);
        }
        TestBackend.await(transfer::isFinishing);
        // The payer goes from 100.00 to 70.00, and the payee from 0.00 to 30.00.
        assertEquals("70.00", wallet.get("balance"));
        assertEquals("30.00", payee.get("balance"));
        assertEquals("35.00", line.get("balance"));

        // the payer's trade records list it as paid out, the payee's as received
        SignJobsTest.click(platform, R.id.ll_trade);
        AccountTradeRecordActivity records = Robolectric.buildActivity(AccountTradeRecordActivity.class,
                shadowOf(platform).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = WithdrawJobTest.find(records.getWindow().getDecorView());
        // More than one item is needed because the footer is counted with the single trade row.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 1); // the row and the list's footer
        // Position 0 is bound into a fresh holder directly, so its text can be checked without
        // relying on the list having laid out children.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertTrue(ContactJobsTest.shows(row.itemView, "-30.00"));
        assertTrue(ContactJobsTest.shows(row.itemView, "转账"));
        // The stored trade records the payee company 77 and the receiving line L2 chosen in the
        // dialog.
        Map<String, Object> trade = server.store().first("trades", t -> "transfer".equals(t.get("type")));
        assertEquals("77", trade.get("payee"));
        assertEquals("L2", trade.get("line_id_in"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView met, or null if there is
     * none. A view that is not a ViewGroup ends the loop at once.
     */
    private static WebView findWeb(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = findWeb(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theWithdrawScreenShowsThePayLineRowOnlyForACompanyThatSettlesByLine() {
        wallet.put("auth_status", 20); // real-name authenticated: 提现 opens the withdraw screen
        Map<String, Object> company = server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", "com88", "com_id", "88", "name", "顺路物流",
                "balance", "0.00", "is_dist", "1", "lines", List.of(Map.of("line_id", "L1", "line_name", "北京-上海", "balance", "40.00")))));
        WalletActivity home = openWallet();
        // The same stored company map is flipped before each fresh withdraw screen opens, "0"
        // first and then "1", so each screen loads the new setting.
        for (String settlesByLine : new String[]{"0", "1"}) {
            company.put("open_line_settle", settlesByLine);
            AccountWithdrawActivity screen = openWithdraw(home);
            // isShown is mapped to "1" or "0" so it can be compared with the setting directly.
            assertEquals(settlesByLine, screen.findViewById(R.id.view_route).isShown() ? "1" : "0"); // 付款线路
        }
    }

    /** 余额 → 提现 from the wallet home: the withdraw screen, once it shows what may be withdrawn. */
    private static AccountWithdrawActivity openWithdraw(WalletActivity home) {
        GridView entries = home.findViewById(R.id.gv);
        // Waits for 余额 to be grid item 0 before clicking it, as the first test does.
        TestBackend.await(() -> entries.getAdapter().getCount() > 0 && "余额".equals(entries.getAdapter().getItem(0)));
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        WalletBalanceActivity balance = Robolectric.buildActivity(WalletBalanceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        SignJobsTest.click(balance, R.id.tv_withdraw);
        AccountWithdrawActivity screen = Robolectric.buildActivity(AccountWithdrawActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        // The limit text starting with 可提现余额 shows the withdraw data has loaded.
        TestBackend.await(() -> ((TextView) screen.findViewById(R.id.tv_withdraw_limit)).getText().toString().startsWith("可提现余额"));
        return screen;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aWithdrawalOnALineLowersItsBalanceSoMoreThanIsLeftIsRefused() {
        wallet.put("auth_status", 20);
        wallet.put("pay_pwd", com.talritix.library.utility.CipherUtils.md5("123456"));
        ((List<Object>) wallet.get("cards")).add(new LinkedHashMap<>(Map.of("id", "c1", "cardNum", "6222020200001234", "openBank", "中国工商银行", "feeDesc", "")));
        // Kept by reference so the line's balance can be checked after the first withdrawal.
        Map<String, Object> line = new LinkedHashMap<>(Map.of("line_id", "L1", "line_name", "北京-上海", "balance", "75.50"));
        server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", "com88", "com_id", "88", "name", "顺路物流",
                "balance", "0.00", "open_line_settle", "1", "is_dist", "1", "lines", List.of(line))));
        WalletActivity home = openWallet();
        AccountWithdrawActivity screen = openWithdraw(home);
        searchAndPick(screen, R.id.view_route, "上海");
        ((EditText) screen.findViewById(R.id.withdraw_account)).setText("60.25");
        SignJobsTest.click(screen, R.id.btn_commit);
        talritix.password.ViewPassword password = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.vp_password);
        for (char c : "123456".toCharArray()) {
            password.addChar(c);
        }
        // The wallet drops from 100.00 by 60.25 to 39.75, and the line drops from 75.50 to 15.25.
        TestBackend.await(() -> "39.75".equals(wallet.get("balance")));
        assertEquals("15.25", line.get("balance"));

        // The next 20 is below the wallet's 39.75 but above the line's 15.25, so the refusal comes
        // from the line balance alone.
        AccountWithdrawActivity again = openWithdraw(home);
        searchAndPick(again, R.id.view_route, "上海");
        ((EditText) again.findViewById(R.id.withdraw_account)).setText("20");
        SignJobsTest.click(again, R.id.btn_commit);
        assertEquals("提现金额大于线路余额!", ContactJobsTest.lastTip());
    }
}
