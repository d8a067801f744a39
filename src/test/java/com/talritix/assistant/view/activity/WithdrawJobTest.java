/*
 * Drives the wallet and account screens end to end under Robolectric against an in-process backend
 * whose store the tests seed beforehand and inspect afterwards. Before each test, setUp starts a
 * fresh server holding one wallet for owner "0" with a 100.00 balance and one bank card. Each
 * screen is reached either by routing a home function tile or by clicking through from an earlier
 * activity, and each next activity is built from the intent the previous one started. Tests poll
 * TestBackend.await until views or adapters reflect the server's answer. Results are checked both
 * on screen and in the store after a commit.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Withdrawing to a bank card on the withdraw screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WithdrawJobTest {

    /**
     * Recreated for every test by setUp and stopped by tearDown, so store changes made by one test
     * never reach the next.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server before seeding, because the seed rows go into this server's store.
        server = TestBackend.start();
        // The one card seeded here is element 0 of the wallet's cards list, so a card added later
        // through the UI is expected at index 1.
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "c1");
        card.put("cardNum", "6222020200001234");
        card.put("openBank", "中国工商银行");
        card.put("feeDesc", "");
        List<Object> cards = new ArrayList<>();
        cards.add(card);
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("owner", "0");
        // Every test that opens the platform account waits for exactly this balance text, and the
        // transfer and withdrawal tests compute their expected balances from it.
        wallet.put("balance", "100.00");
        wallet.put("cards", cards);
        wallet.put("auth_status", 20); // real-name authenticated
        // Stored as owner "0", which is the key the tests later use with find("wallets", "owner",
        // "0") to read the wallet back.
        server.store().add("wallets", wallet);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test's TestBackend.start gets a fresh server.
        server.stop();
    }

    /** The platform account (home tile vir_acc_detail), once it shows the wallet's balance. */
    private static AccountPlatformActivity openPlatform() {
        // The tile is a function item parsed from JSON with the key and permission that the router
        // maps to the platform account screen.
        com.talritix.assistant.model.entity.settings.FunctionItem tile = new com.talritix.assistant.model.entity.settings.FunctionItem();
        tile.fromJSON("{\"key\":\"vir_acc_detail\",\"permission\":\"2\"}");
        // A bare activity stands in as the launcher, so the router's startActivity call can be
        // captured through its shadow.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talritix.assistant.utility.FunctionRouter.getInstance().handleRouteClick(home,
                com.talritix.assistant.utility.FunctionRouter.getInstance().buildRouteInfo(tile));
        // Builds the platform screen from the intent the router started, so any extras the router
        // put on it reach the activity.
        AccountPlatformActivity platform = Robolectric.buildActivity(AccountPlatformActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits until the balance from setUp's wallet is shown, which means the wallet request has
        // answered; callers can click at once after this returns.
        TestBackend.await(() -> "100.00".equals(((TextView) platform.findViewById(R.id.tv_balance)).getText().toString()));
        return platform;
    }

    @Test
    public void thePlatformAccountsTradeRecordsListTheWalletsTrades() {
        // A pay-fare trade of 300.00 owned by "0" is the only trade, so the record list should
        // hold that row plus its footer.
        server.store().add("trades", new LinkedHashMap<>(Map.of("owner", "0", "type", "pay_fare", "amount", "300.00", "time", "2026-12-15 08:00:00")));
        AccountPlatformActivity platform = openPlatform();
        SignJobsTest.click(platform, R.id.ll_trade);
        AccountTradeRecordActivity records = Robolectric.buildActivity(AccountTradeRecordActivity.class,
                org.robolectric.Shadows.shadowOf(platform).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = find(records.getWindow().getDecorView());
        // A count above 1 means the row has arrived, since the footer alone makes the count 1.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 1); // the row and the list's footer
        // The list sits under a tall filter header (no room in Robolectric's window): its first row is bound as it would be shown.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        // Binding position 0 by hand fills the row's views exactly as scrolling would, so the
        // row's text can be checked without a layout pass.
        list.getAdapter().bindViewHolder(row, 0);
        // The stored amount is 300.00, and the row shows it negated, as money paid out.
        assertTrue(ContactJobsTest.shows(row.itemView, "-300.00"));
        // The row also shows the label of the pay_fare type.
        assertTrue(ContactJobsTest.shows(row.itemView, "付运费"));
    }

    @Test
    public void thePlatformAccountsPayablesListTheFaresItPaid() {
        // The same single pay-fare trade feeds the payables list, so this screen is expected to
        // show the same negated amount and label as the trade records.
        server.store().add("trades", new LinkedHashMap<>(Map.of("owner", "0", "type", "pay_fare", "amount", "300.00", "time", "2026-12-15 08:00:00")));
        AccountPlatformActivity platform = openPlatform();
        SignJobsTest.click(platform, R.id.ll_payable); // 应付
        AccountSettleRecordActivity records = Robolectric.buildActivity(AccountSettleRecordActivity.class,
                org.robolectric.Shadows.shadowOf(platform).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = find(records.getWindow().getDecorView());
        TestBackend.await(() -> list.getAdapter().getItemCount() > 1); // the row and the list's footer
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertTrue(ContactJobsTest.shows(row.itemView, "-300.00"));
        assertTrue(ContactJobsTest.shows(row.itemView, "付运费"));
    }

    @Test
    public void aTransferPaysAnotherAccountFromTheBalance() {
        // The pay password is stored as the MD5 of the six-digit PIN, and the test types that PIN
        // later.
        server.store().find("wallets", "owner", "0").put("pay_pwd", com.talritix.library.utility.CipherUtils.md5("123456"));
        // The payee wallet keeps the returned map, so its balance can be read after the transfer
        // without another lookup.
        Map<String, Object> other = server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", "7", "name", "甲网点", "balance", "0.00")));
        AccountPlatformActivity platform = openPlatform();
        SignJobsTest.click(platform, R.id.ll_transfer_account);
        AccountTransferActivity transfer = Robolectric.buildActivity(AccountTransferActivity.class,
                org.robolectric.Shadows.shadowOf(platform).getNextStartedActivity()).setup().get();
        EditText money = transfer.findViewById(R.id.et_money);
        // The hint embeds the available amount from the balance, which proves the wallet has
        // loaded before typing starts.
        TestBackend.await(() -> "可转账金额100.00元".equals(String.valueOf(money.getHint())));
        SignJobsTest.click(transfer, R.id.view_net); // the payee search
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_search)).setText("甲");
        TestBackend.await(() -> {
            // Each poll advances the main looper by 300 ms, so search work posted with a delay
            // gets to run between checks.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            // A result row exists once the search answer has come back for the typed text.
            return search.findViewById(R.id.ll_item_container) != null;
        });
        // Clicking the first result picks that wallet as the payee.
        search.findViewById(R.id.ll_item_container).performClick();
        // 30 of 100.00 leaves 70.00 in the payer's wallet and gives 30.00 to the payee, which had
        // 0.00.
        money.setText("30");
        SignJobsTest.click(transfer, R.id.btn_commit);
        talritix.password.ViewPassword password = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.vp_password);
        // The password view submits once its sixth character arrives, so no separate confirm click
        // is needed.
        for (char c : "123456".toCharArray()) {
            password.addChar(c);
        }
        // The transfer screen finishes only after the server accepts the transfer, so the balances
        // are final when it does.
        TestBackend.await(transfer::isFinishing);
        assertEquals("70.00", server.store().find("wallets", "owner", "0").get("balance"));
        assertEquals("30.00", other.get("balance"));
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() {
        AccountPlatformActivity platform = openPlatform();
        SignJobsTest.click(platform, R.id.ll_withdraw);
        Intent open = org.robolectric.Shadows.shadowOf(platform).getNextStartedActivity();
        AccountWithdrawActivity screen = Robolectric.buildActivity(AccountWithdrawActivity.class, open).setup().get();
        // The limit text reflects the 100.00 balance, and the seeded card shows by its last four
        // digits.
        TestBackend.await(() -> ((TextView) screen.findViewById(R.id.tv_withdraw_limit)).getText().toString().contains("100"));
        assertTrue(ContactJobsTest.shows(screen.getWindow().getDecorView(), "尾号1234"));

        ((EditText) screen.findViewById(R.id.withdraw_account)).setText("500");
        screen.findViewById(R.id.btn_commit).performClick();

        // The refusal shows as a tip, and the wallet's balance stays 100.00.
        assertEquals("提现金额大于余额!", ContactJobsTest.lastTip());
        assertEquals("100.00", server.store().find("wallets", "owner", "0").get("balance"));
    }

    @Test
    public void aCardAddedFromTheWithdrawScreenKeepsTheBankPickedForIt() {
        AccountPlatformActivity platform = openPlatform();
        SignJobsTest.click(platform, R.id.ll_withdraw);
        AccountWithdrawActivity screen = Robolectric.buildActivity(AccountWithdrawActivity.class,
                org.robolectric.Shadows.shadowOf(platform).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> ContactJobsTest.shows(screen.getWindow().getDecorView(), "尾号1234"));
        // The card picker opens from the withdraw screen, and its add button leads to the add-card
        // form.
        SignJobsTest.click(screen, R.id.ll_bankcard);
        AccountSelectBankCardActivity cards = Robolectric.buildActivity(AccountSelectBankCardActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        SignJobsTest.click(cards, R.id.tv_add_card);
        AccountAddBankcardActivity add = Robolectric.buildActivity(AccountAddBankcardActivity.class,
                org.robolectric.Shadows.shadowOf(cards).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.card_num)).setText("6222020200005678");
        SignJobsTest.click(add, R.id.open_bank); // 开户行
        Intent pick = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        // The bank list is built from the intent the add form started, so the bank pick can be
        // returned to that same request.
        AccountBankListActivity banks = Robolectric.buildActivity(AccountBankListActivity.class, pick).setup().get();
        android.widget.GridView grid = banks.findViewById(R.id.GV_BANK);
        // Waits until the grid holds at least two banks, because the test picks position 1.
        TestBackend.await(() -> grid.getAdapter().getCount() > 1);
        // Passes position 1 as both the position and the id, as the grid itself would for a tap on
        // that cell.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Delivers the bank list's result intent back to the add form, as the system would when
        // the bank list finishes with RESULT_OK.
        org.robolectric.Shadows.shadowOf(add).receiveResult(pick, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(banks).getResultIntent());
        // The open-bank field now shows the bank from grid position 1, and the commit is expected
        // to store that same bank.
        assertEquals("中国建设银行", ((TextView) add.findViewById(R.id.open_bank)).getText().toString());
        SignJobsTest.click(add, R.id.commit);
        // The form finishes once the server has saved the card.
        TestBackend.await(add::isFinishing);
        // Index 1 because setUp's card sits at index 0.
        Map<?, ?> card = (Map<?, ?>) ((List<?>) server.store().find("wallets", "owner", "0").get("cards")).get(1);
        assertEquals("6222020200005678", card.get("cardNum"));
        assertEquals("中国建设银行", card.get("openBank"));
    }

    @Test
    public void aRejectedRealNameAuthenticationIsResubmittedForReview() {
        Map<String, Object> wallet = server.store().find("wallets", "owner", "0");
        // A status of -10 with a reject reason makes the platform treat the wallet as not
        // authenticated, so the withdraw click shows a dialog instead of the withdraw screen.
        wallet.put("auth_status", -10);
        // Photo maps carry a type, a storage path and a name; the resubmission is expected to send
        // back the stored path unchanged.
        Map<String, Object> photo = new LinkedHashMap<>(Map.of("type", "auth", "path", "p/front.jpg", "name", "front.jpg"));
        wallet.put("auth_info", new LinkedHashMap<>(Map.of("name", "张三", "id_num", "110101199001010011", "reject_reason", "照片不清晰",
                "front_photo", photo, "back_photo", new LinkedHashMap<>(Map.of("type", "auth", "path", "p/back.jpg", "name", "back.jpg")))));
        AccountPlatformActivity platform = openPlatform();
        SignJobsTest.click(platform, R.id.ll_withdraw); // not authenticated: the platform offers 去认证
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        WalletAuthenticationActivity form = Robolectric.buildActivity(WalletAuthenticationActivity.class,
                org.robolectric.Shadows.shadowOf(platform).getNextStartedActivity()).setup().get();
        // The form fills itself from the stored auth info and shows the reject reason, which tells
        // the test the load has finished.
        TestBackend.await(() -> "照片不清晰".equals(((TextView) form.findViewById(R.id.tv_auth_hint)).getText().toString()));
        ((EditText) form.findViewById(R.id.id_card)).setText("110101199001010022");
        SignJobsTest.click(form, R.id.commit);
        TestBackend.await(form::isFinishing);
        // After resubmission the status is 10, and the stored ID number is replaced by the new
        // one.
        assertEquals(10, wallet.get("auth_status"));
        Map<?, ?> sent = (Map<?, ?>) wallet.get("auth_info");
        assertEquals("110101199001010022", sent.get("id_num"));
        // The front photo's path is unchanged, because the form resent the existing upload rather
        // than a new one.
        assertEquals("p/front.jpg", ((Map<?, ?>) sent.get("front_photo")).get("path"));
    }

    @Test
    public void thePayPasswordIsSetFromThePlatformAccountsMenu() {
        AccountPlatformActivity platform = openPlatform();
        // The platform's action menu opens a popup window whose list holds the options.
        org.robolectric.Shadows.shadowOf(platform).clickMenuItem(R.id.action_menu);
        android.widget.ListView options = org.robolectric.Shadows.shadowOf(platform.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.optionList);
        // Option 0 is built straight from the adapter, and its text is checked before it is
        // clicked.
        android.view.View option = options.getAdapter().getView(0, null, options);
        assertTrue(ContactJobsTest.shows(option, "设置交易密码"));
        option.performClick();
        PayPasswordSetActivity set = Robolectric.buildActivity(PayPasswordSetActivity.class,
                org.robolectric.Shadows.shadowOf(platform).getNextStartedActivity()).setup().get();
        TextView hint = set.findViewById(R.id.tv_hint_text);
        // The hint shown is the one for setting a new password, not for changing one, because
        // setUp's wallet has no pay_pwd.
        TestBackend.await(() -> "设置支付密码,用以支付验证".equals(hint.getText().toString()));
        talritix.password.ViewPassword password = set.findViewById(R.id.vp_password);
        // Twelve characters: the first six set the password, and the view then asks for the same
        // six again to confirm.
        for (char c : "654321654321".toCharArray()) { // entered, then confirmed
            password.addChar(c);
        }
        TestBackend.await(set::isFinishing);
        // The server keeps the MD5 of the confirmed PIN.
        assertEquals(com.talritix.library.utility.CipherUtils.md5("654321"), server.store().find("wallets", "owner", "0").get("pay_pwd"));
    }

    @Test
    public void theCollectionCodeShowsTheAccountsQrCode() {
        // The wallet's name is what the collection-code screen shows, so it serves as the wait
        // condition.
        server.store().find("wallets", "owner", "0").put("name", "甲物流");
        com.talritix.assistant.model.entity.settings.FunctionItem tile = new com.talritix.assistant.model.entity.settings.FunctionItem();
        // The get_money tile routes straight to the collection-code screen, without the platform
        // screen in between.
        tile.fromJSON("{\"key\":\"get_money\",\"permission\":\"2\"}");
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talritix.assistant.utility.FunctionRouter.getInstance().handleRouteClick(home,
                com.talritix.assistant.utility.FunctionRouter.getInstance().buildRouteInfo(tile));
        WalletCollectionCodeActivity code = Robolectric.buildActivity(WalletCollectionCodeActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> ContactJobsTest.shows(code.getWindow().getDecorView(), "甲物流"));
        // The code image the screen loads from the answer's moneyUrl (the stand-in's 240 px QR code, not the 48 px placeholder).
        android.widget.ImageView image = code.findViewById(R.id.code_img);
        // A loaded BitmapDrawable wider than 48 px tells the served QR image apart from the
        // smaller image shown while loading.
        TestBackend.await(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 48);
    }

    @Test
    public void theNetPointAccountsListTheNetPointsWalletsAndOpenOne() {
        // Net point 7's wallet holds 80.00, of which 30.00 is locked, so 80.00 - 30.00 = 50.00 can
        // be withdrawn.
        server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", "7", "com_id", "7", "name", "甲网点", "balance", "80.00", "lock_amount", "30.00")));
        // The accounts row ties company 7 to group 88, the group of the account logged in next.
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "7", "company_name", "甲网点", "group_id", "88")));
        logInToGroup88();
        AccountManagerActivity accounts = openAccounts();
        androidx.recyclerview.widget.RecyclerView list = find(accounts.getWindow().getDecorView());
        // One row plus the footer.
        android.view.View row = firstRow(list, 1); // the net point's row (and the footer)
        assertTrue(ContactJobsTest.shows(row, "甲网点"));
        // The row's container handles the click that opens the account detail.
        row.findViewById(R.id.ll_container).performClick();
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class,
                org.robolectric.Shadows.shadowOf(accounts).getNextStartedActivity()).setup().get();
        assertTrue(ContactJobsTest.shows(detail.getWindow().getDecorView(), "80.00"));
        assertTrue(ContactJobsTest.shows(detail.getWindow().getDecorView(), "50.00")); // may be withdrawn: balance less the locked
    }

    /** 账户管理, opened from its tile (vir_acc_mgt) as the home's function grid routes it. */
    private static AccountManagerActivity openAccounts() {
        // Same routing path as openPlatform, using the account-management tile key.
        com.talritix.assistant.model.entity.settings.FunctionItem tile = new com.talritix.assistant.model.entity.settings.FunctionItem();
        tile.fromJSON("{\"key\":\"vir_acc_mgt\",\"permission\":\"2\"}");
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talritix.assistant.utility.FunctionRouter.getInstance().handleRouteClick(home,
                com.talritix.assistant.utility.FunctionRouter.getInstance().buildRouteInfo(tile));
        // Returns as soon as the screen is set up; callers wait on the list themselves, through
        // firstRow or an await.
        return Robolectric.buildActivity(AccountManagerActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The first RecyclerView under a view. */
    static androidx.recyclerview.widget.RecyclerView find(android.view.View v) { if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v; if (v instanceof android.view.ViewGroup) for (int i=0;i<((android.view.ViewGroup) v).getChildCount();i++) { androidx.recyclerview.widget.RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i)); if (r != null) return r; } return null; }

    @Test
    public void theNetPointSearchOffersTheNetPointsNamedByTheTextAndListsThePickedOnesAccount() {
        // Adds two net points, 7 and 8, in group 88, each with a 10.00 wallet.
        addNetPoints("88", "7", "甲网点", "8", "乙网点");
        logInToGroup88();
        AccountManagerActivity accounts = openAccounts();
        androidx.recyclerview.widget.RecyclerView list = find(accounts.getWindow().getDecorView());
        // Both rows have loaded before the search is opened, so a later count of one row comes
        // from the search and not from a partial load.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3); // both net points' rows and the footer

        // 搜索 → 输入网点: typing 甲 offers 甲网点 alone; picking it lists its account alone.
        org.robolectric.Shadows.shadowOf(accounts).clickMenuItem(R.id.action_search);
        android.widget.AutoCompleteTextView search = accounts.findViewById(R.id.et_search);
        search.setText("甲");
        // Typing a single character is enough for the suggestions to narrow to exactly one name.
        TestBackend.await(() -> search.getAdapter().getCount() == 1 && "甲网点".equals(search.getAdapter().getItem(0).toString()));
        // Calls the listener directly with position 0, the single suggestion; the view arguments
        // are null.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The list waits a short delay before reloading, so the looper must be advanced before the
        // list is checked again.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the list reloads after its delay
        assertTrue(ContactJobsTest.shows(firstRow(list, 1), "甲网点"));
    }

    /** Logs in an account of company 88 in group 88 (through the login presenter, as DriverTaskJobsTest does); returns it. */
    private Map<String, Object> logInToGroup88() {
        // The store's add returns the map it stored, which lets callers read the id the server
        // assigned to it.
        Map<String, Object> account = server.store().add("accounts", new LinkedHashMap<>(Map.of("group_id", "88")));
        // Logs in with this account and a phone number through DriverTaskJobsTest's login helper.
        DriverTaskJobsTest.login(account, "13900000001");
        return account;
    }

    /** Net points of company ids and names, each an account of that group and a wallet of 10.00. */
    private void addNetPoints(String group, String... idsAndNames) {
        // Reads the arguments as id and name pairs, so the count must be even; an odd count makes
        // idsAndNames[i + 1] go out of range.
        for (int i = 0; i < idsAndNames.length; i += 2) {
            server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", idsAndNames[i], "company_name", idsAndNames[i + 1], "group_id", group)));
            // The wallet's owner and com_id are both the company id, which is the key the account
            // screens use to find a net point's wallet.
            server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", idsAndNames[i], "com_id", idsAndNames[i], "name", idsAndNames[i + 1], "balance", "10.00")));
        }
    }

    /** The list's first row as it is shown, once the list holds that many rows (and its footer). */
    private static android.view.View firstRow(androidx.recyclerview.widget.RecyclerView list, int rows) {
        // Waits for an exact count of rows + 1 (the footer), so a list that has not finished, or
        // that holds extra rows, keeps the wait going.
        TestBackend.await(() -> list.getAdapter().getItemCount() == rows + 1);
        // Creates and binds the row outside the RecyclerView's layout, so the returned view is not
        // attached to the list.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        return row.itemView;
    }

    @Test
    public void theNetPointAccountsListOnlyTheNetPointsOfTheCompanysGroup() {
        // Net point 7 is in group 88 and net point 9 in group 99; the logged-in account is in
        // group 88.
        addNetPoints("88", "7", "甲网点");
        addNetPoints("99", "9", "湖州网点"); // another company's group
        logInToGroup88();
        AccountManagerActivity accounts = openAccounts();
        // Exactly one row is expected, so the group 99 net point must not be listed.
        assertTrue(ContactJobsTest.shows(firstRow(find(accounts.getWindow().getDecorView()), 1), "甲网点"));
    }

    /** 甲网点 (7) of 账户管理 opened, with 乙网点 (8) and 丙网点 (9) in its group, for the logged-in account of group 88. */
    private AccountDetailActivity openNetPoint甲() {
        // Adds three net points to group 88; callers must log in first, because the account list
        // depends on the logged-in group.
        addNetPoints("88", "7", "甲网点", "8", "乙网点", "9", "丙网点");
        AccountManagerActivity accounts = openAccounts();
        // Waits for all three rows and opens the row at position 0, which the callers treat as net
        // point 7.
        firstRow(find(accounts.getWindow().getDecorView()), 3).findViewById(R.id.ll_container).performClick();
        return Robolectric.buildActivity(AccountDetailActivity.class, org.robolectric.Shadows.shadowOf(accounts).getNextStartedActivity()).setup().get();
    }

    /** A record list's 更多 (the third entry of its filter menu): the account filter dialog's 网点, typed and confirmed. */
    private static void pickNetPoint(android.app.Activity records, String name) {
        ((android.view.ViewGroup) ((android.view.ViewGroup) records.findViewById(R.id.filter_menu)).getChildAt(0)).getChildAt(2).performClick();
        // Clicking the third filter entry opens a dialog, and the latest dialog is that filter.
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.AutoCompleteTextView point = filter.findViewById(R.id.et_waybill);
        point.setText(name);
        // Waits until exactly one organisation matches the typed name, since the confirm button
        // matches the typed text against those suggestions.
        TestBackend.await(() -> point.getAdapter().getCount() == 1); // the org search's answer, matched by name on 确定
        filter.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void aNetPointsTradeRecordsListItsTradesAndTheFilterKeepsThoseWithThePickedNetPoint() {
        // The logged-in account's own id owns the withdrawal, so that trade belongs to the account
        // and not to net point 7.
        Map<String, Object> account = logInToGroup88();
        server.store().add("trades", new LinkedHashMap<>(Map.of("owner", account.get("id"), "type", "withdraw", "amount", "50.00", "time", "2026-12-15 07:00:00")));
        // Net point 7 paid 20.00 to net point 8 and received 30.00 from net point 9, so 7's
        // records hold two trades.
        server.store().add("trades", new LinkedHashMap<>(Map.of("owner", "7", "payee", "8", "type", "transfer", "amount", "20.00", "time", "2026-12-15 08:00:00")));
        server.store().add("trades", new LinkedHashMap<>(Map.of("owner", "9", "payee", "7", "type", "transfer", "amount", "30.00", "time", "2026-12-15 09:00:00")));
        AccountDetailActivity detail = openNetPoint甲();
        SignJobsTest.click(detail, R.id.btn_trade); // 交易记录
        AccountTradeRecordActivity records = Robolectric.buildActivity(AccountTradeRecordActivity.class,
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = find(records.getWindow().getDecorView());
        // Two rows, one for each transfer; the account's withdrawal is not among them.
        firstRow(list, 2); // 甲网点's two transfers, not the account's withdrawal
        pickNetPoint(records, "乙网点");
        // Filtering by net point 8 leaves only the 7-to-8 transfer, which shows as -20.00 because
        // 7 paid it.
        assertTrue(ContactJobsTest.shows(firstRow(list, 1), "-20.00"));
    }

    @Test
    public void aNetPointsSettleRecordsKeepTheFaresPaidForThePickedNetPointsBatches() {
        logInToGroup88();
        // For company 8, batch B8 and a fare of "8" + "0.00" = 80.00 paid by 7; for company 9,
        // batch B9 and 90.00.
        for (String company : new String[]{"8", "9"}) {
            // Each batch's company is what the settle filter matches against the picked net point.
            server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", "B" + company, "company_id", company)));
            // The trade refers to its batch through a list of batch link ids.
            server.store().add("trades", new LinkedHashMap<>(Map.of("owner", "7", "type", "pay_fare", "amount", company + "0.00",
                    "b_link_id", List.of("B" + company), "time", "2026-12-15 0" + company + ":00:00")));
        }
        AccountDetailActivity detail = openNetPoint甲();
        SignJobsTest.click(detail, R.id.btn_settle); // 结算记录
        AccountSettleRecordActivity records = Robolectric.buildActivity(AccountSettleRecordActivity.class,
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = find(records.getWindow().getDecorView());
        // Both fares that net point 7 paid, 80.00 and 90.00.
        firstRow(list, 2); // the fares 甲网点 paid
        pickNetPoint(records, "乙网点");
        // Picking net point 8 keeps only the fare linked to batch B8: 80.00, shown negated.
        assertTrue(ContactJobsTest.shows(firstRow(list, 1), "-80.00"));
    }

    @Test
    public void aNetPointsSettleRecordsListTheBillsOverItsWaybillsAndThePlatformsTheCompanysBills() {
        Map<String, Object> account = logInToGroup88();
        // Gives setUp's wallet to the logged-in account, so the platform screen opened below shows
        // that wallet.
        server.store().find("wallets", "owner", "0").put("owner", String.valueOf(account.get("id"))); // the account's wallet
        // Each bill is billed by company bill[0] over a waybill of company bill[1]; the amount
        // doubles as the key of the waybill and the bill.
        String[][] bills = {{"88", "7", "10.00"}, {"88", "9", "20.00"}, {"99", "9", "30.00"}, {"99", "7", "40.00"}}; // company, waybill's company, amount
        for (String[] bill : bills) {
            // The waybill's link id, "L" plus the amount, is the id that the bill's operate_data
            // refers to.
            server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L" + bill[2], "company_id", bill[1])));
            server.store().add("settle_bills", new LinkedHashMap<>(Map.of("company_id", bill[0], "operate_data", List.of(Map.of("id", "L" + bill[2])),
                    "bill_info", Map.of("bill_no", "JS" + bill[2], "time", "2026-12-15 08:00:00", "pay_info", List.of(Map.of("amount", bill[2]))))));
        }
        AccountDetailActivity detail = openNetPoint甲();
        SignJobsTest.click(detail, R.id.btn_settle); // 甲网点's 结算记录
        AccountSettleRecordActivity records = Robolectric.buildActivity(AccountSettleRecordActivity.class,
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        // Net point 7's records show one bill, 10.00, billed by 88 over 7's waybill; 99's 40.00
        // bill over another of 7's waybills is left out.
        assertTrue(ContactJobsTest.shows(firstRow(find(records.getWindow().getDecorView()), 1), "10.00")); // not 99's over its waybill

        // Still logged in as the group 88 account, and openPlatform waits for the 100.00 that now
        // belongs to that account's wallet.
        AccountPlatformActivity platform = openPlatform();
        SignJobsTest.click(platform, R.id.ll_receivable); // the account's own 应收
        AccountSettleRecordActivity own = Robolectric.buildActivity(AccountSettleRecordActivity.class,
                org.robolectric.Shadows.shadowOf(platform).getNextStartedActivity()).setup().get();
        // The account's receivables hold the two bills of company 88, 10.00 and 20.00, whatever
        // company owns each waybill.
        firstRow(find(own.getWindow().getDecorView()), 2); // company 88's two bills
    }
}
